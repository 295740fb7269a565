// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.metadata;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/** The differences between an array's old and new tags (category to value). */
public class TagChanges {
    private final Map<String, String> changed = new HashMap<String, String>();

    private TagChanges() {
    }

    /** Categories whose value differs, with the new value (null when the tag was removed). */
    public static TagChanges getTagChanges(Map<String, String> oldTags, Map<String, String> newTags) {
        Map<String, String> before = oldTags == null ? new HashMap<String, String>() : oldTags;
        Map<String, String> after = newTags == null ? new HashMap<String, String>() : newTags;
        TagChanges c = new TagChanges();
        for (Map.Entry<String, String> e : after.entrySet()) {
            if (!Objects.equals(e.getValue(), before.get(e.getKey()))) {
                c.changed.put(e.getKey(), e.getValue());
            }
        }
        for (String k : before.keySet()) {
            if (!after.containsKey(k)) {
                c.changed.put(k, null);
            }
        }
        return c;
    }

    public boolean containsChanges() {
        return !changed.isEmpty();
    }
}
