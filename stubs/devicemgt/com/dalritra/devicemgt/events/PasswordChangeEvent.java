// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.events;

/** The array password the plug-in holds was changed, or found valid or invalid. */
public class PasswordChangeEvent extends ModelEvent {
    private static final long serialVersionUID = 1L;
    private String password;
    private boolean pwdValidStatus;

    public PasswordChangeEvent() {
    }

    public PasswordChangeEvent(String password, boolean pwdValidStatus) {
        this.password = password;
        this.pwdValidStatus = pwdValidStatus;
    }

    public String getPassword() {
        return password;
    }

    public boolean getPwdValidStatus() {
        return pwdValidStatus;
    }
}
