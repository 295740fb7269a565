// Stand-in for the JSR48 WBEM client API (javax.cim, javax.wbem): written from the project's calls.
package javax.wbem.client;

import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.Subject;
import javax.wbem.CloseableIterator;
import javax.wbem.WBEMException;

/**
 * Talks to the CIM server named at initialize: each operation is an HTTP POST to
 * <scheme>://<host>:<port>/cimom with the CIM-XML operation headers (CIMMethod, CIMObject = the
 * namespace), HTTP Basic authentication from the subject, and the class name as body. The server
 * answers 401 when the credentials are refused, else the instances (a serialized CIMInstance[]) or
 * a serialized WBEMException. As a CIM client without a trust store, it accepts the server's
 * certificate as given (ESX providers use self-signed ones).
 */
class CimXmlClient implements WBEMClient {
    private final Properties properties = new Properties();
    private String base, user, password;

    /**
     * The locales are ignored here, while the library's client uses them for the languages of its
     * requests.
     */
    public void initialize(CIMObjectPath server, Subject subject, Locale[] locales) throws WBEMException {
        if (server == null || server.getHost() == null) throw new IllegalArgumentException("No CIM server host");
        base = (server.getScheme() == null ? "https" : server.getScheme()) + "://" + server.getHost()
            + (server.getPort() == null || server.getPort().equals("-1") ? "" : ":" + server.getPort()) + "/cimom";
        Set<UserPrincipal> users = subject.getPrincipals(UserPrincipal.class);
        Set<PasswordCredential> passwords = subject.getPrivateCredentials(PasswordCredential.class);
        user = users.isEmpty() ? null : users.iterator().next().getName();
        password = passwords.isEmpty() ? null : new String(passwords.iterator().next().getUserPassword());
    }

    /**
     * The deep, propagated, includeClassOrigin and propertyList arguments are ignored and never
     * sent, whereas the library's client passes them to the server to shape which properties come
     * back.
     */
    public CloseableIterator<CIMInstance> enumerateInstances(CIMObjectPath classPath, boolean deep, boolean propagated,
            boolean includeClassOrigin, String[] propertyList) throws WBEMException {
        Object answer;
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(base).openConnection();
            if (con instanceof HttpsURLConnection) trustServer((HttpsURLConnection) con);
            String timeout = properties.getProperty("javax.wbem.client.cim-xml.timeout", properties.getProperty("javax.wbem.client.timeout"));
            if (timeout != null) {
                con.setConnectTimeout(Integer.parseInt(timeout));
                con.setReadTimeout(Integer.parseInt(timeout));
            }
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setRequestProperty("CIMOperation", "MethodCall");
            con.setRequestProperty("CIMMethod", "EnumerateInstances");
            con.setRequestProperty("CIMObject", URLEncoder.encode(String.valueOf(classPath.getNamespace()), "UTF-8"));
            if (user != null || password != null) {
                String userPass = (user == null ? "" : user) + ":" + (password == null ? "" : password);
                con.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(userPass.getBytes(StandardCharsets.UTF_8)));
            }
            // The body is only the class name, and the answer read below is a Java-serialized
            // object, unlike real CIM-XML, which sends and receives XML documents.
            OutputStream out = con.getOutputStream();
            out.write(classPath.getObjectName().getBytes(StandardCharsets.UTF_8));
            out.close();
            if (con.getResponseCode() == 401) throw new WBEMException(2, "CIM_ERR_ACCESS_DENIED");
            if (con.getResponseCode() != 200) throw new WBEMException(1, "HTTP " + con.getResponseCode() + " " + con.getResponseMessage());
            ObjectInputStream in = new ObjectInputStream(con.getInputStream());
            answer = in.readObject();
            in.close();
        } catch (WBEMException e) {
            throw e;
        } catch (Exception e) {
            WBEMException w = new WBEMException(1, "CIM_ERR_FAILED: " + e);
            w.initCause(e);
            throw w;
        }
        if (answer instanceof WBEMException) throw new WBEMException(((WBEMException) answer).getID(), ((WBEMException) answer).getMessage());
        final Iterator<CIMInstance> it = Arrays.asList((CIMInstance[]) answer).iterator();
        return new CloseableIterator<CIMInstance>() {
            public boolean hasNext() { return it.hasNext(); }
            public CIMInstance next() { return it.next(); }
            public void remove() { throw new UnsupportedOperationException(); }
            public void close() { }
        };
    }

    public String getProperty(String key) { return properties.getProperty(key); }

    public void setProperty(String key, String value) { properties.setProperty(key, value); }

    private static void trustServer(HttpsURLConnection con) throws Exception {
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, new TrustManager[] { new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) { }
            public void checkServerTrusted(X509Certificate[] chain, String authType) { }
            public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
        } }, null);
        con.setSSLSocketFactory(ssl.getSocketFactory());
        con.setHostnameVerifier((host, session) -> true);
    }
}
