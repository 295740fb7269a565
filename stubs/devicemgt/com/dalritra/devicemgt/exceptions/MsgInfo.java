// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.exceptions;

/** What a SanModelException is about: a message tag and its arguments, or a numeric code. */
public class MsgInfo {
    private MsgTag tag;
    private Object[] args;
    private CodeType codeType;
    private int code;

    public MsgInfo(MsgTag tag) {
        this(tag, new Object[0]);
    }

    public MsgInfo(MsgTag tag, Object[] args) {
        this.tag = tag;
        this.args = args;
    }

    public MsgInfo(CodeType codeType, int code) {
        this.codeType = codeType;
        this.code = code;
        this.args = new Object[0];
    }

    public MsgTag getTag() {
        return tag;
    }

    public Object[] getArgs() {
        return args;
    }

    public CodeType getCodeType() {
        return codeType;
    }

    public int getCode() {
        return code;
    }
}
