// Stand-in for the JSR48 WBEM client API (javax.cim, javax.wbem): written from the project's calls.
package javax.cim;

/** Names a CIM server (scheme, host, port), a namespace, a class and, for an instance, its keys. */
public class CIMObjectPath implements java.io.Serializable {
    private final String scheme, host, port, namespace, objectName;
    private final CIMProperty<?>[] keys;

    public CIMObjectPath(String scheme, String host, String port, String namespace, String objectName, CIMProperty<?>[] keys) {
        this.scheme = scheme;
        this.host = host;
        this.port = port;
        this.namespace = namespace;
        this.objectName = objectName;
        this.keys = keys == null ? new CIMProperty<?>[0] : keys;
    }

    public CIMObjectPath(String objectName, String namespace) {
        this(null, null, null, namespace, objectName, null);
    }

    public String getScheme() { return scheme; }
    public String getHost() { return host; }
    public String getPort() { return port; }
    public String getNamespace() { return namespace; }
    public String getObjectName() { return objectName; }

    public String toString() {
        StringBuilder b = new StringBuilder();
        if (host != null) b.append("//").append(host).append(port != null ? ":" + port : "");
        if (namespace != null) b.append(namespace.startsWith("/") ? "" : "/").append(namespace).append(':');
        if (objectName != null) b.append(objectName);
        for (int i = 0; i < keys.length; i++) {
            b.append(i == 0 ? '.' : ',').append(keys[i].getName()).append("=\"").append(keys[i].getValue()).append('"');
        }
        return b.toString();
    }
}
