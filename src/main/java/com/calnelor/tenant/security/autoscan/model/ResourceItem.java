package com.calnelor.tenant.security.autoscan.model;

/**
 * One resource code carried in AutoScanBody, as a resource-code file gives it: a code and its name.
 */
public class ResourceItem {

  /**
   * The bean getters and setters let Jackson write and read this item inside AutoScanBody.
   */
  private String code;
  private String name;

  /**
   * @param code the code to setting
   */
  public void setCode(String code) {
    this.code = code;
  }

  /**
   * @param name the name to setting
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * @return the code
   */
  public String getCode() {
    return (code);
  }

  /**
   * @return the name
   */
  public String getName() {
    return (name);
  }
}
