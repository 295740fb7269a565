/*
 * GWT entry point that builds a form for registering or unregistering a plug-in with a vCenter
 * server, then passes the entered values to the config RPC service. onModuleLoad fills default
 * values, lays out label and field rows in a FlexTable, wires the two buttons and asks the service
 * for the default configuration URL. Each button handler raises the wait dialog before its
 * asynchronous call, and both callback branches lower it, with failures shown in an alert. The
 * wait and progress methods share the root panel's style, setting root-transparency while a dialog
 * is up and root-normal when it closes.
 */
package com.soltevo.vcenter2.config.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PasswordTextBox;
import com.google.gwt.user.client.ui.RootLayoutPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.dalritra.aa.gwt.common.ui.ProgressBarDialog;
import com.soltevo.vcenter2.common.ui.WaitDialog;
import com.soltevo.vcenter2.common.ui.WaitableMainContainer;

/**
 * Entry point classes define <code>onModuleLoad()</code>.
 */
public class ConfigEntry implements EntryPoint, WaitableMainContainer {
    /**
     * Assigned in onModuleLoad, and turnOnWait, turnOffWait and turnOffProgress read it, so none
     * of them may run before the module has loaded.
     */
    RootLayoutPanel root;

    final TextBox vCenterURL = new TextBox();

    final TextBox configFileURL = new TextBox();

    final TextBox userId = new TextBox();

    final PasswordTextBox password = new PasswordTextBox();

    /**
     * Two-column grid with labels in column 0 and inputs in column 1; the title, intro and button
     * rows span both columns.
     */
    FlexTable mainPanel = new FlexTable();

    /**
     * Created once in onModuleLoad and reused for every wait, whereas progressBarDialog is
     * replaced on each turnOnProgress call.
     */
    WaitDialog waitDialog;
    private ProgressBarDialog progressBarDialog;

    /**
     * This is the entry point method.
     */
    public void onModuleLoad() {

        vCenterURL.setText("localhost");
        userId.setText("administrator");
        password.setText("PASSWORD_PLACEHOLDER");

        // The root must be fetched before the wait dialog is built, because the dialog is given
        // it.
        root = RootLayoutPanel.get();
        waitDialog = new WaitDialog(root);

        // Panel
        int row = 0;

        HTML title = new HTML("<h2>vCenter Plug-in Configuration<h2>");
        title.setStylePrimaryName("lsi-splashpage-title");
        mainPanel.setWidget(row, 0, title);
        // Spanning two columns keeps the title across both the label column and the input column.
        mainPanel.getFlexCellFormatter().setColSpan(row, 0, 2);
        row++;

        mainPanel
                .setWidget(
                        row,
                        0,
                        new HTML(
                                "Enter the information below to register  the vCenter plug-in.<hr>"));
        mainPanel.getFlexCellFormatter().setColSpan(row, 0, 2);
        row++;

        mainPanel.setWidget(row, 0, new Label("vCenter Server Address:"));
        mainPanel.setWidget(row, 1, vCenterURL);
        vCenterURL.setWidth("100%");
        mainPanel.getFlexCellFormatter().setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_RIGHT);
        mainPanel.getFlexCellFormatter().setHorizontalAlignment(row, 1, HasHorizontalAlignment.ALIGN_LEFT);
        // Widths are set only on this row; in an HTML table a cell width sizes its whole column,
        // so the later rows follow it.
        mainPanel.getFlexCellFormatter().setWidth(row, 0, "33%");
        mainPanel.getFlexCellFormatter().setWidth(row, 1, "67%");
        row++;

        mainPanel.setWidget(row, 0, new Label("vCenter User Id:"));
        mainPanel.setWidget(row, 1, userId);
        userId.setWidth("100%");
        mainPanel.getFlexCellFormatter().setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_RIGHT);
        mainPanel.getFlexCellFormatter().setHorizontalAlignment(row, 1, HasHorizontalAlignment.ALIGN_LEFT);
        row++;

        mainPanel.setWidget(row, 0, new Label("vCenter User Password:"));
        mainPanel.setWidget(row, 1, password);
        password.setWidth("100%");
        mainPanel.getFlexCellFormatter().setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_RIGHT);
        mainPanel.getFlexCellFormatter().setHorizontalAlignment(row, 1, HasHorizontalAlignment.ALIGN_LEFT);
        row++;

        mainPanel.setWidget(row, 0, new Label("Configuration URL:"));
        mainPanel.setWidget(row, 1, configFileURL);
        configFileURL.setWidth("100%");
        mainPanel.getFlexCellFormatter().setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_RIGHT);
        mainPanel.getFlexCellFormatter().setHorizontalAlignment(row, 1, HasHorizontalAlignment.ALIGN_LEFT);
        row++;

        HorizontalPanel buttonPanel = new HorizontalPanel();
        Button registerButton = new Button("Register");
        Button unRegisterButton = new Button("Unregister");
        buttonPanel.add(registerButton);
        // A label holding one space separates the two buttons.
        buttonPanel.add(new Label(" "));
        buttonPanel.add(unRegisterButton);

        mainPanel.setWidget(row, 0, buttonPanel);
        mainPanel.getFlexCellFormatter().setColSpan(row, 0, 2);
        mainPanel.getFlexCellFormatter().setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_RIGHT);
        row++;

        // Action handlers

        registerButton.addClickHandler(new ClickHandler() {

            public void onClick(ClickEvent event) {
                handleDoReg();
            }
        });

        unRegisterButton.addClickHandler(new ClickHandler() {

            public void onClick(ClickEvent event) {
                handleDoUnReg();
            }
        });

        root.add(mainPanel);

        // The fetch is asynchronous, so the form shows at once and the configuration field fills
        // in when the reply arrives.
        getService().getDefaultURL(new AsyncCallback<String>() {

            @Override
            public void onFailure(Throwable caught) {
                // On failure the configuration field stays empty and the user can still type a
                // URL.
                handleError("Loading Default URL", caught);
            }

            @Override
            public void onSuccess(String result) {
                // This replaces the field's text, so anything typed before the reply arrives is
                // overwritten.
                configFileURL.setText(result);
            }
        });

    }

    /**
     * Register Button Handler
     */
    public void handleDoReg() {
        // All fields are read at click time, so the request carries whatever the form holds at
        // that moment.
        ConfigServiceAsync serviceAsync = getService();
        String url = this.vCenterURL.getText();
        String uid = this.userId.getText();
        String passwd = this.password.getText();
        String config = this.configFileURL.getText();
        String action = "Registering Plug-in";
        // Both callback branches call turnOffWait, so the dialog clears whether the call succeeds
        // or fails.
        this.turnOnWait("Registering Plug-in");
        // Argument order follows ConfigServiceAsync.register: configuration URL first, then server
        // address, user and password.
        serviceAsync.register(config, url, uid, passwd, new AsyncCallback<Void>() {

            @Override
            public void onFailure(Throwable caught) {
                turnOffWait();
                handleError("Registering Plug-in", caught);
            }

            @Override
            public void onSuccess(Void result) {
                turnOffWait();
            }
        });

    }

    /**
     * Unregister Button Handler
     */
    public void handleDoUnReg() {
        ConfigServiceAsync serviceAsync = getService();
        String url = this.vCenterURL.getText();
        String uid = this.userId.getText();
        String passwd = this.password.getText();
        String action = "Unregistering Plug-in";
        this.turnOnWait("Unregistering Plug-in");
        // Unregister takes no configuration URL, so that field is not read here.
        serviceAsync.unregister(url, uid, passwd, new AsyncCallback<Void>() {

            @Override
            public void onFailure(Throwable caught) {
                turnOffWait();
                handleError("Unregistering Plug-in", caught);
            }

            @Override
            public void onSuccess(Void result) {
                turnOffWait();
            }
        });

    }

    /**
     * A new async proxy is created through GWT.create on every call rather than held in a field.
     */
    public ConfigServiceAsync getService() {
        ConfigServiceAsync service = GWT.create(ConfigService.class);
        return service;
    }

    @Override
    public void turnOnWait(String msg) {
        try {
            root.setStyleName("root-transparency");
            waitDialog.showRelativeTo(this.root);
            waitDialog.center();
            waitDialog.show();
            setWaitMsg(msg);
        } catch (Throwable t) {
            Window.alert(t.getMessage());
        }
    }

    @Override
    public void setWaitMsg(String msg) {
        waitDialog.setMessage(msg);
    }

    @Override
    public void turnOffWait() {
        // The style is reset before hide, so the page is restored even when hide throws, and that
        // exception is swallowed.
        root.setStyleName("root-normal");
        try {
            waitDialog.hide();
        } catch (Throwable e) {
        }
    }

    @Override
    public void handleError(String action, Throwable e) {
        // The text names the step that failed, for example "Error Registering Plug-in  Details: "
        // followed by the exception's localized message.
        Window.alert("Error " + action + "  Details: " + e.getLocalizedMessage());
    }

    @Override
    public void turnOnProgress(String msg) {
        // Each call builds a new dialog and replaces the one left from the previous call.
        progressBarDialog = new ProgressBarDialog();
        try {
            // This local shadows the field, but RootLayoutPanel.get returns the same singleton
            // panel.
            RootLayoutPanel root = RootLayoutPanel.get();
            root.setStyleName("root-transparency");
            progressBarDialog.showRelativeTo(root);
            progressBarDialog.center();
            progressBarDialog.show();
            progressBarDialog.setMessage(msg);
        } catch (Throwable t) {
            Window.alert(t.getMessage());
        }

    }

    @Override
    public void turnOffProgress() {
        // This works on the dialog from the latest turnOnProgress, so that call must come first.
        progressBarDialog.turnOff();
        root.setStyleName("root-normal");
    }

    @Override
    public void setProgressMsg(String msg) {
        progressBarDialog.setMessage(msg);
    }

    @Override
    public void progressBarUpdate(double progress, String msg) {
        progressBarDialog.update(progress, msg);
    }

}
