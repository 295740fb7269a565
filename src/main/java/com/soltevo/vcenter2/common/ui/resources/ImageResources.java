/*
 * GWT Messages interface whose methods each return a string for one tab image part, selected or
 * unselected; GWT generates the implementation.
 */
package com.soltevo.vcenter2.common.ui.resources;

import com.google.gwt.i18n.client.Messages;

public interface ImageResources extends Messages {

    public abstract String tabUnselectedMid();

    public abstract String tabUnselectedBefore();

    public abstract String tabUnselectedLast();

    public abstract String tabSelectedMid();

    public abstract String tabSelectedLast();

}
