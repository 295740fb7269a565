/*
 * Shows the storage-array configuration held by the controller as a tree, as the last view before
 * it is applied. Each call to display reads the selected HBA type and the configuration from the
 * controller and rebuilds the tree from scratch. It then enables Next, relabels it with the apply
 * text and moves focus to it. The tree is built by PluginTreeItem against a filter list that the
 * panel and its tree items share; the group checkbox adds or removes one filter and resyncs the
 * current root, so display must have run first. The step is skipped in restart mode.
 */
package com.soltevo.vcenter2.esxHostCreation.client.panels;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.Tree;
import com.google.gwt.user.client.ui.TreeItem;
import com.google.gwt.user.client.ui.Widget;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.WizardContrainer;
import com.dalritra.aa.gwt.common.ui.WizardPanel;
import com.dalritra.devicemgt.model.HbaInterfaceType;
import com.soltevo.vcenter2.esxHostCreation.client.EsxHostConfigUIMediator;
import com.soltevo.vcenter2.esxHostCreation.client.StorageArrayME;
import com.soltevo.vcenter2.esxHostCreation.client.resources.EsxHostConfigMessages;
import com.soltevo.vcenter2.esxHostCreation.client.resources.TreeImageBundle;

import java.util.ArrayList;
import java.util.List;

/**
 * UI Panel which displays the final mapping decisions that will be applied to
 * the arrays.
 */
public class WizardPanelReviewChanges extends Composite implements WizardPanel, HasTabOrder {

    /**
     * GWT.create resolves the localized message implementation through deferred binding, so every
     * label and title below comes from this one instance.
     */
    private final EsxHostConfigMessages messages = GWT.create(EsxHostConfigMessages.class);

    // UI Elements and helper classes
    EsxHostConfigUIMediator uim;
    WizardContrainer wizContainer;
    HostCreationDialogController controller;
    DockLayoutPanel mainPanel;

    // State members
    boolean nextEnabled = false;

    // Data members
    StorageArrayME finalArray = null;

    // Panel members
    HbaInterfaceType hbaType;
    Tree treeDisplay;
    ScrollPanel treeScroll;
    /**
     * Replaced on every display and null until the first one, so anything that calls into it must
     * run after display.
     */
    PluginTreeItem treeRoot;
    PluginTreeItem selectedItem;

    CheckBox filterGroupsBox;
    /**
     * Passed by reference to the tree items, so adding or removing groupFilter here changes what
     * the next sync shows; the group filter starts in the list.
     */
    List<ModelPresentationFilter> filters;
    VMWareGroupFilter groupFilter;

    public WizardPanelReviewChanges(HostCreationDialogController controller) {
        this.controller = controller;
        filters = new ArrayList<ModelPresentationFilter>();
        groupFilter = new VMWareGroupFilter();
        filters.add(groupFilter);

        filterGroupsBox = new CheckBox(messages.WizardPanel_FilterGroups());
        filterGroupsBox.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(ClickEvent event) {
                // getValue already reports the state after the click, so checking removes the
                // group filter and unchecking puts it back; since the box starts unchecked with
                // the filter present, alternate clicks keep exactly one copy in the list.
                if (filterGroupsBox.getValue()) {
                    filters.remove(groupFilter);
                }
                else {
                    filters.add(groupFilter);
                }

                // Re-applies the changed filter list to the existing tree instead of reloading the
                // model.
                treeRoot.sync(filters);
            }
        });

        TreeImageBundle treeImageBundle = GWT.create(TreeImageBundle.class);

        // The second argument turns off leaf images, so only the bundle's open and closed images
        // are drawn.
        treeDisplay = new Tree(treeImageBundle, false);
        treeDisplay.addSelectionHandler(new SelectionHandler<TreeItem>() {

            @Override
            public void onSelection(SelectionEvent<TreeItem> event) {
                // Only PluginTreeItem nodes are remembered; other item types leave the previous
                // selection in place.
                if (event.getSelectedItem() instanceof PluginTreeItem) {
                    selectedItem = (PluginTreeItem) event.getSelectedItem();
                }
            }
        });

        treeScroll = new ScrollPanel(treeDisplay);
        treeScroll.addStyleName("bordered-gray");
        treeScroll.setSize("100%", "100%");

        mainPanel = new DockLayoutPanel(Style.Unit.EM);
        mainPanel.add(treeScroll);

        initWidget(mainPanel);
    }

    @Override
    public String getTOCText() {
        return messages.WizardPanel_ReviewChangesTOC();
    }

    @Override
    public String getInstructionText() {
        return messages.WizardPanel_ReviewChangesTitle();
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
        // In restart mode the wizard passes over this view entirely.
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
        if (nextEnabled) {
        }

        // Next can only advance once display has built the tree and set the flag.
        return nextEnabled;
    }

    @Override
    public void display() {
        hbaType = controller.getSelectedHbaType();
        finalArray = controller.getConfiguration();

        // Clearing first keeps repeat visits, for example after Back then Next, from stacking a
        // second root next to the old one.
        treeDisplay.removeItems();
        treeRoot = new PluginTreeItem();
        treeRoot.syncToModel(finalArray, filters);
        treeDisplay.addItem(treeRoot);

        // Enable next as mappings are always acceptable
        nextEnabled = true;
        // The apply text is trimmed before use, so surrounding whitespace in the message never
        // widens the button.
        wizContainer.setNextLabel(messages.WizardPanel_ReviewChangesApplyButton().trim());

        // Shift focus to next button
        controller.getWizard().setFocusNext();
    }

    @Override
    public String getInstructionsAreaHeight() {
        return "3em";
    }

    public int setTabOrder() {
        return setTabOrder(0);
    }

    @Override
    public int setTabOrder(int startTabIndex) {
        int index = startTabIndex;

        return index - startTabIndex;
    }

    @Override
    public List<Element> getTabOrderedElements() {
        return null;
    }
}
