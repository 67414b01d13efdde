/*
 * Checks how AuthorizationInfo's append methods treat empty, null and duplicate input.
 */
package com.calnelor.tenant.security.autoscan.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

class AuthorizationInfoTest {

  @Test
  void appendRules() {
    // Empty and null names leave the first name as it was. Empty or null resources leave the
    // resource set null rather than empty.
    AuthorizationInfo info = AuthorizationInfo.builder()
            .appendName("查看用户").appendName("").appendName(null)
            .appendResource("").appendResource(null);
    assertEquals("查看用户", info.getName());
    assertNull(info.getResources());

    // Resources collect in a set, so USER_READ appended twice counts once. After null is appended,
    // the skip flags read FALSE while the timeout stays null.
    info.appendResource("USER_READ").appendResources("USER_EDIT", "USER_READ").appendResources((String[]) null)
            .appendSkipAuthentication(null).appendSkipAuthorization(null).appendSkipTrail(null).appendTimeout(null);
    assertEquals(new HashSet<>(Arrays.asList("USER_READ", "USER_EDIT")), info.getResources());
    assertEquals(Boolean.FALSE, info.getSkipAuthentication());
    assertEquals(Boolean.FALSE, info.getSkipAuthorization());
    assertEquals(Boolean.FALSE, info.getSkipTrail());
    assertNull(info.getTimeout());
  }
}
