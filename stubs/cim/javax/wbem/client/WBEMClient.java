// Stand-in for the JSR48 WBEM client API (javax.cim, javax.wbem): written from the project's calls.
package javax.wbem.client;

import java.util.Locale;

import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.security.auth.Subject;
import javax.wbem.CloseableIterator;
import javax.wbem.WBEMException;

/** A client of one CIM server. */
public interface WBEMClient {
    void initialize(CIMObjectPath server, Subject subject, Locale[] locales) throws WBEMException;

    CloseableIterator<CIMInstance> enumerateInstances(CIMObjectPath classPath, boolean deep, boolean propagated,
        boolean includeClassOrigin, String[] propertyList) throws WBEMException;

    String getProperty(String key);

    void setProperty(String key, String value);
}
