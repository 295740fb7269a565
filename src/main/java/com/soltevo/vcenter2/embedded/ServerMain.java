package com.soltevo.vcenter2.embedded;

import com.soltevo.vcenter2.arrayhome.server.ArrayHomePageServiceImpl;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.mortbay.jetty.Server;
import org.mortbay.jetty.handler.ContextHandlerCollection;
import org.mortbay.jetty.handler.ResourceHandler;
import org.mortbay.jetty.servlet.ServletHolder;
import org.mortbay.jetty.webapp.WebAppContext;

/**
 * Embedded jetty server to run ArrayHome in standalone mode
 */
public class ServerMain {
    public static void main(String[] args) {
        ServerMain x = new ServerMain();
        try {
            x.start();
        } catch (Exception ex) {
            Logger.getLogger(ServerMain.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void start() throws Exception {
        String WEBAPPDIR = "web"; // classpath resource holding the web application
        // Port 8080 is fixed. The handler is attached, and the server started, only after the web
        // directory is found.
        Server server = new Server(8080);

        String CONTEXTPATH = "/vcenter2";
        // The "web" directory is looked up on the classpath. If it is not found, start returns
        // without starting the server, so nothing listens and nothing is logged.
        URL warUrl = getClass().getClassLoader().getResource(WEBAPPDIR);
        if (warUrl != null) {
            String warUrlString = warUrl.toExternalForm();
            WebAppContext context = new WebAppContext(warUrlString, CONTEXTPATH);
            ServletHolder arrayHome = new ServletHolder(new ArrayHomePageServiceImpl());
            context.addServlet(arrayHome, "/arrayHomeView/arrayhomepageservice");
            // The plug-in's client descriptor (classpath folder vcenterconfig) beside the web app, at
            // /vcenterconfig/configuration-http.xml, the address its registration names.
            ContextHandlerCollection contexts = new ContextHandlerCollection();
            contexts.addHandler(context);
            contexts.addContext("/vcenterconfig", getClass().getClassLoader().getResource("vcenterconfig").toExternalForm())
                    .setHandler(new ResourceHandler());
            server.setHandler(contexts);
            server.start();
            // main returns when the server stops
            server.join();
        }
    }
}
