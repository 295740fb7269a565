/*
 * Lets the user pick a remote-mirror source volume from a tree of the array's storage pools, as
 * one card of a wizard. The first display() starts an asynchronous load of the pools, which fills
 * the VolumeWidget tree through initTree and then refreshes the wizard buttons. Tree selection
 * events all pass through updateSelection, which caches whether the chosen item is a mirror
 * source. isNextEnabled and handleNext re-read the selection through getTreeSelection, and
 * handleNext copies the volume and tree item into the shared RvmSharedData. setWizardContainer
 * must be called before data loads or selections happen, because those callbacks call wiz
 * directly.
 */
package com.soltevo.vcenter2.arrayhome.client.rvm;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.TreeItem;
import com.google.gwt.user.client.ui.Widget;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.Volume;
import com.dalritra.devicemgt.model.VolumeStatus;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomePageServiceAsync;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomeUIMediator;
import com.soltevo.vcenter2.arrayhome.client.voltab.TreeSelectionCallback;
import com.soltevo.vcenter2.arrayhome.client.voltab.VolTabTreeItem;
import com.soltevo.vcenter2.arrayhome.client.voltab.VolumeTreeItem;
import com.soltevo.vcenter2.arrayhome.client.voltab.VolumeWidget;
import com.soltevo.vcenter2.arrayhome.common.ArrayDetails;
import com.soltevo.vcenter2.arrayhome.common.ArrayInfo;
import com.soltevo.vcenter2.common.ui.WizardContrainer;
import com.soltevo.vcenter2.common.ui.WizardPanel;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.ArrayList;
import java.util.List;

public class RvmSelectionCard extends Composite implements WizardPanel, HasTabOrder {

    FlexTable panel = new FlexTable();
    VolumeWidget volumes;
    RvmSharedData rvmData;
    /**
     * Set only when the pool load succeeds, so after a failure display() loads again on the next
     * entry and Back stays disabled.
     */
    boolean dataLoaded;
    /**
     * Cached by updateSelection so isNextEnabled can skip reading the tree when the last selected
     * item was not a mirror source.
     */
    boolean validSourceSelected;
    ArrayInfo arrayInfo;
    ArrayDetails arrayDetails;

    private WizardContrainer wiz;

    private final VCenterMessages resource = GWT.create(VCenterMessages.class);

    public RvmSelectionCard(RvmSharedData data, ArrayInfo info, ArrayDetails details) {
        initWidget(panel);
        dataLoaded = false;
        rvmData = data;
        arrayInfo = info;
        arrayDetails = details;
        // Selection and unselection both recompute the cached flag from the item itself, so the
        // flag follows the item's own type and mirror-source state either way.
        volumes = new VolumeWidget(new TreeSelectionCallback() {
        	@Override
            public void onSelection(TreeItem item) {
                updateSelection(item);
            }

        	@Override
            public void onUnselection(TreeItem item) {
                updateSelection(item);
            }
        });
        volumes.addSelectionHandler(new SelectionHandler<TreeItem>() {
            @Override
            public void onSelection(SelectionEvent<TreeItem> event) {
                handleTreeSelection(event);
            }
        });
    }

    @Override
    public String getInstructionText() {
        return resource.RvmSelectionCard_0();
    }

    @Override
    public String getTOCText() {
        //wizard card has a short descriptive name
        return resource.RvmSelectionCard_1();
    }

    @Override
    public Widget getWizardWidget() {
        return this;
    }

    @Override
    public boolean handleNext() {
        // The tree item is kept next to the volume so display() can reselect it when the card is
        // shown again.
        TreeItem treeItem = volumes.getSelectedItem();
        Volume sourceVolume = getTreeSelection();
        if (sourceVolume != null) {
            rvmData.setSourceVolume(sourceVolume);
            rvmData.setVolumeTreeItem(treeItem);
            return true;
        }
        return false;
    }

    /**
     * Back stays disabled until the pool load has succeeded.
     */
    @Override
    public boolean isBackEnabled() {
        // Back is only enabled once the data has been loaded
        if (!dataLoaded) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isLast() {
        return false;
    }

    @Override
    public boolean isNextEnabled() {
        // False unless a volume is selected
         Volume sourceVolume = null;
         // Next needs three things: the cached flag, a mirror-source VolumeTreeItem still
         // selected, and a status of normal or init. For example, a selected source volume with
         // any other status disables Next.
         if (validSourceSelected) {
             sourceVolume = getTreeSelection();
         }
        if (sourceVolume != null) {
            if (sourceVolume.getStatus() != VolumeStatus.normal && sourceVolume.getStatus() != VolumeStatus.init) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public void setWizardContainer(WizardContrainer wiz) {
        this.wiz = wiz;
    }

    /**
     * Load the volume data from the server
     */
    public void loadData() {

        final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
        final ArrayHomePageServiceAsync service = uim.getArrayHomeService();

        final String loadingPoolsAction = resource.RvmSelectionCard_2();

        // The array id is read now, so the RPC asks for the pools of the array this card was built
        // with.
        final String arrayId = arrayInfo.getMetaData().getId();

        // The RPC callback handlers
        AsyncCallback<List<StoragePool>> loadPoolsCallback = new AsyncCallback<List<StoragePool>>() {
        	@Override
            public void onSuccess(List<StoragePool> result) {
                // The wait indicator is turned off first in both branches, so it does not stay on
                // whether the call succeeds or fails.
                uim.turnOffWait();
                initTree(result);
                dataLoaded = true;
                // Update the next button
                wiz.buttonStatusChange();
                wiz.setFocus();
            }

        	@Override
            public void onFailure(Throwable caught) {
                uim.turnOffWait();
                // Show error message.
                // arbitrarily pass in an empty tree if an error occurs
                initTree(new ArrayList<StoragePool>());
                uim.handleError(loadingPoolsAction, caught);
            }
        };

        Runnable run = new Runnable() {
        	@Override
            public void run() {
                // Show the GWT busy cursor and call the server to load the data
                uim.turnOnWait(loadingPoolsAction);
                service.getStoragePools(arrayId, loadPoolsCallback);
            }
        };
        // The Runnable runs at once on the calling thread, so the wait indicator is on before the
        // RPC is sent.
        run.run();
    }

    @Override
    public void display() {
        // On entry, load data if needed.
        if (!dataLoaded) {
            loadData();
        }

        // Each call places new widgets in rows 0 and 1, replacing what an earlier display() put
        // there, while the same volumes tree is wrapped in a new ScrollPanel.
        int row = 0;
        panel.setWidget(row, 0, new Label(resource.RvmSelectionCard_3()));
        row++;

        final ScrollPanel scroller = new ScrollPanel(volumes);
        scroller.setSize("450px", "300px");

        // A dashed border on the scroller shows keyboard focus on the tree and is removed on blur.
        volumes.addFocusHandler(new FocusHandler() {
			@Override
			public void onFocus(FocusEvent event) {
				scroller.addStyleName("bordered-dashed-gray");
			}
		});
        volumes.addBlurHandler(new BlurHandler() {
			@Override
			public void onBlur(BlurEvent event) {
				scroller.removeStyleName("bordered-dashed-gray");
			}
		});
        FlowPanel borderPanel = new FlowPanel();
        borderPanel.setStylePrimaryName("borderbox");
        borderPanel.add(scroller);
        borderPanel.setSize("450px", "300px");
        panel.setWidget(row, 0, borderPanel);


        // When the controller repeats the current card.  Return to the volume last selected.
        if (rvmData.getVolumeTreeItem() != null) {
            volumes.setSelectedItem(rvmData.getVolumeTreeItem());
        }
    }

    private void initTree(List<StoragePool> storagePools) {
        volumes.loadData(arrayInfo, arrayDetails, storagePools);
    }

    private void handleTreeSelection(SelectionEvent<TreeItem> event) {
        if (event != null) {
            TreeItem item = event.getSelectedItem();
            updateSelection(item);
        }
    }

    private void updateSelection(TreeItem item) {
        // Every selection change marks the shared data dirty, even when the same item is chosen
        // again.
        rvmData.dirty = true;
        boolean validSource = false;
        // Only items whose user object is a VolTabTreeItem can count as a source. A null item, or
        // any other user object, leaves the flag false.
        if (item != null && item.getUserObject() instanceof VolTabTreeItem) {
            VolTabTreeItem tabItem = (VolTabTreeItem) item.getUserObject();
            if (tabItem != null) {
                validSource = tabItem.isRemoteMirrorSource();
            }
        }
        validSourceSelected = validSource;
        wiz.buttonStatusChange();
    }

    private Volume getTreeSelection() {
        Volume sourceVolume = null;
        try {
            // A missing selection or a user object of another type throws, and the catch turns
            // that into a null result. Callers treat null as having no valid source.
            VolumeTreeItem volumeItem = (VolumeTreeItem) volumes.getSelectedItem().getUserObject();
            if (volumeItem.isRemoteMirrorSource()) {
                sourceVolume = volumeItem.getVol();
            }
        } catch (Exception e) {
            // Handled by initializing sourceVolume to null.
        }
        return sourceVolume;
    }

	/**
	 * The overload with no arguments numbers the card's tab stops from 1.
	 */
	public int setTabOrder() {
		return setTabOrder(1);
	}

	@Override
	public int setTabOrder(int startTabIndex) {
		int index = startTabIndex;
        // volumes.setTabOrder returns how many indices it used, and the method returns the total
        // this card used. For example, a start of 5 with 3 used by the tree gives index 8 and a
        // return value of 3.
        index += volumes.setTabOrder(index);
		return index - startTabIndex;
	}
}
