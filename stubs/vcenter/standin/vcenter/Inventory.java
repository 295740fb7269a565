// Stand-in vCenter (not the project's code): its inventory and state, read from a data file.
package standin.vcenter;

import com.vmware.vim25.AboutInfo;
import com.vmware.vim25.ArrayOfAuthorizationRole;
import com.vmware.vim25.ArrayOfDatastoreHostMount;
import com.vmware.vim25.ArrayOfPermission;
import com.vmware.vim25.AuthorizationRole;
import com.vmware.vim25.DatastoreHostMount;
import com.vmware.vim25.DatastoreSummary;
import com.vmware.vim25.Extension;
import com.vmware.vim25.HostBlockAdapterTargetTransport;
import com.vmware.vim25.HostBlockHba;
import com.vmware.vim25.HostConfigInfo;
import com.vmware.vim25.HostFibreChannelHba;
import com.vmware.vim25.HostFibreChannelTargetTransport;
import com.vmware.vim25.HostHostBusAdapter;
import com.vmware.vim25.HostInternetScsiHba;
import com.vmware.vim25.HostInternetScsiTargetTransport;
import com.vmware.vim25.HostMultipathInfo;
import com.vmware.vim25.HostMultipathInfoLogicalUnit;
import com.vmware.vim25.HostMultipathInfoPath;
import com.vmware.vim25.HostParallelScsiHba;
import com.vmware.vim25.HostParallelScsiTargetTransport;
import com.vmware.vim25.HostScsiDiskPartition;
import com.vmware.vim25.HostStorageDeviceInfo;
import com.vmware.vim25.HostTargetTransport;
import com.vmware.vim25.HostVmfsVolume;
import com.vmware.vim25.ManagedEntityStatus;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.Permission;
import com.vmware.vim25.ServiceContent;
import com.vmware.vim25.VmfsDatastoreInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.cim.CIMProperty;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The managed objects (each a type, an id and named properties holding vim25 values), the users,
 * roles and root-folder permissions, the login sessions, the registered extensions, the CIM
 * tickets and each host's CIM provider instances. Callers synchronize on the inventory.
 */
class Inventory {
    static final long SESSION_IDLE_MS = 30 * 60 * 1000L;

    static class MO {
        final ManagedObjectReference ref;
        final MO parent;
        final Map<String, Object> props = new LinkedHashMap<String, Object>();
        String rootPassword;
        /** CIM provider of a host: namespace -> instances. */
        final Map<String, List<CIMInstance>> cim = new HashMap<String, List<CIMInstance>>();

        MO(String type, String value, MO parent) {
            ref = mor(type, value);
            this.parent = parent;
            if (parent != null) props.put("parent", parent.ref);
        }
    }

    static class Session {
        final String key = UUID.randomUUID().toString();
        final String userName;
        long lastUsed = System.currentTimeMillis();

        Session(String userName) { this.userName = userName; }
    }

    static class Ticket {
        final MO host;
        final long created = System.currentTimeMillis();

        Ticket(MO host) { this.host = host; }
    }

    final Map<ManagedObjectReference, MO> objects = new LinkedHashMap<ManagedObjectReference, MO>();
    final Map<String, String> passwords = new HashMap<String, String>();
    final ArrayOfAuthorizationRole roles = new ArrayOfAuthorizationRole();
    final ArrayOfPermission permissions = new ArrayOfPermission();
    final Map<String, Session> sessions = new HashMap<String, Session>();
    final Map<String, Ticket> tickets = new HashMap<String, Ticket>();
    final Map<String, Extension> extensions = new LinkedHashMap<String, Extension>();
    final ServiceContent content = new ServiceContent();
    final MO root, sessionManager, eventManager;
    int nextView = 1;

    Inventory(InputStream data) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Element top = f.newDocumentBuilder().parse(data).getDocumentElement();

        AboutInfo about = new AboutInfo();
        // Only the version is filled in. In a real vCenter, AboutInfo also carries the product
        // name, full name, build and apiType; here those stay null.
        about.setVersion(top.getAttribute("version"));
        content.setAbout(about);
        root = add(new MO("Folder", "group-d1", null));
        root.props.put("name", "Datacenters");
        root.props.put("childEntity", new ArrayList<ManagedObjectReference>());
        root.props.put("permission", permissions);
        // Only the root folder, property collector, view manager and the session, authorization,
        // extension and event managers are set. The ServiceContent fields for vCenter's other
        // managers, such as the search index and the task manager, stay null here.
        content.setRootFolder(root.ref);
        content.setPropertyCollector(add(new MO("PropertyCollector", "propertyCollector", null)).ref);
        content.setViewManager(add(new MO("ViewManager", "ViewManager", null)).ref);
        sessionManager = add(new MO("SessionManager", "SessionManager", null));
        sessionManager.props.put("currentSession", null);
        content.setSessionManager(sessionManager.ref);
        MO authorization = add(new MO("AuthorizationManager", "AuthorizationManager", null));
        authorization.props.put("roleList", roles);
        content.setAuthorizationManager(authorization.ref);
        content.setExtensionManager(add(new MO("ExtensionManager", "ExtensionManager", null)).ref);
        eventManager = add(new MO("EventManager", "EventManager", null));
        eventManager.props.put("latestEvent", null);
        content.setEventManager(eventManager.ref);

        for (Element u : children(top, "user")) passwords.put(u.getAttribute("name"), u.getAttribute("password"));
        for (Element r : children(top, "role")) {
            AuthorizationRole role = new AuthorizationRole();
            role.setRoleId(Integer.parseInt(r.getAttribute("id")));
            for (String p : r.getAttribute("privileges").split(",")) role.getPrivilege().add(p.trim());
            roles.getAuthorizationRole().add(role);
        }
        for (Element p : children(top, "permission")) {
            Permission permission = new Permission();
            permission.setPrincipal(p.getAttribute("principal"));
            permission.setRoleId(Integer.parseInt(p.getAttribute("role")));
            permissions.getPermission().add(permission);
        }
        for (Element d : children(top, "datacenter")) loadDatacenter(d);
    }

    private void loadDatacenter(Element d) {
        MO dc = add(new MO("Datacenter", d.getAttribute("id"), root));
        dc.props.put("name", d.getAttribute("name"));
        refs(root, "childEntity").add(dc.ref);
        dc.props.put("datastore", new ArrayList<ManagedObjectReference>());
        for (Element h : children(d, "host")) {
            // Hosts, datastores and VMs all get the datacenter itself as parent here. In vCenter,
            // a host sits under a compute resource or cluster, and datastores and VMs sit under
            // the datacenter's datastore and VM folders. This datacenter also has no hostFolder,
            // vmFolder or datastoreFolder property.
            MO host = add(new MO("HostSystem", h.getAttribute("id"), dc));
            host.props.put("name", h.getAttribute("name"));
            host.props.put("config", hostConfig(h));
            host.props.put("datastore", new ArrayList<ManagedObjectReference>());
            host.props.put("vm", new ArrayList<ManagedObjectReference>());
            host.rootPassword = h.getAttribute("rootPassword");
            for (Element c : children(h, "cim")) {
                String namespace = c.getAttribute("namespace");
                List<CIMInstance> instances = new ArrayList<CIMInstance>();
                for (Element i : children(c, "instance")) {
                    List<CIMProperty<?>> props = new ArrayList<CIMProperty<?>>(), keys = new ArrayList<CIMProperty<?>>();
                    for (Element p : children(i, "property")) {
                        CIMProperty<String> prop = new CIMProperty<String>(p.getAttribute("name"), p.getAttribute("value"),
                            "true".equals(p.getAttribute("key")));
                        props.add(prop);
                        if (prop.isKey()) keys.add(prop);
                    }
                    CIMObjectPath path = new CIMObjectPath("https", host.props.get("name").toString(), null, namespace,
                        i.getAttribute("class"), keys.toArray(new CIMProperty<?>[keys.size()]));
                    instances.add(new CIMInstance(path, props.toArray(new CIMProperty<?>[props.size()])));
                }
                host.cim.put(namespace, instances);
            }
        }
        for (Element s : children(d, "datastore")) {
            MO ds = add(new MO("Datastore", s.getAttribute("id"), dc));
            refs(dc, "datastore").add(ds.ref);
            ds.props.put("name", s.getAttribute("name"));
            ds.props.put("overallStatus", ManagedEntityStatus.valueOf(s.getAttribute("status").toUpperCase()));
            VmfsDatastoreInfo info = new VmfsDatastoreInfo();
            info.setFreeSpace(Long.parseLong(s.getAttribute("free")));
            info.setVmfs(new HostVmfsVolume());
            for (Element e : children(s, "extent")) {
                HostScsiDiskPartition part = new HostScsiDiskPartition();
                part.setDiskName(e.getAttribute("disk"));
                part.setPartition(Integer.parseInt(e.getAttribute("partition")));
                info.getVmfs().getExtent().add(part);
            }
            ds.props.put("info", info);
            ArrayOfDatastoreHostMount mounts = new ArrayOfDatastoreHostMount();
            for (Element m : children(s, "mount")) {
                MO host = get("HostSystem", m.getAttribute("host"));
                // Only the key is set. The mountInfo that vCenter gives with each mount (path,
                // access mode, mounted, accessible) stays null here.
                DatastoreHostMount mount = new DatastoreHostMount();
                mount.setKey(host.ref);
                mounts.getDatastoreHostMount().add(mount);
                refs(host, "datastore").add(ds.ref);
            }
            ds.props.put("host", mounts);
            // The summary holds only capacity and multipleHostAccess. Name, freeSpace, type and
            // accessible, which vCenter fills in, stay unset, so free space is found only in the
            // info property here.
            DatastoreSummary summary = new DatastoreSummary();
            summary.setCapacity(Long.parseLong(s.getAttribute("capacity")));
            summary.setMultipleHostAccess(mounts.getDatastoreHostMount().size() > 1);
            ds.props.put("summary", summary);
            ds.props.put("vm", new ArrayList<ManagedObjectReference>());
        }
        for (Element v : children(d, "vm")) {
            MO vm = add(new MO("VirtualMachine", v.getAttribute("id"), dc));
            vm.props.put("name", v.getAttribute("name"));
            List<ManagedObjectReference> stores = new ArrayList<ManagedObjectReference>();
            for (String id : v.getAttribute("datastores").trim().split("\\s+")) {
                stores.add(get("Datastore", id).ref);
                refs(get("Datastore", id), "vm").add(vm.ref);
            }
            vm.props.put("datastore", stores);
            refs(get("HostSystem", v.getAttribute("host")), "vm").add(vm.ref);
        }
    }

    private static HostConfigInfo hostConfig(Element h) {
        HostConfigInfo config = new HostConfigInfo();
        AboutInfo product = new AboutInfo();
        product.setVersion(h.getAttribute("version"));
        config.setProduct(product);
        HostStorageDeviceInfo storage = new HostStorageDeviceInfo();
        for (Element a : children(h, "hba")) {
            String type = a.getAttribute("type");
            HostHostBusAdapter hba;
            if (type.equals("fc")) {
                HostFibreChannelHba fc = new HostFibreChannelHba();
                fc.setNodeWorldWideName(Long.parseUnsignedLong(a.getAttribute("wwnn"), 16));
                fc.setPortWorldWideName(Long.parseUnsignedLong(a.getAttribute("wwpn"), 16));
                hba = fc;
            } else if (type.equals("iscsi")) {
                HostInternetScsiHba iscsi = new HostInternetScsiHba();
                iscsi.setIScsiName(a.getAttribute("iqn"));
                hba = iscsi;
            } else if (type.equals("scsi")) {
                hba = new HostParallelScsiHba();
            } else {
                hba = new HostBlockHba();
            }
            hba.setDevice(a.getAttribute("device"));
            hba.setModel(a.hasAttribute("model") ? a.getAttribute("model") : null);
            storage.getHostBusAdapter().add(hba);
        }
        HostMultipathInfo multipath = new HostMultipathInfo();
        for (Element l : children(h, "lun")) {
            HostMultipathInfoLogicalUnit lun = new HostMultipathInfoLogicalUnit();
            lun.setId(l.getAttribute("id"));
            for (Element p : children(l, "path")) {
                // Unlike vCenter's paths, these carry no key, adapter or lun, so a path cannot be
                // tied back to its HBA or LUN through them. The HBAs above likewise get no key.
                HostMultipathInfoPath path = new HostMultipathInfoPath();
                path.setName(p.getAttribute("name"));
                path.setState(p.getAttribute("state"));
                path.setPathState(p.getAttribute("state"));
                path.setIsWorkingPath(Boolean.valueOf(p.getAttribute("working")));
                String transport = p.getAttribute("transport");
                HostTargetTransport t;
                if (transport.equals("fc")) {
                    HostFibreChannelTargetTransport fc = new HostFibreChannelTargetTransport();
                    fc.setNodeWorldWideName(Long.parseUnsignedLong(p.getAttribute("wwnn"), 16));
                    fc.setPortWorldWideName(Long.parseUnsignedLong(p.getAttribute("wwpn"), 16));
                    t = fc;
                } else if (transport.equals("iscsi")) {
                    HostInternetScsiTargetTransport iscsi = new HostInternetScsiTargetTransport();
                    iscsi.setIScsiName(p.getAttribute("iqn"));
                    t = iscsi;
                } else if (transport.equals("scsi")) {
                    t = new HostParallelScsiTargetTransport();
                } else {
                    t = new HostBlockAdapterTargetTransport();
                }
                path.setTransport(t);
                lun.getPath().add(path);
            }
            multipath.getLun().add(lun);
        }
        storage.setMultipathInfo(multipath);
        config.setStorageDevice(storage);
        return config;
    }

    static ManagedObjectReference mor(String type, String value) {
        ManagedObjectReference m = new ManagedObjectReference();
        m.setType(type);
        m.setValue(value);
        return m;
    }

    MO add(MO mo) {
        objects.put(mo.ref, mo);
        return mo;
    }

    MO get(String type, String value) {
        MO mo = objects.get(mor(type, value));
        if (mo == null) throw new IllegalArgumentException("No " + type + " " + value + " in the inventory");
        return mo;
    }

    @SuppressWarnings("unchecked")
    static List<ManagedObjectReference> refs(MO mo, String prop) {
        return (List<ManagedObjectReference>) mo.props.get(prop);
    }

    /** The live session of that key (its idle time restarts), or null. */
    Session session(String key) {
        Session s = key == null ? null : sessions.get(key);
        if (s != null && System.currentTimeMillis() - s.lastUsed > SESSION_IDLE_MS) {
            sessions.remove(key);
            s = null;
        }
        if (s != null) s.lastUsed = System.currentTimeMillis();
        return s;
    }

    /** A new session for that user if the password is right, else null. */
    Session login(String user, String password) {
        if (user == null || password == null || !password.equals(passwords.get(user))) return null;
        Session s = new Session(user);
        sessions.put(s.key, s);
        return s;
    }

    /** True if a root-folder permission of that user gives a role holding that privilege. */
    boolean hasPrivilege(String user, String privilege) {
        // Unlike vCenter, only permissions on the root folder count here, and the principal must
        // equal the user name exactly, with no group membership. A role grants only the privileges
        // listed for it, whereas vCenter's Administrator role implies every privilege.
        for (Permission p : permissions.getPermission()) {
            if (!p.getPrincipal().equals(user)) continue;
            for (AuthorizationRole r : roles.getAuthorizationRole()) {
                if (r.getRoleId() == p.getRoleId() && r.getPrivilege().contains(privilege)) return true;
            }
        }
        return false;
    }

    /** The host that a CIM ticket was issued for, or null for an unknown or expired ticket. */
    MO ticketHost(String ticket) {
        Ticket t = ticket == null ? null : tickets.get(ticket);
        if (t != null && System.currentTimeMillis() - t.created > SESSION_IDLE_MS) {
            tickets.remove(ticket);
            t = null;
        }
        return t == null ? null : t.host;
    }

    static List<Element> children(Element e, String name) {
        List<Element> list = new ArrayList<Element>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(name)) list.add((Element) n);
        }
        return list;
    }
}
