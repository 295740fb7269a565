/*
 * Runs a multi-page dialog wizard that builds requests to create one or more volumes on an array.
 * The first page (addVolumeWidget), an optional thin-volume page and an optional LUN-mapping page
 * take turns in topPanel. Next and Back swap the pages, and setButtonStatus then sets the buttons
 * and dialog title from whichever page is visible. OK turns the pages' inputs into a list of
 * AddVolumeRequest, hides the dialog and hands the list to the callback; Cancel only calls the
 * callback. The mapping page and host matching both read hostAndGroupInfo, so updateHostsAndGroup
 * must supply it before mapping is used.
 */
package com.soltevo.vcenter2.arrayhome.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.NetAppDialogBox;
import com.dalritra.devicemgt.model.Host;
import com.dalritra.devicemgt.model.HostGroup;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.StoragePool;
import com.soltevo.vcenter2.arrayhome.common.AddVolumeRequest;
import com.soltevo.vcenter2.arrayhome.common.ArrayDetails;
import com.soltevo.vcenter2.arrayhome.common.HostAndMappedObjectInfo;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements HasTabOrder so the dialog can number the tab stops across the child widgets and the
 * buttons in one sequence.
 */
public class AddVolumePanel2 extends Composite implements HasTabOrder {
    private final VCenterMessages resource = (VCenterMessages) GWT.create(VCenterMessages.class);
    public static boolean isMappingEnabled = true;

    /**
     * Created up front, so it is never null and is always counted in setTabOrder, even when the
     * thin page is never shown.
     */
    AddThinVolumeWidget thinWidget = new AddThinVolumeWidget();
    /**
     * Stays null until handleNext opens the mapping page. Each visit builds a new instance, so
     * earlier LUN choices are not kept.
     */
    AddLunMappingWidget mappingWidget;
    AddVolumeWidget addVolumeWidget;

    static boolean thinVisible = false;
    Button okButton = new Button(resource.VCenterMessages_OK());
    Button nextButton = new Button(resource.WizardContainerWidget_Next());

    Button cancelButton = new Button(resource.VCenterMessages_Cancel());
    Button backButton = new Button(resource.WizardContainerWidget_3());

    AddVolumeDialogCallback run;
    VerticalPanel verticalPanel = new VerticalPanel();
    SimplePanel topPanel = new SimplePanel();
    FlexTable buttonPanel = new FlexTable();

    String arrayId; // id of array hosting the volume
    NetAppDialogBox parent;
    // Save Details Object for Information
    ArrayDetails details;

    /**
     * Set only through updateHostsAndGroup. setHostGrp and each new mapping page read it.
     */
    private HostAndMappedObjectInfo hostAndGroupInfo;

    /**
     * The widget constructor.
     *
     * @param arrayId The id of the array on which the volume will live.
     * @param groups  The list of existing storage pools.
     */
    public AddVolumePanel2(String arrayId, List<StoragePool> groups, List<MappableObject> volumes, String defaultPoolId,
                           ArrayDetails details, NetAppDialogBox dlg, AddVolumeDialogCallback callback) {
        // initWidget wraps verticalPanel before any children are added. Both child widgets get
        // this panel through setContainer before the first page is initialised and the tab order
        // is assigned.
        run = callback;
        parent = dlg;
        parent.setText(resource.AddVolumePanel_28());
        this.arrayId = arrayId;
        this.details = details;
        addVolumeWidget = new AddVolumeWidget(arrayId, groups, volumes, defaultPoolId, details, dlg, callback);
        initWidget(verticalPanel);
        verticalPanel.add(topPanel);
        topPanel.add(addVolumeWidget);
        makeButtons();
        verticalPanel.add(buttonPanel);
        thinWidget.setContainer(this);
        addVolumeWidget.setContainer(this);

        addVolumeWidget.init();
        addVolumeWidget.setVisible(true);
        topPanel.setWidth("550px");
        topPanel.setHeight("370px");

        setTabOrder();
        dlg.setInitialFocus(addVolumeWidget);
        dlg.setTabbingRescanAutomatically(true);
    }

    private void makeButtons() {
        // Row 0 holds a rule spanning all four columns. In row 1, column 0 is an empty 100%-wide
        // cell that pushes Back, OK/Next and Cancel to the right.
        buttonPanel.setHTML(0, 0, "<hr>");
        buttonPanel.getFlexCellFormatter().setWidth(0, 0, "100%");
        buttonPanel.getFlexCellFormatter().setColSpan(0, 0, 4);
        buttonPanel.setText(1, 0, "");
        buttonPanel.getFlexCellFormatter().setWidth(1, 0, "100%");
        buttonPanel.setWidget(1, 1, backButton);
        buttonPanel.getFlexCellFormatter().setHorizontalAlignment(1, 1, HasHorizontalAlignment.ALIGN_RIGHT);
        buttonPanel.getFlexCellFormatter().setWordWrap(1, 1, false);
        backButton.setVisible(false);
        // Column 2 is the slot that OK and Next share; setButtonStatus swaps them there.
        buttonPanel.setWidget(1, 2, okButton);

        buttonPanel.getFlexCellFormatter().setHorizontalAlignment(1, 2, HasHorizontalAlignment.ALIGN_RIGHT);
        buttonPanel.getFlexCellFormatter().setWordWrap(1, 2, false);
        buttonPanel.setWidget(1, 3, cancelButton);
        buttonPanel.getFlexCellFormatter().setHorizontalAlignment(1, 3, HasHorizontalAlignment.ALIGN_RIGHT);
        buttonPanel.getFlexCellFormatter().setWordWrap(1, 3, false);

        okButton.addClickHandler(new ClickHandler() {

            public void onClick(ClickEvent event) {
                handleOk();
            }
        });
        cancelButton.addClickHandler(new ClickHandler() {

            public void onClick(ClickEvent event) {
                handleCancel();
            }
        });
        // Next is not placed in the table yet, but its handler is attached here so it works once
        // setButtonStatus moves it into column 2.
        nextButton.addClickHandler(new ClickHandler() {

            public void onClick(ClickEvent event) {
                handleNext();
            }
        });
        backButton.addClickHandler(new ClickHandler() {

            public void onClick(ClickEvent event) {
                handleBack();
            }
        });
    }

    private void handleCancel() {
        run.onCancel();
    }

    private void handleOk() {
        // The branch is chosen from the first page's thin-volume choice, whichever page is showing
        // when OK is pressed.
        if (addVolumeWidget.isThinVolumeCreation()) {
            handleThinVolumeCreate();
        } else {
            handleVolumeCreate();
        }
    }

    private void handleThinVolumeCreate() {
        // validate returns true when there is an error. The dialog then stays open with nothing
        // sent.
        boolean error = thinWidget.validate();
        if (error)
            return;
        if ((addVolumeWidget.isMapChecked())) {
            // When mapping is checked, OK is reached only from the mapping page, so mappingWidget
            // has been built by handleNext.
            error = mappingWidget.validateLuns(details.getArrayParameters().getMaxMappableLuns());
            if (error)
                return;
        }
        String name = addVolumeWidget.getName();
        long vsize = addVolumeWidget.getSize();

        /* get the pool */
        StoragePool p = addVolumeWidget.getSelectedPool();
        // With no pool selected the method returns quietly and the dialog stays open.
        if (p == null)
            return;

        List<AddVolumeRequest> requests = new ArrayList<AddVolumeRequest>();
        // Every thin request gets the same name, the same repository sizes and the single LUN from
        // getLunSelected. No per-volume label is set.
        for (int i = 0; i < addVolumeWidget.getNumVolumes(); i++) {
            AddVolumeRequest request = new AddVolumeRequest(p.getId(), name, vsize, 0);
            request.setThinVolume(true);
            request.setRepoSize(thinWidget.getPhysicalSize());
            request.setMaxRepoSize(thinWidget.getMaxSize());
            request.setMapHostGroup(addVolumeWidget.isMapChecked());
            if (addVolumeWidget.isMapChecked()) {
                int lun = mappingWidget.getLunSelected();
                request.setLun(lun);
                String hname = mappingWidget.gethostGrpNames();
                setHostGrp(hname, request);
            }
            requests.add(request);
        }
        // The dialog is hidden before onOK runs, so the callback works with the dialog closed.
        parent.hide();
        run.onOK(requests);
    }

    private void handleVolumeCreate() {
        boolean error = addVolumeWidget.validate();
        if (error) {
            return;
        }
        if ((addVolumeWidget.isMapChecked())) {
            error = mappingWidget.validateLuns(details.getArrayParameters().getMaxMappableLuns());
            if (error) {
                return;
            }
        }
        String name = addVolumeWidget.getName();
        long vsize = addVolumeWidget.getSize();

        /* get the pool */
        StoragePool p = addVolumeWidget.getSelectedPool();
        if (p == null) {
            return;
        }
        // Thin requests pass a segment size of 0; regular requests use the size chosen on the
        // first page.
        int segmentSize = addVolumeWidget.getSegmentSize();
        List<AddVolumeRequest> requests = new ArrayList<AddVolumeRequest>();
        List<String> usedVolNames = new ArrayList<String>();
        List<String> volNames = null;

        // For multiple creation, the names of the volumes passed to the constructor are gathered
        // and given to MiscUIUtils.findDefaultVolumeNames along with the requested count.
        if (addVolumeWidget.isMultipleVolumeCreation()) {
            for (MappableObject vols : addVolumeWidget.volumes) {
                usedVolNames.add(vols.getName());
            }
            volNames = MiscUIUtils.findDefaultVolumeNames(name, usedVolNames, addVolumeWidget.getNumVolumes());
        }
        for (int i = 0; i < addVolumeWidget.getNumVolumes(); i++) {
            AddVolumeRequest request = new AddVolumeRequest(p.getId(), name, vsize, segmentSize);
            request.setMapHostGroup(addVolumeWidget.isMapChecked());
            if (addVolumeWidget.isMapChecked()) {
                // Unlike the thin path, each volume i takes its own LUN from the mapping page.
                int lun = mappingWidget.getLunIndex(i);
                request.setLun(lun);
                String hname = mappingWidget.gethostGrpNames();
                setHostGrp(hname, request);
            }
            // With more than one volume, request i is labelled volNames[i]. If the list is absent
            // or shorter than i+1, it falls back to the base name. For example, with 3 volumes and
            // a 3-entry list, the labels are entries 0, 1 and 2.
            if (addVolumeWidget.getNumVolumes() > 1) {
                String label = name;
                if ((volNames != null) && (i < volNames.size())) {
                    label = volNames.get(i);
                }
                request.setLabel(label);
                // Sets the LUN for index i again whenever a mapping page has been built, replacing
                // the value set above.
                if (mappingWidget != null) {
                    request.setLun(mappingWidget.getLunIndex(i));
                }
                volNames.add(request.getLabel());
            }
            requests.add(request);
        }
        parent.hide();
        run.onOK(requests);
    }

    /**
     * Looks for a case-insensitive name match among host groups first, then among hosts, and stops
     * at the first match. A group therefore wins over a host with the same name. With no match,
     * the request gets neither a host nor a group.
     */
    private void setHostGrp(String name, AddVolumeRequest request) {
        for (HostGroup grp : hostAndGroupInfo.getGroups()) {
            if (grp.getName().equalsIgnoreCase(name)) {
                request.setHostGroup(grp);
                return;
            }
        }
        for (Host h : hostAndGroupInfo.getHosts()) {
            if (h.getName().equalsIgnoreCase(name)) {
                request.setHost(h);
                return;
            }
        }
    }

    private void handleNext() {

        // The first page is validated on every Next, even when it is already hidden.
        boolean error = addVolumeWidget.validate();
        if (error)
            return;
        // Thin flow: first page, then thin page, then mapping page. Regular flow with mapping
        // checked: first page, then mapping page. The thin page moves to mapping unconditionally;
        // setButtonStatus shows Next there only when mapping is checked.
        if (addVolumeWidget.isThinVolumeCreation()) {
            if (thinWidget.isVisible()) { // Thin Volume Widget is visible
                /*
                 * Request Mapping Widget
				 */
                parent.clear();
                addVolumeWidget.setVisible(false);
                topPanel.clear();
                // Built from the current hostAndGroupInfo and sized by the volume count.
                mappingWidget = new AddLunMappingWidget(hostAndGroupInfo);
                // Provide the number of volumes to be mapped.
                mappingWidget.init(addVolumeWidget.getNumVolumes());
                topPanel.add(mappingWidget);
                mappingWidget.setVisible(true);
                thinWidget.setVisible(false);
            } else {
                /*
                 * ThinVolume Widget
				 */
                parent.clear();
                addVolumeWidget.setVisible(false);
                topPanel.clear();
                // The thin page is initialised from the size entered on the first page.
                thinWidget.init(addVolumeWidget.getSize());
                topPanel.add(thinWidget);
                thinWidget.setVisible(true);
            }

        } else if (addVolumeWidget.isMapChecked()) { // Regular Volume Widget
            parent.clear();
            addVolumeWidget.setVisible(false);
            topPanel.clear();
            mappingWidget = new AddLunMappingWidget(hostAndGroupInfo);
            // Provide the number of volumes to be mapped.
            mappingWidget.init(addVolumeWidget.getNumVolumes());
            topPanel.add(mappingWidget);
            mappingWidget.setVisible(true);

        }
        // Animation is turned off while the dialog is hidden, given this panel again and shown,
        // then restored to its earlier setting. The swap therefore happens without an animated
        // close and reopen.
        boolean animation = parent.isAnimationEnabled();
        parent.setAnimationEnabled(false);
        parent.hide();
        parent.add(this);
        parent.show();
        parent.setAnimationEnabled(animation);
        // Buttons are updated before tab order because the order depends on which widgets now
        // exist.
        setButtonStatus();
        setTabOrder();
    }

    /**
     * In the thin flow, Back from the mapping page returns to the thin page, and any other Back
     * returns to the first page. The regular flow always returns to the first page and leaves
     * mappingWidget's visibility untouched. This works because setButtonStatus checks the first
     * page before the others.
     */
    private void handleBack() {
        if (addVolumeWidget.isThinVolumeCreation()) {
            if (mappingWidget != null && mappingWidget.isVisible()) {
                topPanel.clear();
                thinWidget.setVisible(true);
                topPanel.add(thinWidget);
                mappingWidget.setVisible(false);
            } else {
                topPanel.clear();
                addVolumeWidget.setVisible(true);
                topPanel.add(addVolumeWidget);
                thinWidget.setVisible(false);
            }

        } else {
            topPanel.clear();
            addVolumeWidget.setVisible(true);
            topPanel.add(addVolumeWidget);
            thinWidget.setVisible(false);
        }
        setButtonStatus();
        setTabOrder();
    }

    public void setButtonStatus() {
        // The checks run in order (first page, mapping page, thin page), so the first visible page
        // decides the layout.
        if (addVolumeWidget.isVisible()) {
            backButton.setVisible(false);
            if (addVolumeWidget.isThinVolumeCreation() || addVolumeWidget.isMapChecked()) {
                // One button is removed before the other is placed, so column 2 never holds both.
                buttonPanel.remove(okButton);
                buttonPanel.setWidget(1, 2, nextButton);
                parent.setText(resource.AddVolumePanel_28());
            } else {
                buttonPanel.remove(nextButton);
                buttonPanel.setWidget(1, 2, okButton);
                okButton.setText(resource.VCenterMessages_OK());
                parent.setText(resource.AddVolumePanel_28());
            }
        } else if (mappingWidget != null && mappingWidget.isVisible()) {
            backButton.setVisible(true);
            buttonPanel.remove(nextButton);
            buttonPanel.setWidget(1, 2, okButton);
            // On the mapping page, OK is relabelled Finish. The first-page branch sets it back to
            // OK.
            okButton.setText(resource.VCenterMessages_Finish());
            parent.setText(resource.AddVolumePanel_29());
        } else if (thinWidget != null && thinWidget.isVisible()) {
            // On the thin page, Next is offered only when a mapping page follows; otherwise Finish
            // submits directly.
            if (addVolumeWidget.isMapChecked()) {
                backButton.setVisible(true);
                buttonPanel.remove(okButton);
                buttonPanel.setWidget(1, 2, nextButton);
            } else {
                backButton.setVisible(true);
                buttonPanel.remove(nextButton);

                okButton.setText(resource.VCenterMessages_Finish());
                buttonPanel.setWidget(1, 2, okButton);
            }
            parent.setText(resource.AddVolumePanel_30());
        }
    }

    /**
     * Disable thin volume creation.
     */
    public void disableThinVolume() {
        addVolumeWidget.disableThinVolume();
    }

    /**
     * Disable multiple volume creation.
     */
    public void disableMultipleVolumes() {
        addVolumeWidget.disableMultipleVolumes();
    }

    /**
     * The setters below pass values straight through to the first page.
     */
    public void setSize(long size) {
        addVolumeWidget.setSizeText(size);
    }

    public void setLabel(String name) {
        addVolumeWidget.setLabelText(name);

    }

    public void setPoolSelection(StoragePool pool) {
        addVolumeWidget.setVolumeGroupSelection(pool);
    }

    /*
     * This function provides the updated host and group mapping information to this wizard
     * so that once lun mapping widget is visible it can then use the updated mapping information.
     */
    public void updateHostsAndGroup(HostAndMappedObjectInfo results) {
        hostAndGroupInfo = results;
    }

    /*
     * This function sets whether the mapping option is displayed
     */
    public void setMapDisplay(Boolean result) {
        addVolumeWidget.setMapDisplay(result);
    }

    @Override
    public int setTabOrder(int startTabIndex) {
        int index = startTabIndex;
        index += addVolumeWidget.setTabOrder(startTabIndex);
        if (this.mappingWidget != null) {
            index += mappingWidget.setTabOrder(index);
        }
        if (this.thinWidget != null) {
            index += thinWidget.setTabOrder(index);
        }

        backButton.setTabIndex(index++);
        nextButton.setTabIndex(index++);
        okButton.setTabIndex(index++);
        cancelButton.setTabIndex(index++);
        return index - startTabIndex;
    }

    /**
     * Numbering always starts at 1, as the constructor and every page change expect.
     */
    public int setTabOrder() {
        return setTabOrder(1);
    }

}
