/*
 * Serializable holder of three strings: a session id, a service URL and a reference. They are
 * filled by the three-argument constructor or by setters after the no-argument one, and toString
 * joins them into one line.
 */
package com.soltevo.vcenter2.common.vmware;

import java.io.Serializable;

public class VCenterContext implements Serializable {

    /**
     * A fixed serial version keeps serialized forms matching while the fields stay the same.
     */
    private static final long serialVersionUID = 8484751283546529610L;

    private String mSessionId;

    private String mServiceUrl;

    private String mRef;

    public VCenterContext() {
    };

    public VCenterContext(String sessionId, String serviceUrl, String ref) {
        this.mSessionId = sessionId;
        this.mServiceUrl = serviceUrl;
        this.mRef = ref;
    }

    public void setSessionId(String sessionId) {
        this.mSessionId = sessionId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public String getServiceUrl() {
        return mServiceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.mServiceUrl = serviceUrl;
    }

    public String getRef() {
        return mRef;
    }

    public void setRef(String ref) {
        this.mRef = ref;
    }

    /**
     * Null fields print as the word null rather than failing, because string concatenation
     * converts them.
     */
    public String toString() {
        return "SessionId:" + getSessionId() + "  URL:" + getServiceUrl() + "  MOREF:" + getRef();
    }
}
