/*
 * Builds authorization settings for every Spring MVC endpoint from handler-method annotations, and
 * converts string-keyed maps to AuthorizationUri keys. For each handler, each URL pattern and each
 * HTTP method, it reads the handler's AuthorizedDefinition annotation, falling back to defaults
 * when it is absent. It checks the declared resource codes against an expected set, then stores
 * one AuthorizationInfo per pattern and method pair. A code missing from the expected set aborts
 * the whole scan with an exception.
 */
package com.calnelor.tenant.security.autoscan.utils;

import com.calnelor.tenant.security.autoscan.annotation.AuthorizedDefinition;
import com.calnelor.tenant.security.autoscan.model.AuthorizationInfo;
import com.calnelor.tenant.security.autoscan.model.AuthorizationUri;

import io.swagger.annotations.ApiOperation;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.mvc.method.RequestMappingInfo;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

public class AuthorizationInfoUtils {

  private static final Logger logger = LoggerFactory.getLogger(AuthorizationInfoUtils.class);

  public static Map<AuthorizationUri, AuthorizationInfo> getAuthorizationUriAuthorizationInfoMap(
          ApplicationContext applicationContext, Set<String> resourceCodeSet) {
    // The bean is looked up by the name "requestMappingHandlerMapping", derived by lower-casing
    // the first letter of the class's simple name.
    RequestMappingHandlerMapping requestMappingHandlerMapping =
            applicationContext.getBean(StringUtils.uncapitalize(RequestMappingHandlerMapping.class.getSimpleName()),
                    RequestMappingHandlerMapping.class);

    Map<AuthorizationUri, AuthorizationInfo> mappings = new HashMap<>();

    Map<RequestMappingInfo, HandlerMethod> handlerMethods = requestMappingHandlerMapping.getHandlerMethods();

    for (Map.Entry<RequestMappingInfo, HandlerMethod> requestMappingInfoHandlerMethodEntry : handlerMethods.entrySet()) {
      RequestMappingInfo requestMappingInfo = requestMappingInfoHandlerMethodEntry.getKey();
      HandlerMethod handlerMethod = requestMappingInfoHandlerMethodEntry.getValue();
      // The name comes from the Swagger ApiOperation value when present, otherwise from the
      // mapping's own name, which may be null.
      String requestName = null;
      if (handlerMethod.hasMethodAnnotation(ApiOperation.class)) {
        ApiOperation apiOperation = handlerMethod.getMethodAnnotation(ApiOperation.class);
        if (Objects.nonNull(apiOperation)) {
          requestName = apiOperation.value();
        }
      }
      if (requestName == null) {
        requestName = requestMappingInfo.getName();
      }
      // For a method list on class UserController this gives "UserController.list".
      String methodName = handlerMethod.getBeanType().getSimpleName() + "." + handlerMethod.getMethod().getName();
      // Mappings with no pattern condition, or with an empty pattern set, produce no entries.
      if (Objects.isNull(requestMappingInfo.getPatternsCondition())) {
        continue;
      }
      Set<String> patterns = requestMappingInfo.getPatternsCondition().getPatterns();
      if (patterns.isEmpty()) {
        continue;
      }
      for (String pattern : patterns) {
        // A mapping that declares no HTTP methods has an empty set here, so the loop body never
        // runs and it produces no entry.
        Set<RequestMethod> methods = requestMappingInfo.getMethodsCondition().getMethods();
        for (RequestMethod method : methods) {
          // Defaults for a handler without the annotation: authentication and authorization are
          // enforced, and the action trail is skipped.
          boolean skipAuthentication = false;
          boolean skipAuthorization = false;
          boolean skipTrail = true;
          Integer timeout = null;

          String[] resourceCodes = null;
          boolean hasAnyAuthorizedDefinition = false;
          if (handlerMethod.hasMethodAnnotation(AuthorizedDefinition.class)) {
            AuthorizedDefinition authorizedDefinition = handlerMethod.getMethodAnnotation(AuthorizedDefinition.class);
            if (Objects.nonNull(authorizedDefinition)) {
              skipAuthentication = !authorizedDefinition.authentication();
              skipAuthorization = !authorizedDefinition.authorization();
              skipTrail = !authorizedDefinition.actionTrail();
              // A timeout of zero or less means none and is stored as null.
              timeout = authorizedDefinition.timeout() > 0 ? authorizedDefinition.timeout() : null;
              resourceCodes = authorizedDefinition.resources();

              // True when any attribute differs from the no-annotation defaults. It drives only
              // the log message below.
              hasAnyAuthorizedDefinition = !skipTrail || skipAuthentication
                  || skipAuthorization || timeout != null
                      || (resourceCodes != null && resourceCodes.length > 0);
            }
          }
          if (!hasAnyAuthorizedDefinition) {
            logger.info("request uri pattern: {}, method: {} has none AuthorizedDefinition, it will be skipped.",
                pattern, method.name());
          }

          AuthorizationUri authorizationUri = new AuthorizationUri(pattern, method.name());

          // Validation runs only when an expected set is supplied and the annotation lists codes.
          // With expected {A, B} and declared {A, C}, C is missing, so the method throws.
          if (!CollectionUtils.isEmpty(resourceCodeSet) && resourceCodes != null && resourceCodes.length > 0) {

            boolean notExpect = Arrays.stream(resourceCodes).anyMatch(resourceCode -> {
              return !resourceCodeSet.contains(resourceCode);
            });

            if (notExpect) {
              logger.warn("yml文件不全, Java代码【resourceCodes=={}】", String.join(",",resourceCodes));
              throw new RuntimeException("资源码配置有误，yml文件不全");
            }

          }

          // A null resourceCodes or requestName is skipped by the append methods, leaving those
          // fields null.
          AuthorizationInfo authorizationInfo =
                  AuthorizationInfo.builder()
                          .appendMethodName(methodName)
                          .appendName(requestName)
                          .appendResources(resourceCodes)
                          .appendTimeout(timeout)
                          .appendSkipAuthorization(skipAuthorization)
                          .appendSkipAuthentication(skipAuthentication)
                          .appendSkipTrail(skipTrail);

          // If two handlers give AuthorizationUri keys that compare equal, the later put replaces
          // the earlier one.
          mappings.put(authorizationUri, authorizationInfo);
        }
      }
    }

    return mappings;
  }

  /**
   * Each string key is parsed into an AuthorizationUri. When two keys parse to equal URIs, the
   * merge function keeps the later value. The result map is pre-sized to the input's size.
   */
  public static Map<AuthorizationUri, AuthorizationInfo> toAaMap(
          Map<String, AuthorizationInfo> authorizationInfoMap) {
    return authorizationInfoMap.entrySet().stream()
            .collect(Collectors.toMap(entry -> AuthorizationUri.parse(entry.getKey()),
                    Map.Entry::getValue, (a, b) -> b, () -> new HashMap<>(authorizationInfoMap.size())));
  }

}
