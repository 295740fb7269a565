// Stand-in for the JSR48 WBEM client API (javax.cim, javax.wbem): written from the project's calls.
package javax.wbem.client;

import javax.wbem.WBEMException;

public class WBEMClientFactory {
    public static WBEMClient getClient(String protocol) throws WBEMException {
        if (!"CIM-XML".equalsIgnoreCase(protocol)) throw new WBEMException(7, "Protocol not supported: " + protocol);
        return new CimXmlClient();
    }
}
