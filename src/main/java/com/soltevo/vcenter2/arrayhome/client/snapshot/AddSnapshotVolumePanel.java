/*
 * Drives a dialog for creating a snapshot volume, either as a two-page wizard or as a single
 * settings page when a snapshot image is already chosen. In wizard mode the first page picks a
 * base volume and either an existing image or an image group for a new one. Next checks the
 * group's image limit, then fills the settings page from the selected volume and its pool, and
 * Back returns to page one. The settings page proposes a name, an access mode and a repository
 * pool. OK validates the name against every volume in the shared pool-to-volume map and hands the
 * gathered choices to the callback, while Cancel only notifies it.
 */
package com.soltevo.vcenter2.arrayhome.client.snapshot;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.dalritra.aa.gwt.common.ui.ConfimDialog;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.NetAppDialogBox;
import com.dalritra.aa.gwt.common.ui.OKDialog;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.Pit;
import com.dalritra.devicemgt.model.PitGroup;
import com.dalritra.devicemgt.model.PitViewMode;
import com.dalritra.devicemgt.model.StoragePool;
import com.soltevo.vcenter2.arrayhome.common.ArrayDetails;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.List;
import java.util.Map;

public class AddSnapshotVolumePanel extends Composite implements HasTabOrder
{
    private final VCenterMessages resource = GWT.create(VCenterMessages.class);
    /**
     * First wizard page. The second constructor sets it to null, and the null checks on it tell
     * the two modes apart; validate, setNextButtonState, loadNextWidget and handleBack dereference
     * it, so they belong to wizard mode only.
     */
    AddSnapshotVolumeWidget addSnapWidget = new AddSnapshotVolumeWidget();
    AddSnapshotVolumeSettingsWidget addSnapSettingsWidget = new AddSnapshotVolumeSettingsWidget();

    /**
     * okButton and nextButton share cell (1, 2) of buttonPanel, and which one sits there depends
     * on the page shown.
     */
    Button okButton = new Button(resource.VCenterMessages_Finish());
    Button nextButton = new Button(resource.WizardContainerWidget_Next());
    Button cancelButton = new Button(resource.VCenterMessages_Cancel());
    Button backButton = new Button(resource.WizardContainerWidget_3());
    /**
     * Receives onOK with the chosen values, or onCancel; Next and Back never call it.
     */
    AddSnapshotVolumeCallback run;
    VerticalPanel verticalPanel = new VerticalPanel();
    SimplePanel topPanel = new SimplePanel();
    FlexTable buttonPanel = new FlexTable();
    /**
     * The hosting dialog. loadNextWidget clears it and then re-adds this panel after swapping
     * pages.
     */
    NetAppDialogBox parent;

    private ArrayDetails arrayDetails;
    /**
     * Shared with the settings widget. It is used to find a volume's pool, to find an image's base
     * volume, and to check that the new name is unique.
     */
    private Map<StoragePool, List<MappableObject>> poolToVolumeMap;
    /**
     * Set only by the second constructor. handleOk passes it on unless the wizard's first page
     * supplies an image.
     */
    private Pit selectedPit = null;

    public AddSnapshotVolumePanel(Object currentArrayId, 
            NetAppDialogBox dlg,
            MappableObject defaultBaseVol,
            Map<StoragePool, List<MappableObject>> currentPoolToVolumeMap,
            List<PitGroup> currentPitGroupList, List<Pit> currentPitList,
            ArrayDetails arrayDetails,
            AddSnapshotVolumeCallback callback)
    {
        run = callback;
        parent = dlg;
        this.arrayDetails = arrayDetails;
        poolToVolumeMap = currentPoolToVolumeMap;
        parent.setText(resource.AddVolumePanel_27());
        initWidget(verticalPanel);
        addSnapWidget.setContainer(this);
        addSnapSettingsWidget.setContainer(this);
        // Must run before makeButtons below, which calls setNextButtonState and so reads the image
        // and image group from this widget.
        addSnapWidget.init(defaultBaseVol, currentPoolToVolumeMap,
                currentPitGroupList, currentPitList, arrayDetails);
        topPanel.add(addSnapWidget);
        verticalPanel.add(topPanel);
        makeButtons();
        verticalPanel.add(buttonPanel);
        verticalPanel.setSize("675px", "500px");

        setTabOrder();
    }

    // builds the panel for an already selected snapshot image, showing only
    // the settings page
    public AddSnapshotVolumePanel(Object currentArrayId, NetAppDialogBox dlg,
            Pit selectedPit,
            Map<StoragePool, List<MappableObject>> currentPoolToVolumeMap,
            List<PitGroup> currentPitGroupList, List<Pit> currentPitList,
            ArrayDetails arrayDetails,
            AddSnapshotVolumeCallback callback)
    {

        run = callback;
        parent = dlg;
        poolToVolumeMap = currentPoolToVolumeMap;
        this.selectedPit = selectedPit;
        this.arrayDetails = arrayDetails;
        parent.setText(resource.AddVolumePanel_27());
        initWidget(verticalPanel);
        addSnapSettingsWidget.setContainer(this);
        topPanel.add(addSnapSettingsWidget);
        verticalPanel.add(topPanel);
        // Nulled before makeButtons so that OK stays in cell (1, 2) instead of Next.
        addSnapWidget = null;
        makeButtons();
        // The base volume is resolved from the image's group id and that group's base id, and the
        // settings page starts from it and its pool.
        MappableObject baseVol = getPitBaseVol(selectedPit, currentPitGroupList,
                poolToVolumeMap);
        addSnapSettingsWidget.updateWidget(arrayDetails, baseVol,
                getPool(baseVol), poolToVolumeMap);
        verticalPanel.add(buttonPanel);
        verticalPanel.setSize("675px", "500px");

        setTabOrder();

    }

    /**
     * Lays out a two-row table. Row 0 is a full-width spacer spanning four columns. Row 1 holds a
     * stretching empty cell followed by Back, the OK/Next slot and Cancel, each right-aligned
     * without wrapping. Handlers go on all four buttons even though only one of OK and Next is in
     * the table at a time.
     */
    private void makeButtons()
    {
        buttonPanel.getFlexCellFormatter().setWidth(0, 0, "100%");
        buttonPanel.getFlexCellFormatter().setColSpan(0, 0, 4);
        buttonPanel.setText(1, 0, "");
        buttonPanel.getFlexCellFormatter().setWidth(1, 0, "100%");
        buttonPanel.setWidget(1, 1, backButton);

        buttonPanel.getFlexCellFormatter().setHorizontalAlignment(1, 1,
                HasHorizontalAlignment.ALIGN_RIGHT);
        buttonPanel.getFlexCellFormatter().setWordWrap(1, 1, false);
        backButton.setVisible(false);

        buttonPanel.setWidget(1, 2, okButton);
        buttonPanel.getFlexCellFormatter().setHorizontalAlignment(1, 2,
                HasHorizontalAlignment.ALIGN_RIGHT);
        buttonPanel.getFlexCellFormatter().setWordWrap(1, 2, false);
        buttonPanel.setWidget(1, 3, cancelButton);
        buttonPanel.getFlexCellFormatter().setHorizontalAlignment(1, 3,
                HasHorizontalAlignment.ALIGN_RIGHT);
        buttonPanel.getFlexCellFormatter().setWordWrap(1, 3, false);
        okButton.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                handleOk();
            }
        });
        cancelButton.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                handleCancel();
            }
        });

        nextButton.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                handleNext();
            }
        });

        backButton.addClickHandler(new ClickHandler()
        {
            @Override
            public void onClick(ClickEvent event)
            {
                handleBack();
            }
        });
        // Pre-selected image mode keeps OK. Wizard mode starts on page one, so Next replaces OK
        // and is enabled only once an image or a group is chosen.
        if (addSnapWidget == null)
        {
            buttonPanel.setWidget(1, 2, okButton);
        }
        else
        {
            backButton.setVisible(false);
            buttonPanel.remove(okButton);
            buttonPanel.setWidget(1, 2, nextButton);
            setNextButtonState();
        }

    }

    private void handleCancel()
    {
        run.onCancel();
    }

    private void handleOk()
    {
        // The name is checked first. On failure an error dialog is shown and the callback is not
        // called, so the user stays on the settings page.
        String snapvolLabel = addSnapSettingsWidget.getName();
        if (!MiscUIUtils.validateName(poolToVolumeMap, snapvolLabel))
        {
            OKDialog.confirm(resource.VCenterMessages_Error(),
                    resource.AddSnapshotVolumePanel_8()
                            + resource.AddSnapshotVolumePanel_9());
            return;
        }

        PitViewMode mode = addSnapSettingsWidget.getMode();
        // Starts from the pre-selected image. In wizard mode a new-image choice sends the group
        // and leaves pit as selectedPit, which the wizard constructor never sets, so pit stays
        // null.
        Pit pit = selectedPit;
        PitGroup pitGroup = null;
        if (addSnapWidget != null)
        {
            if (addSnapWidget.createNewPit())
            {
                pitGroup = addSnapWidget.getPitGroup();
            }
            else
            {
                pit = addSnapWidget.getPit();
            }
        }

        // May be null when no pool had room; it is passed on as is.
        StoragePool repoPool = addSnapSettingsWidget.getRepositoryPool();
        MappableObject baseVol = addSnapSettingsWidget.getBaseVolume();
        run.onOK(baseVol, snapvolLabel, mode, pit, pitGroup, repoPool);
    }

    private void handleNext()
    {
        // validate returns true for an error. In that case the page change is left to the
        // confirmation dialog's callback.
        boolean error = validate();
        if (error)
            return;
        loadNextWidget();
    }

    private void loadNextWidget()
    {
        // The dialog is emptied here, and this panel is added back further down once the settings
        // page has replaced page one.
        parent.clear();
        addSnapWidget.setVisible(false);
        // The settings page is refreshed on every Next. Going Back, choosing another volume and
        // pressing Next again therefore recomputes the pool, the repository and the default name.
        MappableObject selectedVolume = addSnapWidget.getSelectedVolume();
        addSnapSettingsWidget.updateWidget(arrayDetails, selectedVolume,
                getPool(selectedVolume), poolToVolumeMap);
        topPanel.clear();
        topPanel.add(addSnapSettingsWidget);
        addSnapSettingsWidget.setVisible(true);
        setButtonStatus();
        // re-show the dialog without animation, then restore the setting and
        // focus the name field
        boolean animation = parent.isAnimationEnabled();
        // off animation first
        parent.setAnimationEnabled(false);
        parent.hide();
        parent.add(this);
        parent.show();
        parent.setAnimationEnabled(animation);

        addSnapSettingsWidget.setFocus();
    }

    /**
     * Returns to page one without resetting its selections. setButtonStatus then sees the first
     * page visible, hides Back and swaps OK back to Next.
     */
    private void handleBack()
    {
        topPanel.clear();
        addSnapWidget.setVisible(true);
        topPanel.add(addSnapWidget);
        addSnapSettingsWidget.setVisible(false);
        setButtonStatus();
    }

    /**
     * Chooses the footer from the page state. With no first page only OK is shown. With a visible
     * first page, Next is shown (gated by setNextButtonState) and Back is hidden. With the
     * wizard's settings page, Back and OK are shown.
     */
    private void setButtonStatus()
    {
        if (addSnapWidget == null)
        {
            backButton.setVisible(false);
            buttonPanel.remove(nextButton);
            buttonPanel.setWidget(1, 2, okButton);
        }
        else if (addSnapWidget.isVisible())
        {
            backButton.setVisible(false);
            buttonPanel.remove(okButton);
            buttonPanel.setWidget(1, 2, nextButton);
            setNextButtonState();
        }
        else
        {
            backButton.setVisible(true);
            buttonPanel.remove(nextButton);
            buttonPanel.setWidget(1, 2, okButton);
        }
    }

    /**
     * Next is enabled when either an image or an image group is selected. It reads the first page
     * directly, so it applies only in wizard mode.
     */
    public void setNextButtonState()
    {
        if (addSnapWidget.getPit() == null
                && addSnapWidget.getPitGroup() == null)
            nextButton.setEnabled(false);
        else
            nextButton.setEnabled(true);
    }

    /**
     * Reports true (an error) when the selected group is already full, for example 32 images
     * against a limit of 32. With no group selected there is nothing to check, and it returns
     * false.
     */
    public boolean validate()
    {
        boolean error = false;
        PitGroup targetPitGroup = addSnapWidget.getPitGroup();
        if (targetPitGroup != null)
        {
            if (targetPitGroup.getNumberImages() >= targetPitGroup
                    .getImageLimit())
            {
                error = true;
                // The Runnable calls loadNextWidget, so confirming this dialog still moves to the
                // settings page, while handleNext itself returns without moving.
                ConfimDialog.confirm(
                        resource.AddSnapshotVolumePanel_10(),
                        resource.AddSnapshotVolumePanel_11()
                                + resource.AddSnapshotVolumePanel_12(),
                        new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                loadNextWidget();
                            }
                        }

                );
            }
        }
        return error;
    }

    private StoragePool getPool(MappableObject volume)
    {
        return MiscUIUtils.getPoolFromMap(poolToVolumeMap, volume);
    }

    /**
     * Resolves the image's base volume in two lookups: first the group whose id equals the image's
     * group id, then a volume whose id equals that group's base id. Returns null if either lookup
     * finds nothing.
     */
    private MappableObject getPitBaseVol(Pit selectedPit,
            List<PitGroup> currentPitGroupList,
            Map<StoragePool, List<MappableObject>> poolToVolMap)
    {

        MappableObject baseVol = null;
        // find pit group
        PitGroup basePitGrp = null;
        for (PitGroup pitGrp : currentPitGroupList)
        {
            if (pitGrp.getId().equals(selectedPit.getGroupId()))
            {
                basePitGrp = pitGrp;
                break;
            }
        }
        if (basePitGrp == null)
            return baseVol;

        for (List<MappableObject> objList : poolToVolMap.values())
        {
            for (MappableObject obj : objList)
            {
                // This break leaves only the current pool's list, so the scan goes on through the
                // remaining pools and the last match found is kept.
                if (obj.getId().equals(basePitGrp.getBaseId()))
                {
                    baseVol = obj;
                    break;
                }
            }
        }
        return baseVol;
    }

    public int setTabOrder()
    {
        return setTabOrder(1);
    }

    /**
     * Numbers the fields of whichever pages exist, then Back, Next, OK and Cancel, and returns how
     * many indices were used. In pre-selected mode starting at 1, the settings fields take 1 to 3,
     * Back gets 4, Next 5, OK 6 and Cancel 7, and 7 is returned. Buttons get indices even when
     * hidden or not in the table.
     */
    @Override
    public int setTabOrder(int startTabIndex)
    {
        int index = startTabIndex;
        if (addSnapWidget != null)
            index += addSnapWidget.setTabOrder(index);
        if (addSnapSettingsWidget != null)
            index += addSnapSettingsWidget.setTabOrder(index);
        backButton.setTabIndex(index++);
        nextButton.setTabIndex(index++);
        okButton.setTabIndex(index++);
        cancelButton.setTabIndex(index++);
        return index - startTabIndex;
    }

}
