// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

/**
 * Holds only eight of the references in the SDK's ServiceContent; others there, such as
 * searchIndex, userDirectory and perfManager, have no field or getter here.
 */
public class ServiceContent implements java.io.Serializable {
    protected AboutInfo about;
    protected ManagedObjectReference rootFolder;
    protected ManagedObjectReference propertyCollector;
    protected ManagedObjectReference viewManager;
    protected ManagedObjectReference sessionManager;
    protected ManagedObjectReference authorizationManager;
    protected ManagedObjectReference extensionManager;
    protected ManagedObjectReference eventManager;

    public AboutInfo getAbout() { return about; }
    public void setAbout(AboutInfo value) { this.about = value; }

    public ManagedObjectReference getRootFolder() { return rootFolder; }
    public void setRootFolder(ManagedObjectReference value) { this.rootFolder = value; }

    public ManagedObjectReference getPropertyCollector() { return propertyCollector; }
    public void setPropertyCollector(ManagedObjectReference value) { this.propertyCollector = value; }

    public ManagedObjectReference getViewManager() { return viewManager; }
    public void setViewManager(ManagedObjectReference value) { this.viewManager = value; }

    public ManagedObjectReference getSessionManager() { return sessionManager; }
    public void setSessionManager(ManagedObjectReference value) { this.sessionManager = value; }

    public ManagedObjectReference getAuthorizationManager() { return authorizationManager; }
    public void setAuthorizationManager(ManagedObjectReference value) { this.authorizationManager = value; }

    public ManagedObjectReference getExtensionManager() { return extensionManager; }
    public void setExtensionManager(ManagedObjectReference value) { this.extensionManager = value; }

    public ManagedObjectReference getEventManager() { return eventManager; }
    public void setEventManager(ManagedObjectReference value) { this.eventManager = value; }
}
