/*
 * Jackson key deserializer that turns each JSON object key into an AuthorizationUri through
 * AuthorizationUri.parse, so maps keyed by that type, such as aaMap in AutoScanBody, can be read.
 */
package com.calnelor.tenant.security.autoscan.jackson.databind;

import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.KeyDeserializer;
import com.calnelor.tenant.security.autoscan.model.AuthorizationUri;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuthorizationUriDeserializer extends KeyDeserializer {

  private static final Logger log = LoggerFactory.getLogger(AuthorizationUriDeserializer.class);
  @Override
  public AuthorizationUri deserializeKey(String key, DeserializationContext context) {
    log.debug("key:{}",key);
    return AuthorizationUri.parse(key);
  }
}
