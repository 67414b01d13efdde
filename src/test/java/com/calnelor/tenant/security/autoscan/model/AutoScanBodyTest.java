/*
 * Checks that an AutoScanBody survives a Jackson write and read intact: its route fields, its
 * resource items and its map. The map's AuthorizationUri keys are written as strings and rebuilt
 * on reading.
 */
package com.calnelor.tenant.security.autoscan.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class AutoScanBodyTest {

  @Test
  void jsonRoundTripRebuildsKeys() throws Exception {
    // The pattern holds a colon of its own, so the key comes back equal only if parsing splits at
    // the first colon. "GET:/users/{id:\\d+}" then gives method GET and the whole pattern.
    AuthorizationUri get = new AuthorizationUri("/users/{id:\\d+}", "GET");
    AuthorizationUri post = new AuthorizationUri("/users", "POST");
    Map<AuthorizationUri, AuthorizationInfo> aaMap = new HashMap<>();
    aaMap.put(get, AuthorizationInfo.builder().appendName("查看用户").appendResource("USER_READ").appendTimeout(30));
    aaMap.put(post, AuthorizationInfo.builder().appendSkipTrail(true));
    ResourceItem item = new ResourceItem();
    item.setCode("USER_READ");
    item.setName("查看用户");
    AutoScanBody body = new AutoScanBody();
    body.setRouteIds("user-service");
    body.setRoutePaths("/users/**");
    body.setIsServicePackage(Boolean.TRUE);
    body.setAaMap(aaMap);
    body.setResources(Collections.singletonList(item));

    ObjectMapper mapper = new ObjectMapper();
    AutoScanBody read = mapper.readValue(mapper.writeValueAsString(body), AutoScanBody.class);

    assertEquals("user-service", read.getRouteIds());
    assertEquals("/users/**", read.getRoutePaths());
    assertEquals(Boolean.TRUE, read.getIsServicePackage());
    // Lookups rest on AuthorizationUri.equals over pattern and method, which lets the get and post
    // keys built above find the entries that were read back.
    assertEquals(aaMap.keySet(), read.getAaMap().keySet());
    assertEquals("查看用户", read.getAaMap().get(get).getName());
    assertEquals(Collections.singleton("USER_READ"), read.getAaMap().get(get).getResources());
    assertEquals(30, read.getAaMap().get(get).getTimeout());
    assertEquals(Boolean.TRUE, read.getAaMap().get(post).getSkipTrail());
    assertEquals("USER_READ", read.getResources().get(0).getCode());
    assertEquals("查看用户", read.getResources().get(0).getName());
  }
}
