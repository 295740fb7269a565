/*
 * Contract for a container that shows and hides wait and progress indicators, updates their text
 * and progress, and reports tagged errors.
 */
package com.soltevo.vcenter2.common.ui;

public interface WaitableMainContainer {
    void turnOnWait(String msg);
    void turnOffWait();
    void turnOnProgress(String msg);
    void turnOffProgress();
    void handleError(String tag, Throwable t);
    void setWaitMsg(String msg);
    void setProgressMsg(String msg);
    void progressBarUpdate(double percent, String msg);
}
