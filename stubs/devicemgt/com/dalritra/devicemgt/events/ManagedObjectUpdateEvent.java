// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.events;

import com.dalritra.devicemgt.model.ManagedObject;
import com.dalritra.devicemgt.model.ManagedObjectType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Objects of one type were added, changed or removed. Each map is keyed by object id and is filled
 * through its getter; for a changed object, updatedFields lists the names of the fields that changed.
 */
public class ManagedObjectUpdateEvent extends ModelEvent {
    private static final long serialVersionUID = 1L;
    private ManagedObjectType type;
    private HashMap<String, ManagedObject> addedObjects = new HashMap<String, ManagedObject>();
    private HashMap<String, ManagedObject> removedObjects = new HashMap<String, ManagedObject>();
    private HashMap<String, ManagedObject> updatedOnlyObjects = new HashMap<String, ManagedObject>();
    private HashMap<String, List<String>> updatedFields = new HashMap<String, List<String>>();

    public ManagedObjectUpdateEvent() {
    }

    public ManagedObjectUpdateEvent(ManagedObjectType type) {
        this.type = type;
    }

    public ManagedObjectType getType() {
        return type;
    }

    public Map<String, ManagedObject> getAddedObjects() {
        return addedObjects;
    }

    public Map<String, ManagedObject> getRemovedObjects() {
        return removedObjects;
    }

    public Map<String, ManagedObject> getUpdatedOnlyObjects() {
        return updatedOnlyObjects;
    }

    /** Every object the event touches: added, changed and removed. */
    public Map<String, ManagedObject> getUpdatedObjects() {
        Map<String, ManagedObject> all = new HashMap<String, ManagedObject>(removedObjects);
        all.putAll(addedObjects);
        all.putAll(updatedOnlyObjects);
        return all;
    }

    public Map<String, List<String>> getUpdatedFields() {
        return updatedFields;
    }

    public boolean isObjectsAddedOrDeleted() {
        return !addedObjects.isEmpty() || !removedObjects.isEmpty();
    }
}
