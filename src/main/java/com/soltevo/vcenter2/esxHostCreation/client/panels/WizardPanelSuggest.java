/*
 * Shows a suggested mapping of the selected host HBAs onto the chosen storage array, with a choice
 * between the suggestion and manual mode. display locks Next, shows a wait indicator and asks the
 * controller to fetch the array asynchronously. On success displayAfterLoad builds the HBA list (a
 * generated port list for SAS), asks the controller for a suggestion, rebuilds the tree and
 * unlocks Next; on failure focus returns to Back. handleNext then stores the manual-mode flag and
 * either the suggested array or null into the controller for the following steps. Renaming is
 * offered only for nodes in the ADDED state, and the manual choice turns it off.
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
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.Tree;
import com.google.gwt.user.client.ui.TreeItem;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.WizardContrainer;
import com.dalritra.aa.gwt.common.ui.WizardPanel;
import com.dalritra.devicemgt.model.HbaInterfaceType;
import com.soltevo.vcenter2.common.ui.RenameDialog;
import com.soltevo.vcenter2.common.ui.RenameDialogOnOKHandler;
import com.soltevo.vcenter2.esxHostCreation.client.AModelElement;
import com.soltevo.vcenter2.esxHostCreation.client.ArrayEntry;
import com.soltevo.vcenter2.esxHostCreation.client.EsxHostConfigUIMediator;
import com.soltevo.vcenter2.esxHostCreation.client.EsxHostME;
import com.soltevo.vcenter2.esxHostCreation.client.HbaME;
import com.soltevo.vcenter2.esxHostCreation.client.StorageArrayME;
import com.soltevo.vcenter2.esxHostCreation.client.resources.EsxHostConfigMessages;
import com.soltevo.vcenter2.esxHostCreation.client.resources.TreeImageBundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the fetched suggestion in suggestedArray and the last clicked tree node in selectedItem;
 * both are read later by rename and by handleNext.
 */
public class WizardPanelSuggest extends Composite implements WizardPanel, HasTabOrder {

    private final EsxHostConfigMessages messages = GWT.create(EsxHostConfigMessages.class);

    // UI Elements and helper classes
    EsxHostConfigUIMediator uim;
    WizardContrainer wizContainer;
    HostCreationDialogController controller;
    DockLayoutPanel mainPanel;

    // State members
    boolean nextEnabled = false;

    // Data members
    StorageArrayME suggestedArray = null;

    // Panel members
    Tree treeDisplay;
    ScrollPanel treeScroll;
    PluginTreeItem treeRoot;
    /**
     * Cleared after each load; the rename dialog's OK handler reads this field when OK is pressed,
     * not when the dialog was opened.
     */
    PluginTreeItem selectedItem;
    Button renameButton;
    Button resetButton;
    RadioButton suggestRButton;
    RadioButton manualRButton;
    CheckBox filterGroupsBox;
    List<ModelPresentationFilter> filters;
    VMWareGroupFilter groupFilter;

    public WizardPanelSuggest(HostCreationDialogController controller) {
        this.controller = controller;
        // The shared mediator is used here only to turn the wait indicator on and off around the
        // array fetch.
        uim = EsxHostConfigUIMediator.getInstance();
        filters = new ArrayList<ModelPresentationFilter>();
        groupFilter = new VMWareGroupFilter();
        filters.add(groupFilter);
        
        filterGroupsBox = new CheckBox(messages.WizardPanel_FilterGroups());
        filterGroupsBox.addClickHandler(new ClickHandler(){

            @Override
            public void onClick(ClickEvent event) {
                if(filterGroupsBox.getValue()) {
                    filters.remove(groupFilter);
                } else {
                    filters.add(groupFilter);
                }
                
                // Resyncs the current root, so this depends on displayAfterLoad having built
                // treeRoot.
                treeRoot.sync(filters);
            }           
        });

        TreeImageBundle treeImageBundle = GWT.create(TreeImageBundle.class);

        treeDisplay = new Tree(treeImageBundle, false);
        treeDisplay.addSelectionHandler(new SelectionHandler<TreeItem>() {

            @Override
            public void onSelection(SelectionEvent<TreeItem> event) {
                if (event.getSelectedItem() instanceof PluginTreeItem) {
                    selectedItem = (PluginTreeItem) event.getSelectedItem();
                    // Rename enablement is recomputed on every selection, using the node's state,
                    // whether it can be renamed, and the radio choice.
                    treeItemSelected(selectedItem);
                }
            }
        });

        treeScroll = new ScrollPanel(treeDisplay);
        treeScroll.addStyleName("bordered-gray");
        treeScroll.setSize("100%", "100%");

        renameButton = new Button(messages.WizardPanel_RenameButton());
        renameButton.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                rename();
            }
        });

        resetButton = new Button(messages.WizardPanel_ResetButton());
        resetButton.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                
            }
        });
        
        HorizontalPanel hp = new HorizontalPanel();
        hp.setSpacing(4);
        hp.add(renameButton);
        
        HTML instructions = new HTML(messages.WizardPanel_SuggestedInstructions());
        
        DockLayoutPanel treeContainer = new DockLayoutPanel(Style.Unit.EM);
        // DockLayoutPanel needs its edge widgets added before the center widget, which is why the
        // tree scroll panel goes in last.
        treeContainer.addSouth(hp, 3);
        treeContainer.addNorth(instructions, 4);
        treeContainer.add(treeScroll);
        
        // Sharing a group name makes the two radio buttons mutually exclusive.
        suggestRButton = new RadioButton("suggestButtonGroup");
        suggestRButton.setText(messages.WizardPanel_UseSuggestButton());
        suggestRButton.addClickHandler(new ClickHandler(){

            @Override
            public void onClick(ClickEvent event) {
                PluginTreeItem selected = (PluginTreeItem) treeDisplay.getSelectedItem();
                if(selected != null) {
                    // Switching back to suggestions re-enables Rename when the current selection
                    // is an ADDED node.
                    if(selected.getModelElement().getState().equals(AModelElement.STATE.ADDED)) {
                        renameButton.setEnabled(true);
                    }
                }
                resetButton.setEnabled(true);
            }           
        });
        
        manualRButton = new RadioButton("suggestButtonGroup");
        manualRButton.setText(messages.WizardPanel_UseManualButton());
        manualRButton.addClickHandler(new ClickHandler(){

            @Override
            public void onClick(ClickEvent event) {
                // Manual mode turns off both buttons, whatever node is selected.
                renameButton.setEnabled(false);
                resetButton.setEnabled(false);
            }           
        });
       
        VerticalPanel useButtonPanel = new VerticalPanel();
        useButtonPanel.addStyleName("bordered-gray");
        useButtonPanel.add(suggestRButton);
        useButtonPanel.add(manualRButton);
        
        mainPanel = new DockLayoutPanel(Style.Unit.EM);
        
        // The radio panel takes a 5.5em strip at the bottom and the tree container fills the rest;
        // the center again has to be added last.
        mainPanel.addSouth(useButtonPanel, 5.5);
        mainPanel.add(treeContainer);

        initWidget(mainPanel);
    }

    /**
     * Rename is enabled only when all three hold: the node is ADDED, it is renamable, and manual
     * mode is not chosen. Any other combination disables it.
     */
    private void treeItemSelected(PluginTreeItem selected) {
        if(selected.getModelElement().getState().equals(AModelElement.STATE.ADDED)) {            
            if(selected.getModelElement().isRenamable() && !manualRButton.getValue()) {
                renameButton.setEnabled(true);
            } else {
                renameButton.setEnabled(false);
            }
        } else {
            renameButton.setEnabled(false);
        }
    }

    /**
     * Re-checks the selection and its state, since the button alone does not guarantee them. The
     * dialog is prefilled with the element's unique name, and OK hands the suggested array, the
     * node and the new name to the controller.
     */
    private void rename() {
        if (selectedItem != null && selectedItem.getModelElement().getState().equals(AModelElement.STATE.ADDED)) {
            if (selectedItem.getModelElement().isRenamable()) {
                RenameDialog dlg = new RenameDialog();
                dlg.setData(selectedItem.getModelElement().getUniqueName(), new RenameDialogOnOKHandler() {

                    @Override
                    public void onOK(String s) {
                        controller.handleRename(suggestedArray, selectedItem, s);
                    }
                });

                // The dialog is positioned first and then shown.
                dlg.center();
                dlg.show();
            }
        }
    }

    @Override
    public String getTOCText() {
        return messages.WizardPanel_SuggestedTOC();
    }

    @Override
    public String getInstructionText() {
        return messages.WizardPanel_SuggestedTitle();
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
        return controller.isRestartMode();
    }

    @Override
    public void setWizardContainer(WizardContrainer wiz) {
        wizContainer = wiz;
    }

    @Override
    public Widget getWizardWidget() {
        return this;
    }

    @Override
    public boolean handleNext() {
        // Reads the radio choice before the guard, so the choice stored is the one in effect when
        // Next is pressed.
        boolean manualMode = manualRButton.getValue();
        if (nextEnabled) {
            // Store new mapping into controller
            controller.setManualMode(manualMode);
            // In manual mode the controller's configuration is cleared to null rather than given
            // the suggestion.
            if(!manualMode) {
                controller.setConfiguration(suggestedArray);
            } else {
                controller.setConfiguration(null);
            }
        }

        return nextEnabled;
    }

    @Override
    public void display() {
        // Initially we are "locked" until array is loaded
        nextEnabled = false;
        // Rename stays off until a load finishes and the user picks a node.
        renameButton.setEnabled(false);
        // Restores the plain Next label, which the review panel's display replaces with the apply
        // text.
        wizContainer.setNextLabel(messages.WizardContainerWidget_Next());
        // Load the selected array's information for the host
        EsxHostME host = controller.getESXHost();
        ArrayEntry selectedArrayEntry = controller.getSelectedArray();
        String arrayName = selectedArrayEntry.getName();
        // An empty array name is shown as the Unnamed message in the wait text.
        arrayName = arrayName.isEmpty() ? messages.Unnamed() : arrayName;

        // Both callback branches turn the wait indicator off, so it never outlives the fetch.
        uim.turnOnWait(messages.WizardPanel_SuggestedLoadingArray(arrayName));
        controller.fetchArrayInformation(selectedArrayEntry.getId(), host, new EsxArrayRetrievalCompletionHandler() {

            @Override
            public void arrayRetrieved(StorageArrayME storageArray) {
                uim.turnOffWait();
                displayAfterLoad(storageArray);
            }

            @Override
            public void arrayRetrievalFailed() {
                uim.turnOffWait();
                // On failure nextEnabled stays false, so the only way on is Back, which receives
                // focus.
                controller.getWizard().setFocusBack();
            }
        });
    }

    private void displayAfterLoad(StorageArrayME array) {
        HbaInterfaceType hbaType = controller.getSelectedHbaType();
        List<HbaME> processedHbaList;
        List<HbaME> selectedHbas = controller.getSelectedHostHbas();

        // Do SAS port duplication
        if (hbaType.equals(HbaInterfaceType.Sas)) {
            // For SAS, the controller builds a port list from the selected HBAs and the fetched
            // array, and the suggestion uses that list instead of the raw HBAs.
            processedHbaList = controller.generateSasPortList(selectedHbas, array);
        }
        else {
            processedHbaList = selectedHbas;
        }

        // Calculate the suggested mapping
        if (processedHbaList != null && array != null) {
            // Runs only when both inputs are non-null; otherwise suggestedArray keeps its earlier
            // value, which is null on the first load.
            suggestedArray = controller.suggest(hbaType, processedHbaList, array);
        }

        // Clears the old tree before adding the new root, so revisiting this view shows a single
        // root.
        treeDisplay.removeItems();
        treeRoot = new PluginTreeItem();
        treeRoot.syncToModel(suggestedArray, filters);
        treeDisplay.addItem(treeRoot);

        // Default to suggestions since we are starting there
        suggestRButton.setValue(true);
        
        // Default to nothing selected
        selectedItem = null;

        // Enable next as suggestions are always valid
        nextEnabled = true;
        // The flag flipped inside an async callback after display returned, so the container is
        // told to re-read the button states.
        wizContainer.buttonStatusChange();
        
        // Shift focus to next button
        controller.getWizard().setFocusNext();
    }

    @Override
    public String getInstructionsAreaHeight() {
        return "2em";
    }

    public int setTabOrder() {
        return setTabOrder(0);
    }

    @Override
    public int setTabOrder(int startTabIndex) {
        int index = startTabIndex;
        
        // Tab order runs tree, Rename, suggest, manual; starting at 10 gives indices 10 through 13
        // and returns 4.
        treeDisplay.setTabIndex(index++);
        renameButton.setTabIndex(index++);
        suggestRButton.setTabIndex(index++);
        manualRButton.setTabIndex(index++);

        return index - startTabIndex;
    }

    @Override
    public List<Element> getTabOrderedElements() {
        // Returns a fresh empty list on each call.
        List<Element> elements = new ArrayList<Element>();
        return elements;
    }

}
