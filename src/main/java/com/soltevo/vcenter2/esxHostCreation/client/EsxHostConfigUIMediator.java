/*
 * Process-wide singleton UI mediator for the ESX host configuration client, kept in the static
 * instance field of the shared UIMediator.
 */
package com.soltevo.vcenter2.esxHostCreation.client;

import com.google.gwt.core.client.GWT;
import com.dalritra.aa.gwt.common.ui.UIMediator;
import com.dalritra.aa.gwt.common.ui.UIMediatorWorker;
import com.soltevo.vcenter2.esxHostCreation.client.resources.EsxHostConfigMessages;

public class EsxHostConfigUIMediator extends UIMediator {

    private static final EsxHostConfigMessages messages = GWT.create(EsxHostConfigMessages.class);

    /**
     * Private, so init is the only way to create the instance.
     */
    private EsxHostConfigUIMediator(UIMediatorWorker worker) {
        super(worker);
    }

    /**
     * Only the first call creates the mediator; later calls ignore the worker passed in.
     */
    public static void init(UIMediatorWorker worker) {
        if (instance == null) {
            instance = new EsxHostConfigUIMediator(worker);
        }
    }

    /**
     *
     * @return
     */
    public static EsxHostConfigUIMediator getInstance() {
        // Fails with a localized message when init has not run yet.
        if (instance == null) {
            throw new IllegalStateException(messages.UIMediator_InitFirst());
        }

        return (EsxHostConfigUIMediator)instance;
    }
}
