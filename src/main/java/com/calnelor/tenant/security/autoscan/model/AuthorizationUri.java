package com.calnelor.tenant.security.autoscan.model;

import java.util.Objects;

/**
 * One endpoint: a URL pattern and an HTTP method. Written as "METHOD:pattern", the form that
 * parse reads back; Jackson writes it so as a map key.
 */
public class AuthorizationUri {
  private final String pattern;
  private final String method;

  public AuthorizationUri(String pattern, String method) {
    this.pattern = pattern;
    this.method = method;
  }

  /**
   * Splits at the first colon, since a pattern may hold colons, as in {id:\d+}.
   */
  public static AuthorizationUri parse(String value) {
    // The value must hold a colon: without one, indexOf gives -1 and substring(0, -1) throws.
    int colon = value.indexOf(':');
    // For example, "GET:/users/{id:\d+}" gives method GET and pattern /users/{id:\d+}.
    return new AuthorizationUri(value.substring(colon + 1), value.substring(0, colon));
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof AuthorizationUri)) {
      return false;
    }
    AuthorizationUri that = (AuthorizationUri) other;
    return Objects.equals(pattern, that.pattern) && Objects.equals(method, that.method);
  }

  @Override
  public int hashCode() {
    return Objects.hash(pattern, method);
  }

  /**
   * This must stay the inverse of parse, because the JSON keys of the map are this text.
   */
  @Override
  public String toString() {
    return method + ":" + pattern;
  }
}
