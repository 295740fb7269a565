// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

import java.util.List;

/** The vCenter's methods; the port that VimService gives carries each call to the vCenter at its endpoint address. */
public interface VimPortType {
    ServiceContent retrieveServiceContent(ManagedObjectReference serviceInstance) throws RuntimeFaultFaultMsg;

    /**
     * Declares only RuntimeFaultFaultMsg, whereas the SDK's login also throws InvalidLoginFaultMsg
     * and InvalidLocaleFaultMsg; through VimService's port, any other fault the vCenter sends back
     * is wrapped in a WebServiceException.
     */
    UserSession login(ManagedObjectReference sessionManager, String userName, String password, String locale) throws RuntimeFaultFaultMsg;

    List<ObjectContent> retrieveProperties(ManagedObjectReference propertyCollector, List<PropertyFilterSpec> specSet)
        throws InvalidPropertyFaultMsg, RuntimeFaultFaultMsg;

    RetrieveResult retrievePropertiesEx(ManagedObjectReference propertyCollector, List<PropertyFilterSpec> specSet, RetrieveOptions options)
        throws InvalidPropertyFaultMsg, RuntimeFaultFaultMsg;

    ManagedObjectReference createContainerView(ManagedObjectReference viewManager, ManagedObjectReference container, List<String> type, boolean recursive)
        throws RuntimeFaultFaultMsg;

    void postEvent(ManagedObjectReference eventManager, Event eventToPost, TaskInfo taskInfo) throws RuntimeFaultFaultMsg;

    Extension findExtension(ManagedObjectReference extensionManager, String extensionKey) throws RuntimeFaultFaultMsg;

    void registerExtension(ManagedObjectReference extensionManager, Extension extension) throws RuntimeFaultFaultMsg;

    void unregisterExtension(ManagedObjectReference extensionManager, String extensionKey) throws RuntimeFaultFaultMsg;

    HostServiceTicket acquireCimServicesTicket(ManagedObjectReference host) throws RuntimeFaultFaultMsg;
}
