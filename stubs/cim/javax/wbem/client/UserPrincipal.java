// Stand-in for the JSR48 WBEM client API (javax.cim, javax.wbem): written from the project's calls.
package javax.wbem.client;

import java.security.Principal;

/** The user name that a WBEM client authenticates with. */
public class UserPrincipal implements Principal {
    private final String name;

    public UserPrincipal(String name) { this.name = name; }

    public String getName() { return name; }
}
