// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the
// project's calls. Keeps the list of managed arrays in arraydata.xml (in vcenter.arraydata.dir) and
// starts the storage-array stand-in. Settings read from the properties given to init:
//   vcenter.arraydata.dir          folder of arraydata.xml (default: jetty.home, then user.home)
//   devicemgt.sim.datafile         the simulator's data file (default: simarrays.xml on the classpath)
//   devicemgt.sim.premanage        true: with no arraydata.xml yet, manage every simulated array
//   devicemgt.suppressed.features  premium features (PremiumFeatureType names) the plug-in hides
package com.dalritra.devicemgt;

import com.dalritra.devicemgt.exceptions.EnumeratedMsgTag;
import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.model.ArrayMetaData;
import com.dalritra.devicemgt.model.PremiumFeatureType;
import com.dalritra.devicemgt.sim.Sim;
import com.dalritra.devicemgt.sim.SimArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class StorageDeviceManager {
    public static final String ARRAY_DATA = "arraydata.xml";
    private static StorageDeviceManager instance;

    private final Logger log;
    private final File dataFile;
    private final Set<PremiumFeatureType> suppressed = EnumSet.noneOf(PremiumFeatureType.class);
    private final Map<String, StorageDevice> devices = new LinkedHashMap<String, StorageDevice>();

    private StorageDeviceManager(Properties props, Logger log) throws Exception {
        this.log = log != null ? log : Logger.getLogger(StorageDeviceManager.class.getName());
        String dir = props.getProperty("vcenter.arraydata.dir",
                                       props.getProperty("jetty.home", System.getProperty("user.home")));
        dataFile = new File(dir, ARRAY_DATA);
        Sim.load(props.getProperty("devicemgt.sim.datafile"));
        for (String f : props.getProperty("devicemgt.suppressed.features", "").split("[,\\s]+")) {
            if (!f.isEmpty()) {
                suppressed.add(PremiumFeatureType.valueOf(f));
            }
        }
        if (dataFile.isFile()) {
            for (StorageDevice d : read(dataFile)) {
                devices.put(d.getId(), d);
            }
        } else if (Boolean.parseBoolean(props.getProperty("devicemgt.sim.premanage", "false"))) {
            for (SimArray a : Sim.arrays()) {
                ArrayMetaData m = new ArrayMetaData();
                m.getUrls().addAll(a.addresses.subList(0, Math.min(2, a.addresses.size())));
                m.setPasswd(a.password);
                addDevice(m, true);
            }
        }
        this.log.info("Managing " + devices.size() + " storage arrays listed in " + dataFile.getAbsolutePath());
    }

    public static synchronized void init(Properties props, Logger log) throws Exception {
        instance = new StorageDeviceManager(props, log);
    }

    public static synchronized StorageDeviceManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Must call init first on StorageDeviceManager");
        }
        return instance;
    }

    /** Saves the managed-array list and stops the manager. */
    public static synchronized void deinit() {
        if (instance != null) {
            try {
                instance.saveArrayData();
            } catch (SanModelException e) {
                instance.log.log(Level.WARNING, "Could not save " + instance.dataFile, e);
            }
            instance = null;
        }
    }

    public static void copyFile(File from, File to) throws IOException {
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    public synchronized Collection<StorageDevice> listDevice() throws SanModelException {
        return new ArrayList<StorageDevice>(devices.values());
    }

    public synchronized Collection<StorageDevice> listOnlineDevices() throws SanModelException {
        List<StorageDevice> ret = new ArrayList<StorageDevice>();
        for (StorageDevice d : devices.values()) {
            if (d.isOnline()) {
                ret.add(d);
            }
        }
        return ret;
    }

    /** The managed array with that id, or null. */
    public synchronized StorageDevice getDevice(String id) {
        return id == null ? null : devices.get(id);
    }

    public Set<PremiumFeatureType> getSuppressedFeatures() {
        return EnumSet.copyOf(suppressed);
    }

    /**
     * Manages the array at info's addresses. With verify the array must answer now; an array that is
     * already managed is refused. On success info gets the new id.
     */
    public synchronized void addDevice(ArrayMetaData info, boolean verify) throws SanModelException {
        ArrayMetaData m = new ArrayMetaData(info);
        List<String> urls = new ArrayList<String>();
        for (String u : m.getUrls()) {
            if (u != null && !u.trim().isEmpty()) {
                urls.add(u.trim());
            }
        }
        if (urls.isEmpty()) {
            throw Errors.invalidParameter("no address");
        }
        m.setUrls(urls);
        StorageDevice d = new StorageDevice(m);
        SimArray a = d.reach();
        if (verify && a == null) {
            throw Errors.unreachable(urls);
        }
        if (a != null) {
            for (StorageDevice o : devices.values()) {
                if (o.reach() == a) {
                    throw Errors.alreadyManaged(a.name);
                }
            }
            m.setArrayName(a.name);
            m.setArrayWwn(a.wwn);
        }
        if (m.getId() == null || m.getId().isEmpty() || devices.containsKey(m.getId())) {
            m.setId(UUID.randomUUID().toString());
        }
        devices.put(m.getId(), d);
        saveArrayData();
        info.setId(m.getId());
    }

    public synchronized void removeDevice(String id) throws SanModelException {
        if (id != null && devices.remove(id) != null) {
            saveArrayData();
        }
    }

    /** Every address must answer; with sameArray they must all reach the array the device info.getId() manages. */
    public synchronized void verifyUrls(ArrayMetaData info, boolean sameArray) throws SanModelException {
        StorageDevice d = devices.get(info.getId());
        String wwn = d == null ? info.getArrayWwn() : d.getInfo().getArrayWwn();
        for (String u : info.getUrls()) {
            if (u == null || u.trim().isEmpty()) {
                continue;
            }
            SimArray a = Sim.find(u);
            if (a == null) {
                throw Errors.unreachable(u);
            }
            if (sameArray && wwn != null && !wwn.equalsIgnoreCase(a.wwn)) {
                throw Errors.invalidParameter(u + " belongs to another storage array (" + a.name + ")");
            }
        }
    }

    /** Stores the device's tags (category to value). */
    public synchronized void modifyDeviceMetadata2(String id, Map<String, String> tags) throws SanModelException {
        StorageDevice d = devices.get(id);
        if (d == null) {
            throw Errors.unknownObject("storage array", id);
        }
        d.getInfo().setTags(tags == null ? new HashMap<String, String>() : new HashMap<String, String>(tags));
        saveArrayData();
    }

    /** Writes arraydata.xml. */
    public synchronized void saveArrayData() throws SanModelException {
        try {
            File dir = dataFile.getAbsoluteFile().getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File tmp = new File(dataFile.getPath() + ".tmp");
            Writer w = new OutputStreamWriter(new FileOutputStream(tmp), "UTF-8");
            try {
                write(w);
            } finally {
                w.close();
            }
            Files.move(tmp.toPath(), dataFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw Errors.create(SanModelException.class, EnumeratedMsgTag.FileError, dataFile.getPath(), e.getMessage());
        }
    }

    private void write(Writer w) throws IOException {
        w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!-- Storage arrays managed by the vCenter plug-in -->\n<arraydata>\n");
        for (StorageDevice d : devices.values()) {
            ArrayMetaData m = d.getInfo();
            w.write("  <array id=\"" + esc(m.getId()) + "\" name=\"" + esc(m.getArrayName()) + "\" wwn=\"" + esc(m.getArrayWwn())
                    + "\" password=\"" + esc(m.getPasswd()) + "\" autosave=\"" + m.isSaveAutoConfigEnabled() + "\">\n");
            for (String u : m.getUrls()) {
                w.write("    <url>" + esc(u) + "</url>\n");
            }
            if (m.getTags() != null) {
                for (Map.Entry<String, String> t : m.getTags().entrySet()) {
                    w.write("    <tag category=\"" + esc(t.getKey()) + "\">" + esc(t.getValue()) + "</tag>\n");
                }
            }
            w.write("  </array>\n");
        }
        w.write("</arraydata>\n");
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static List<StorageDevice> read(File f) throws SanModelException {
        List<StorageDevice> ret = new ArrayList<StorageDevice>();
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).getDocumentElement();
            NodeList arrays = root.getElementsByTagName("array");
            for (int i = 0; i < arrays.getLength(); i++) {
                Element e = (Element) arrays.item(i);
                ArrayMetaData m = new ArrayMetaData();
                m.setId(e.getAttribute("id").isEmpty() ? UUID.randomUUID().toString() : e.getAttribute("id"));
                m.setArrayName(e.getAttribute("name").isEmpty() ? null : e.getAttribute("name"));
                m.setArrayWwn(e.getAttribute("wwn").isEmpty() ? null : e.getAttribute("wwn"));
                m.setPasswd(e.getAttribute("password"));
                m.setSaveAutoConfigEnabled(Boolean.parseBoolean(e.getAttribute("autosave")));
                NodeList urls = e.getElementsByTagName("url");
                for (int j = 0; j < urls.getLength(); j++) {
                    m.getUrls().add(urls.item(j).getTextContent().trim());
                }
                NodeList tags = e.getElementsByTagName("tag");
                for (int j = 0; j < tags.getLength(); j++) {
                    m.getTags().put(((Element) tags.item(j)).getAttribute("category"), tags.item(j).getTextContent());
                }
                ret.add(new StorageDevice(m));
            }
        } catch (Exception e) {
            throw Errors.create(SanModelException.class, EnumeratedMsgTag.FileError, f.getPath(), e.getMessage());
        }
        return ret;
    }

    /** Reads a managed-array list; merge adds the arrays not yet managed, otherwise the list replaces the present one. */
    public synchronized void loadFile(File f, boolean merge) throws SanModelException {
        List<StorageDevice> loaded = read(f);
        if (!merge) {
            devices.clear();
        }
        for (StorageDevice d : loaded) {
            boolean known = devices.containsKey(d.getId());
            SimArray a = d.reach();
            for (StorageDevice o : devices.values()) {
                known |= a != null && o.reach() == a;
            }
            if (!known) {
                devices.put(d.getId(), d);
            }
        }
        saveArrayData();
    }
}
