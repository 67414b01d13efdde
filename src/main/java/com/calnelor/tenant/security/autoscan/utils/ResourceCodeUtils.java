/*
 * Loads a YAML or properties file from the classpath into a Properties object through Spring's
 * factory beans. The read methods return null both when the file is missing and when loading
 * fails; the error is logged in both cases.
 */
package com.calnelor.tenant.security.autoscan.utils;

import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.config.PropertiesFactoryBean;
import org.springframework.beans.factory.config.YamlProcessor;
import org.springframework.beans.factory.config.YamlPropertiesFactoryBean;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;

public class ResourceCodeUtils {
  private static final Logger logger = LoggerFactory.getLogger(ResourceCodeUtils.class);

  /**
   * The bean is a singleton and uses FIRST_FOUND resolution, which stops at the first resource
   * that loads. Callers set the resources themselves.
   */
  public static YamlPropertiesFactoryBean yamlFactoryBean(String yamlClassPath) {
    YamlPropertiesFactoryBean yamlFactoryBean =
            new YamlPropertiesFactoryBean();
    yamlFactoryBean.setSingleton(true);
    yamlFactoryBean.setResolutionMethod(YamlProcessor.ResolutionMethod.FIRST_FOUND);
    return yamlFactoryBean;
  }

  public static Properties readYmlResource(String yamlClassPath) {
    YamlPropertiesFactoryBean yamlFactoryBean = yamlFactoryBean(yamlClassPath);
    ClassPathResource resource = new ClassPathResource(yamlClassPath);
    // The existence check comes first, so a missing file gives a warning and null instead of an
    // exception from the factory.
    if (resource.exists()) {
      yamlFactoryBean.setResources(new Resource[]{resource});
      try {
        return yamlFactoryBean.getObject();
      } catch (Exception e) {
        logger.error("读取资源码结果文件异常", e);
      }
    } else {
      logger.warn("沒有获取到" + yamlClassPath + "文件");
    }
    return null;
  }

  /**
   * With ignoreResourceNotFound false, a missing location fails loading. With localOverride false,
   * locally set properties do not override file values. Files are decoded as UTF-8.
   */
  public static PropertiesFactoryBean propertiesFactoryBean(String propertiesClassPath) {
    PropertiesFactoryBean propertiesFactoryBean = new PropertiesFactoryBean();
    propertiesFactoryBean.setSingleton(true);
    propertiesFactoryBean.setIgnoreResourceNotFound(false);
    propertiesFactoryBean.setLocalOverride(false);
    propertiesFactoryBean.setFileEncoding(StandardCharsets.UTF_8.name());
    return propertiesFactoryBean;
  }

  public static Properties readPropertiesResource(String propertiesClassPath) {
    PropertiesFactoryBean propertiesFactoryBean = propertiesFactoryBean(propertiesClassPath);
    ClassPathResource resource = new ClassPathResource(propertiesClassPath);
    if (resource.exists()) {
      propertiesFactoryBean.setLocation(resource);
      try {
        // The singleton factory has to be initialised before getObject can return the loaded
        // properties.
        propertiesFactoryBean.afterPropertiesSet();
        return propertiesFactoryBean.getObject();
      } catch (Exception e) {
        logger.error("读取资源码结果文件异常", e);
      }
    } else {
      logger.warn("沒有获取到" + propertiesClassPath + "文件");
    }
    return null;
  }

}
