/*
 * Forwards a GET request to one of a few static HTML pages named by the "page" parameter, after
 * logging the connection, looking up localized error page names, and checking the browser, the
 * server registration and the user's role. doGet drives the flow. extractVCenterServerAddress
 * feeds verifyServer. fetchUserInfo returns the User whose role decides between the mapped page
 * and the no-access page. makeLogEnrtry records the page finally chosen. The authorized User is
 * kept in the session under "vcenteruser", and both doGet and makeLogEnrtry read it back for the
 * user name. The standalone flag is set in init and changes both the server check and where the
 * user comes from.
 */
package com.soltevo.vcenter2.server.servlets;

import com.dalritra.aa.arraymgt.client.UserInfo;
import com.soltevo.vcenter2.common.vmware.VCenterContext;
import com.soltevo.vcenter2.registration.server.RegistrationFileManager;
import com.soltevo.vcenter2.security.client.User;
import com.soltevo.vcenter2.security.server.SecurityServerSide;
import com.soltevo.vcenter2.server.LogEntry;
import com.soltevo.vcenter2.server.LoggerManager;
import com.soltevo.vcenter2.server.MsgFormatterManager;
import com.soltevo.vcenter2.server.VCenterResourceBundle;

import java.io.IOException;
import java.security.Principal;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class is used to return an html page. It does some checking to return an unsupported-agent page
 * if the site is being accessed from an unsupported browser, and to return an unauthorized page
 * if the user does not have authorization to see the page.
 */
@SuppressWarnings("serial")
public class DispatchServlet extends HttpServlet {

    /**
     * Maps the accepted "page" parameter values to the HTML files they forward to; it is filled
     * once in the constructor and only read afterwards.
     */
    private Map<String, String> urlMap = new HashMap<String, String>();
    /**
     * Set from the "standalone" init parameter; when true, server registration is not checked and
     * roles come from the container's own authentication instead of the vCenter session.
     */
    private boolean standalone = false;

    private static final boolean skipauth = false;

    public DispatchServlet()
    {
        super();

        urlMap.put("arrayhome", "arrayhome.html");
        urlMap.put("arrayhome2", "arrayhome2.html");
        urlMap.put("DatastoreToLun", "DatastoreToLun.html");
        urlMap.put("EsxHostConfig", "EsxHostConfig.html");
    }

    protected void doGet(HttpServletRequest req, HttpServletResponse resp)
        throws ServletException, IOException
    {
        boolean isSupported = true;

        // Reads the user stored by an earlier successful check in this session so the connection
        // log can carry a name; on a first visit this is null.
        Object sessionUser = req.getSession().getAttribute("vcenteruser");
        String username = (sessionUser != null) ? ((User)sessionUser).getUserName() : null;
        String userAgent = req.getHeader("User-Agent");

        LoggerManager.getInstance().getUserLog().log(
        new LogEntry(username, "View", "all", "Connection from " + req.getRemoteAddr() + " using '" + userAgent + "'", " ", true, req.getRemoteAddr()));

        System.out.println("Connection from " + req.getRemoteAddr() + " using '" + userAgent + "'");
        System.out.print("Parameters for page '" + req.getParameter("page") + "':\n\t");

        // Echoes every parameter to the console as "&name=value" on one line, with the sessionId
        // value masked.
        Enumeration<String> params = req.getParameterNames();
        while (params.hasMoreElements())
        {
            String name = params.nextElement();
            String value = req.getParameter(name);
            if ("sessionId".equals(name))
            {
                value = "***"; // keep the vCenter session id out of the console
            }
            System.out.print("&" + name + "=" + value);
        }
        
        System.out.println();
        
        // MSIE 6 is not supported.
        if (userAgent != null)
        {
            // Any user agent containing "MSIE 6." is unsupported; a request without a User-Agent
            // header counts as supported.
            int msieIndex = userAgent.indexOf("MSIE 6.");
            isSupported = (msieIndex < 0);
        }

        // -------------------------------
        // Get locale
        // -------------------------------
        String locale = req.getParameter("locale");
        String resourceLocaleStr = "en_US"; // default.

        // A locale parameter is remembered in the session and also picks the bundle for this
        // request; without it "en_US" is used.
        if(locale != null)
        {
            req.getSession(true).setAttribute("locale", locale);
            resourceLocaleStr = locale;
        }

        String errPage = "errorpage.html";
        String authPage = "noauth.html";
        String unregServerPage = "serverNotAuthorized.html";
        // If the bundle or any of the three keys cannot be found, the built-in page names above
        // stay in use and the failure only goes to the user log.
        try {
            Locale bundleLocale = MsgFormatterManager.getLocale(resourceLocaleStr);
            ResourceBundle rb = VCenterResourceBundle.getBundle(bundleLocale);
            errPage = rb.getString("errorPage");
            authPage = rb.getString("authPage");
            unregServerPage = rb.getString("unregServerPage");
        } catch (Exception ex) {
            LoggerManager.getInstance().getUserLog().log(
            new LogEntry(username, "View", "all", "Connection from " + req.getRemoteAddr() + " using '" + userAgent + "'", ex.getLocalizedMessage(), false, req.getRemoteAddr()));
        }
        
        String pageToUse;

        // An unsupported browser replaces the requested page, but the server and user checks below
        // can still override it with the unregistered-server or no-access page.
        if(isSupported)
        {
            String page = req.getParameter("page");
            if (page != null) {
                pageToUse = urlMap.get(page);
            } else {
                pageToUse = errPage;
            }
        }
        else
        {
            pageToUse = "UnsupportedAgent.html";
        }

        // before USER access is checked, SERVER access is checked.

        boolean serverAuthorized = standalone ? true : verifyServer(req);

        // Server access is checked before user access; the user is only looked up for a server
        // that passed.
        if(serverAuthorized) {
            // Fetch roles for this user and make sure this user has access.
            User user = fetchUserInfo(req);

            boolean noaccess = true;
            // A null user, as returned when the security lookup fails, is handled the same as a
            // noaccess role.
            if(user != null) {
                noaccess = (user.getUserRole()  == UserInfo.UserRole.noaccess);
                if(!noaccess) {
                    // Storing the user lets later requests and makeLogEnrtry find the user name in
                    // the session.
                    req.getSession(true).setAttribute("vcenteruser", user);
                }
            }

            boolean success = true;
            if(noaccess) {
                // Removing the attribute takes away access from a user who was authorized earlier
                // in the same session but fails this check.
                req.getSession(true).removeAttribute("vcenteruser");
                pageToUse = authPage;
                success = false; // no access to start with.
            }
        }
        else {
            pageToUse = unregServerPage;
            // The address is handed to the forwarded page as request attribute "unauthServer"; it
            // is null when serviceUrl is missing or has no "//" or "/sdk".
            String unAuthServer = extractVCenterServerAddress(req);
            req.setAttribute("unauthServer", unAuthServer);
        }

        // These headers stop browsers and proxies from reusing a page whose choice depends on the
        // checks above.
        resp.addHeader("Pragma", "no-cache");
        resp.addHeader("Cache-Control", "no-cache, no-store, must-revalidate");
        resp.addHeader("Expires", "Wed, 19 March 2003 18:00:00 GMT"); // a date in the past

        String forwardPage = "/" + pageToUse;

        // Logged after the session attribute was updated, so the entry carries the user just
        // authorized, or no name when access was refused.
        makeLogEnrtry(pageToUse, req);

        // Go to the page
        RequestDispatcher requestDispatcher = getServletConfig().getServletContext().getRequestDispatcher(forwardPage);
        // If the container returns no dispatcher, nothing is forwarded and the response stays
        // empty.
        if (requestDispatcher != null)
        {
            requestDispatcher.forward(req, resp);
        }
    }

    private String extractVCenterServerAddress(HttpServletRequest req)
    {
        String serverAddr = null;
        String serviceUrl = req.getParameter("serviceUrl");
        if(serviceUrl != null) {
            int slashSlashIndex = serviceUrl.indexOf("//");
            int sdkIndex = serviceUrl.indexOf("/sdk");
            if((slashSlashIndex>0) && (sdkIndex>0)) {
                serverAddr = serviceUrl.substring(slashSlashIndex+2, sdkIndex);
            }
        }
        return serverAddr;
    }
    
    /**
     * Any server passes while no registrations exist, and also when no address can be parsed from
     * the request; only a parsed address, with registrations present, is matched against the
     * registration list.
     */
    private boolean verifyServer(HttpServletRequest req) {
        boolean authorizedServer = true;
        if(RegistrationFileManager.getManager().hasRegistrations()) {
            String serverAddr = extractVCenterServerAddress(req);
            if(serverAddr != null) {
                authorizedServer = RegistrationFileManager.getManager().isRegistered(serverAddr);
            }
        }
        return authorizedServer;
    }

    /**
     * create a user
     * @return a dummy admin user
     */
    private User mkDummyUser() {
        User user = new User();
        user.setUserName("bob");
        user.setUserRole(UserInfo.UserRole.admin);
        return user;
    }

    /**
     * Writes a "View" entry to the user log for the forwarded page; the user name comes from the
     * session and is null when none is stored.
     */
    private void makeLogEnrtry(String page, HttpServletRequest req) {
        // TODO: This should be a hashcode, not really the host name.
        String remoteAddr = " ";
        String username = " ";

        if(req != null) {
            Object sessionUser = req.getSession().getAttribute("vcenteruser");
            username = (sessionUser != null) ? ((User) sessionUser).getUserName() : null;

            remoteAddr = req.getRemoteAddr();
            // When the container reports no remote address, the request object's hash code stands
            // in so the entry still has a source value.
            if(remoteAddr == null) {
                remoteAddr = String.valueOf(req.hashCode());
            }
        }

        LoggerManager.getInstance().getUserLog().log(
        new LogEntry(username, "View", "all",  page, " ", true, remoteAddr));
    }

    /**
     * In standalone mode the role comes from the container: "storage.rw" gives admin, otherwise
     * "storage.ro" gives readonly, otherwise noaccess, and the name is the principal's name or
     * "standalone". In all other cases the user is fetched through SecurityServerSide with the
     * sessionId, serviceUrl and moref parameters, and any exception there yields null.
     */
    private User fetchUserInfo(HttpServletRequest req) {
        if(standalone) {
            // in standalone mode, we must get the user from the HttpServletRequest
            User x = new User();
            // just get a role here
            UserInfo.UserRole role = UserInfo.UserRole.noaccess;

            // the HttpServletRequest has already validated our user.
            if(req.isUserInRole("storage.rw")) {
                role = UserInfo.UserRole.admin;
            } else if(req.isUserInRole("storage.ro")) {
                role = UserInfo.UserRole.readonly;
            }

            // we should have a valid user to work with
            Principal userPrincipal = req.getUserPrincipal();
            String userName = (userPrincipal != null) ? userPrincipal.getName() : "standalone";
            x.setUserRole(role);
            x.setUserName(userName);
            return x;
        }

        // instead of trying to parse user roles, we get them from VCenter.

        // normal case is that we would extract these from the request parameters but when debugging in our
        // development environment, it is convenient to do this.
        String debugMode = req.getParameter("gwt.codesvr");
        String useUser = req.getParameter("useUser");

        if(skipauth && debugMode != null && useUser == null) {
            User x = new User();
            x.setUserName("debug");
            x.setUserRole(UserInfo.UserRole.admin); // a debugging user is an admin user.
            return x;
        }

        // normal operation in the vcenter environment will require us to get user
        // info from vcenter. This will consist of at least sessionId and serviceUrl
        String vCenterSessionId = req.getParameter("sessionId");
        String vCenterServiceURL = req.getParameter("serviceUrl");
        String vCenterMoref = req.getParameter("moref");
        VCenterContext vContext = new VCenterContext(vCenterSessionId, vCenterServiceURL, vCenterMoref);

        // The session id is printed as "***" so it stays out of the console, as in doGet.
        System.out.println("Context Information -- &sessionId=***" + "&serviceUrl=" + vContext.getServiceUrl() + "&moref=" + vCenterMoref);

        User ret = null;
        // set up to call the security manager and get the list of roles
        try {
            SecurityServerSide serverSide = new SecurityServerSide(vContext);
            ret = serverSide.getCurrentUser();
        } catch (Exception e) {
            // The exception is only printed, so the method returns null and doGet forwards to the
            // no-access page.
            System.out.println("Caught exeption during security check:\n" + e);
        }
        return ret;
    }

    @Override
    public void init(ServletConfig config) throws ServletException {
        // parseBoolean gives false for a missing parameter, so by default the server and user
        // checks use vCenter; the flag is set before super.init runs.
        standalone = Boolean.parseBoolean(config.getInitParameter("standalone"));
        super.init(config);
    }
}
