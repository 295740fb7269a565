// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

import java.io.Serializable;

/**
 * Base of the array objects that model events carry. Two objects are equal when they are of the
 * same class and have the same id, so a fresh copy from the array replaces the old one in maps.
 */
public abstract class ManagedObject implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;

    protected ManagedObject() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        String other = ((ManagedObject) o).id;
        return id == null ? other == null : id.equals(other);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
