// Stand-in for the JSR48 WBEM client API (javax.cim, javax.wbem): written from the project's calls.
package javax.cim;

/** The type of a CIM class property; for a reference property, the class it refers to. */
public class CIMDataType implements java.io.Serializable {
    private final String refClassName;

    /**
     * The type holds only a reference class name, unlike JSR48's CIMDataType, which also keeps a
     * type code and array flag.
     */
    public CIMDataType(String refClassName) { this.refClassName = refClassName; }

    public String getRefClassName() { return refClassName; }
}
