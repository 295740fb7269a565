// Stand-in for the maker's device-management library (com.dalritra.devicemgt): the storage-array
// simulator that replaces the real arrays. It loads the arrays described by a data file
// (simarrays.xml beside this class, or a file named by the setting devicemgt.sim.datafile) and holds
// their state in memory. Addresses are plain names the simulator matches; no network is used.
package com.dalritra.devicemgt.sim;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class Sim {
    /** One lock for every simulated array: operations that span two arrays (mirroring) stay consistent. */
    public static final Object LOCK = new Object();
    public static final String DEFAULT_DATA = "simarrays.xml";

    static final List<SimArray> arrays = new ArrayList<SimArray>();
    static final List<SimArray.Mirror> mirrors = new ArrayList<SimArray.Mirror>();
    static final List<SimArray.Amg> amgs = new ArrayList<SimArray.Amg>();
    static final List<SimArray.Member> members = new ArrayList<SimArray.Member>();
    private static String loaded;

    private Sim() { }

    /** Loads the arrays from a file path, or from the data file on the classpath when path is null or empty. */
    public static void load(String path) throws Exception {
        synchronized (LOCK) {
            String key = (path == null || path.trim().isEmpty()) ? DEFAULT_DATA : path.trim();
            if (key.equals(loaded)) {
                return;
            }
            InputStream in = key.equals(DEFAULT_DATA) ? Sim.class.getResourceAsStream(DEFAULT_DATA)
                : new FileInputStream(new File(key));
            if (in == null) {
                throw new IllegalStateException("simulator data file not found: " + key);
            }
            Element root;
            try {
                root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            } finally {
                in.close();
            }
            arrays.clear();
            mirrors.clear();
            amgs.clear();
            members.clear();
            for (Element e : children(root, "array")) {
                arrays.add(new SimArray(arrays.size() + 1, e));
            }
            loaded = key;
        }
    }

    static void ensureLoaded() {
        if (loaded == null) {
            try {
                load(null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The array answering at an address (a host name, optionally with scheme, port or path), or null. */
    public static SimArray find(String url) {
        String host = hostOf(url);
        synchronized (LOCK) {
            ensureLoaded();
            for (SimArray a : arrays) {
                for (String addr : a.addresses) {
                    if (addr.equalsIgnoreCase(host)) {
                        return a;
                    }
                }
            }
        }
        return null;
    }

    public static SimArray byWwn(String wwn) {
        synchronized (LOCK) {
            ensureLoaded();
            for (SimArray a : arrays) {
                if (a.wwn.equalsIgnoreCase(wwn)) {
                    return a;
                }
            }
        }
        return null;
    }

    public static List<SimArray> arrays() {
        synchronized (LOCK) {
            ensureLoaded();
            return new ArrayList<SimArray>(arrays);
        }
    }

    static String hostOf(String url) {
        String s = url == null ? "" : url.trim();
        int i = s.indexOf("://");
        if (i >= 0) {
            s = s.substring(i + 3);
        }
        i = s.indexOf('/');
        if (i >= 0) {
            s = s.substring(0, i);
        }
        if (s.startsWith("[")) {
            return s.substring(1, Math.max(1, s.indexOf(']')));
        }
        i = s.indexOf(':');
        return (i >= 0 && s.indexOf(':', i + 1) < 0) ? s.substring(0, i) : s;
    }

    /** Advances every time-driven operation (copies, mirror synchronisation) of every array. */
    public static void tick() {
        for (SimArray a : arrays) {
            a.tickLocal();
        }
        long now = System.currentTimeMillis();
        for (SimArray.Mirror m : mirrors) {
            if ("synching".equals(m.status) && now - m.start >= m.duration) {
                m.status = "normal";
                m.pArr.mirrorChanged(m, "status");
                m.sArr.mirrorChanged(m, "status");
                m.pArr.mel(1, "Mirror", m.name, "Remote volume mirror synchronization completed");
            }
        }
        for (SimArray.Member m : members) {
            if ("initialsync".equals(m.state) && m.sVol != null && now - m.start >= m.duration) {
                m.state = "optimal";
                m.amg.pArr.memberChanged(m, "memberState");
                m.amg.sArr.memberChanged(m, "memberState");
            }
        }
    }

    static List<Element> children(Element e, String tag) {
        List<Element> ret = new ArrayList<Element>();
        NodeList nl = e.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            if (n instanceof Element && ((Element) n).getTagName().equals(tag)) {
                ret.add((Element) n);
            }
        }
        return ret;
    }
}
