// Stand-in for the JSR48 WBEM client API (javax.cim, javax.wbem): written from the project's calls.
package javax.cim;

/** A named qualifier of a CIM class or property. */
public class CIMQualifier<E> implements java.io.Serializable {
    private final String name;
    private final E value;

    /**
     * Takes no data type or flavor, unlike the library's constructor.
     */
    public CIMQualifier(String name, E value) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }
    public E getValue() { return value; }
}
