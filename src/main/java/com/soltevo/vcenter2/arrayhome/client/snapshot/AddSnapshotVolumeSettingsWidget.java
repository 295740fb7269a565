/*
 * Builds the settings page of the snapshot volume dialog: a name field, read-only and read-write
 * access radios, and three labels describing the repository. updateWidget must be called with the
 * chosen base volume before the values are read. It picks a repository pool, fills the labels,
 * proposes a unique default name and resets the mode to read-only. Read-write can be chosen only
 * when a repository pool was found, and the repository labels are styled enabled only while
 * read-write is selected. The owning panel reads the name, mode, pool and base volume through the
 * getters.
 */
package com.soltevo.vcenter2.arrayhome.client.snapshot;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.LabeledHDivider;
import com.dalritra.aa.gwt.common.ui.RestrictedTextBox;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.PitViewMode;
import com.dalritra.devicemgt.model.StoragePool;
import com.soltevo.vcenter2.arrayhome.common.ArrayDetails;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class AddSnapshotVolumeSettingsWidget extends Composite implements
        HasTabOrder
{
    RestrictedTextBox.UserLabelTextBox nameField;
    RadioButton rdBtnReadOnly;
    RadioButton rdBtnReadWrite;
    Label lblCapacity;
    Label lblVolumeGroupOr;
    Label lblRaidLevel;

    private ArrayDetails arrayDetails;
    private AddSnapshotVolumePanel parent;
    /**
     * Pool of the base volume. setRepositoryPool tries it first and reads it from this field
     * rather than from a parameter, so it must be set before that call.
     */
    private StoragePool volPool;
    /**
     * Null when no pool has room. That state disables read-write and blanks the repository labels.
     */
    private StoragePool repoPool;
    private MappableObject baseVol;
    /**
     * All volumes of the array keyed by pool, used both for choosing the repository pool and for
     * keeping the default name unique.
     */
    private Map<StoragePool, List<MappableObject>> currentVolumeMap;

    public AddSnapshotVolumeSettingsWidget()
    {
        createWidget();
    }

    private final VCenterMessages resource = GWT
            .create(VCenterMessages.class);

    /**
     * Builds the layout once, from the constructor. updateWidget fills the values later, so until
     * then the labels show only their bare captions.
     */
    public void createWidget()
    {
        final VerticalPanel verticalPanel = new VerticalPanel();
        initWidget(verticalPanel);
        VerticalPanel volumeNamePanel = new VerticalPanel();
        Label nameLbl = new Label(resource.AddSnapshotVolumeSettingsWidget_0());
        volumeNamePanel.add(nameLbl);
        nameField = new RestrictedTextBox.UserLabelTextBox();
        nameField.setTitle(resource.AddSnapshotVolumeSettingsWidget_0());
        nameField.setWidth("17em");
        volumeNamePanel.add(nameField);
        volumeNamePanel.setSpacing(6);
        verticalPanel.add(volumeNamePanel);
        VerticalPanel accessModePanel = new VerticalPanel();
        Label modeLbl = new Label(resource.AddSnapshotVolumeSettingsWidget_1());
        accessModePanel.add(modeLbl);

        // Both radios share one group name, so checking one unchecks the other; read-only is the
        // default.
        rdBtnReadOnly = new RadioButton("policy_btn_group",
                resource.AddSnapshotVolumeSettingsWidget_3());
        accessModePanel.add(rdBtnReadOnly);
        rdBtnReadOnly.setTitle(resource.AddSnapshotVolumeSettingsWidget_3()
                + " " + resource.RadioButton());

        rdBtnReadWrite = new RadioButton("policy_btn_group",
                resource.AddSnapshotVolumeSettingsWidget_5());
        rdBtnReadWrite.setTitle(resource.AddSnapshotVolumeSettingsWidget_5()
                + " " + resource.RadioButton());
        accessModePanel.add(rdBtnReadWrite);
        rdBtnReadOnly.setValue(true);
        accessModePanel.setSpacing(6);
        verticalPanel.add(accessModePanel);

        // A change on either radio re-styles the labels from the read-write state, which is why
        // both handlers do the same thing.
        rdBtnReadOnly.addValueChangeHandler(new ValueChangeHandler<Boolean>()
        {
            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event)
            {
                handleBtnChange();
            }
        });
        rdBtnReadWrite.addValueChangeHandler(new ValueChangeHandler<Boolean>()
        {
            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event)
            {
                handleBtnChange();
            }
        });

        VerticalPanel repositoryPanel = new VerticalPanel();
        LabeledHDivider hrHtml = new LabeledHDivider(
                resource.AddSnapshotVolumeSettingsWidget_6());
        repositoryPanel.add(hrHtml);
        lblCapacity = new Label(resource.AddSnapshotVolumeSettingsWidget_8());
        repositoryPanel.add(lblCapacity);
        lblVolumeGroupOr = new Label(
                resource.AddSnapshotVolumeSettingsWidget_9());
        repositoryPanel.add(lblVolumeGroupOr);
        lblRaidLevel = new Label(resource.AddSnapshotVolumeSettingsWidget_10());
        repositoryPanel.add(lblRaidLevel);
        repositoryPanel.setSpacing(6);
        repositoryPanel.setWidth("100%");
        verticalPanel.add(repositoryPanel);
        VerticalPanel emptyPanel = new VerticalPanel();
        emptyPanel.add(new HTML("<br>"));
        emptyPanel.setSize("100%", "140px");
        verticalPanel.add(emptyPanel);
        verticalPanel.setSize("100%", "100%");
        verticalPanel.setSpacing(12);

    }

    /**
     * Order matters here. arrayDetails and volPool must be stored before setRepositoryPool,
     * repoPool before updateRepositorySettings, and currentVolumeMap before updateVolumeName. The
     * mode is reset to read-only on every call, and the labels are styled disabled to match.
     */
    public void updateWidget(ArrayDetails arrayDetails,
            MappableObject baseVolume, StoragePool pool,
            Map<StoragePool, List<MappableObject>> poolToVolumeMap)
    {
        this.arrayDetails = arrayDetails;
        volPool = pool;
        baseVol = baseVolume;
        currentVolumeMap = poolToVolumeMap;
        repoPool = setRepositoryPool(baseVol, poolToVolumeMap);
        updateRepositorySettings();
        updateVolumeName();
        rdBtnReadOnly.setValue(true);
        rdBtnReadWrite.setEnabled(repoPool != null);

        setLabelsEnabled(false);
    }

    /**
     * Returns the base volume's own pool when its free space (total raided minus used) covers the
     * repository size and it holds fewer volumes than the array's per-group limit. Otherwise it
     * returns the first pool in key-set order that meets both tests, or null. Example: a 100 GiB
     * base needs 40 GiB; a pool with 1000 GiB raided and 950 GiB used has 50 GiB free and
     * qualifies if it is below the volume limit.
     */
    private StoragePool setRepositoryPool(MappableObject baseVol,
            Map<StoragePool, List<MappableObject>> poolToVolumeMap)
    { // find a disk group with enough free space and below the volume limit
        int maxVolumesPerGroup = arrayDetails.getArrayParameters()
                .getMaxVolumesPerGroup();

        Set<StoragePool> pools = poolToVolumeMap.keySet();
        long repoCap = getRepositorySize(baseVol);
        // first check if the base volume's disk group can accommodate
        // the snapshot volume
        if (((volPool.getTotalRaidedSpace() - volPool.getUsedSpace()) >= repoCap)
                && (poolToVolumeMap.get(volPool).size() < maxVolumesPerGroup))
            return volPool;

        // Does not fit into the same pool as base volume
        // look for other pools
        for (StoragePool pool : pools)
        {
            if (((pool.getTotalRaidedSpace() - pool.getUsedSpace()) >= repoCap)
                    && (poolToVolumeMap.get(pool).size() < maxVolumesPerGroup))
            {
                return pool;
            }
        }
        return null;
    }

    public void setContainer(AddSnapshotVolumePanel container)
    {
        parent = container;
    }

    /**
     * Read-write unless read-only is checked; since the radios are exclusive, this mirrors the
     * selection.
     */
    public PitViewMode getMode()
    {
        PitViewMode mode = PitViewMode.readwrite;
        if (rdBtnReadOnly.getValue())
            mode = PitViewMode.readonly;
        return mode;
    }

    public StoragePool getRepositoryPool()
    {
        return repoPool;
    }

    public MappableObject getBaseVolume()
    {
        return baseVol;
    }

    /**
     * Returns the text as typed, which may differ from the proposed default; the panel validates
     * it before use.
     */
    public String getName()
    {
        return nameField.getText();
    }

    private void updateRepositorySettings()
    {
        long capacity = getRepositorySize(baseVol);

        // When no pool was found, the capacity line shows a fixed message instead of a size, and
        // the group and RAID lines end with a blank.
        lblCapacity
                .setText(resource.AddSnapshotVolumeSettingsWidget_17()
                        + (repoPool == null ? resource
                                .AddSnapshotVolumeSettingsWidget_18()
                                : MiscUIUtils.getCapacityString(capacity, 2)));
        lblVolumeGroupOr.setText(resource
                .AddSnapshotVolumeSettingsWidget_19()
                + (repoPool == null ? " " : repoPool.getName()));
        lblRaidLevel.setText(resource.AddSnapshotVolumeSettingsWidget_21()
                + (repoPool == null ? " " : repoPool.getRaidLevel().toString()));
    }

    // 40% of the base volume size, but at least 4 GiB
    private long getRepositorySize(MappableObject baseVol)
    {
        long repoCap = 0;
        // A missing base volume yields 0. Otherwise the result is 40% of the volume's size,
        // truncated by the cast: a 20 GiB volume gives 8 GiB, while a 5 GiB volume gives 2 GiB,
        // which is raised to the 4 GiB floor.
        if (baseVol == null)
            return repoCap;
        long fourgb = 4294967296L;
        repoCap = fourgb;
        if (baseVol != null)
        {
            long baseVolSiz = baseVol.getTotalSizeInBytes();

            repoCap = (long) (baseVolSiz * 0.40);
            if (repoCap <= fourgb)
                repoCap = fourgb;
        }
        return repoCap;
    }

    private void updateVolumeName()
    {
        nameField.setText(findDefaultVolumeName(baseVol));
    }

    /**
     * Finds baseVolName_SV_XXXX, where XXXX represents numbers starting from
     * 0001 and the base name is cut to 22 characters. The name must not be
     * used by any volume in the current array. If no free suffix below 10000
     * exists, an empty name is returned.
     */
    private String findDefaultVolumeName(MappableObject baseVol)
    {
        String baseName = baseVol.getName();

        int textLen = 22;
        // A longer name is cut to its first 22 characters, so a 25-character name keeps 22
        // characters and the first candidate becomes that root followed by _SV_0001.
        int limit = baseName.length() > textLen ? textLen : baseName.length();
        String candidateRoot = baseName.substring(0, limit);
        String ret = "";
        for (Integer i = 1; i < 10000; i++)
        {
            String suffix = i.toString();
            // Left-pads to four digits: 7 becomes 0007 and 123 becomes 0123, while 1000 and above
            // are used as is.
            while (suffix.length() < 4)
            {
                suffix = "0" + suffix;
            }
            String candidate = candidateRoot + "_SV_" + suffix;

            boolean good = true;
            // check against all volumes in this array
            for (List<MappableObject> objList : currentVolumeMap.values())
            {
                for (MappableObject obj : objList)
                {
                    // The comparison is exact and case-sensitive, and each candidate is checked
                    // against every volume before the next suffix is tried, so the first free
                    // suffix wins.
                    if (obj.getName().equals(candidate))
                    {
                        good = false;
                        break;
                    }
                }
                if (!good)
                    break;
            }
            if (good)
            {
                ret = candidate;
                break;
            }
        }
        return ret;
    }

    private void handleBtnChange()
    {
        setLabelsEnabled(rdBtnReadWrite.getValue());
    }

    /**
     * setStyleName replaces the whole class list, so each label ends up with exactly one of the
     * enable or disable classes.
     */
    private void setLabelsEnabled(boolean enabled)
    {
        if (!enabled)
        {
            lblCapacity.removeStyleName("gwt-Label-enable");
            lblVolumeGroupOr.removeStyleName("gwt-Label-enable");
            lblRaidLevel.removeStyleName("gwt-Label-enable");

            lblCapacity.setStyleName("gwt-Label-disable");
            lblVolumeGroupOr.setStyleName("gwt-Label-disable");
            lblRaidLevel.setStyleName("gwt-Label-disable");
        }
        else
        {
            lblCapacity.removeStyleName("gwt-Label-disable");
            lblVolumeGroupOr.removeStyleName("gwt-Label-disable");
            lblRaidLevel.removeStyleName("gwt-Label-disable");

            lblCapacity.setStyleName("gwt-Label-enable");
            lblVolumeGroupOr.setStyleName("gwt-Label-enable");
            lblRaidLevel.setStyleName("gwt-Label-enable");
        }

    }

    /**
     * Called by the panel right after it switches to this page.
     */
    public void setFocus()
    {
        nameField.setFocus(true);
    }

    public int setTabOrder()
    {
        return setTabOrder(1);
    }

    /**
     * Numbers the name field and both radios from the start index and returns 3, the count used,
     * so the panel places its own buttons after these.
     */
    @Override
    public int setTabOrder(int startTabIndex)
    {
        int index = startTabIndex;
        nameField.setTabIndex(index++);
        rdBtnReadOnly.setTabIndex(index++);
        rdBtnReadWrite.setTabIndex(index++);
        return index - startTabIndex;
    }

}
