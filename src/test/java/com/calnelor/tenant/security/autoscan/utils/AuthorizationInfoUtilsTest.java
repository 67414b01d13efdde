/*
 * Scans DemoController through the context that AutoScanExample builds. It checks the map entry by
 * entry, the resource-code check, and the conversion from string keys. The context is built once
 * before all tests and closed after them, so every test shares one handler mapping.
 */
package com.calnelor.tenant.security.autoscan.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.calnelor.tenant.security.autoscan.example.AutoScanExample;
import com.calnelor.tenant.security.autoscan.model.AuthorizationInfo;
import com.calnelor.tenant.security.autoscan.model.AuthorizationUri;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class AuthorizationInfoUtilsTest {

  private static AnnotationConfigApplicationContext context;

  @BeforeAll
  static void start() {
    context = AutoScanExample.context();
  }

  @AfterAll
  static void stop() {
    context.close();
  }

  @Test
  void scansOneEntryPerPatternAndMethod() {
    // Four entries result: GET for the id path, POST and PUT for save under separate keys, and GET
    // for list.
    Map<AuthorizationUri, AuthorizationInfo> map = AuthorizationInfoUtils.getAuthorizationUriAuthorizationInfoMap(
            context, ResourceCodeUtils.readYmlResource("resource-codes.yml").stringPropertyNames());
    // /users/ping declares no HTTP method, so it gives no entry.
    assertEquals(4, map.size());

    AuthorizationInfo get = map.get(new AuthorizationUri("/users/{id:\\d+}", "GET"));
    // Here the name comes from ApiOperation, while save takes it from the mapping's name
    // attribute. list has neither, so its name is null.
    assertEquals("查看用户", get.getName());
    assertEquals("DemoController.get", get.getMethodName());
    // Each skip flag inverts its annotation attribute: authentication=false gives
    // skipAuthentication TRUE, and actionTrail=true gives skipTrail FALSE.
    assertEquals(Boolean.TRUE, get.getSkipAuthentication());
    assertEquals(Boolean.FALSE, get.getSkipAuthorization());
    assertEquals(Boolean.FALSE, get.getSkipTrail());
    assertEquals(30, get.getTimeout());
    assertEquals(Collections.singleton("USER_READ"), get.getResources());

    for (String method : new String[]{"POST", "PUT"}) {
      AuthorizationInfo save = map.get(new AuthorizationUri("/users/save", method));
      assertEquals("saveUser", save.getName());
      assertEquals(Boolean.TRUE, save.getSkipAuthorization());
      assertNull(save.getTimeout());
    }

    // list has no AuthorizedDefinition, so it gets the annotation defaults. Authentication and
    // authorization stay checked, the trail is skipped since actionTrail defaults to false, and
    // there is no timeout and no resource set.
    AuthorizationInfo list = map.get(new AuthorizationUri("/users", "GET"));
    assertNull(list.getName());
    assertEquals(Boolean.FALSE, list.getSkipAuthentication());
    assertEquals(Boolean.FALSE, list.getSkipAuthorization());
    assertEquals(Boolean.TRUE, list.getSkipTrail());
    assertNull(list.getTimeout());
    assertNull(list.getResources());
  }

  @Test
  void refusesDeclaredCodeMissingFromNonEmptyExpectedSet() {
    // save declares USER_EDIT, which the one-code set lacks, so the scan throws with the message
    // asserted below.
    RuntimeException error = assertThrows(RuntimeException.class, () -> AuthorizationInfoUtils
            .getAuthorizationUriAuthorizationInfoMap(context, Collections.singleton("USER_READ")));
    assertEquals("资源码配置有误，yml文件不全", error.getMessage());

    // An empty expected set turns the check off instead of rejecting every declared code.
    assertFalse(AuthorizationInfoUtils.getAuthorizationUriAuthorizationInfoMap(context, new HashSet<>()).isEmpty());
  }

  @Test
  void toAaMapParsesKeys() {
    AuthorizationInfo info = AuthorizationInfo.builder().appendName("查看用户");
    Map<String, AuthorizationInfo> byString = new HashMap<>();
    byString.put("GET:/users/{id:\\d+}", info);
    byString.put("POST:/users", AuthorizationInfo.builder());

    Map<AuthorizationUri, AuthorizationInfo> aaMap = AuthorizationInfoUtils.toAaMap(byString);
    assertEquals(2, aaMap.size());
    assertEquals(info, aaMap.get(new AuthorizationUri("/users/{id:\\d+}", "GET")));
    assertEquals(byString.get("POST:/users"), aaMap.get(new AuthorizationUri("/users", "POST")));
  }
}
