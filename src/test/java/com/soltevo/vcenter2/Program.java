/*
 * Starts the embedded server once per JVM and hands tests three ways to reach it: a headless
 * browser already signed in, an in-process array home service whose servlet request and session
 * are reflective proxies, and plain HTTP calls that carry a session cookie in a one-element array.
 * Every entry point calls start first. start is synchronized and does its work only until the
 * started flag is set, so later calls return at once. The server runs on a daemon thread inside
 * the test JVM, so tests and server share one process.
 */
package com.soltevo.vcenter2;

import com.dalritra.aa.arraymgt.client.UserInfo;
import com.soltevo.vcenter2.arrayhome.server.ArrayHomePageServiceImpl;
import com.soltevo.vcenter2.embedded.ServerMain;
import com.soltevo.vcenter2.security.client.User;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.openqa.selenium.By;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.logging.LogType;
import org.openqa.selenium.logging.LoggingPreferences;

/**
 * The program as its users start it: ServerMain on port 8080 with jetty.home in a new temporary folder, where a
 * devlib.properties lets the storage-array stand-in's arrays be managed from the start.
 */
public class Program {
    /**
     * Every path passed to http and every page the browsers load is appended to this, e.g.
     * "dispatch?page=arrayhome".
     */
    public static final String BASE = "http://localhost:8080/vcenter2/";
    /**
     * Read and written only inside the synchronized start, so the class monitor guards it.
     */
    private static boolean started;

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        // Created only on the first start, so all tests in the JVM share one home folder.
        File home = java.nio.file.Files.createTempDirectory("vcenter2-home").toFile();
        try (FileWriter w = new FileWriter(new File(home, "devlib.properties"))) {
            w.write("devicemgt.sim.premanage=true\n");
        }
        // Set before the server thread starts, so the server sees it when it boots.
        System.setProperty("jetty.home", home.getPath());
        // main runs as long as the server does; the server is up once its port answers
        Thread main = new Thread(() -> ServerMain.main(new String[0]));
        // A daemon thread lets the JVM exit when the tests finish without stopping the server
        // first.
        main.setDaemon(true);
        main.start();
        // Polls every 100 ms with no time limit; the loop also ends if ServerMain.main returns or
        // throws, since the thread is then no longer alive.
        while (main.isAlive() && !answers()) {
            Thread.sleep(100);
        }
        started = true;
    }

    /**
     * A successful TCP connect means the port answers; the socket is closed at once by
     * try-with-resources, and a refused connection (IOException) means the server is not up yet.
     */
    private static boolean answers() {
        try (Socket s = new Socket("localhost", 8080)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Headless Chromium, its console kept, signed in as admin through the array home page's login form. */
    public static ChromeDriver browserSignedInAsAdmin() throws Exception {
        start();
        // The driver and browser binaries are expected at these fixed paths.
        System.setProperty("webdriver.chrome.driver", "/usr/bin/chromedriver");
        ChromeOptions options = new ChromeOptions();
        options.setBinary("/usr/bin/chromium");
        options.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--no-first-run",
                "--disable-background-networking", "--disable-component-update", "--disable-sync",
                "--window-size=1400,900");
        LoggingPreferences logs = new LoggingPreferences();
        // Console entries at every level are kept so that PagesInBrowserTest can read the SEVERE
        // ones from the BROWSER log.
        logs.enable(LogType.BROWSER, Level.ALL);
        options.setCapability("goog:loggingPrefs", logs);
        ChromeDriver browser = new ChromeDriver(options);
        browser.get(BASE + "dispatch?page=arrayhome");
        browser.findElement(By.name("j_username")).sendKeys("admin");
        browser.findElement(By.name("j_password")).sendKeys("admin");
        // Returns right after the click without waiting for the next page, so callers must wait
        // for what they need themselves.
        browser.findElement(By.cssSelector("input[type=submit]")).click();
        return browser;
    }

    /** The array home RPC service with a request whose session holds a user, as DispatchServlet leaves it. */
    public static ArrayHomePageServiceImpl arrayHome(final UserInfo.UserRole role) throws Exception {
        start();
        final HttpServletRequest request = request(role);
        return new ArrayHomePageServiceImpl() {
            {
                // An anonymous subclass replaces perThreadRequest with a fresh ThreadLocal; the
                // request is set only for the constructing thread, so service calls made from
                // another thread would see no request.
                perThreadRequest = new ThreadLocal<HttpServletRequest>();
                perThreadRequest.set(request);
            }
        };
    }

    /**
     * Builds a request whose session holds a User under "vcenteruser", named from the role, e.g.
     * "test-admin" for admin.
     */
    public static HttpServletRequest request(UserInfo.UserRole role) {
        User user = new User();
        user.setUserName("test-" + role);
        user.setUserRole(role);
        final Map<String, Object> attributes = new HashMap<String, Object>();
        attributes.put("vcenteruser", user);
        // Attribute get, set and remove work on the map; every other session method returns null,
        // and one with a primitive result would therefore throw NullPointerException when the
        // proxy result is unboxed.
        final HttpSession session = (HttpSession) Proxy.newProxyInstance(Program.class.getClassLoader(),
                new Class<?>[] {HttpSession.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                    case "getAttribute": return attributes.get(args[0]);
                    case "setAttribute": attributes.put((String) args[0], args[1]); return null;
                    case "removeAttribute": attributes.remove(args[0]); return null;
                    default: return null;
                    }
                });
        // Every getSession overload returns the same session; only the remote address and the
        // locale have fixed values, and every other request method returns null.
        return (HttpServletRequest) Proxy.newProxyInstance(Program.class.getClassLoader(),
                new Class<?>[] {HttpServletRequest.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                    case "getSession": return session;
                    case "getRemoteAddr": return "127.0.0.1";
                    case "getLocale": return java.util.Locale.US;
                    default: return null;
                    }
                });
    }

    /** GET or POST (when body is not null) below the context; returns status, body, Location and
     *  Content-disposition, and keeps the session cookie. */
    public static String[] http(String path, String body, String[] cookie) throws Exception {
        start();
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
        // Redirects are not followed, so a 302 reaches the caller with its Location header intact.
        c.setInstanceFollowRedirects(false);
        // cookie is an in-out holder: a null first element means no session yet, and a Set-Cookie
        // from the server replaces it for the next call.
        if (cookie[0] != null) {
            c.setRequestProperty("Cookie", cookie[0]);
        }
        if (body != null) {
            c.setDoOutput(true);
            // The body is sent as is, so callers must pass it already form-encoded, e.g.
            // "a=1&b=x%20y".
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.getBytes("UTF-8"));
            }
        }
        // Sends the request; the headers below can be read only once it has run.
        int status = c.getResponseCode();
        String set = c.getHeaderField("Set-Cookie");
        if (set != null) {
            // Keeps only the name=value part before the first ';', e.g. "JSESSIONID=abc; Path=/"
            // becomes "JSESSIONID=abc".
            cookie[0] = set.split(";")[0];
        }
        // getInputStream throws for statuses of 400 and above, so the error stream is read
        // instead; it may be null, which leaves the body empty.
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
        }
        // The result is [status as text, body decoded as UTF-8, Location or null,
        // Content-disposition or null].
        return new String[] {String.valueOf(status), out.toString("UTF-8"), c.getHeaderField("Location"),
                c.getHeaderField("Content-disposition")};
    }
}
