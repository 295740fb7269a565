// Stand-in for the vSphere SDK (com.vmware.vim25): written from the project's calls.
package com.vmware.vim25;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.ws.BindingProvider;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.handler.MessageContext;

/**
 * Gives ports that are also BindingProviders. Each call is an HTTP POST to the request context's
 * endpoint address carrying the method name and the arguments as Java serialization; the vCenter
 * answers the result (status 200) or the fault (status 500) the same way. The request headers of
 * the context (e.g. the session Cookie) are sent; with SESSION_MAINTAIN_PROPERTY the session cookie
 * the vCenter sets is kept and sent on later calls.
 */
public class VimService {

    public VimPortType getVimPort() {
        return (VimPortType) Proxy.newProxyInstance(VimPortType.class.getClassLoader(),
            new Class<?>[] { VimPortType.class, BindingProvider.class }, new Port());
    }

    private static class Port implements InvocationHandler {
        private final Map<String, Object> requestContext = new HashMap<String, Object>();
        private final Map<String, Object> responseContext = new HashMap<String, Object>();
        private String cookie;

        public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? (Object) (proxy == args[0])
                    : m.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : "VimPort@" + requestContext.get(BindingProvider.ENDPOINT_ADDRESS_PROPERTY);
            }
            if (m.getDeclaringClass() == BindingProvider.class) {
                if (m.getName().equals("getRequestContext")) return requestContext;
                if (m.getName().equals("getResponseContext")) return responseContext;
                // getBinding and getEndpointReference throw here, whereas a JAX-WS port returns
                // its Binding and its endpoint reference.
                throw new UnsupportedOperationException(m.getName());
            }
            Object answer = call(m.getName(), args == null ? new Object[0] : args);
            if (answer instanceof Throwable) {
                Throwable t = ((Throwable) answer).fillInStackTrace();
                if (t instanceof RuntimeException) throw t;
                for (Class<?> c : m.getExceptionTypes()) {
                    if (c.isInstance(t)) throw t;
                }
                throw new WebServiceException(t);
            }
            return answer;
        }

        @SuppressWarnings("unchecked")
        private synchronized Object call(String method, Object[] args) {
            Object address = requestContext.get(BindingProvider.ENDPOINT_ADDRESS_PROPERTY);
            if (address == null) throw new WebServiceException("No endpoint address set");
            try {
                HttpURLConnection con = (HttpURLConnection) new URL(address.toString()).openConnection();
                con.setDoOutput(true);
                con.setRequestMethod("POST");
                con.setRequestProperty("Content-Type", "application/x-java-serialized-object");
                Map<String, List<String>> headers = (Map<String, List<String>>) requestContext.get(MessageContext.HTTP_REQUEST_HEADERS);
                if (headers != null) {
                    for (Map.Entry<String, List<String>> h : headers.entrySet()) {
                        for (String v : h.getValue()) con.addRequestProperty(h.getKey(), v);
                    }
                }
                boolean maintain = Boolean.TRUE.equals(requestContext.get(BindingProvider.SESSION_MAINTAIN_PROPERTY));
                if (maintain && cookie != null && (headers == null || !headers.containsKey("Cookie"))) {
                    con.setRequestProperty("Cookie", cookie);
                }
                ObjectOutputStream out = new ObjectOutputStream(con.getOutputStream());
                out.writeUTF(method);
                out.writeObject(args);
                out.close();

                int code = con.getResponseCode();
                responseContext.put(MessageContext.HTTP_RESPONSE_CODE, code);
                responseContext.put(MessageContext.HTTP_RESPONSE_HEADERS, con.getHeaderFields());
                String setCookie = con.getHeaderField("Set-Cookie");
                // HttpURLConnection gives only the last Set-Cookie header, and its attributes are
                // cut off at the first semicolon. So a single name=value pair is replayed, where a
                // JAX-WS port that maintains the session keeps every cookie the server sets.
                if (maintain && setCookie != null) cookie = setCookie.split(";")[0];
                if (code != 200 && code != 500) {
                    throw new WebServiceException("HTTP status code " + code + ": " + con.getResponseMessage());
                }
                InputStream in = code == 200 ? con.getInputStream() : con.getErrorStream();
                ObjectInputStream oin = new ObjectInputStream(in);
                try {
                    return oin.readObject();
                } finally {
                    oin.close();
                }
            } catch (WebServiceException e) {
                throw e;
            } catch (Exception e) {
                throw new WebServiceException(e);
            }
        }
    }
}
