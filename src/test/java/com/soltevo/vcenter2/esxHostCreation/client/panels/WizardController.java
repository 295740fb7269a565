/*
 * Builds a HostCreationDialogController for tests without running its constructor. It then sets
 * only what the suggestion and naming code reads: a messages proxy, the ESX host and the selected
 * HBA type. Tests call of() and then suggest on the result. Every other field of the controller
 * stays at its default.
 */
package com.soltevo.vcenter2.esxHostCreation.client.panels;

import com.dalritra.devicemgt.model.HbaInterfaceType;
import com.google.gwt.i18n.client.Messages;
import com.soltevo.vcenter2.esxHostCreation.client.EsxHostME;
import com.soltevo.vcenter2.esxHostCreation.client.resources.EsxHostConfigMessages;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.text.MessageFormat;

/**
 * Test support: the wizard's controller as the Load and Host/HBA panels leave it (the ESX host, the chosen
 * interface type), for its suggestion and naming code in a plain JVM: its messages answer with their default
 * texts, and the widgets and RPC proxies its constructor makes in the browser are left out.
 */
public class WizardController {
    public static HostCreationDialogController of(EsxHostME host, HbaInterfaceType type) throws Exception {
        // sun.misc.Unsafe is reached through its theUnsafe field and reflective calls, so this
        // code does not name it at compile time.
        Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        Object u = unsafe.get(null);
        // allocateInstance creates the object with every field at its default value and runs no
        // constructor.
        HostCreationDialogController c = (HostCreationDialogController) u.getClass().getMethod("allocateInstance", Class.class)
                .invoke(u, HostCreationDialogController.class);
        // Each message method returns its @DefaultMessage text formatted with the call's
        // arguments; for example, "{0} ports" called with 2 gives "2 ports". Every message method
        // the code calls must therefore carry that annotation.
        Object messages = Proxy.newProxyInstance(WizardController.class.getClassLoader(), new Class<?>[] {EsxHostConfigMessages.class},
                (proxy, m, args) -> MessageFormat.format(m.getAnnotation(Messages.DefaultMessage.class).value(), args));
        set(c, "messages", messages);
        set(c, "esxHost", host);
        c.setSelectedHbaType(type);
        return c;
    }

    private static void set(Object o, String field, Object value) throws Exception {
        // The field is looked up on HostCreationDialogController itself, so a field declared only
        // in a superclass is not found.
        Field f = HostCreationDialogController.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(o, value);
    }
}
