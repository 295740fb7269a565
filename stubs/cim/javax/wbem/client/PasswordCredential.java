// Stand-in for the JSR48 WBEM client API (javax.cim, javax.wbem): written from the project's calls.
package javax.wbem.client;

/** The password that a WBEM client authenticates with. */
public class PasswordCredential {
    private final char[] password;

    public PasswordCredential(String password) { this.password = password.toCharArray(); }

    public char[] getUserPassword() { return password.clone(); }
}
