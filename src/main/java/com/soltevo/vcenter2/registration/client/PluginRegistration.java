/*
 * A GWT client page that lists registration entries (address and name) in a sortable table, with
 * Edit, Remove and Add buttons that each open a confirmation dialog built on the fly. Confirming a
 * dialog runs a Runnable that reads the form fields and calls one of the asynchronous service
 * methods. Each call shows a WaitDialog, turns it off in both callbacks, and on success reloads
 * the list through the shared listCallback. Table selection drives whether Edit and Remove are
 * enabled. onModuleLoad must run first, since it creates the table and buttons that every handler
 * and callback touches.
 */
package com.soltevo.vcenter2.registration.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.cellview.client.TextColumn;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PasswordTextBox;
import com.google.gwt.user.client.ui.RootLayoutPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.view.client.SelectionChangeEvent;
import com.dalritra.aa.gwt.common.ui.ConfimDialog;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidget;
import com.dalritra.aa.gwt.common.ui.OKDialog;
import com.dalritra.aa.gwt.common.ui.RestrictedTextBox;
import com.dalritra.aa.gwt.common.ui.TitledPanel;
import com.dalritra.aa.gwt.common.ui.TooltipAddon;
import com.soltevo.vcenter2.common.ui.WaitDialog;
import com.soltevo.eseries.aa.gwt.style.client.ApplicationContent;
import com.soltevo.eseries.aa.gwt.style.client.StyledApplication;
import com.soltevo.vcenter2.registration.resources.RegistrationMessages;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Entry point classes define <code>onModuleLoad()</code>.
 */
public class PluginRegistration
    implements EntryPoint, ApplicationContent
{
    /**
     * Every server call in this class goes through this proxy, which GWT.create builds from the
     * synchronous service interface.
     */
    final PluginRegistrationServiceAsync service = GWT.create(PluginRegistrationService.class);
    /**
     * Must be set before columns, which reads it for the header text; Java runs field initializers
     * in declaration order, so this line has to stay above columns.
     */
    final RegistrationMessages messages = GWT.create(RegistrationMessages.class);

    /**
     * Each ColInfo pairs a header, a value extractor and a comparator used for sorting that
     * column.
     */
    DataGridTableWidget.ColInfo[] columns =
        {
            // Column: Address
            new DataGridTableWidget.ColInfo(messages.TableColumnAddress(),
                                            new TextColumn<RegistrationEntry>()
                                            {
                                                @Override
                                                public String getValue(RegistrationEntry info)
                                                {
                                                    return info.getAddress();
                                                }
                                            }, new Comparator<RegistrationEntry>()
            {
                @Override
                public int compare(RegistrationEntry first, RegistrationEntry second)
                {
                    return first.getAddress().compareToIgnoreCase(second.getAddress());
                }
            }),
            new DataGridTableWidget.ColInfo(messages.TableColumnName(),
                                            new TextColumn<RegistrationEntry>()
                                            {
                                                @Override
                                                public String getValue(RegistrationEntry info)
                                                {
                                                    return info.getName();
                                                }
                                            }, new Comparator<RegistrationEntry>()
            {
                @Override
                public int compare(RegistrationEntry first, RegistrationEntry second)
                {
                    // Ignoring case, "esx" and "ESX" compare as equal (0), so their relative order
                    // is left to the sort.
                    return first.getName().compareToIgnoreCase(second.getName());
                }
            })
        };

    /**
     * These widget fields stay null until onModuleLoad assigns them, so handlers and callbacks
     * depend on that having run.
     */
    RootLayoutPanel root;
    DataGridTableWidget<RegistrationEntry> registrationsTable;
    /**
     * Created eagerly so getMainContent has a panel to return even before onModuleLoad fills it.
     */
    VerticalPanel basePanel = new VerticalPanel();
    Button editButton;
    Button removeButton;
    Button addButton;

    public void onModuleLoad()
    {
        StyledApplication.initializeApplication(this, new ArrayList<>());

        root = RootLayoutPanel.get();

        TitledPanel titlePanel = new TitledPanel(messages.RegistrationsTitle());
        registrationsTable = new DataGridTableWidget<RegistrationEntry>(columns);
        registrationsTable.addStyleName("bordered");
        // The 8em height leaves room inside the 14em titled panel for the title and the 3em button
        // strip docked below.
        registrationsTable.setSize("30em", "8em");
        addButton = new Button(messages.AddLabel());
        addButton.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                showAddDialog();
            }
        });
        removeButton = new Button(messages.RemoveLabel());
        removeButton.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                // The button is disabled until a row is selected, but the check keeps a stray
                // click with no selection from reaching get(0).
                if (registrationsTable.hasSelected())
                {
                    //Should always be only one
                    RegistrationEntry entry = registrationsTable.getSelected().get(0);
                    showRemoveDialog(entry.getAddress());
                }
            }
        });
        // Starts disabled because nothing is selected yet; the selection handler registered below
        // turns it on.
        removeButton.setEnabled(false);
        editButton = new Button(messages.EditLabel());
        editButton.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                if (registrationsTable.hasSelected())
                {
                    //Should always be only one
                    RegistrationEntry entry = registrationsTable.getSelected().get(0);
                    showEditDialog(entry);
                }
            }
        });
        editButton.setEnabled(false);

        HorizontalPanel buttonPanel = new HorizontalPanel();
        // Buttons are placed left to right in add order: Edit, Remove, Add.
        buttonPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
        buttonPanel.setSpacing(8);
        buttonPanel.add(editButton);
        buttonPanel.add(removeButton);
        buttonPanel.add(addButton);

        // Sizes are in EM, so the south strip is 3em tall, and the table added afterwards fills
        // the rest; DockLayoutPanel needs the centre widget added last, so addSouth must come
        // first.
        DockLayoutPanel mainPanel = new DockLayoutPanel(Style.Unit.EM);
        mainPanel.addSouth(buttonPanel, 3);
        mainPanel.add(registrationsTable);
        titlePanel.add(mainPanel);
        titlePanel.setSize("31em", "14em");
        basePanel.setSize("100%", "100%");
        basePanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        basePanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
        basePanel.add(titlePanel);

        root.add(basePanel);

        // Single selection is what lets the Edit and Remove handlers take only element 0; every
        // selection change re-evaluates both buttons.
        registrationsTable.setSingleSelectionModel(new SelectionChangeEvent.Handler()
        {
            @Override
            public void onSelectionChange(SelectionChangeEvent event)
            {
                setButtonEnablements();
            }
        });

        // The load is asynchronous, so the table stays empty until listCallback receives the
        // result.
        loadRegisteredList();
    }

    /**
     * Edit and Remove are enabled exactly while a row is selected; called on selection changes and
     * after an entry is removed or unregistered.
     */
    private void setButtonEnablements()
    {
        boolean selected = registrationsTable.hasSelected();
        removeButton.setEnabled(selected);
        editButton.setEnabled(selected);
    }

    /**
     * Builds a form of address, name, user and password rows plus a checkbox. Unchecked (the
     * default) sends all four values to registerServer; checked sends only address and name to
     * addServerEntry.
     */
    private void showAddDialog()
    {
        FlexTable controlsPanel = new FlexTable();
        int row = 0;
        Label label = new Label(messages.AddDialogIpAddress());
        TextBox addressField = new RestrictedTextBox.IP4TextBox();
        controlsPanel.setWidget(row, 0, label);
        controlsPanel.setWidget(row, 1, addressField);
        row++;
        label = new Label(messages.AddDialogServerName());
        TextBox nameField = new TextBox();
        controlsPanel.setWidget(row, 0, label);
        controlsPanel.setWidget(row, 1, nameField);
        row++;
        final Label userLabel = new Label(messages.AddDialogUser());
        final TextBox userField = new TextBox();
        controlsPanel.setWidget(row, 0, userLabel);
        controlsPanel.setWidget(row, 1, userField);
        row++;
        final Label passwordLabel = new Label(messages.AddDialogPassword());
        final PasswordTextBox passwordField = new PasswordTextBox();
        controlsPanel.setWidget(row, 0, passwordLabel);
        controlsPanel.setWidget(row, 1, passwordField);
        row++;
        final CheckBox registerCheckbox = new CheckBox(messages.AddDialogCheckboxLabel());
        controlsPanel.setWidget(row, 0, registerCheckbox);
        // The checkbox spans both columns so it sits under the label and field columns as one row.
        controlsPanel.getFlexCellFormatter().setColSpan(row, 0, 2);
        controlsPanel.getFlexCellFormatter().setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_LEFT);
        registerCheckbox.setValue(false);
        TooltipAddon.addToolTip(registerCheckbox, messages.AddDialogCheckboxTooltip());
        // The handler reads the value after the click has toggled it, so checking the box disables
        // the user and password fields and unchecking re-enables them.
        registerCheckbox.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                userField.setEnabled(!registerCheckbox.getValue());
                passwordField.setEnabled(!registerCheckbox.getValue());
            }
        });

        // Field values are read when the action runs, not when the dialog opens; on the checked
        // path the user and password text is ignored even if typed.
        final Runnable addAction = new Runnable()
        {
            @Override
            public void run()
            {
                String address = addressField.getText();
                String name = nameField.getText();
                if (!registerCheckbox.getValue())
                {
                    String user = userField.getText();
                    String password = passwordField.getText();
                    registerServer(address, name, user, password);
                }
                else
                {
                    addServerEntry(address, name);
                }
            }
        };
        // The service call happens only inside addAction, so if it never runs nothing is sent.
        ConfimDialog.confirm(messages.AddDialogTitle(), controlsPanel, addAction,
                             messages.AddLabel(), messages.CancelLabel(), 25);
    }

    /**
     * Same layout as the add dialog, but the address is a read-only Label taken from the selected
     * row. Unchecked calls unregisterServer with the typed credentials; checked calls
     * removeServerEntry with the address alone.
     */
    private void showRemoveDialog(final String address)
    {
        FlexTable controlsPanel = new FlexTable();
        int row = 0;
        Label label = new Label(messages.RemoveDialogIpAddress());
        Label addressField = new Label(address);
        controlsPanel.setWidget(row, 0, label);
        controlsPanel.setWidget(row, 1, addressField);
        row++;
        final Label userLabel = new Label(messages.RemoveDialogUser());
        final TextBox userField = new TextBox();
        controlsPanel.setWidget(row, 0, userLabel);
        controlsPanel.setWidget(row, 1, userField);
        row++;
        final Label passwordLabel = new Label(messages.RemoveDialogPassword());
        final PasswordTextBox passwordField = new PasswordTextBox();
        controlsPanel.setWidget(row, 0, passwordLabel);
        controlsPanel.setWidget(row, 1, passwordField);
        row++;
        final CheckBox registerCheckbox = new CheckBox(messages.RemoveDialogCheckboxLabel());
        controlsPanel.setWidget(row, 0, registerCheckbox);
        controlsPanel.getFlexCellFormatter().setColSpan(row, 0, 2);
        controlsPanel.getFlexCellFormatter().setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_LEFT);
        registerCheckbox.setValue(false);
        TooltipAddon.addToolTip(registerCheckbox, messages.RemoveDialogCheckboxTooltip());
        registerCheckbox.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                userField.setEnabled(!registerCheckbox.getValue());
                passwordField.setEnabled(!registerCheckbox.getValue());
            }
        });

        final Runnable removeAction = new Runnable()
        {
            @Override
            public void run()
            {
                if (!registerCheckbox.getValue())
                {
                    unregisterServer(address, userField.getText(), passwordField.getText());
                }
                else
                {
                    removeServerEntry(address);
                }
            }
        };
        ConfimDialog.confirm(messages.RemoveDialogTitle(), controlsPanel, removeAction,
                             messages.RemoveLabel(), messages.CancelLabel(), 25);
    }

    /**
     * Only the name is editable; the address is shown read-only and is what identifies the entry
     * on the server. The name field is prefilled, so saving without changes resends the old name.
     */
    private void showEditDialog(final RegistrationEntry entry)
    {
        final String address = entry.getAddress();
        final String oldName = entry.getName();
        FlexTable controlsPanel = new FlexTable();
        int row = 0;
        Label label = new Label(messages.EditDialogIpAddress());
        Label addressField = new Label(address);
        controlsPanel.setWidget(row, 0, label);
        controlsPanel.setWidget(row, 1, addressField);
        row++;
        label = new Label(messages.EditDialogServerName());
        final TextBox nameField = new TextBox();
        nameField.setText(oldName);
        controlsPanel.setWidget(row, 0, label);
        controlsPanel.setWidget(row, 1, nameField);

        final Runnable editAction = new Runnable()
        {
            @Override
            public void run()
            {
                editServerEntry(address, nameField.getText());
            }
        };
        ConfimDialog.confirm(messages.EditDialogTitle(), controlsPanel, editAction,
                             messages.SaveLabel(), messages.CancelLabel(), 25);
    }

    /**
     * The wait dialog is turned on before the call and turned off in both callbacks, so it stays
     * up for the whole round trip.
     */
    private void registerServer(final String serverAddress, final String serverName,
                                final String user, final String password)
    {
        final WaitDialog waitDialog = new WaitDialog();
        waitDialog.turnOn(messages.RegisteringPluginWaitMessage());

        service.registerServer(serverAddress, serverName, user, password, new AsyncCallback<Void>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                // An AllReadyRegisteredException carries keyStr, which is shown with the address;
                // any other failure gets the generic message.
                if (caught instanceof AllReadyRegisteredException)
                {
                    String keyStr = ((AllReadyRegisteredException)caught).keyStr;
                    OKDialog.confirm(messages.AddDialogFailureTitle(),
                                     messages.AddDialogFailureMessage_2(serverAddress, keyStr));
                }
                else
                {
                    OKDialog.confirm(messages.AddDialogFailureTitle(), messages.AddDialogFailureMessage_1());
                }
                // Turned off only after the failure message is opened.
                waitDialog.turnOff();
            }

            @Override
            public void onSuccess(Void result)
            {
                // The reload is itself asynchronous, so the table updates after the wait dialog is
                // already gone.
                loadRegisteredList();
                waitDialog.turnOff();
            }
        });
    }

    /**
     * Adds the entry without credentials; it reuses the registering wait message, and every
     * failure gets the generic add-failure message.
     */
    private void addServerEntry(String serverAddress, String serverName)
    {
        final WaitDialog waitDialog = new WaitDialog();
        waitDialog.turnOn(messages.RegisteringPluginWaitMessage());

        service.addServer(serverAddress, serverName, new AsyncCallback<Void>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                OKDialog.confirm(messages.AddDialogFailureTitle(), messages.AddDialogFailureMessage_1());
                waitDialog.turnOff();
            }

            @Override
            public void onSuccess(Void result)
            {
                loadRegisteredList();
                waitDialog.turnOff();
            }
        });
    }

    /**
     * Removes the entry by address alone; on failure the selection and buttons are left unchanged.
     */
    private void removeServerEntry(String serverAddress)
    {
        final WaitDialog waitDialog = new WaitDialog();
        waitDialog.turnOn(messages.RemovingEntryWaitMessage());

        service.removeServer(serverAddress, new AsyncCallback<Void>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                OKDialog.confirm(messages.RemoveDialogFailureTitle(), messages.RemoveDialogFailureMessage_1());
                waitDialog.turnOff();
            }

            @Override
            public void onSuccess(Void result)
            {
                loadRegisteredList();
                waitDialog.turnOff();
                // The removed row no longer exists, so the selection is cleared and
                // setButtonEnablements then disables Edit and Remove.
                registrationsTable.clearSelection();
                setButtonEnablements();
            }
        });
    }

    /**
     * Behaves like removeServerEntry, but also sends the credentials typed in the remove dialog.
     */
    private void unregisterServer(String serverAddress, String user, String password)
    {
        final WaitDialog waitDialog = new WaitDialog();
        waitDialog.turnOn(messages.UnregisteringPluginWaitMessage());

        service.unregisterServer(serverAddress, user, password, new AsyncCallback<Void>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                OKDialog.confirm(messages.RemoveDialogFailureTitle(), messages.RemoveDialogFailureMessage_1());
                waitDialog.turnOff();
            }

            @Override
            public void onSuccess(Void result)
            {
                loadRegisteredList();
                waitDialog.turnOff();
                registrationsTable.clearSelection();
                setButtonEnablements();
            }
        });
    }

    /**
     * Sends the address and new name. Unlike removal, the selection is kept on success, so Edit
     * and Remove stay enabled.
     */
    private void editServerEntry(final String serverAddress, String name)
    {
        final WaitDialog waitDialog = new WaitDialog();
        waitDialog.turnOn(messages.EditingEntryWaitMessage());

        service.editServerEntry(serverAddress, name, new AsyncCallback<Void>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                OKDialog.confirm(messages.RemoveDialogFailureTitle(), messages.RemoveDialogFailureMessage_1());
                waitDialog.turnOff();
            }

            @Override
            public void onSuccess(Void result)
            {
                loadRegisteredList();
                waitDialog.turnOff();
            }
        });
    }

    /**
     * One shared instance serves every reload. A failure empties the table instead of leaving
     * stale rows, and each success replaces the whole contents with the returned list.
     */
    private final AsyncCallback listCallback = new AsyncCallback<List<RegistrationEntry>>()
    {
        @Override
        public void onFailure(Throwable caught)
        {
            registrationsTable.setTableData(new ArrayList<RegistrationEntry>());
        }

        @Override
        public void onSuccess(List<RegistrationEntry> result)
        {
            registrationsTable.setTableData(result);
        }
    };

    private void loadRegisteredList()
    {
        service.getRegisteredServers(listCallback);
    }

    @Override
    public String getApplicationTitle()
    {
        // Uses the same text as the titled panel heading.
        return messages.RegistrationsTitle();
    }

    @Override
    public Widget getMainContent()
    {
        // The same panel that onModuleLoad also adds to the root layout panel.
        return basePanel;
    }

    @Override
    public ImageResource getLogo()
    {
        // Supplies no logo image.
        return null;
    }
}
