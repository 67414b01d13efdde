/*
 * A mutable holder for one endpoint's authorization settings: display name, handler method name,
 * skip flags, timeout and resource codes. It is filled by chaining the append methods on the
 * instance from builder(). The append methods normalise input: empty strings are ignored, and null
 * flags become false. The plain setters and getters store and return values unchanged.
 */
package com.calnelor.tenant.security.autoscan.model;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

public class AuthorizationInfo {
  private String name;
  private String methodName;
  private Boolean skipAuthentication;
  private Boolean skipAuthorization;
  private Integer timeout;
  private Set<String> resources;
  private Boolean skipTrail;

  /**
   * Instances are created through builder() or by reflection.
   */
  private AuthorizationInfo() {}

  public static AuthorizationInfo builder() {
    return new AuthorizationInfo();
  }

  /**
   * A null or empty resource is ignored. The first accepted value creates the set and later ones
   * are added to it, so repeats collapse: "r1", "r1", "r2" leaves two codes.
   */
  public AuthorizationInfo appendResource(String resource) {
    if (StringUtils.isEmpty(resource)) {
      return this;
    }
    if (resources == null) {
      resources = Stream.of(resource).collect(Collectors.toSet());
    } else {
      resources.add(resource);
    }
    return this;
  }

  /**
   * Unlike appendResource, only a null array is ignored. Null or empty elements inside it are
   * kept, and an empty array on a fresh instance still creates an empty set.
   */
  public AuthorizationInfo appendResources(String... resources) {
    if (Objects.isNull(resources)) {
      return this;
    }
    if (this.resources == null) {
      this.resources = Stream.of(resources).collect(Collectors.toSet());
    } else {
      this.resources.addAll(Arrays.asList(resources));
    }
    return this;
  }

  /**
   * An empty or null name leaves any earlier name in place rather than clearing it.
   */
  public AuthorizationInfo appendName(String name) {
    if (StringUtils.isEmpty(name)) {
      return this;
    }
    this.name = name;
    return this;
  }

  /**
   * Same rule as appendName: empty input keeps the current value.
   */
  public AuthorizationInfo appendMethodName(String methodName) {
    if (StringUtils.isEmpty(methodName)) {
      return this;
    }
    this.methodName = methodName;
    return this;
  }

  /**
   * Null is stored as Boolean.FALSE, so after this call the flag is never null.
   */
  public AuthorizationInfo appendSkipAuthentication(Boolean skipAuthentication) {
    if (Objects.isNull(skipAuthentication)) {
      skipAuthentication = Boolean.FALSE;
    }
    this.skipAuthentication = skipAuthentication;
    return this;
  }

  public AuthorizationInfo appendSkipAuthorization(Boolean skipAuthorization) {
    if (Objects.isNull(skipAuthorization)) {
      skipAuthorization = Boolean.FALSE;
    }
    this.skipAuthorization = skipAuthorization;
    return this;
  }

  /**
   * No normalisation here: null is stored and clears any earlier timeout.
   */
  public AuthorizationInfo appendTimeout(Integer timeout) {
    this.timeout = timeout;
    return this;
  }

  /**
   * Null becomes FALSE, as with the other skip flags.
   */
  public AuthorizationInfo appendSkipTrail(Boolean skipTrail) {
    if (Objects.isNull(skipTrail)) {
      skipTrail = Boolean.FALSE;
    }
    this.skipTrail = skipTrail;
    return this;
  }

  /**
   * @param name the name to setting
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * @param methodName the methodName to setting
   */
  public void setMethodName(String methodName) {
    this.methodName = methodName;
  }

  /**
   * @param skipAuthentication the skipAuthentication to setting
   */
  public void setSkipAuthentication(Boolean skipAuthentication) {
    this.skipAuthentication = skipAuthentication;
  }

  /**
   * @param skipAuthorization the skipAuthorization to setting
   */
  public void setSkipAuthorization(Boolean skipAuthorization) {
    this.skipAuthorization = skipAuthorization;
  }

  /**
   * @param timeout the timeout to setting
   */
  public void setTimeout(Integer timeout) {
    this.timeout = timeout;
  }

  /**
   * @param resources the resources to setting
   */
  public void setResources(Set<String> resources) {
    // The given set is stored as is, so later appendResource calls add to the caller's set.
    this.resources = resources;
  }

  public void setSkipTrail(Boolean skipTrail) {
    this.skipTrail = skipTrail;
  }

  /**
   * @return the name
   */
  public String getName() {
    return (name);
  }

  /**
   * @return the methodName
   */
  public String getMethodName() {
    return (methodName);
  }

  /**
   * @return the skipAuthentication
   */
  public Boolean getSkipAuthentication() {
    return (skipAuthentication);
  }

  /**
   * @return the skipAuthorization
   */
  public Boolean getSkipAuthorization() {
    return (skipAuthorization);
  }

  /**
   * @return the timeout
   */
  public Integer getTimeout() {
    return (timeout);
  }

  /**
   * @return the resources
   */
  public Set<String> getResources() {
    return (resources);
  }

  public Boolean getSkipTrail() {
    return skipTrail;
  }
}
