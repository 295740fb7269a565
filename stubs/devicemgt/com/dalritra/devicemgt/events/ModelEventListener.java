// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.events;

import java.util.List;

/** Receives the model events of an array. */
public interface ModelEventListener {
    void handleEvents(String arrayId, List<ModelEvent> events);
}
