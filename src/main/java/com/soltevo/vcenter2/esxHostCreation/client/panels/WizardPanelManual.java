/*
 * A GWT wizard step in which the user builds storage-array host groups and hosts by hand, shown as
 * a tree over a cloned copy of the loaded array. display() picks the HBA list for the chosen
 * interface type and marks ports already in use on the array in a boolean scoreboard kept in step
 * with that list. It then clones the array into manualArray and builds the tree from it. Tree
 * selection enables the add, rename and remove buttons; their dialogs change the model under the
 * selected item, update the scoreboard and the array's existing-name lists, and resync the tree
 * through the active filters. display() must run before any button or checkbox action, because it
 * sets the HBA list, scoreboard, array and tree root that they use.
 */
package com.soltevo.vcenter2.esxHostCreation.client.panels;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.Tree;
import com.google.gwt.user.client.ui.TreeItem;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.view.client.SelectionChangeEvent;
import com.dalritra.aa.gwt.common.ui.ConfimDialog;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.RestrictedTextBox;
import com.dalritra.aa.gwt.common.ui.WizardContrainer;
import com.dalritra.aa.gwt.common.ui.WizardPanel;
import com.dalritra.devicemgt.model.HbaInterfaceType;
import com.dalritra.devicemgt.model.HbaPort;
import com.soltevo.vcenter2.common.ui.RenameDialog;
import com.soltevo.vcenter2.common.ui.RenameDialogOnOKHandler;
import com.soltevo.vcenter2.esxHostCreation.client.AModelElement;
import com.soltevo.vcenter2.esxHostCreation.client.EsxHostConfigUIMediator;
import com.soltevo.vcenter2.esxHostCreation.client.HbaME;
import com.soltevo.vcenter2.esxHostCreation.client.StorageArrayHostGroupME;
import com.soltevo.vcenter2.esxHostCreation.client.StorageArrayME;
import com.soltevo.vcenter2.esxHostCreation.client.UserDefinedHostME;
import com.soltevo.vcenter2.esxHostCreation.client.resources.EsxHostConfigMessages;
import com.soltevo.vcenter2.esxHostCreation.client.resources.TreeImageBundle;

import java.util.ArrayList;
import java.util.List;

public class WizardPanelManual extends Composite implements WizardPanel, HasTabOrder {
    private final EsxHostConfigMessages messages = GWT.create(EsxHostConfigMessages.class);

    EsxHostConfigUIMediator uim;
    WizardContrainer wizContainer;
    HostCreationDialogController controller;
    DockLayoutPanel mainPanel;

    /**
     * Set to true by the first host or group created and read by isNextEnabled and handleNext;
     * display() sets it back to false, and removing items never clears it.
     */
    boolean nextEnabled = false;

    /**
     * Every edit on this page goes to this clone, built in display(), and handleNext passes it to
     * the controller.
     */
    StorageArrayME manualArray = null;
    List<HbaME> fullHbaList;
    /**
     * Index-parallel to fullHbaList: entry i is true when HBA i is taken, either because its port
     * address is already used on the array or because it was given to a host here; showAddHost
     * offers only the false entries.
     */
    boolean hbaScoreBoard[];

    HbaInterfaceType hbaType;
    boolean firstEntry = false;

    Tree treeDisplay;
    ScrollPanel treeScroll;
    PluginTreeItem treeRoot;
    PluginTreeItem selectedItem;

    Button renameButton;
    Button resetButton;
    Button addHostButton;
    Button addGroupButton;
    Button removeButton;
    CheckBox filterGroupsBox;
    /**
     * Filters handed to every tree sync; groupFilter is in the list unless the checkbox is ticked.
     */
    List<ModelPresentationFilter> filters;
    VMWareGroupFilter groupFilter;

    public WizardPanelManual(final HostCreationDialogController controller) {
        // Initialize
        this.controller = controller;

        // Set up filters
        filters = new ArrayList<ModelPresentationFilter>();
        groupFilter = new VMWareGroupFilter();
        filters.add(groupFilter);

        // Set up the filter options
        filterGroupsBox = new CheckBox(messages.WizardPanel_FilterGroups());

        // Toggling the checkbox changes the filter list and resyncs the whole tree from treeRoot,
        // which display() creates, so this needs display() to have found both an HBA list and an
        // array.
        filterGroupsBox.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {

                // Ticked takes groupFilter out of the list, unticked puts it back; adding is
                // guarded by the checkbox state, so it only goes back in after a tick removed it.
                if (filterGroupsBox.getValue()) {
                    // Eliminate filters
                    filters.remove(groupFilter);
                } else {
                    // Set in the filter
                    filters.add(groupFilter);
                }
                treeRoot.sync(filters);
            }
        });

        // Create and set up a tree
        TreeImageBundle treeImageBundle = GWT.create(TreeImageBundle.class);

        treeDisplay = new Tree(treeImageBundle, false);
        treeDisplay.addSelectionHandler(new SelectionHandler<TreeItem>() {

            @Override
            public void onSelection(SelectionEvent<TreeItem> event) {
                // Selections of any other TreeItem kind are ignored, leaving selectedItem and the
                // button states as they were.
                if (event.getSelectedItem() instanceof PluginTreeItem) {
                    selectedItem = (PluginTreeItem) event.getSelectedItem();
                    treeItemSelected(selectedItem);
                }
            }
        });

        // Set up the tree display
        treeScroll = new ScrollPanel(treeDisplay);
        treeScroll.addStyleName("bordered-gray");
        treeScroll.setSize("100%", "100%");

        // Set up the buttons
        renameButton = new Button(messages.WizardPanel_RenameButton());
        renameButton.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                showRename();
            }

        });
        removeButton = new Button(messages.WizardPanel_RemoveButton());
        removeButton.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                showRemove();
            }

        });

        addHostButton = new Button(messages.WizardPanel_AddHostButton());
        addHostButton.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                showAddHost();
            }
        });
        addGroupButton = new Button(messages.WizardPanel_AddGroupButton());
        addGroupButton.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                showAddGroup();
            }
        });

        HorizontalPanel buttonPanel = new HorizontalPanel();
        buttonPanel.setSpacing(8);
        buttonPanel.add(addGroupButton);
        buttonPanel.add(addHostButton);
        buttonPanel.add(renameButton);
        buttonPanel.add(removeButton);

        HorizontalPanel outerButtonPanel = new HorizontalPanel();
        outerButtonPanel.add(buttonPanel);

        DockLayoutPanel treeContainer = new DockLayoutPanel(Style.Unit.EM);
        treeContainer.addNorth(filterGroupsBox, 1.5);

        treeContainer.addSouth(outerButtonPanel, 4.5);
        treeContainer.add(treeScroll);

        mainPanel = new DockLayoutPanel(Style.Unit.EM);
        mainPanel.add(treeContainer);

        initWidget(mainPanel);
    }

    /**
     * Applies the button rules: rename and remove need an element in state ADDED that is
     * renamable, add host needs an array or host group, add group needs an array, and a null
     * selection disables all four.
     */
    private void treeItemSelected(PluginTreeItem selected) {
        if (selected != null) {
            if (selected.getModelElement().getState().equals(AModelElement.STATE.ADDED) && selected.getModelElement().isRenamable()) {
                renameButton.setEnabled(true);
                removeButton.setEnabled(true);
            } else {
                renameButton.setEnabled(false);
                removeButton.setEnabled(false);
            }
            if (selected.getModelElement() instanceof StorageArrayME || selected.getModelElement() instanceof StorageArrayHostGroupME) {
                addHostButton.setEnabled(true);
            } else {
                addHostButton.setEnabled(false);
            }
            if (selected.getModelElement() instanceof StorageArrayME) {
                addGroupButton.setEnabled(true);
            } else {
                addGroupButton.setEnabled(false);
            }
        } else {
            renameButton.setEnabled(false);
            removeButton.setEnabled(false);
            addHostButton.setEnabled(false);
            addGroupButton.setEnabled(false);

        }
    }

    private void showRename() {
        // The button rules are checked again here, so a call with no suitable selection does
        // nothing.
        if (selectedItem == null || !selectedItem.getModelElement().getState().equals(AModelElement.STATE.ADDED) || !selectedItem.getModelElement().isRenamable()) {
            return;
        }

        RenameDialog dlg = new RenameDialog();
        // Set the data
        dlg.setData(selectedItem.getModelElement().getUniqueName(), new RenameDialogOnOKHandler() {

            @Override
            public void onOK(String s) {
                // The OK handler reads selectedItem when OK is pressed, so it renames whatever
                // item is selected at that moment.
                controller.handleRename(manualArray, selectedItem, s);
            }
        });

        dlg.center();
        dlg.show();
    }

    private void showAddHost() {
        int tabIndex = 0;
        final RestrictedTextBox.UserLabelTextBox nameBox = new RestrictedTextBox.UserLabelTextBox();
        final HbaTable table = new HbaTable();
        final DockLayoutPanel addHostPanel = new DockLayoutPanel(Style.Unit.EM);

        List<HbaME> remainingHbas = new ArrayList<HbaME>();
        // Offers only free HBAs; for example, with three HBAs and scoreboard [true, false, false],
        // the table lists items 1 and 2.
        for (int i = 0; i < hbaScoreBoard.length; i++) {
            if (!hbaScoreBoard[i]) {
                remainingHbas.add(fullHbaList.get(i));
            }
        }
        HorizontalPanel namePanel = new HorizontalPanel();
        namePanel.add(new Label(messages.WizardPanel_ManualHostNameLabel()));
        namePanel.setSpacing(4);
        namePanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
        namePanel.add(nameBox);

        HorizontalPanel outerNamePanel = new HorizontalPanel();
        outerNamePanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
        outerNamePanel.add(namePanel);

        // The controller suggests a starting name from the array's state, which the user may edit.
        String candidateName = controller.calculateSuitableNewHostName(manualArray);
        nameBox.setText(candidateName);

        // Tab indices run from 0: the name box gets 0, the HBA table 1, and the dialog's own
        // controls follow from 2.
        nameBox.setTabIndex(tabIndex++);

        Label hbaMsg = new Label(messages.WizardPanel_ManualHbaSelectMessage());
        hbaMsg.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);

        table.setWidth("100%");
        table.setHeight("10em");
        table.setTableData(remainingHbas);

        table.setTabIndex(tabIndex++);

        addHostPanel.addNorth(outerNamePanel, 2.5);

        DockLayoutPanel innerPanel = new DockLayoutPanel(Style.Unit.EM);
        innerPanel.addNorth(hbaMsg, 1.0);
        innerPanel.add(table);
        addHostPanel.add(innerPanel);

        addHostPanel.setWidth("100%");
        addHostPanel.setHeight("20em");

        // On OK, the HBAs chosen in the table and the typed name go to createHost; the last
        // argument is a size passed through to the dialog.
        final ConfimDialog dialog = ConfimDialog.confirm(messages.WizardPanel_AddHostButton(), addHostPanel, new Runnable() {

            @Override
            public void run() {
                List<HbaME> selected = table.getSelected();
                String name = nameBox.getText();
                createHost(name, selected);
            }
        }, messages.Ok(), messages.Cancel(), 40);

        tabIndex += dialog.setTabOrder(tabIndex);

        // OK is enabled only while at least one HBA is selected, and it starts disabled, so a host
        // built through this dialog always gets one or more HBAs.
        table.addSelectionHandler(new SelectionChangeEvent.Handler() {

            @Override
            public void onSelectionChange(SelectionChangeEvent event) {
                if (table.hasSelected()) {
                    dialog.enableOk(true);
                } else {
                    dialog.enableOk(false);
                }
            }
        });
        dialog.enableOk(false);
    }

    /**
     * Adds a host in state ADDED under the tree's selected item, holding ADDED clones of the
     * chosen HBAs, and marks the original HBAs as used. Nothing happens when no tree item is
     * selected.
     */
    private void createHost(String name, List<HbaME> hbas) {
        PluginTreeItem selItem = (PluginTreeItem) treeDisplay.getSelectedItem();
        if (selItem != null) {
            UserDefinedHostME udh = new UserDefinedHostME(name, "");
            udh.setState(AModelElement.STATE.ADDED);
            for (HbaME hba : hbas) {
                // The host gets a clone, while the scoreboard is matched against the original HBA,
                // so the same HBA in fullHbaList is found again when the clone is removed, as long
                // as equals treats the two alike.
                AModelElement clone = hba.clone();
                clone.setState(AModelElement.STATE.ADDED);
                udh.addChild(clone);
                // Every entry equal to the chosen HBA is marked, not only the first.
                for (int i = 0; i < fullHbaList.size(); i++) {
                    if (hba.equals(fullHbaList.get(i))) {
                        hbaScoreBoard[i] = true;
                    }
                }
            }
            // Recording the name lets the controller's name suggestions avoid it later.
            manualArray.getExistingHostNames().add(name);
            selItem.getModelElement().addChild(udh);
            // Absorb changes.
            selItem.sync(filters);
            nextEnabled = true;
            // Tells the container to read isNextEnabled again, which is now true.
            wizContainer.buttonStatusChange();
        }
    }

    private void showAddGroup() {
        final RestrictedTextBox.UserLabelTextBox nameBox = new RestrictedTextBox.UserLabelTextBox();
        DockLayoutPanel addGroupPanel = new DockLayoutPanel(Style.Unit.EM);

        int tabIndex = 0;

        HorizontalPanel namePanel = new HorizontalPanel();
        namePanel.add(new Label(messages.WizardPanel_ManualHostNameLabel()));
        namePanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
        namePanel.add(nameBox);

        // The suggested group name also depends on the HBA type chosen earlier in the wizard.
        String candidateName = controller.calculateSuitableNewHostGroupName(manualArray, controller.getSelectedHbaType());
        nameBox.setText(candidateName);

        nameBox.setTabIndex(tabIndex++);

        addGroupPanel.add(namePanel);

        addGroupPanel.setWidth("100%");
        addGroupPanel.setHeight("6em");

        // On OK the typed name is passed to createGroup; the group dialog has no extra checks on
        // the name.
        ConfimDialog.confirm(messages.WizardPanel_AddGroupButton(), addGroupPanel, new Runnable() {

            @Override
            public void run() {
                String name = nameBox.getText();
                createGroup(name);
            }
        }, messages.Ok(), messages.Cancel(), 18);

    }

    /**
     * Adds an empty host group in state ADDED under the tree's selected item, resyncs that
     * subtree, records the name among the array's existing group names and enables Next. Nothing
     * happens when no item is selected.
     */
    private void createGroup(String name) {
        PluginTreeItem selItem = (PluginTreeItem) treeDisplay.getSelectedItem();
        if (selItem != null) {
            StorageArrayHostGroupME group = new StorageArrayHostGroupME(name, "");
            group.setState(AModelElement.STATE.ADDED);
            selItem.getModelElement().addChild(group);
            // Absorb changes.
            selItem.sync(filters);
            manualArray.getExistingGroupNames().add(name);
            nextEnabled = true;
            wizContainer.buttonStatusChange();
        }
    }

    /**
     * Only elements in state ADDED can be removed; the dialog title is chosen by the element's
     * type, with the Remove button text for any other type.
     */
    private void showRemove() {
        PluginTreeItem selectedElement = (PluginTreeItem) treeDisplay.getSelectedItem();
        if (selectedElement == null) {
            return;
        }
        AModelElement modelElement = selectedElement.getModelElement();
        if (modelElement == null) {
            return;
        }
        if (modelElement.getState().equals(AModelElement.STATE.ADDED)) {
            PluginTreeItem parentElement = (PluginTreeItem) selectedElement.getParentItem();
            parentElement.getModelElement();
            String action;
            if (modelElement instanceof HbaME) {
                action = messages.HostCreationDialogController_14();
            } else if (modelElement instanceof StorageArrayHostGroupME) {
                action = messages.HostCreationDialogController_15();
            } else if (modelElement instanceof UserDefinedHostME) {
                action = messages.HostCreationDialogController_16();
            } else {
                action = messages.WizardPanel_RemoveButton();
            }
            // The confirmed action removes whatever the selectedItem field holds when OK is
            // pressed.
            ConfimDialog.confirm(action, messages.confirmDelete(modelElement.getDisplayName()), new Runnable() {

                @Override
                public void run() {
                    handleRemove(selectedItem);
                }
            });

        }
    }

    /**
     * Deletes the tree item, then undoes what the add actions recorded: it frees scoreboard
     * entries and drops names from the array's existing host and group lists, according to the
     * removed element's type.
     */
    private void handleRemove(PluginTreeItem selectedItem) {
        // The model element is taken before delete() so its children can still be walked
        // afterwards.
        AModelElement modelElement = selectedItem.getModelElement();
        selectedItem.delete();

        if (modelElement instanceof HbaME) {
            HbaME hba = (HbaME) modelElement;
            // Need to mark the item on the scoreboard as free
            for (int i = 0; i < fullHbaList.size(); i++) {
                if (hba.equals(fullHbaList.get(i))) {
                    hbaScoreBoard[i] = false;
                }
            }
        } else if (modelElement instanceof StorageArrayHostGroupME) {
            // For a group, the group name and the name of each host directly under it are removed,
            // and HBAs are freed only where they sit under those hosts.
            StorageArrayHostGroupME group = (StorageArrayHostGroupME) modelElement;
            String gname = group.getUniqueName();
            manualArray.getExistingGroupNames().remove(gname);
            // Need to remove all of the attached HBAs from the scoreboard
            for (AModelElement child : modelElement.getChildren()) {
                if (child instanceof UserDefinedHostME) {
                    UserDefinedHostME host = (UserDefinedHostME) child;
                    manualArray.getExistingHostNames().remove(host.getUniqueName());
                    for (AModelElement hostChild : host.getChildren()) {
                        if (hostChild instanceof HbaME) {
                            HbaME hba = (HbaME) hostChild;
                            for (int i = 0; i < fullHbaList.size(); i++) {
                                if (hba.equals(fullHbaList.get(i))) {
                                    hbaScoreBoard[i] = false;
                                }
                            }
                        }
                    }
                }
            }
        } else if (modelElement instanceof UserDefinedHostME) {
            // For a host, its name is removed and each HBA child's matching scoreboard entries are
            // set back to free.
            UserDefinedHostME host = (UserDefinedHostME) modelElement;
            String hname = host.getUniqueName();
            manualArray.getExistingHostNames().remove(hname);
            // Need to remove all of the children from the scoreboard
            for (AModelElement child : modelElement.getChildren()) {
                if (child instanceof HbaME) {
                    HbaME hba = (HbaME) child;
                    for (int i = 0; i < fullHbaList.size(); i++) {
                        if (hba.equals(fullHbaList.get(i))) {
                            hbaScoreBoard[i] = false;
                        }
                    }
                }
            }
        }
        // Nothing is selected any more, so reset the button states
        treeItemSelected(null);
    }

    @Override
    public String getTOCText() {
        return messages.WizardPanel_ManualTOC();
    }

    @Override
    public String getInstructionText() {
        return messages.WizardPanel_ManualTitle();
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public boolean isNextEnabled() {
        return nextEnabled;
    }

    @Override
    public boolean isBackVisible() {
        return true;
    }

    @Override
    public boolean isNextVisible() {
        return true;
    }

    @Override
    public boolean isLast() {
        return false;
    }

    @Override
    public boolean skip() {
        // The page is skipped unless the controller is in manual mode, and it is also skipped in
        // restart mode.
        return (!controller.isManualMode() || controller.isRestartMode());
    }

    @Override
    public void setWizardContainer(WizardContrainer wiz) {
        this.wizContainer = wiz;
    }

    @Override
    public Widget getWizardWidget() {
        return this;
    }

    @Override
    public boolean handleNext() {
        // The edited array is passed on only after something was added; returning false keeps the
        // wizard on this page.
        if (nextEnabled) {
            controller.setConfiguration(manualArray);
        }
        return nextEnabled;
    }

    /**
     * Rebuilds the page on every entry: HBA list, scoreboard, cloned array, tree and button
     * states, so edits from an earlier visit are replaced.
     */
    @Override
    public void display() {
        // What is the current Hba type
        hbaType = controller.getSelectedHbaType();
        // Grab the array and get the relevant list of Hbas
        StorageArrayME array = controller.getLoadedArray();
        List<HbaME> selectedHbaList = controller.getSelectedHostHbas();
        // For SAS the controller derives a port list from the chosen host HBAs and the array; for
        // other types the chosen HBAs are used directly.
        if (hbaType.equals(HbaInterfaceType.Sas)) {
            fullHbaList = controller.generateSasPortList(selectedHbaList, array);
        } else {
            fullHbaList = selectedHbaList;
        }
        List<HbaPort> fullHbaPortList = new ArrayList<HbaPort>();
        for (HbaME hbame : fullHbaList) {
            fullHbaPortList.add(hbame.getPort());
        }

        // Clear tree from earlier
        treeDisplay.removeItems();

        // Make sure we actually have something to do
        if (fullHbaList != null && array != null) {
            // Set up a scoreboard to indicate which HBAs are either allocated or
            // not. True implies USED.
            hbaScoreBoard = new boolean[fullHbaList.size()];
            // Marks HBA i as used when its port address equals any used port address on the array,
            // skipping used ports with a null address. For example, with used addresses {A} and
            // HBAs on ports A and B, the scoreboard becomes [true, false].
            List<HbaPort> usedPorts = array.getUsedPortAddressMap();
            for (int i = 0; i < fullHbaList.size(); i++) {
                HbaPort port = fullHbaList.get(i).getPort();
                for (HbaPort usedPort : usedPorts) {
                    String usedPortAddr = usedPort.getAddressId();
                    if (usedPortAddr != null && usedPortAddr.equals(port.getAddressId())) {
                        hbaScoreBoard[i] = true;
                        break;
                    }
                }
            }
            // Pop it into a "tree" format
            manualArray = (StorageArrayME) array.clone();
            treeRoot = new PluginTreeItem();
            treeRoot.syncToModel(manualArray, filters);
            treeDisplay.addItem(treeRoot);
        }

        // Next stays disabled until a host or group is created during this visit.
        nextEnabled = false;

        // Disable the buttons
        selectedItem = null;
        renameButton.setEnabled(false);
        removeButton.setEnabled(false);
        addHostButton.setEnabled(false);
        addGroupButton.setEnabled(false);

        // Puts the container's Next label back to the plain Next text each time this page is
        // shown.
        wizContainer.setNextLabel(messages.WizardContainerWidget_Next());

        // Set the focus to the tree
        treeDisplay.setFocus(true);
    }

    @Override
    public String getInstructionsAreaHeight() {
        return "3em";
    }

    /**
     * Numbers this page's controls starting at tab index 0.
     */
    public int setTabOrder() {
        return setTabOrder(0);
    }

    @Override
    public int setTabOrder(int startTabIndex) {
        // Gives the six controls consecutive indices from startTabIndex in on-screen order and
        // returns how many were used, always 6.
        int index = startTabIndex;
        filterGroupsBox.setTabIndex(index++);
        treeDisplay.setTabIndex(index++);
        addGroupButton.setTabIndex(index++);
        addHostButton.setTabIndex(index++);
        renameButton.setTabIndex(index++);
        removeButton.setTabIndex(index++);

        return index - startTabIndex;
    }

    @Override
    public List<Element> getTabOrderedElements() {
        // Returns an empty list; the tab order is set only through setTabOrder.
        List<Element> elements = new ArrayList<Element>();

        return elements;
    }

}
