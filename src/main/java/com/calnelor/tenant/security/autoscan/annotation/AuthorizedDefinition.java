package com.calnelor.tenant.security.autoscan.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Authorization settings of one handler method, read by AuthorizationInfoUtils. The defaults match
 * a handler without it: authentication and authorization on, no action trail, no timeout, no
 * resource codes.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AuthorizedDefinition {

  /**
   * False sets skipAuthentication on the scanned entry, so the flag reads inverted.
   */
  boolean authentication() default true;

  boolean authorization() default true;

  /**
   * The default false sets skipTrail to TRUE on the entry, even when the handler has no
   * annotation.
   */
  boolean actionTrail() default false;

  /**
   * Zero or less means no timeout.
   */
  int timeout() default 0;

  /**
   * With a non-empty expected set, every code here must be in it, or the scan throws.
   */
  String[] resources() default {};
}
