// Stand-in for the JSR48 WBEM client API (javax.cim, javax.wbem): written from the project's calls.
package javax.cim;

/** A property declared by a CIM class, with its type and qualifiers. */
public class CIMClassProperty<E> extends CIMProperty<E> {
    private final CIMDataType dataType;
    private final CIMQualifier<?>[] qualifiers;

    public CIMClassProperty(String name, CIMDataType dataType, E value, boolean key, CIMQualifier<?>[] qualifiers) {
        super(name, value, key);
        this.dataType = dataType;
        this.qualifiers = qualifiers;
    }

    public CIMDataType getDataType() { return dataType; }
    public CIMQualifier<?>[] getQualifiers() { return qualifiers; }
}
