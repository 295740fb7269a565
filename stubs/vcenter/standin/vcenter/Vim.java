// Stand-in vCenter (not the project's code): the vim25 methods, answered from the inventory.
package standin.vcenter;

import com.vmware.vim25.DynamicProperty;
import com.vmware.vim25.Event;
import com.vmware.vim25.Extension;
import com.vmware.vim25.HostServiceTicket;
import com.vmware.vim25.InvalidPropertyFaultMsg;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.ObjectContent;
import com.vmware.vim25.ObjectSpec;
import com.vmware.vim25.PropertyFilterSpec;
import com.vmware.vim25.PropertySpec;
import com.vmware.vim25.RetrieveOptions;
import com.vmware.vim25.RetrieveResult;
import com.vmware.vim25.RuntimeFaultFaultMsg;
import com.vmware.vim25.SelectionSpec;
import com.vmware.vim25.ServiceContent;
import com.vmware.vim25.TaskInfo;
import com.vmware.vim25.TraversalSpec;
import com.vmware.vim25.UserSession;
import com.vmware.vim25.VimPortType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import standin.vcenter.Inventory.MO;
import standin.vcenter.Inventory.Session;

/**
 * One request's view of the vCenter: the methods run with the caller's session (null when the
 * request carried no live session cookie). Only retrieveServiceContent and login work without one.
 * A successful login leaves its new session in {@link #session} for the response cookie.
 */
class Vim implements VimPortType {
    private final Inventory inv;
    Session session;

    Vim(Inventory inv, Session session) {
        this.inv = inv;
        this.session = session;
    }

    public ServiceContent retrieveServiceContent(ManagedObjectReference serviceInstance) throws RuntimeFaultFaultMsg {
        if (!Inventory.mor("ServiceInstance", "ServiceInstance").equals(serviceInstance)) throw notFound(serviceInstance);
        return inv.content;
    }

    public UserSession login(ManagedObjectReference sessionManager, String userName, String password, String locale) throws RuntimeFaultFaultMsg {
        object(sessionManager, "SessionManager");
        Session s = inv.login(userName, password);
        // A wrong user name or password gives a plain RuntimeFault here, whereas vCenter raises
        // InvalidLogin; the locale argument is ignored.
        if (s == null) throw new RuntimeFaultFaultMsg("Cannot complete login due to an incorrect user name or password.");
        session = s;
        return userSession();
    }

    public List<ObjectContent> retrieveProperties(ManagedObjectReference collector, List<PropertyFilterSpec> specSet)
            throws InvalidPropertyFaultMsg, RuntimeFaultFaultMsg {
        authenticated();
        object(collector, "PropertyCollector");
        List<ObjectContent> result = new ArrayList<ObjectContent>();
        for (PropertyFilterSpec spec : specSet) {
            Set<MO> found = new LinkedHashSet<MO>();
            for (ObjectSpec os : spec.getObjectSet()) visit(object(os.getObj(), null), os.isSkip(), os.getSelectSet(), found);
            for (MO mo : found) {
                ObjectContent oc = null;
                for (PropertySpec ps : spec.getPropSet()) {
                    if (!mo.ref.getType().equals(ps.getType())) continue;
                    if (oc == null) {
                        oc = new ObjectContent();
                        oc.setObj(mo.ref);
                        result.add(oc);
                    }
                    Collection<String> paths = Boolean.TRUE.equals(ps.isAll()) ? mo.props.keySet() : ps.getPathSet();
                    for (String path : paths) {
                        Object val = value(mo, path);
                        if (val == null) continue;
                        DynamicProperty dp = new DynamicProperty();
                        dp.setName(path);
                        dp.setVal(val);
                        oc.getPropSet().add(dp);
                    }
                }
            }
        }
        return result;
    }

    /**
     * The options argument is ignored, so every match comes back in one result with no token for
     * continuing, unlike vCenter, which honours maxObjects and pages the results.
     */
    public RetrieveResult retrievePropertiesEx(ManagedObjectReference collector, List<PropertyFilterSpec> specSet, RetrieveOptions options)
            throws InvalidPropertyFaultMsg, RuntimeFaultFaultMsg {
        List<ObjectContent> objects = retrieveProperties(collector, specSet);
        if (objects.isEmpty()) return null;
        RetrieveResult r = new RetrieveResult();
        r.getObjects().addAll(objects);
        return r;
    }

    public ManagedObjectReference createContainerView(ManagedObjectReference viewManager, ManagedObjectReference container,
            List<String> type, boolean recursive) throws RuntimeFaultFaultMsg {
        authenticated();
        object(viewManager, "ViewManager");
        MO top = object(container, null);
        // The view list is worked out once, at creation, and never updated, whereas a vCenter
        // ContainerView follows later inventory changes.
        List<ManagedObjectReference> view = new ArrayList<ManagedObjectReference>();
        for (MO mo : inv.objects.values()) {
            if (type != null && !type.isEmpty() && !type.contains(mo.ref.getType())) continue;
            for (MO p = mo.parent; p != null; p = recursive ? p.parent : null) {
                if (p == top) {
                    view.add(mo.ref);
                    break;
                }
            }
        }
        MO mo = inv.add(new MO("ContainerView", "session[" + session.key + "]view-" + inv.nextView++, null));
        mo.props.put("container", container);
        mo.props.put("type", type == null ? new ArrayList<String>() : new ArrayList<String>(type));
        mo.props.put("recursive", recursive);
        mo.props.put("view", view);
        return mo.ref;
    }

    /**
     * The taskInfo argument is ignored here, so the event is not tied to any task as vCenter would
     * tie it.
     */
    public void postEvent(ManagedObjectReference eventManager, Event event, TaskInfo taskInfo) throws RuntimeFaultFaultMsg {
        authenticated();
        object(eventManager, "EventManager");
        inv.eventManager.props.put("latestEvent", event);
        System.out.println("Event " + event.getKey() + " posted by " + session.userName + " (as " + event.getUserName() + "): "
            + event.getFullFormattedMessage());
    }

    public Extension findExtension(ManagedObjectReference extensionManager, String key) throws RuntimeFaultFaultMsg {
        authenticated();
        object(extensionManager, "ExtensionManager");
        return inv.extensions.get(key);
    }

    public void registerExtension(ManagedObjectReference extensionManager, Extension extension) throws RuntimeFaultFaultMsg {
        privilege("Extension.Register");
        object(extensionManager, "ExtensionManager");
        if (extension == null || extension.getKey() == null) throw new RuntimeFaultFaultMsg("A specified parameter was not correct: extension.key");
        if (inv.extensions.containsKey(extension.getKey())) {
            throw new RuntimeFaultFaultMsg("The extension " + extension.getKey() + " is already registered.");
        }
        inv.extensions.put(extension.getKey(), extension);
        System.out.println("Extension " + extension.getKey() + " " + extension.getVersion() + " registered by " + session.userName);
    }

    public void unregisterExtension(ManagedObjectReference extensionManager, String key) throws RuntimeFaultFaultMsg {
        privilege("Extension.Unregister");
        object(extensionManager, "ExtensionManager");
        // A missing key gives a plain RuntimeFault here rather than the NotFound fault vCenter
        // raises.
        if (inv.extensions.remove(key) == null) throw new RuntimeFaultFaultMsg("The object or item referred to could not be found.");
        System.out.println("Extension " + key + " unregistered by " + session.userName);
    }

    public HostServiceTicket acquireCimServicesTicket(ManagedObjectReference host) throws RuntimeFaultFaultMsg {
        privilege("Host.Cim.CimInteraction");
        MO mo = object(host, "HostSystem");
        String key = UUID.randomUUID().toString();
        inv.tickets.put(key, new Inventory.Ticket(mo));
        HostServiceTicket ticket = new HostServiceTicket();
        ticket.setSessionId(key);
        return ticket;
    }

    /** Adds mo unless skipped, then follows the traversal specs that apply to its type. */
    private void visit(MO mo, Boolean skip, List<SelectionSpec> selectSet, Set<MO> found) throws InvalidPropertyFaultMsg, RuntimeFaultFaultMsg {
        if (!Boolean.TRUE.equals(skip)) found.add(mo);
        for (SelectionSpec s : selectSet) {
            if (!(s instanceof TraversalSpec) || !mo.ref.getType().equals(((TraversalSpec) s).getType())) continue;
            TraversalSpec ts = (TraversalSpec) s;
            Object next = value(mo, ts.getPath());
            if (next instanceof ManagedObjectReference) next = Collections.singletonList(next);
            if (next instanceof List) {
                for (Object ref : (List<?>) next) {
                    // Nested select sets and by-name SelectionSpec references are not followed, so
                    // traversal stops one hop from each starting object, while the vCenter
                    // property collector follows them recursively.
                    visit(object((ManagedObjectReference) ref, null), ts.isSkip(), Collections.<SelectionSpec>emptyList(), found);
                }
            }
        }
    }

    /** The value at a property path ("name", "currentSession.userName"); null when unset. */
    private Object value(MO mo, String path) throws InvalidPropertyFaultMsg {
        String[] parts = path.split("\\.");
        if (!mo.props.containsKey(parts[0])) throw new InvalidPropertyFaultMsg("Invalid property: " + path);
        Object val = mo == inv.sessionManager && parts[0].equals("currentSession") ? userSession() : mo.props.get(parts[0]);
        for (int i = 1; i < parts.length && val != null; i++) {
            String getter = Character.toUpperCase(parts[i].charAt(0)) + parts[i].substring(1);
            Method m = null;
            for (Method c : val.getClass().getMethods()) {
                if (c.getParameterTypes().length == 0 && (c.getName().equals("get" + getter) || c.getName().equals("is" + getter))) m = c;
            }
            if (m == null) throw new InvalidPropertyFaultMsg("Invalid property: " + path);
            try {
                val = m.invoke(val);
            } catch (Exception e) {
                throw new InvalidPropertyFaultMsg("Invalid property: " + path);
            }
        }
        return val;
    }

    private UserSession userSession() {
        if (session == null) return null;
        UserSession us = new UserSession();
        us.setUserName(session.userName);
        return us;
    }

    /** The object of that reference (of that type, if one is given), else a ManagedObjectNotFound fault. */
    private MO object(ManagedObjectReference ref, String type) throws RuntimeFaultFaultMsg {
        MO mo = ref == null ? null : inv.objects.get(ref);
        if (mo == null || (type != null && !type.equals(ref.getType()))) throw notFound(ref);
        return mo;
    }

    /**
     * This fault carries only a message, not the ManagedObjectNotFound fault data that vCenter
     * returns for an unknown reference.
     */
    private static RuntimeFaultFaultMsg notFound(ManagedObjectReference ref) {
        return new RuntimeFaultFaultMsg("The object " + ref + " has already been deleted or has not been completely created");
    }

    private void authenticated() throws RuntimeFaultFaultMsg {
        if (session == null) throw new RuntimeFaultFaultMsg("The session is not authenticated.");
    }

    private void privilege(String privilege) throws RuntimeFaultFaultMsg {
        authenticated();
        if (!inv.hasPrivilege(session.userName, privilege)) {
            throw new RuntimeFaultFaultMsg("Permission to perform this operation was denied. Required privilege: " + privilege);
        }
    }
}
