// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.model;

/** Counts of major event log entries by priority. */
public class MelEventCount implements java.io.Serializable {
    private static final long serialVersionUID = 1L;
    private int totalEvents;
    private int criticalEvents;
    private int warningEvents;
    private int infoEvents;

    public MelEventCount() {
    }

    public int getTotalEvents() { return totalEvents; }
    public void setTotalEvents(int totalEvents) { this.totalEvents = totalEvents; }
    public int getCriticalEvents() { return criticalEvents; }
    public void setCriticalEvents(int criticalEvents) { this.criticalEvents = criticalEvents; }
    public int getWarningEvents() { return warningEvents; }
    public void setWarningEvents(int warningEvents) { this.warningEvents = warningEvents; }
    public int getInfoEvents() { return infoEvents; }
    public void setInfoEvents(int infoEvents) { this.infoEvents = infoEvents; }
}
