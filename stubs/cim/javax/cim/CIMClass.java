// Stand-in for the JSR48 WBEM client API (javax.cim, javax.wbem): written from the project's calls.
package javax.cim;

import java.util.ArrayList;
import java.util.List;

/** A CIM class definition: its path (naming the class), superclass, qualifiers and properties. */
public class CIMClass implements java.io.Serializable {
    private final CIMObjectPath path;
    private final String superClass;
    private final CIMQualifier<?>[] qualifiers;
    private final CIMClassProperty<?>[] properties;

    /**
     * A class here carries no methods, unlike JSR48's CIMClass, which also holds the class's
     * CIMMethod declarations.
     */
    public CIMClass(CIMObjectPath path, String superClass, CIMQualifier<?>[] qualifiers, CIMClassProperty<?>[] properties) {
        this.path = path;
        this.superClass = superClass;
        this.qualifiers = qualifiers;
        this.properties = properties;
    }

    public String getName() { return path.getObjectName(); }
    public String getSuperClassName() { return superClass; }
    public CIMObjectPath getObjectPath() { return path; }
    public CIMQualifier<?>[] getQualifiers() { return qualifiers; }
    public CIMClassProperty<?>[] getProperties() { return properties; }

    public CIMClassProperty<?>[] getKeys() {
        List<CIMClassProperty<?>> keys = new ArrayList<CIMClassProperty<?>>();
        for (CIMClassProperty<?> p : properties) {
            if (p.isKey()) keys.add(p);
        }
        return keys.toArray(new CIMClassProperty<?>[keys.size()]);
    }
}
