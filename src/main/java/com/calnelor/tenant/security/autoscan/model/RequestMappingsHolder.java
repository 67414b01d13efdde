/*
 * Static, mutable slot for a shared map from request URI to authorization settings; it stays null
 * until something assigns it.
 */
package com.calnelor.tenant.security.autoscan.model;

import java.util.Map;

public class RequestMappingsHolder {

  public static Map<AuthorizationUri, AuthorizationInfo> REQUEST_MAPPINGS;

}
