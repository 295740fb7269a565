// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.metadata;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The tag categories arrays can be tagged with and the values of each, read once from
 * tagsets.properties beside this class (category=value1,value2,...).
 */
public class TagManager {
    private static TagManager instance;
    private final Map<String, List<String>> tagSets = new LinkedHashMap<String, List<String>>();

    private TagManager() {
        Properties p = new Properties();
        try (InputStream in = TagManager.class.getResourceAsStream("tagsets.properties")) {
            if (in != null) {
                p.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read tagsets.properties", e);
        }
        for (String category : new java.util.TreeSet<String>(p.stringPropertyNames())) {
            List<String> values = new ArrayList<String>();
            for (String v : Arrays.asList(p.getProperty(category).split(","))) {
                if (!v.trim().isEmpty()) {
                    values.add(v.trim());
                }
            }
            tagSets.put(category, values);
        }
    }

    public static synchronized TagManager instance() {
        if (instance == null) {
            instance = new TagManager();
        }
        return instance;
    }

    /** Category to its values; a copy the caller may keep. */
    public Map<String, List<String>> getTagSets() {
        Map<String, List<String>> copy = new LinkedHashMap<String, List<String>>();
        for (Map.Entry<String, List<String>> e : tagSets.entrySet()) {
            copy.put(e.getKey(), new ArrayList<String>(e.getValue()));
        }
        return copy;
    }
}
