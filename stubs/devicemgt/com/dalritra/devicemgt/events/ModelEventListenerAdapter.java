// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.events;

import java.util.List;

/** A listener that ignores events; subclasses override what they need. */
public class ModelEventListenerAdapter implements ModelEventListener {
    public void handleEvents(String arrayId, List<ModelEvent> events) {
    }
}
