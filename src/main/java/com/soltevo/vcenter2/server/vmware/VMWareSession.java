/*
 * Opens a vSphere web-services connection and wraps the property-collector calls used to read
 * managed-object properties. Both constructors first run setupForConnection, which sets
 * process-wide HTTPS defaults, builds the ServiceInstance reference and points the port at the SDK
 * endpoint. One constructor then reuses an existing session by sending its id as a cookie, and the
 * other logs in with user name and password. Both fetch the service content, from which
 * getRootFolder and getPropertyCollector later cache their references, so those getters need a
 * constructor to have set it. main runs these calls from the command line against one server.
 */
package com.soltevo.vcenter2.server.vmware;

import com.soltevo.vcenter2.common.vmware.VCenterContext;
import com.vmware.vim25.AboutInfo;
import com.vmware.vim25.DynamicProperty;
import com.vmware.vim25.Event;
import com.vmware.vim25.InvalidPropertyFaultMsg;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.ObjectContent;
import com.vmware.vim25.ObjectSpec;
import com.vmware.vim25.PropertyFilterSpec;
import com.vmware.vim25.PropertySpec;
import com.vmware.vim25.RetrieveOptions;
import com.vmware.vim25.RetrieveResult;
import com.vmware.vim25.RuntimeFaultFaultMsg;
import com.vmware.vim25.ServiceContent;
import com.vmware.vim25.TraversalSpec;
import com.vmware.vim25.UserSession;
import com.vmware.vim25.VimPortType;
import com.vmware.vim25.VimService;

import java.rmi.RemoteException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.handler.MessageContext;

public class VMWareSession {
    private static class TrustAllTrustManager implements javax.net.ssl.TrustManager, X509TrustManager {

        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
            return null;
        }

        public boolean isServerTrusted(java.security.cert.X509Certificate[] certs) {
            System.out.println("Checking is trusted servers -- " + (certs != null ? certs.length : "No") + " certificates");
            if (certs != null) {
                for (X509Certificate cert : certs)
                    System.out.println("  Key:" + cert.getPublicKey());
            }
            return true;
        }

        public boolean isClientTrusted(java.security.cert.X509Certificate[] certs) {
            System.out.println("Checking is trusted clients-- " + (certs != null ? certs.length : "No") + " certificates");
            if (certs != null) {
                for (X509Certificate cert : certs)
                    System.out.println("  Key:" + cert.getPublicKey());
            }
            return true;
        }

        @Override
        public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
            System.out.println("Checking trusted servers for Auth " + authType + "-- " + (certs != null ? certs.length : "No") + " certificates");
            if (certs != null) {
                for (X509Certificate cert : certs)
                    System.out.println("  Key:" + cert.getPublicKey());
            }
        }

        @Override
        public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
            System.out.println("Checking trusted client for Auth " + authType + "-- " + (certs != null ? certs.length : "No") + " certificates");
            if (certs != null) {
                for (X509Certificate cert : certs)
                    System.out.println("  Key:" + cert.getPublicKey());
            }
        }

    }
    private HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        public boolean verify(String urlHostName, SSLSession session) {
            return true;
        }

    };

    /**
     * Reference whose type and value are both ServiceInstance, the fixed entry object that
     * retrieveServiceContent is called on.
     */
    private ManagedObjectReference serviceMOR;
    private VimService vimService;
    private VimPortType vimPort;
    private ServiceContent serviceContent;
    /**
     * Request context of vimPort; the endpoint and session settings written into it apply to every
     * later call made through that port.
     */
    private Map<String, Object> ctxt;
    /**
     * Both start null and are copied from serviceContent on first use, then reused.
     */
    private ManagedObjectReference
        m_rootFolder = null,
        m_propertyCollector = null;

    /**
     * Product information taken from the service content when a constructor connects.
     */
    private AboutInfo
        about;

    /**
     * Sends the given session id as a vmware_soap_session cookie on every request instead of
     * logging in; an id abc becomes the header Cookie: vmware_soap_session="abc";. A failure while
     * fetching the service content is printed and rethrown, so no object is returned.
     */
    public VMWareSession(String serviceUrl, String sessionId) throws Exception {
        String sessionIdCookie = "vmware_soap_session=\"" + sessionId + "\";";

        setupForConnection(serviceUrl);
        if (vimPort != null) {
            Map<String, List<String>> cookieMap = new HashMap<String, List<String>>();
            cookieMap.put("Cookie", Collections.singletonList(sessionIdCookie));
            ((BindingProvider) vimPort).getRequestContext().put(MessageContext.HTTP_REQUEST_HEADERS, cookieMap);
            try {
                serviceContent = vimPort.retrieveServiceContent(serviceMOR);

                about = serviceContent.getAbout();

            } catch (Exception ex) {
                System.err.println("Caught exception connecting to VCenter '" + serviceUrl + "' : " + ex.getMessage() + "\n");
                ex.printStackTrace();
                // Rethrowing keeps a failed connect from yielding a session with no service
                // content; the stack trace is printed first so the cause shows on the console.
                throw ex;
            }
        }
    }

    /**
     * Fetches the service content first because login needs its session manager reference. The
     * session cookie the server returns is kept and resent by the port because setupForConnection
     * turns on session maintenance. A login failure is printed and rethrown.
     */
    public VMWareSession(String serviceUrl, String userName, String password) throws Exception {
        setupForConnection(serviceUrl);
        if (vimPort != null) {
            try {
                serviceContent = vimPort.retrieveServiceContent(serviceMOR);
                vimPort.login(serviceContent.getSessionManager(), userName, password, null);
                about = serviceContent.getAbout();

            } catch (Exception ex) {
                System.err.println("Caught exception connecting to VCenter '" + serviceUrl + "' : " + ex.getMessage() + "\n");
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    private void setupForConnection(String serviceUrl) throws NoSuchAlgorithmException, KeyManagementException {
        // Accept any server certificate; an SSL session timeout of 0 means no limit
        TrustManager[] trustAllCerts = new TrustManager[1];

        TrustManager tm = new TrustAllTrustManager();
        trustAllCerts[0] = tm;

        SSLContext sc = SSLContext.getInstance("SSL");
        SSLSessionContext sslsc = sc.getServerSessionContext();
        sslsc.setSessionTimeout(0);
        sc.init(null, trustAllCerts, null);

        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

        HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);

        // Built fresh on each call, and each constructor calls setupForConnection once, so every
        // session has its own reference and port.
        serviceMOR = new ManagedObjectReference();
        serviceMOR.setType("ServiceInstance");
        serviceMOR.setValue("ServiceInstance");

        vimService = new VimService();
        vimPort = vimService.getVimPort();

        if (!serviceUrl.endsWith("/sdk")) {
            serviceUrl = "https://" + serviceUrl + "/sdk";
        }

        ctxt = ((BindingProvider) vimPort).getRequestContext();
        ctxt.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, serviceUrl);
        // Session maintenance makes the port keep and resend the server's session cookie, which
        // keeps the login from the second constructor in effect for later calls.
        ctxt.put(BindingProvider.SESSION_MAINTAIN_PROPERTY, true);
    }

    public ManagedObjectReference getServiceMor() {
        return serviceMOR;
    }

    public VimService getService() {
        return vimService;
    }

    public VimPortType getVimPort() {
        return vimPort;
    }

    public ServiceContent getServiceContent() {
        return serviceContent;
    }

    /**
     * Reads serviceContent on the first call and throws if no constructor set it; later calls
     * return the cached value.
     */
    public ManagedObjectReference getRootFolder() {
        if ( m_rootFolder == null ) {
            m_rootFolder = serviceContent.getRootFolder();
        }
        return m_rootFolder;
    }

    /**
     * Every property read in this class passes through this collector, so it is fetched once and
     * reused.
     */
    public ManagedObjectReference getPropertyCollector() {
        if ( m_propertyCollector == null ) {
            m_propertyCollector = serviceContent.getPropertyCollector();
        }
        return m_propertyCollector;
    }

    /** Wrapper convenience method for a single PropertyFilterSpec.
     * See the other wrapper methods for more convenient usage.
     */
    public List<ObjectContent> retrieveProperties(PropertyFilterSpec pfs) throws InvalidPropertyFaultMsg, RuntimeFaultFaultMsg {
        // Wraps the single spec in a list so both overloads share one remote call.
        List<PropertyFilterSpec> pfsList = new ArrayList<PropertyFilterSpec>();
        pfsList.add(pfs);
        return retrieveProperties(pfsList);
    }

    /** Wrapper for retrieveProperties.
     * Hides the propertyCollector and service instance boilerplate.
     */
    public List<ObjectContent> retrieveProperties(List<PropertyFilterSpec> pfsList)
            throws InvalidPropertyFaultMsg, RuntimeFaultFaultMsg {
        // Calls the plain RetrieveProperties operation through the cached property collector, so
        // the caller gets a list of object contents directly rather than a RetrieveResult.
        List<ObjectContent> contents = getVimPort().retrieveProperties(getPropertyCollector(), pfsList);
        return contents;
    }

    /**
     * Use with a managed object reference when you wish to obtain all the
     * properties for that reference and you don't care to see any more
     * details of the returned types.
     * @param ref
     * @return a list of property-value pairs.
     */
    public List<DynamicProperty> getProperties(ManagedObjectReference ref )
            throws RemoteException, InvalidPropertyFaultMsg, RuntimeFaultFaultMsg {
        // A null property name makes getProperty ask for every property of the object.
        return getProperty(ref, null);
    }

    /**
     * Use with a managed object reference when you wish to obtain the named
     * property (or all properties when property is null) for that reference
     * and you don't care to see any more details of the returned types.
     * @param ref
     * @param property
     * @return a list of property-value pairs.
     */
    public List<DynamicProperty> getProperty(ManagedObjectReference ref, String property )
            throws RemoteException, InvalidPropertyFaultMsg, RuntimeFaultFaultMsg {
        // Builds one filter over just this object, with skip false so the object itself is
        // reported, and one property spec for its type. A name such as currentSession.userName is
        // the only path requested; with null, all properties are.
        List<DynamicProperty> result = new ArrayList<DynamicProperty>();
        ObjectSpec oSpec = new ObjectSpec();
        oSpec.setObj(ref);
        oSpec.setSkip(Boolean.FALSE);

        PropertySpec pSpec = new PropertySpec();
        pSpec.setType(ref.getType());
        if ( property != null ) {
            pSpec.getPathSet().add(property);
            pSpec.setAll(Boolean.FALSE);
        }
        else {
            pSpec.setAll(Boolean.TRUE);
        }

        PropertyFilterSpec fSpec = new PropertyFilterSpec();
        fSpec.getObjectSet().add(oSpec);
        fSpec.getPropSet().add(pSpec);

        ArrayList<PropertyFilterSpec> fSpecList = new ArrayList<PropertyFilterSpec>();
        fSpecList.add(fSpec);
        RetrieveOptions ro = new RetrieveOptions();
        // Empty RetrieveOptions leave paging to the server defaults. A null result yields an empty
        // list, so callers never get null back.
        RetrieveResult sprops = getVimPort().retrievePropertiesEx(getPropertyCollector(), fSpecList, ro);
        if (sprops != null) {
            for (ObjectContent oc : sprops.getObjects()) {
                List<DynamicProperty> dps = oc.getPropSet();
                if (dps != null) {
                    result.addAll(dps);

                }
            }
        }
        return result;
    }

    public static void getIt(VMWareSession session) {
    }


    /**
     * Takes -host plus either -user and -password or -sessionid (also spelled -sessionId). Any
     * other flag exits with status 1, a missing host with 2, and no usable credentials with 3. A
     * flag given last without its value leaves that value null. When both a user and password and
     * a session id are given, the user and password are used.
     */
    public static void main(String[] args) throws Exception {
        VCenterContext
            context = new VCenterContext();

        String
            userName = null, password = null,
            host = null, sessionId = null;
        for (int c = 0; c < args.length; c++) {
            if (args[c].equals("-user")) {
                if (++c < args.length)
                    userName = args[c];
            }
            else if (args[c].equals("-password")) {
                if (++c < args.length)
                    password = args[c];
            }
            else if (args[c].equals("-host")) {
                if (++c < args.length)
                    host = args[c];
            }
            else if (args[c].equals("-sessionid") || args[c].equals("-sessionId")) {
                if (++c < args.length)
                    sessionId = args[c];
            }
            else {
                System.out.println("Bad option: " + args[c]);
                System.exit(1);
            }
        }

        String
            url = null;
        // The full SDK URL is built here, so setupForConnection leaves it unchanged because it
        // ends in /sdk.
        if (host != null) {
            url = "https://" + host + "/sdk";
        }
        else {
            System.out.println("Missing host.");
            System.exit(2);
        }
        VMWareSession
            session = null;
        if (userName != null && password != null) {
            System.out.println("Connecting to " + url + "  UserName:" + userName + "  Password:********");
            session = new VMWareSession(url, userName, password);
        }
        else if (sessionId != null) {
            // The context only holds the URL and id for the message below; the session is built
            // from the same values directly.
            context.setServiceUrl(url);
            context.setSessionId(sessionId);
            System.out.println("Connecting to " + context.getServiceUrl() + " using SessionId '********'");
            session = new VMWareSession(url, sessionId);
        }
        else {
            System.out.println("Bad parameter set");
            System.exit(3);
        }


        // session is set here, because every branch that leaves it null exits above.
        ManagedObjectReference rootMor = session.getRootFolder();

        // V E R B O S E   W A Y
        ManagedObjectReference viewMgrRef = session.getServiceContent().getViewManager();

        List<String> vmList = new ArrayList<String>();
        vmList.add("VirtualMachine");

        // Container view of every VirtualMachine under the root folder; the final true makes it
        // recursive, taking in VMs in nested folders too.
        ManagedObjectReference cViewRef = session.getVimPort().createContainerView (viewMgrRef,rootMor,vmList,true);

        ObjectSpec oSpec = new ObjectSpec();
        oSpec.setObj(cViewRef);
        // Skip true leaves the view object out of the results, so only the VMs reached through it
        // report their name.
        oSpec.setSkip(true);

        // Follows the ContainerView's view property to the objects it holds; without this select
        // spec the filter would reach nothing but the skipped view.
        TraversalSpec tSpec = new TraversalSpec();
        tSpec.setName("traverseEntities");
        tSpec.setPath("view");
        tSpec.setSkip(false);
        tSpec.setType("ContainerView");
        oSpec.getSelectSet().add(tSpec);

        PropertySpec pSpec = new PropertySpec();
        pSpec.setType("VirtualMachine");
        pSpec.getPathSet().add("name");

        PropertyFilterSpec fSpec = new PropertyFilterSpec();
        fSpec.getObjectSet().add(oSpec);
        fSpec.getPropSet().add(pSpec);

        List<PropertyFilterSpec> fSpecList = new ArrayList<PropertyFilterSpec>();
        fSpecList.add(fSpec);
        RetrieveOptions ro = new RetrieveOptions();
        // Same collector and default options that getProperty uses.
        RetrieveResult props = session.getVimPort().retrievePropertiesEx(session.getPropertyCollector(), fSpecList, ro);

        // Walk through the retrieved properties
        if (props != null) {
            for (ObjectContent oc : props.getObjects()) {
                String vmName = null, path = null;
                List<DynamicProperty> dps = oc.getPropSet();
                if (dps != null) {
                    for (DynamicProperty dp : dps) {
                        // Only the name path is requested, so each value is the VM's name string
                        // and the cast holds.
                        vmName = (String)dp.getVal();
                        path = dp.getName();
                        System.out.println(path + " = " + vmName);
                    }
                }
            }
        }

        // N E W   W A Y
        ManagedObjectReference sessMor = session.getServiceContent().getSessionManager();

        // Object spec for the session manager itself
        ObjectSpec soSpec = new ObjectSpec();
        // The session manager itself is reported, since no traversal is needed to reach it.
        soSpec.setObj(sessMor);
        soSpec.setSkip(Boolean.FALSE);

        // Only the user name of the current session
        PropertySpec spSpec = new PropertySpec();
        spSpec.setType("SessionManager");
        spSpec.getPathSet().add("currentSession.userName");

        PropertyFilterSpec sfSpec = new PropertyFilterSpec();
        sfSpec.getObjectSet().add(soSpec);
        sfSpec.getPropSet().add(spSpec);

        ArrayList<PropertyFilterSpec> sfSpecList = new ArrayList<PropertyFilterSpec>();
        sfSpecList.add(sfSpec);
        RetrieveResult sprops = session.getVimPort().retrievePropertiesEx(session.getPropertyCollector(), sfSpecList, ro);
        if (sprops != null) {
            for (ObjectContent oc : sprops.getObjects()) {
                Object valObj = null;
                String path = null;
                List<DynamicProperty> dps = oc.getPropSet();
                if (dps != null) {
                    for (DynamicProperty dp : dps) {
                        path = dp.getName();
                        valObj = dp.getVal();
                        // The value is printed as a user name if it arrives as a UserSession,
                        // otherwise as plain text with its path.
                        if (valObj instanceof UserSession) {
                            UserSession us = (UserSession)valObj;
                            System.out.println("User: " + us.getUserName());
                        }
                        else {
                            System.out.println(path + ": '" + valObj + "'");
                        }
                    }
                }
            }
        }
        System.out.println("\nFetch single property from session manager using routine.");
        // Same query as the hand-built one above, done through getProperty; that method always
        // returns a list, so the null check always passes.
        List<DynamicProperty> sessionProperty = session.getProperty(sessMor, "currentSession.userName");
        if (sessionProperty != null) {
            for (DynamicProperty dp : sessionProperty) {
                    String path = dp.getName();
                    Object valObj = dp.getVal();
                    if (valObj instanceof UserSession) {
                        UserSession us = (UserSession)valObj;
                        System.out.println("User: " + us.getUserName());
                    }
                    else {
                        System.out.println(path + ": '" + valObj + "'");
                    }
            }
        }


        ManagedObjectReference eventManager = session.getServiceContent().getEventManager();
        // Fills in a test event with key 1000, the current local time converted to XML calendar
        // form, a message and a user name.
        Event event = new Event();
        event.setKey(1000);
        GregorianCalendar time = new GregorianCalendar();
        time.setTime(new Date());

        XMLGregorianCalendar createTime = DatatypeFactory.newInstance().newXMLGregorianCalendar(time);
        event.setCreatedTime(createTime);
        event.setFullFormattedMessage("Test Event Posted");
        event.setUserName("Administrator");
        // Posts the event to the event manager; the null argument attaches no task information.
        session.getVimPort().postEvent(eventManager, event, null);

        System.out.println("\nFinished");


    }
}
