// Compat copy of GWT 2.8.2's interface com.google.gwt.dev.resource.ResourceOracle (same five abstract methods),
// plus getResourceMap(), which GWT 2.8 removed but GXT 3.1.1's XTemplates generator still calls.
// Compiled and put ahead of gwt-dev on the GWT compiler's classpath only; not part of the web application.
package com.google.gwt.dev.resource;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public interface ResourceOracle {

  void clear();

  Set<String> getPathNames();

  Resource getResource(String pathName);

  InputStream getResourceAsStream(String pathName);

  Set<Resource> getResources();

  default Map<String, Resource> getResourceMap() {
    Map<String, Resource> map = new HashMap<String, Resource>();
    for (String path : getPathNames()) {
      map.put(path, getResource(path));
    }
    return map;
  }
}
