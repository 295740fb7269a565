// Stand-in for the JSR48 WBEM client API (javax.cim, javax.wbem): written from the project's calls.
package javax.wbem;

/** A failed WBEM operation; the id is the CIM status code (1 failed, 2 access denied, 3 invalid namespace, 5 invalid class, 7 not supported). */
public class WBEMException extends Exception {
    private final int id;

    public WBEMException(int id, String message) {
        super(message);
        this.id = id;
    }

    public int getID() { return id; }
}
