/*
 * Builds the form for creating a snapshot of one base volume. The form holds a snapshot name, a
 * repository name, a repository size in percent and a storage pool list, followed by OK and
 * Cancel. The constructor fills in defaults from the existing snapshots, keeps only the pools that
 * pass validPoolForRepoitory, and lays out the FlexTable rows. Edits to the name field go to
 * handleNameFieldChange, which copies the name into the repository field when that field is
 * locked. OK runs handleOK, which checks the inputs against the volume and snapshot lists passed
 * in and hands the values to the SnapshotDialogCallback only when every check passes; Cancel goes
 * straight to its onCancel.
 */
package com.soltevo.vcenter2.arrayhome.client.voltab;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.user.cellview.client.TextColumn;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidget;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.NetAppDialogBox;
import com.dalritra.aa.gwt.common.ui.NetAppListBox;
import com.dalritra.aa.gwt.common.ui.OKDialog;
import com.dalritra.aa.gwt.common.ui.RestrictedTextBox;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.Snapshot;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.Volume;
import com.dalritra.devicemgt.model.VolumeGroupState;
import com.soltevo.vcenter2.arrayhome.common.ArrayDetails;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.List;

/**
 * Keeps the lists passed to the constructor so that the checks in handleOK and
 * validPoolForRepoitory run later against the same data.
 */
public class AddSnapshotPanel extends Composite implements HasTabOrder {
    FlexTable main = new FlexTable();
    Label instructionText = new Label("");
    RestrictedTextBox.UserLabelTextBox nameField = new RestrictedTextBox.UserLabelTextBox();
    RestrictedTextBox.UserLabelTextBox repoField = new RestrictedTextBox.UserLabelTextBox();
    /**
     * handleOK calls validateContent on this box before it parses the text as an int, so the parse
     * runs only on content the box accepts.
     */
    RestrictedTextBox.IntegerTextBox percentField = new RestrictedTextBox.IntegerTextBox(1, 120);
    NetAppListBox<StoragePool> storagePoolList = new NetAppListBox<StoragePool>(false);
    private final VCenterMessages resource = GWT.create(VCenterMessages.class);
    Button okButton = new Button(resource.VCenterMessages_OK());
    Button cancelButton = new Button(resource.VCenterMessages_Cancel());
    /**
     * Receives onOK with the collected values, or onCancel; this panel never hides its dialog
     * itself.
     */
    SnapshotDialogCallback run;
    List<StoragePool> pools;
    /**
     * Existing volumes; handleOK rejects any name found here, and validPoolForRepoitory counts
     * them per pool.
     */
    List<MappableObject> volumes;
    /**
     * Existing snapshots; they feed the default name and, in handleOK, the rejection of a snapshot
     * name that is already taken.
     */
    List<Snapshot> snaps;
    /**
     * The pool to preselect, used only if it survives the pool filter in the constructor.
     */
    StoragePool defaultPool;
    Volume baseVol;
    String arrayId;
    // if repository name field can be set by user
    private boolean repoNameSettable = true;
    private ArrayDetails arrayDetails;

    public AddSnapshotPanel(String arrayId, DialogBox parent, Volume baseVolume, List<Snapshot> currentSnaps,
                            List<StoragePool> pools, List<MappableObject> volumes, StoragePool defaultPool,
                            ArrayDetails arrayDetails, SnapshotDialogCallback run) {
        super();
        this.arrayDetails = arrayDetails;
        String defaultName, defaultRepoName;
        // A null result means no default could be derived, so both name fields start empty and the
        // user must type the names.
        String tmpName = MiscUIUtils.findDefaultSnapshotName(baseVolume.getName(), currentSnaps);

        if (tmpName != null) {
            defaultName = tmpName;
            defaultRepoName = defaultName + resource.VCenterMessages_R(); // append repository suffix to snapshot name
        } else {
            defaultName = "";
            defaultRepoName = "";
        }

        nameField.setText(defaultName);
        repoField.setText(defaultRepoName);
        // add tooltips
        nameField.setTitle(defaultName);
        repoField.setTitle(defaultRepoName);

        this.arrayId = arrayId;
        this.baseVol = baseVolume;
        // The base volume decides whether its repository may be named. When it may not,
        // handleNameFieldChange keeps the repository field in step with the snapshot name.
        this.repoNameSettable = baseVolume.isRepositoryNameable();
        // repository name field is both read-only and disabled unless it can be set
        this.repoField.setReadOnly(!repoNameSettable);
        this.repoField.setEnabled(repoNameSettable);
        this.pools = pools;
        this.volumes = volumes;
        this.snaps = currentSnaps;
        this.defaultPool = defaultPool;
        this.run = run;
        // Makes the FlexTable this composite's widget; the rows are added to it below.
        initWidget(main);
        int row = 0;
        int selectedRow = 0;
        // listIndex counts only accepted pools, so selectedRow is an index into the list box, not
        // into pools. For example, pools A (rejected), B and C (default) give list entries B and C
        // and a selectedRow of 1. If the default is rejected or absent, selectedRow stays 0 and
        // the first entry is chosen.
        int listIndex = 0;
        // create selection list for volume groups
        for (StoragePool pool : pools) {
            boolean validPool = validPoolForRepoitory(baseVol, pool); //Validate if this storage pool can accept new snapshot repository
            if (validPool) {
                if (pool.equals(defaultPool)) {
                    selectedRow = listIndex;
                }
                String space = MiscUIUtils.getCapacityString(pool.getTotalRaidedSpace(), 2);
                String poolText = pool.getName() + " (" + pool.getRaidLevel().toString() + " , " + space + ")";
                // The pool object is stored with the entry as user data, so handleOK can read it
                // back by the selected index.
                storagePoolList.addItemWithUserData(poolText, pool);
                listIndex++;
            }
        }
        // With no accepted pool the repository has nowhere to go, so the OK button never reaches
        // handleOK.
        if (storagePoolList.getItemCount() == 0) {
            //No pools fit for a new snapshot repository is left. Disable AddSnapshot action
            okButton.setEnabled(false);
        }
        // default pre-selected RAID pool
        storagePoolList.setSelectedIndex(selectedRow);


        // instructions label
        main.setWidget(row, 0, instructionText);
        // The instruction row spans both the label column and the field column.
        main.getFlexCellFormatter().setColSpan(row, 0, 2);
        // enable the wrap feature (1st column only) for the instruction text string
        main.getFlexCellFormatter().setWordWrap(0, 0, true);
        row++;

        // Name of snapshot
        main.setWidget(row, 0,  new Label(resource.AddSnapshotPanel_9()));
        main.setWidget(row, 1,  nameField);
        nameField.setWidth("100%");
        main.getFlexCellFormatter().setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_RIGHT);
        row++;
        main.setWidget(row, 0, new Label(resource.AddSnapshotPanel_11()));
        main.setWidget(row, 1, repoField);
        repoField.setWidth("100%");
        main.getFlexCellFormatter().setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_RIGHT);
        row++;
        main.setWidget(row, 0, new Label(resource.AddSnapshotPanel_13()));
        percentField.setMaxLength(3);
        // The repository size defaults to 20 percent of the base volume; three characters are
        // enough for the upper bound of 120.
        percentField.setText("20");
        percentField.setTitle(resource.AddSnapshotPanel_49());
        main.getFlexCellFormatter().setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_RIGHT);
        HorizontalPanel percentPanel = new HorizontalPanel();
        percentPanel.add(percentField);
        percentField.setWidth("3em");
        percentPanel.add(new Label(" %"));
        percentPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        main.setWidget(row, 1, percentPanel);

        // Storage pool table
        row++;
        main.setWidget(row, 0, new Label(resource.AddSnapshotPanel_17()));
        main.getFlexCellFormatter().setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_RIGHT);
        main.setWidget(row, 1, storagePoolList);
        // add tooltips
        storagePoolList.setTitle(resource.AddSnapshotPanel_42());
        main.getFlexCellFormatter().setHorizontalAlignment(row, 1, HasHorizontalAlignment.ALIGN_LEFT);
        // The pool cell spans two columns, which makes the table three columns wide; the rule and
        // button rows below span all three.
        main.getFlexCellFormatter().setColSpan(row, 1, 2);

        final int totalCol = 3;

        // The horizontal line
        row++;
        // The row is advanced twice, which leaves one empty row between the pool list and the
        // rule.
        row++;
        main.setHTML(row, 0, "<hr>");
        main.getFlexCellFormatter().setColSpan(row, 0, totalCol);

        // Add OK/Cancel buttons
        row++;
        HorizontalPanel buttonPanel = new HorizontalPanel();
        buttonPanel.setSpacing(6);
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        main.setWidget(row, 0, buttonPanel);
        main.getFlexCellFormatter().setHorizontalAlignment(row, 0, HorizontalPanel.ALIGN_RIGHT);
        main.getFlexCellFormatter().setColSpan(row, 0, totalCol);

        // All three events go to the same handler, so a locked repository field tracks the name
        // whether it changes by typing, by a change event, or when the pointer leaves the box.
        nameField.addMouseOutHandler(new MouseOutHandler() {
            public void onMouseOut(MouseOutEvent event) {
                handleNameFieldChange();
            }
        });
        nameField.addKeyUpHandler(new KeyUpHandler() {
            @Override
            public void onKeyUp(KeyUpEvent event) {
                handleNameFieldChange();
            }
        });
        nameField.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                handleNameFieldChange();
            }
        });
        okButton.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                handleOK();
            }
        });
        cancelButton.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
                handleCancel();
            }
        });
        // Tab indexes start at 1 and follow the form from top to bottom.
        setTabOrder();
        
        //set initial focus on the widget
        if (parent instanceof NetAppDialogBox) {
            ((NetAppDialogBox) parent).setInitialFocus(nameField);
        }
    }

    /**
     * Returns false when name equals the name of any MappableObject in objects. The scan returns
     * true at the first element that is not a MappableObject, so later entries are never checked.
     * An empty array gives true. handleOK passes the current snapshots here.
     */
    public boolean valdidateName(String name, Object[] objects) {
        boolean ret = true;
        for (Object obj : objects) {
            if (!(obj instanceof MappableObject))
                return ret; // stop at the first entry that is not a mappable object
            MappableObject mapObj = (MappableObject) obj;
            if (name.compareTo(mapObj.getName()) == 0)
                return false;
        }
        return ret;
    }

    private void handleOK() {
        String snaplabel = nameField.getText();
        String repoLabel = repoField.getText();
        // Rejects a snapshot or repository name that a volume already uses, and also a repository
        // name equal to the snapshot name. For example, snapshot "S1" with repository "S1" fails
        // even if no volume is called S1.
        if (!(validateName(snaplabel) && validateName(repoLabel)) || snaplabel.equals(repoLabel)) {
            OKDialog.confirm(resource.VCenterMessages_Error(), resource.AddSnapshotPanel_20() + resource.AddSnapshotPanel_21());
            return;
        }
        // validate numeric value range value
        if (!percentField.validateContent()) {
            OKDialog.confirm(resource.VCenterMessages_Error(), resource.AddSnapshotPanel_23());
            return;
        }

        // Runs after the volume-name check, so the snapshot list is only consulted for names that
        // no volume uses.
        if (!valdidateName(snaplabel, this.snaps.toArray())) {
            OKDialog.confirm(resource.VCenterMessages_Error(), resource.AddSnapshotPanel_25());
            return;
        }

        // validateContent passed above, so parseInt only sees text the box accepted.
        int percent = Integer.parseInt(percentField.getText());
        int index = storagePoolList.getSelectedIndex();
        // The pool is read from the user data stored with the entry, not from pools by index,
        // because rejected pools are absent from the list box.
        StoragePool pool = storagePoolList.getUserData(index);

        run.onOK(this.baseVol, snaplabel, repoLabel, percent, pool);
    }

    private void handleCancel() {
        run.onCancel();
    }

    private void handleNameFieldChange() {
        // When the user may name the repository, their own text is never overwritten.
        if (repoNameSettable)
            return;

        // repository name follows the snapshot name
        String text = nameField.getText();
        repoField.setText(text + resource.VCenterMessages_R());
    }

    // true if no existing volume already uses this name
    private boolean validateName(String name) {
        // compareTo makes this an exact, case-sensitive match; an empty volumes list accepts any
        // name.
        for (MappableObject v : volumes) {
            if (v.getName().compareTo(name) == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Panel that shows the given pools in a three-column grid (name, RAID level, capacity) with OK
     * and Cancel. Both buttons only hide the parent dialog and report no selection.
     */
    class SelectVGPanel extends Composite
    {
        DataGridTableWidget.ColInfo[] columns =
                {
                        new DataGridTableWidget.ColInfo(resource.AddSnapshotPanel_27(), new TextColumn<StoragePool>() {
                            @Override
                            public String getValue(StoragePool pool) {
                                return String.valueOf(pool.getName());
                            }
                        }),
                        new DataGridTableWidget.ColInfo(resource.AddSnapshotPanel_28(), new TextColumn<StoragePool>() {

                            @Override
                            public String getValue(StoragePool pool) {
                                return String.valueOf(pool.getRaidLevel());
                            }
                        }),

                        new DataGridTableWidget.ColInfo(resource.AddSnapshotPanel_29(), new TextColumn<StoragePool>() {

                            @Override
                            public String getValue(StoragePool pool) {
                                String s = MiscUIUtils.getCapacityString(pool.getTotalRaidedSpace(), 2);
                                return String.valueOf(s);
                            }
                        }),
                };

        FlexTable main = new FlexTable();
        DataGridTableWidget<StoragePool> table = new DataGridTableWidget<StoragePool>(columns);
        Button okButton = new Button(resource.VCenterMessages_OK());
        Button cancelButton = new Button(resource.VCenterMessages_Cancel());
        DialogBox parent;

        public SelectVGPanel(DialogBox parent, List<StoragePool> pools)
        {
            this.parent = parent;

            int tableRow = 0;
            int row = 0;
            initWidget(main);

            // Add label
            main.setText(row, 0, resource.AddSnapshotPanel_32());

            // Table fills the rest of the content area
            row++;
            // Rows are: the label at 0, the grid at 1, the rule at 3 after an empty row 2, and the
            // buttons at 4.
            table.setSize("400px", "200px");
            main.setWidget(row, 0, table);
            final int totalCol = 1;

            // The horizontal line
            row++;
            row++;
            main.setHTML(row, 0, "<hr>");
            main.getFlexCellFormatter().setColSpan(row, 0, totalCol);

            table.setTableData(pools);

            row++;
            FlowPanel buttonPanel = new FlowPanel();
            buttonPanel.add(okButton);
            buttonPanel.add(cancelButton);
            main.setWidget(row, 0, buttonPanel);
            main.getFlexCellFormatter().setHorizontalAlignment(row, 0, HorizontalPanel.ALIGN_RIGHT);
            main.getFlexCellFormatter().setColSpan(row, 0, totalCol);
            okButton.addClickHandler(new ClickHandler() {
                public void onClick(ClickEvent event) {
                    onOk();

                }
            });
            cancelButton.addClickHandler(new ClickHandler() {
                public void onClick(ClickEvent event) {
                    onCancel();
                }
            });
        }

        public void onOk()
        {
            parent.hide();
        }
        public void onCancel()
        {
            parent.hide();
        }
    }

    /**
     * Check to see if the volume group can be used for repo
     */
    private boolean validPoolForRepoitory(Volume baseVolume, StoragePool repoPool) {
        // A pool qualifies when it is non-null, holds fewer volumes than the array's per-group
        // maximum, is in the complete state, and has free space of at least one percent of the
        // base volume's size.
        if (repoPool == null)
            return false;

        // Counts the volumes from this panel's volume list that sit in this pool; a pool already
        // at the array limit cannot take the repository volume.
        int numVolumes = MiscUIUtils.getNumVolsInPool(repoPool, this.volumes);

        if (numVolumes >= arrayDetails.getArrayParameters().getMaxVolumesPerGroup()) {
            return false;
        }

        if (repoPool.getState() != VolumeGroupState.complete) {
            return false;
        }

        // calcPercent starts at 1, so repoSize is one percent of the base volume, truncated; a
        // null base volume gives a size of 0. For example, a 1000 GB volume asks for 10 GB. With
        // 15 GB free the pool passes and calcPercent stays 1. With 5 GB free the ratio is 0.005,
        // times 100 truncates to 0, and the pool is rejected.
        long calcPercent = 1;
        long volSize = 0;
        if (baseVolume != null)
            volSize = baseVolume.getTotalSizeInBytes();

        long availPoolSize = repoPool.getTotalRaidedSpace() - repoPool.getUsedSpace();
        long repoSize = (long) (volSize * (calcPercent / 100.0));
        if (repoSize > availPoolSize) {
            float sizeRatio = (float) 0.01;
            if (volSize > 0) {
                sizeRatio = (float) availPoolSize / (float) volSize;
            }

            // Calc the percentage
            long calcPercentResult = (long) (sizeRatio * 100.0);
            if (calcPercentResult < 1)
                calcPercent = 0;
            else
                calcPercent = calcPercentResult;
        }

        return (calcPercent > 0);
    }

    /**
     * Starts numbering at 1; the returned count is 6, one for each focusable widget.
     */
    public int setTabOrder() {
        return setTabOrder(1);
    }

    @Override
    public int setTabOrder(int startTabIndex) {
        // Gives consecutive indexes in form order and returns how many were used, so a caller can
        // continue numbering after this panel. For example, a start of 5 uses 5 to 10 and returns
        // 6.
        int index = startTabIndex;

        nameField.setTabIndex(index++);
        repoField.setTabIndex(index++);
        percentField.setTabIndex(index++);
        storagePoolList.setTabIndex(index++);
        okButton.setTabIndex(index++);
        cancelButton.setTabIndex(index++);

        return index - startTabIndex;
    }
}
