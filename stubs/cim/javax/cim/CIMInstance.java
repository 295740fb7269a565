// Stand-in for the JSR48 WBEM client API (javax.cim, javax.wbem): written from the project's calls.
package javax.cim;

import java.util.ArrayList;
import java.util.List;

/** An instance of a CIM class: its object path and its properties. */
public class CIMInstance implements java.io.Serializable {
    private final CIMObjectPath path;
    private final CIMProperty<?>[] properties;

    public CIMInstance(CIMObjectPath path, CIMProperty<?>[] properties) {
        this.path = path;
        this.properties = properties;
    }

    public String getClassName() { return path.getObjectName(); }
    public CIMObjectPath getObjectPath() { return path; }
    public CIMProperty<?>[] getProperties() { return properties; }

    public CIMProperty<?>[] getKeys() {
        List<CIMProperty<?>> keys = new ArrayList<CIMProperty<?>>();
        for (CIMProperty<?> p : properties) {
            if (p.isKey()) keys.add(p);
        }
        return keys.toArray(new CIMProperty<?>[keys.size()]);
    }

    /** The property of that name (case-insensitive, as CIM names are), or null. */
    public CIMProperty<?> getProperty(String name) {
        for (CIMProperty<?> p : properties) {
            if (p.getName().equalsIgnoreCase(name)) return p;
        }
        return null;
    }
}
