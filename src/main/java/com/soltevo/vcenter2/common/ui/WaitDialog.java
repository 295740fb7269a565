/*
 * Shows a popup with a busy image and a message label, with the glass overlay enabled so the page
 * behind it is covered. turnOn optionally restyles a given root panel before centering and showing
 * the popup. turnOff restores the root style and hides the popup.
 */
package com.soltevo.vcenter2.common.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.DecoratedPopupPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootLayoutPanel;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;

public class WaitDialog extends DecoratedPopupPanel {
    
    private final VCenterMessages resource = GWT.create(VCenterMessages.class);
    private Label msgLabel = new Label(resource.WaitDialog_0());
    /**
     * Stays null when the no-argument constructor is used; then turnOn and turnOff change no
     * styling.
     */
    RootLayoutPanel root = null;

    public WaitDialog() {
        this(null);
    }
    
    public WaitDialog(RootLayoutPanel root) {
        this.root = root;
        setGlassEnabled(true);

        HorizontalPanel panel = new HorizontalPanel();
        setWidget(panel);

        panel.add(new Image("images/busy.gif"));
        panel.add(msgLabel);
        panel.setSpacing(8);
    }
    
    public void setMessage(String msg) {
        msgLabel.setText(msg);
    }
    
    public void turnOn(String msg) {
        setMessage(msg);
        turnOn();
    }
    
    public void turnOn() {
        try {
            if (root != null) {
                // showRelativeTo places the popup near the root, but the center() call that
                // follows repositions it to the middle of the window, so the centered position is
                // the one that remains.
                root.setStyleName("root-transparency");  
                showRelativeTo(root);
            }
            center();
            show();
        } catch (Throwable t) {
            Window.alert(t.getMessage());
        }
    }
    
    public void turnOff() {
        // The root style is restored before the guarded hide(), so it is reset even if hiding
        // throws.
        if (root != null) {
            root.setStyleName("root-normal");
        }
        try {
            hide();
        }catch (Throwable e) {
            // Failures while hiding are ignored.
        }
    }

}
