// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.events;

import java.io.Serializable;

/** A change on an array. Each array numbers its events in order, so a client asks for those after the last number it saw. */
public class ModelEvent implements Serializable {
    private static final long serialVersionUID = 1L;
    private long sequenceNumber;

    public ModelEvent() {
    }

    public long getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }
}
