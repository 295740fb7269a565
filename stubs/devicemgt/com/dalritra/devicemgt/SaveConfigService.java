// Stand-in for the maker's device-management library (com.dalritra.devicemgt): written from the
// project's calls. Saves an array's configuration as a script of commands that would rebuild it
// (array settings, pools and volumes, host topology, LUN mappings), made from the array's state.
package com.dalritra.devicemgt;

import com.dalritra.devicemgt.exceptions.EnumeratedMsgTag;
import com.dalritra.devicemgt.exceptions.SanModelException;
import com.dalritra.devicemgt.sim.SimArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;

public class SaveConfigService extends ServiceBase {
    SaveConfigService(StorageDevice device) {
        super(device);
    }

    /** Turns automatic configuration saving on or off for the array and keeps the setting in arraydata.xml. */
    public void setAutoSaveConfig(boolean enabled) throws SanModelException {
        read(a -> a);
        device.getInfo().setSaveAutoConfigEnabled(enabled);
        StorageDeviceManager.getInstance().saveArrayData();
    }

    /** Saves the whole configuration to a new file in the savecfg folder (SaveConfigUtils). */
    public void saveConfig() throws SanModelException {
        String name = read(a -> a.name);
        File f = new File(SaveConfigUtils.getSaveCfgFileName(name, null));
        try {
            f.getParentFile().mkdirs();
            Writer w = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
            try {
                saveConfig(w, true, true, true, true);
            } finally {
                w.close();
            }
        } catch (IOException e) {
            throw Errors.create(SanModelException.class, EnumeratedMsgTag.FileError, f.getPath(), e.getMessage());
        }
    }

    /** The WWN of the array whose configuration is saved (the key of its saved files). */
    public String getSaveConfigInfo() {
        try {
            return read(a -> a.wwn);
        } catch (SanModelException e) {
            return device.getInfo().getArrayWwn();
        }
    }

    public void saveConfig(Writer w, boolean settings, boolean volumes, boolean hostTopology, boolean lunMappings) throws SanModelException {
        String text = read(a -> script(a, settings, volumes, hostTopology, lunMappings));
        try {
            w.write(text);
            w.flush();
        } catch (IOException e) {
            throw Errors.create(SanModelException.class, EnumeratedMsgTag.FileError, "configuration", e.getMessage());
        }
    }

    static String script(SimArray a, boolean settings, boolean volumes, boolean hostTopology, boolean lunMappings) {
        StringBuilder b = new StringBuilder();
        b.append("// Configuration of storage array \"").append(a.name).append("\" (WWN ").append(a.wwn).append(", model ")
         .append(a.model).append("), saved ").append(new Date()).append('\n');
        if (settings) {
            b.append("set storageArray userLabel=\"").append(a.name).append("\";\n");
            for (SimArray.Drive d : a.drives) {
                if (d.hotSpare) {
                    b.append("set drive [").append(d.tray).append(',').append(d.slot).append("] hotSpare=TRUE;\n");
                }
            }
        }
        if (volumes) {
            for (SimArray.Pool p : a.pools.values()) {
                b.append(p.ddp ? "create diskPool" : "create volumeGroup").append(" userLabel=\"").append(p.name).append('"');
                if (!p.ddp) {
                    b.append(" raidLevel=").append(raid(p.raid));
                }
                b.append(" drives=(");
                for (int i = 0; i < p.drives.size(); i++) {
                    b.append(i > 0 ? " " : "").append(p.drives.get(i).tray).append(',').append(p.drives.get(i).slot);
                }
                b.append(");\n");
                for (SimArray.Vol v : a.list(null, p.id)) {
                    if (SimArray.STD.equals(v.kind)) {
                        b.append("create volume ").append(p.ddp ? "diskPool" : "volumeGroup").append("=\"").append(p.name)
                         .append("\" userLabel=\"").append(v.name).append("\" capacity=").append(v.size).append(" Bytes segmentSize=")
                         .append(v.segment).append(" owner=").append(ctrl(a, v.ctrl)).append(";\n");
                    } else if (SimArray.THIN.equals(v.kind)) {
                        SimArray.Vol r = a.vols.get(v.repoId);
                        b.append("create volume diskPool=\"").append(p.name).append("\" userLabel=\"").append(v.name)
                         .append("\" capacity=").append(v.size).append(" Bytes thinProvisioned=TRUE physicalCapacity=")
                         .append(r == null ? 0 : r.size).append(" Bytes maxRepositoryCapacity=").append(v.maxRepo)
                         .append(" Bytes warningThresholdPercent=").append(v.warn).append(";\n");
                    }
                }
            }
        }
        if (hostTopology) {
            for (SimArray.Group g : a.groups.values()) {
                b.append("create hostGroup userLabel=\"").append(g.name).append("\";\n");
            }
            for (SimArray.Host h : a.hosts.values()) {
                b.append("create host userLabel=\"").append(h.name).append("\" hostType=\"").append(h.type).append('"');
                SimArray.Group g = a.groups.get(h.groupId);
                if (g != null) {
                    b.append(" hostGroup=\"").append(g.name).append('"');
                }
                b.append(";\n");
                for (SimArray.Port p : a.initiatorsOf(h.id)) {
                    b.append("iscsi".equals(p.type) ? "create iscsiInitiator iscsiName=\"" : "create hostPort identifier=\"")
                     .append(p.address).append("\" userLabel=\"").append(p.name).append("\" host=\"").append(h.name).append('"');
                    if (!"iscsi".equals(p.type)) {
                        b.append(" interfaceType=").append("fibre".equals(p.type) ? "FC" : "SAS");
                    }
                    b.append(";\n");
                }
            }
        }
        if (lunMappings) {
            for (SimArray.Mapping m : a.maps.values()) {
                SimArray.Vol v = a.vols.get(m.volId);
                if (SimArray.ACCESS.equals(v.kind)) {
                    continue;
                }
                String target = SimArray.DEFAULT_GROUP.equals(m.targetId) ? "defaultGroup"
                    : a.groups.containsKey(m.targetId) ? "hostGroup=\"" + a.groups.get(m.targetId).name + "\""
                    : "host=\"" + a.hosts.get(m.targetId).name + "\"";
                b.append("set volume [\"").append(v.name).append("\"] logicalUnitNumber=").append(m.lun).append(' ').append(target)
                 .append(";\n");
            }
        }
        return b.toString();
    }

    private static String raid(String raid) {
        return "zero".equals(raid) ? "0" : "one".equals(raid) ? "1" : "three".equals(raid) ? "3" : "six".equals(raid) ? "6" : "5";
    }

    private static String ctrl(SimArray a, String id) {
        for (SimArray.Ctrl c : a.ctrls) {
            if (c.id.equals(id)) {
                return c.name;
            }
        }
        return "A";
    }
}
