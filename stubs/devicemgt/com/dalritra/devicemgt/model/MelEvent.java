// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

import java.util.Date;

/** An entry of the array's major event log (MEL). */
public class MelEvent implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private int index;
    private long sequenceNumber;
    private Date timeStamp;
    private String priority;
    private int priorityValue;
    private String eventType;
    private String eventCategory;
    private String componentType;
    private String location;
    private String description;
    private String asc;
    private String sourceController;
    private int repeatCount;

    public MelEvent() {
    }

    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public long getSequenceNumber() { return sequenceNumber; }
    public void setSequenceNumber(long sequenceNumber) { this.sequenceNumber = sequenceNumber; }
    public Date getTimeStamp() { return timeStamp; }
    public void setTimeStamp(Date timeStamp) { this.timeStamp = timeStamp; }
    public String getPriority() { return priority; }
    public void setPriority(String priority) { this.priority = priority; }
    public int getPriorityValue() { return priorityValue; }
    public void setPriorityValue(int priorityValue) { this.priorityValue = priorityValue; }
    public String getEventType() { return eventType; }
    public void setEventType(String eventType) { this.eventType = eventType; }
    public String getEventCategory() { return eventCategory; }
    public void setEventCategory(String eventCategory) { this.eventCategory = eventCategory; }
    public String getComponentType() { return componentType; }
    public void setComponentType(String componentType) { this.componentType = componentType; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getAsc() { return asc; }
    public void setAsc(String asc) { this.asc = asc; }
    public String getSourceController() { return sourceController; }
    public void setSourceController(String sourceController) { this.sourceController = sourceController; }
    public int getRepeatCount() { return repeatCount; }
}
