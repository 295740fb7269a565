// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the project's calls.
package com.dalritra.devicemgt.text;

import com.dalritra.devicemgt.exceptions.CodeType;
import com.dalritra.devicemgt.exceptions.MsgInfo;
import com.dalritra.devicemgt.exceptions.SanModelException;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Turns the MsgInfo of an exception into text, from a message bundle and a return-code bundle. */
public class MsgInfoFormatter {
    private final Locale locale;
    private final ResourceBundle msgs;
    private final ResourceBundle codes;

    public MsgInfoFormatter(Locale locale, ResourceBundle msgs, ResourceBundle codes) {
        this.locale = locale;
        this.msgs = msgs;
        this.codes = codes;
    }

    /** The package that holds the library's bundles, as a bundle base-name prefix. */
    public static String getResPath() {
        return MsgInfoFormatter.class.getPackage().getName();
    }

    public static MsgInfoFormatter getFormatter(Locale locale, String msgBundle, String retCodeBundle) {
        return new MsgInfoFormatter(locale, bundle(msgBundle, locale), bundle(retCodeBundle, locale));
    }

    private static ResourceBundle bundle(String name, Locale locale) {
        try {
            return name == null ? null : ResourceBundle.getBundle(name, locale);
        } catch (MissingResourceException e) {
            return null;
        }
    }

    /**
     * The text for an exception: the code's text for a return code, else the tag's pattern with the
     * arguments filled in; the key itself when the bundle lacks it, the exception's own message
     * when it has no MsgInfo.
     */
    public String format(SanModelException e) {
        MsgInfo info = e.getMsgInfo();
        if (info == null) {
            return e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
        }
        if (info.getTag() == null) {
            String key = info.getCodeType().getTagForCode(info.getCode());
            return codes != null && codes.containsKey(key) ? codes.getString(key) : key;
        }
        String key = info.getTag().getKey();
        String pattern = msgs != null && msgs.containsKey(key) ? msgs.getString(key) : key;
        return new MessageFormat(pattern, locale).format(info.getArgs() == null ? new Object[0] : info.getArgs());
    }

    public ResourceBundle getCodeBundle() {
        return codes;
    }

    public CodeType getCodeType() {
        return CodeType.SymbolRetCode;
    }
}
