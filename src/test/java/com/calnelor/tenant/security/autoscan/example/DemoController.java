/*
 * Gives the scan four handler methods covering its cases: an ApiOperation name with a regex path
 * variable, one mapping under two HTTP methods with a mapping name and a negative timeout, a
 * handler without AuthorizedDefinition, and a mapping that declares no HTTP method.
 */
package com.calnelor.tenant.security.autoscan.example;

import com.calnelor.tenant.security.autoscan.annotation.AuthorizedDefinition;

import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * A caller's controller, scanned by the example and the tests.
 */
@RestController
@RequestMapping("/users")
public class DemoController {

  @ApiOperation("查看用户")
  @AuthorizedDefinition(authentication = false, actionTrail = true, timeout = 30, resources = "USER_READ")
  @GetMapping("/{id:\\d+}")
  public String get(@PathVariable String id) {
    return id;
  }

  /**
   * A timeout of -1 counts as no timeout, so the scanned POST and PUT entries carry a null
   * timeout.
   */
  @AuthorizedDefinition(authorization = false, timeout = -1, resources = "USER_EDIT")
  @RequestMapping(path = "/save", method = {RequestMethod.POST, RequestMethod.PUT}, name = "saveUser")
  public String save() {
    return "saved";
  }

  @GetMapping
  public String list() {
    return "users";
  }

  @RequestMapping("/ping")
  public String ping() {
    return "pong";
  }
}
