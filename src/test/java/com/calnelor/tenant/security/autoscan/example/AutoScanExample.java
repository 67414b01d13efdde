/*
 * Runs the scan end to end as a caller would. It reads resource codes from resource-codes.yml,
 * builds a Spring context holding DemoController, and maps each endpoint to its authorization
 * settings. The map goes into the static RequestMappingsHolder, then into an AutoScanBody with one
 * ResourceItem per code. That body is printed as JSON and read back. AuthorizationInfoUtilsTest
 * reuses context, calling it once per test class and closing it afterwards.
 */
package com.calnelor.tenant.security.autoscan.example;

import com.calnelor.tenant.security.autoscan.model.AutoScanBody;
import com.calnelor.tenant.security.autoscan.model.RequestMappingsHolder;
import com.calnelor.tenant.security.autoscan.model.ResourceItem;
import com.calnelor.tenant.security.autoscan.utils.AuthorizationInfoUtils;
import com.calnelor.tenant.security.autoscan.utils.ResourceCodeUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

/**
 * The library's caller: scans DemoController against resource-codes.yml, keeps the map, and
 * carries it as JSON.
 */
public class AutoScanExample {

  /**
   * A Spring context holding DemoController and RequestMappingHandlerMapping under its
   * conventional bean name.
   */
  public static AnnotationConfigApplicationContext context() {
    AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
    context.register(DemoController.class);
    context.registerBean("requestMappingHandlerMapping", RequestMappingHandlerMapping.class);
    // refresh must come before the scan, since the handler mapping detects DemoController's
    // handler methods only while the context starts.
    context.refresh();
    return context;
  }

  public static void main(String[] args) throws Exception {
    // resource-codes.yml must be on the classpath, because for a missing resource the reader
    // returns null, as ResourceCodeUtilsTest checks.
    Properties codes = ResourceCodeUtils.readYmlResource("resource-codes.yml");
    // The context serves only the scan and is closed as soon as the map is built, while the map
    // itself lives on in the holder.
    try (AnnotationConfigApplicationContext context = context()) {
      RequestMappingsHolder.REQUEST_MAPPINGS =
              AuthorizationInfoUtils.getAuthorizationUriAuthorizationInfoMap(context, codes.stringPropertyNames());
    }
    List<ResourceItem> resources = new ArrayList<>();
    // One item per code, named by the value the file gives it; stringPropertyNames promises no
    // order.
    for (String code : codes.stringPropertyNames()) {
      ResourceItem item = new ResourceItem();
      item.setCode(code);
      item.setName(codes.getProperty(code));
      resources.add(item);
    }
    AutoScanBody body = new AutoScanBody();
    body.setAaMap(RequestMappingsHolder.REQUEST_MAPPINGS);
    body.setResources(resources);

    ObjectMapper mapper = new ObjectMapper();
    String json = mapper.writerWithDefaultPrettyPrinter().writeValueAsString(body);
    System.out.println(json);
    // Reading the JSON back shows that the map keys return as AuthorizationUri objects rebuilt
    // from their strings.
    AutoScanBody read = mapper.readValue(json, AutoScanBody.class);
    System.out.println("keys read back: " + read.getAaMap().keySet());
  }
}
