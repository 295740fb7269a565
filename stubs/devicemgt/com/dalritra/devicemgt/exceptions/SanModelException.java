// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.exceptions;

/**
 * Failure of an operation on an array. The message is carried as a field of its own so that it
 * crosses GWT-RPC and can be replaced by a localized text (setMessage). The MsgInfo says what
 * went wrong in a form a formatter can turn into text; it stays on the server.
 */
public class SanModelException extends Exception {
    private static final long serialVersionUID = 1L;
    private String message;
    private transient MsgInfo msgInfo;

    public SanModelException() {
    }

    public SanModelException(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public MsgInfo getMsgInfo() {
        return msgInfo;
    }

    public void setMsgInfo(MsgInfo msgInfo) {
        this.msgInfo = msgInfo;
    }
}
