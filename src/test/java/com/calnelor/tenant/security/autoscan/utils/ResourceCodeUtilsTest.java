/*
 * Reads the same two codes from a YAML resource and from a properties resource. It also checks
 * that a missing resource gives null rather than an empty Properties.
 */
package com.calnelor.tenant.security.autoscan.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Properties;

import org.junit.jupiter.api.Test;

class ResourceCodeUtilsTest {

  @Test
  void readsYmlResource() {
    Properties codes = ResourceCodeUtils.readYmlResource("resource-codes.yml");
    assertEquals(2, codes.size());
    assertEquals("查看用户", codes.getProperty("USER_READ"));
    assertNull(ResourceCodeUtils.readYmlResource("missing.yml"));
  }

  @Test
  void readsPropertiesResourceAsUtf8() {
    Properties codes = ResourceCodeUtils.readPropertiesResource("resource-codes.properties");
    assertEquals(2, codes.size());
    // The non-ASCII value must match as written, which needs the file decoded as UTF-8 rather than
    // the ISO-8859-1 that Properties.load applies to a stream.
    assertEquals("修改用户", codes.getProperty("USER_EDIT"));
    assertNull(ResourceCodeUtils.readPropertiesResource("missing.properties"));
  }
}
