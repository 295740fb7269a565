// Stand-in for the maker's device-management library (com.dalritra.devicemgt): the errors the array
// stand-in and the manager raise, as SanModelExceptions with a MsgInfo (texts in text/DevLibMsgs),
// formatted in the per-thread locale of DeviceMgmtResourceBundle.
package com.dalritra.devicemgt;

import com.dalritra.devicemgt.exceptions.EnumeratedMsgTag;
import com.dalritra.devicemgt.exceptions.MsgInfo;
import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.exceptions.UnableToConnectException;
import com.dalritra.devicemgt.exceptions.UnknownSanObjectException;
import com.dalritra.devicemgt.text.MsgInfoFormatter;
import com.dalritra.devicemgt.text.SanModelExceptionFactory;

public final class Errors {
    private Errors() { }

    public static SanModelException create(Class<? extends SanModelException> type, EnumeratedMsgTag tag, Object... args) {
        String path = MsgInfoFormatter.getResPath();
        MsgInfoFormatter f = MsgInfoFormatter.getFormatter(DeviceMgmtResourceBundle.getPerThreadLocale(),
                                                           path + ".DevLibMsgs", path + ".SymbolRetCodes");
        return SanModelExceptionFactory.create(type, new MsgInfo(tag, args), f);
    }

    static SanModelException error(EnumeratedMsgTag tag, Object... args) {
        return create(SanModelException.class, tag, args);
    }

    public static SanModelException unknownObject(String what, String id) {
        return create(UnknownSanObjectException.class, EnumeratedMsgTag.UnknownObject, what, String.valueOf(id));
    }

    public static SanModelException unreachable(Object addresses) {
        return create(UnableToConnectException.class, EnumeratedMsgTag.UnableToConnect, String.valueOf(addresses));
    }

    public static SanModelException badPassword(String array) { return error(EnumeratedMsgTag.InvalidPassword, array); }
    public static SanModelException invalidName(String name) { return error(EnumeratedMsgTag.InvalidName, String.valueOf(name)); }
    public static SanModelException duplicateName(String name) { return error(EnumeratedMsgTag.DuplicateName, name); }
    public static SanModelException featureNotEnabled(String f) { return error(EnumeratedMsgTag.FeatureNotEnabled, f); }
    public static SanModelException limitReached(String what, int max) { return error(EnumeratedMsgTag.LimitReached, what, max); }
    public static SanModelException invalidCapacity(long size) { return error(EnumeratedMsgTag.InvalidCapacity, size); }
    public static SanModelException insufficientCapacity(String where, long size) {
        return error(EnumeratedMsgTag.InsufficientCapacity, where, size);
    }
    public static SanModelException driveNotAvailable(String drive) { return error(EnumeratedMsgTag.DriveNotAvailable, drive); }
    public static SanModelException invalidParameter(String what) { return error(EnumeratedMsgTag.InvalidParameter, what); }
    public static SanModelException inUse(String name) { return error(EnumeratedMsgTag.ObjectInUse, name); }
    public static SanModelException lunInUse(int lun) { return error(EnumeratedMsgTag.LunInUse, lun); }
    public static SanModelException alreadyMapped(String name) { return error(EnumeratedMsgTag.AlreadyMapped, name); }
    public static SanModelException alreadyManaged(String name) { return error(EnumeratedMsgTag.ArrayAlreadyManaged, name); }
}
