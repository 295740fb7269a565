// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.text;

import com.dalritra.devicemgt.exceptions.EnumeratedMsgTag;
import com.dalritra.devicemgt.exceptions.MsgInfo;
import com.dalritra.devicemgt.exceptions.SanModelException;

import java.util.Locale;

/** Makes exceptions carrying a MsgInfo, with their message already formatted. */
public class SanModelExceptionFactory {
    private SanModelExceptionFactory() {
    }

    private static MsgInfoFormatter defaultFormatter() {
        String path = MsgInfoFormatter.getResPath();
        return MsgInfoFormatter.getFormatter(Locale.getDefault(), path + ".DevLibMsgs", path + ".SymbolRetCodes");
    }

    public static SanModelException create(MsgInfo info) {
        return create(SanModelException.class, info, defaultFormatter());
    }

    public static SanModelException create(Class<? extends SanModelException> type, EnumeratedMsgTag tag) {
        return create(type, new MsgInfo(tag), defaultFormatter());
    }

    public static SanModelException create(Class<? extends SanModelException> type, MsgInfo info, MsgInfoFormatter formatter) {
        SanModelException e;
        try {
            e = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalArgumentException("Cannot create " + type.getName(), ex);
        }
        e.setMsgInfo(info);
        e.setMessage(formatter.format(e));
        return e;
    }
}
