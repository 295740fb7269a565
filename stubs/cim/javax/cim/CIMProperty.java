// Stand-in for the JSR48 WBEM client API (javax.cim, javax.wbem): written from the project's calls.
package javax.cim;

/** A named property value of a CIM instance; key properties identify the instance. */
public class CIMProperty<E> implements java.io.Serializable {
    private final String name;
    private final E value;
    private final boolean key;

    /**
     * Takes no data type, unlike the library's constructor.
     */
    public CIMProperty(String name, E value, boolean key) {
        this.name = name;
        this.value = value;
        this.key = key;
    }

    public String getName() { return name; }
    public E getValue() { return value; }
    public boolean isKey() { return key; }

    public String toString() { return name + "=" + value; }
}
