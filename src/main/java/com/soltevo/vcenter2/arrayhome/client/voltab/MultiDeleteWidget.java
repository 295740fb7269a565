/*
 * Shows a checklist of the standard and thin volumes from a given list, each with its pool name,
 * inside a dialog whose OK button stays disabled until at least one box is ticked. The checkbox
 * column's updater writes each row's selected flag and keeps a running count that enables or
 * disables OK. getSelectedVolumes reads those flags back from the table data. OK runs the onDone
 * callback and then hides the dialog; Cancel only hides it, so onDone runs only on OK.
 */
package com.soltevo.vcenter2.arrayhome.client.voltab;

import com.google.gwt.cell.client.CheckboxCell;
import com.google.gwt.cell.client.FieldUpdater;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.cellview.client.TextColumn;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidget;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.ThinVolume;
import com.dalritra.devicemgt.model.Volume;
import com.dalritra.devicemgt.model.VolumeType;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.ArrayList;
import java.util.List;

public class MultiDeleteWidget extends Composite implements HasTabOrder {
    private final VCenterMessages resource = GWT.create(VCenterMessages.class);

    /**
     * Row model holding the volume, its pool name for display, and a checkbox flag that starts
     * false.
     */
    class SelectedVolume {
        public boolean selected;
        public String groupName;
        public MappableObject v;

        public SelectedVolume(String groupName, MappableObject vin) {
            this.groupName = groupName;
            this.v = vin;
            this.selected = false;
        }
    }

    DataGridTableWidget.ColInfo[] columns =
            {
                    new DataGridTableWidget.ColInfo(resource.MultiDeleteWidget_0(),          //Select column header
                            new DataGridTableWidget.ColumnWithUpdater<SelectedVolume, Boolean>(new CheckboxCell(), new FieldUpdater<SelectedVolume, Boolean>() {

                                // Multiple check box click call back
                                @Override
                                public void update(int index, SelectedVolume object, Boolean value) {
                                    // For example, ticking two rows makes the count 2, and
                                    // unticking one leaves 1 with OK still enabled. Unticking the
                                    // last one drops the count to 0 and disables OK again.
                                    object.selected = value;
                                    if (object.selected)
                                        checkBoxSelectCount++;
                                    else
                                        checkBoxSelectCount--;

                                    if (checkBoxSelectCount > 0)
                                        okButton.setEnabled(true);
                                    else
                                        okButton.setEnabled(false);
                                } // end of update()

                            }     // end of new FieldUpdater

                            ) {
                                @Override
                                public Boolean getValue(SelectedVolume object) {
                                    return object.selected;
                                }
                            }
                    ),
                    new DataGridTableWidget.ColInfo(resource.MultiDeleteWidget_1(), new TextColumn<SelectedVolume>() {
                        @Override
                        public String getValue(SelectedVolume object) {
                            return object.groupName;
                        }
                    }),
                    new DataGridTableWidget.ColInfo(resource.MultiDeleteWidget_2(), new TextColumn<SelectedVolume>() {
                        @Override
                        public String getValue(SelectedVolume object) {
                            return object.v.getName();
                        }
                    })
            };

    DataGridTableWidget<SelectedVolume> listTable = new DataGridTableWidget<SelectedVolume>(columns);

    FlexTable main = new FlexTable();
    Button okButton = new Button(resource.VCenterMessages_OK());
    Button cancelButton = new Button(resource.VCenterMessages_Cancel());
    DialogBox parent;
    Runnable onDone;
    /**
     * Being static, this count is shared by every instance of the widget; the constructor sets it
     * to 0 before any box can be ticked.
     */
    static int checkBoxSelectCount = 0;

    public MultiDeleteWidget(DialogBox parent, List<StoragePool> pools, List<MappableObject> vols, Runnable onDone) {
        String poolName;
        this.parent = parent;
        this.onDone = onDone;
        // a new dialog starts with nothing selected
        checkBoxSelectCount = 0;

        List<SelectedVolume> volList = new ArrayList<SelectedVolume>();
        for (MappableObject v : vols) {
            // Only Volume rows of the standard type and ThinVolume rows are listed; any other
            // MappableObject in vols is skipped.
            if ((v instanceof Volume && ((Volume) v).getVolumeType() == VolumeType.standardVolume) || (v instanceof ThinVolume)) {
                poolName = getPoolName(v, pools);
                volList.add(new SelectedVolume(poolName, v));
            }
        }

        listTable.setTableData(volList);

        int row = 0;
        initWidget(main);

        // Add label
        main.setWidget(row, 0, new HTML(resource.MultiDeleteWidget_5()));
        row++;

        int charwidth = 8;
        int col1 = 8, col2 = 30, col3 = 30;
        // The width is derived from character budgets per column: (8 + 30 + 30) * (8 + 3) = 748 px
        // for the table. The widget and the dialog get 758 px, which leaves a 10 px margin.
        int width = (col1 + col2 + col3) * (charwidth + 3);
        // Table fills the rest of the content area
        listTable.setSize((width) + "px", "300px");
        this.setWidth((width + 10) + "px");
        parent.setWidth((width + 10) + "px");
        main.setWidget(row, 0, listTable);
        main.getFlexCellFormatter().setWidth(row, 0, "100%");
        main.getFlexCellFormatter().setHeight(row, 0, "100%");

        // The horizontal line
        row++;
        main.setHTML(row, 0, "<hr>");
        main.getFlexCellFormatter().setWidth(row, 0, "100%");

        row++;
        // Add OK/Cancel buttons
        HorizontalPanel buttonPanel = new HorizontalPanel();
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        buttonPanel.setSpacing(6);
        main.setWidget(row, 0, buttonPanel);
        main.getFlexCellFormatter().setWidth(row, 0, "100%");
        main.getFlexCellFormatter().setHorizontalAlignment(row, 0, HorizontalPanel.ALIGN_RIGHT);

        // OK starts disabled because the counter was just reset and no row is ticked.
        this.okButton.setEnabled((false));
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
        setTabOrder();

    }

    /**
     * A Volume reports its group name directly, while a ThinVolume is matched to a pool by id.
     * With no match, or for any other type, a single space is returned so the column still shows a
     * value.
     */
    private String getPoolName(MappableObject v, List<StoragePool> pools) {
        if (v instanceof com.dalritra.devicemgt.model.Volume) {
            Volume volInst = (Volume) v;
            return volInst.getVolumeGroupName();
        } else if (v instanceof com.dalritra.devicemgt.model.ThinVolume) {
            ThinVolume tVol = (ThinVolume) v;
            String tvPoolId = tVol.getStoragePoolId();
            for (StoragePool pool : pools) {
                if (pool.getId().equals(tvPoolId)) {
                    return pool.getName();
                }
            }
        }
        return " ";
    }

    /**
     * Reads the selected flags that the checkbox updater wrote. The result keeps table order and
     * is empty when nothing is ticked.
     */
    List<MappableObject> getSelectedVolumes() {
        List<SelectedVolume> volList = listTable.getTableData();
        List<MappableObject> ret = new ArrayList<MappableObject>();
        for (SelectedVolume sv : volList) {
            if (sv.selected)
                ret.add(sv.v);
        }
        return ret;
    }

    public Runnable getOnDone() {
        return onDone;
    }

    public void setOnDone(Runnable onDone) {
        this.onDone = onDone;
    }

    /**
     * onDone runs before the dialog hides; with a null callback the dialog just closes.
     */
    private void handleOk() {
        if (onDone != null) {
            onDone.run();
        }
        parent.hide();
    }

    private void handleCancel() {
        parent.hide();
    }

    public int setTabOrder() {
        return setTabOrder(1);
    }

    @Override
    public int setTabOrder(int startTabIndex) {
        // Gives the table, OK and Cancel consecutive indexes and returns 3.
        int index = startTabIndex;

        listTable.setTabIndex(index++);
        okButton.setTabIndex(index++);
        cancelButton.setTabIndex(index++);

        return index - startTabIndex;
    }
}
