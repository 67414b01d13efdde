package com.calnelor.tenant.security.autoscan.model;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.calnelor.tenant.security.autoscan.jackson.databind.AuthorizationUriDeserializer;

import java.util.List;
import java.util.Map;

/**
 * new POJO.
 */
public class AutoScanBody {

  /**
   * Bound by Jackson through the setters and getters below.
   */
  private String routeIds;
  private String routePaths;
  private Boolean isServicePackage;
  /**
   * Map keys arrive as strings in JSON, so they need the AuthorizationUri key deserializer to
   * rebuild the key objects.
   */
  @JsonDeserialize(keyUsing = AuthorizationUriDeserializer.class)
  private Map<AuthorizationUri, AuthorizationInfo> aaMap;
  private List<ResourceItem> resources;

  /**
   * @param routeIds the routeIds to setting
   */
  public void setRouteIds(String routeIds) {
    this.routeIds = routeIds;
  }

  /**
   * @param routePaths the routePaths to setting
   */
  public void setRoutePaths(String routePaths) {
    this.routePaths = routePaths;
  }

  /**
   * @param isServicePackage the isServicePackage to setting
   */
  public void setIsServicePackage(Boolean isServicePackage) {
    this.isServicePackage = isServicePackage;
  }

  /**
   * @param aaMap the aaMap to setting
   */
  @JsonDeserialize(keyUsing = AuthorizationUriDeserializer.class)
  public void setAaMap(Map<AuthorizationUri, AuthorizationInfo> aaMap) {
    this.aaMap = aaMap;
  }

  /**
   * @param resources the resources to setting
   */
  public void setResources(List<ResourceItem> resources) {
    this.resources = resources;
  }

  /**
   * @return the routeIds
   */
  public String getRouteIds() {
    return (routeIds);
  }

  /**
   * @return the routePaths
   */
  public String getRoutePaths() {
    return (routePaths);
  }

  /**
   * @return the isServicePackage
   */
  public Boolean getIsServicePackage() {
    return (isServicePackage);
  }

  /**
   * @return the aaMap
   */
  public Map<AuthorizationUri, AuthorizationInfo> getAaMap() {
    return (aaMap);
  }

  /**
   * @return the resources
   */
  public List<ResourceItem> getResources() {
    return (resources);
  }
}
