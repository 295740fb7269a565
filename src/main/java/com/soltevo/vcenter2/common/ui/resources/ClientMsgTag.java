/*
 * Message tags for client-side error reporting. Each constant's key is its own name, and its
 * argument list comes from the constructor's varargs.
 */
package com.soltevo.vcenter2.common.ui.resources;

import com.dalritra.devicemgt.exceptions.ArgumentTag;
import com.dalritra.devicemgt.exceptions.MsgTag;

import java.io.Serializable;

public enum ClientMsgTag implements Serializable, MsgTag {

    ex_arrayNotAvailable,
    ex_dataConnectionException,
    ex_objectNotAvailableException,
    ex_tryalternate,

    VCenterException_InvalidUser,
    VCenterException_AdminCheckFailure,
    VCenterException_FailedToCreateSnapshotForVolCopy,
    VCenterException_MissingMOR,
    VCenterException_UnableToFindBaseArray,
    VCenterException_UnableToFindRemoteArray,
    VCenterException_CreatePitGroupFailed,
    VCenterException_CreatePitFailed,
    VCenterException_InvalidPitGroup;

    /**
     * Every constant is declared without arguments, so this is a zero-length array for each of
     * them, never null.
     */
    public final ArgumentTag[] args;

    private ClientMsgTag(ArgumentTag... args) {
        this.args = args;
    }

    @Override
    public String getKey() {
        // The key is the constant name, so renaming a constant changes the key callers receive.
        return name();
    }

    @Override
    public ArgumentTag[] getArgs() {
        return args;
    }
}
