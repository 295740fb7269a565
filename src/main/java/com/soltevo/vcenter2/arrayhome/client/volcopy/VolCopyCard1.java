/*
 * First card of the volume copy wizard. It shows the array's pools, volumes and snapshots in a
 * VolumeWidget tree and lets the user pick the copy source and choose whether to take an automatic
 * snapshot of it. Tree selections go through updateSelection, which decides whether the item may
 * be a copy source and whether the snapshot checkbox is enabled. handleCreateSnapCB then brings
 * the details button, the instruction text and SharedData's auto-snap flag into line with that
 * checkbox. The details button opens an AddSnapshotPanel dialog, whose OK stores the snapshot
 * name, repository name, pool and percent in SharedData. handleNext copies the selection, its base
 * pool and the auto-snap choice into SharedData, picking a repository pool when none was chosen.
 */
package com.soltevo.vcenter2.arrayhome.client.volcopy;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.Tree;
import com.google.gwt.user.client.ui.TreeItem;
import com.google.gwt.user.client.ui.Widget;
import com.dalritra.aa.gwt.common.ui.NetAppDialogBox;
import com.dalritra.devicemgt.model.FreeExtent;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.PremiumFeatureType;
import com.dalritra.devicemgt.model.Snapshot;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.Volume;
import com.dalritra.devicemgt.model.VolumeGroupState;
import com.soltevo.vcenter2.arrayhome.client.voltab.AddSnapshotPanel;
import com.soltevo.vcenter2.arrayhome.client.voltab.SnapshotDialogCallback;
import com.soltevo.vcenter2.arrayhome.client.voltab.SnapshotTreeItem;
import com.soltevo.vcenter2.arrayhome.client.voltab.StoragePoolTreeItem;
import com.soltevo.vcenter2.arrayhome.client.voltab.ThinVolumeTreeItem;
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
import java.util.Map;

/**
 * VolCopyCard1 is the first card in volume copy: it selects the source.
 */
public class VolCopyCard1 extends Composite implements WizardPanel {

	/**
	 * Returns how many tab positions were used: the tree's own count plus one each for the
	 * checkbox and the button. For example, starting at 10 with a tree using 3 gives the checkbox
	 * 13 and the button 14, and the method returns 5.
	 */
	@Override
	public int setTabOrder(int startTabIndex) {
		int index = startTabIndex;
		index += volumes.setTabOrder(index);
		makeSnapshotCB.setTabIndex(index++);
		snapDetailsButton.setTabIndex(index++);
		return index - startTabIndex;
	}

	/**
	 * Constructor and initialization.
	 * Creates the widget shell
	 */
	public VolCopyCard1 (SharedData data, 
			Map<StoragePool, List<MappableObject>> currentPools,
			Map<StoragePool, List<FreeExtent>> currentFreeExtents, 
			ArrayInfo info,
			ArrayDetails details) {

		initWidget(panel);
		
		this.data = data;
		this.info = info;
		this.arrayDetails = details;

		this.currentPools = currentPools;
		this.currentFreeExtents =currentFreeExtents;
		// The checkbox starts checked only when the snapshot premium feature is present. It stays
		// disabled until updateSelection finds a source that can take a snapshot.
		snapFeatureEnabled = info.getPremiumFeatures().contains(PremiumFeatureType.snapshot);
		makeSnapshotCB.setValue(snapFeatureEnabled);
		makeSnapshotCB.setTitle(resource.VolCopyCard1_0());
		makeSnapshotCB.setEnabled(false);
		snapDetailsButton.setEnabled(false);
		snapDetailsButton.setTitle(resource.VolCopyCard1_2());
        // This runs before volumes is assigned. It still works because validSourceSelected is
        // false here, so only the snapshot instruction text is used and the tree is never read.
        handleCreateSnapCB();

		// Both selecting and unselecting an item go through updateSelection, so Next and the
		// checkbox follow the current item either way.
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
		volumes.disableUpdateTree();
		
		// This second handler also throws away the cached snapshot dialog state when the selection
		// moves to a different item.
		volumes.addSelectionHandler(new SelectionHandler<TreeItem>() {
			@Override
			public void onSelection(SelectionEvent<TreeItem> event) {
				handleTreeSelection(event);
			}
		});
		
		snapDetailsButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				handleDetailsButton();
			}
		});
		makeSnapshotCB.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				handleCreateSnapCB();
			}
		});
		
		display();
	}
	
	/**
	 * Only a plain VolumeTreeItem opens the dialog; snapshot and thin volume items make the button
	 * do nothing.
	 */
	private void handleDetailsButton() {
		TreeItem item = volumes.getSelectedItem();
		if (item == null) return;
		
		Object ob = item.getUserObject();
		
		if (ob != null && ob instanceof VolumeTreeItem) {
			VolumeTreeItem volitem = (VolumeTreeItem)ob;
			
			Volume vol = volitem.vol;
			
			// OK keeps snapwidget, so reopening the dialog shows the values already entered.
			// Cancel drops it, so the next open builds a fresh panel.
			SnapshotDialogCallback callback = new SnapshotDialogCallback() {
				
				@Override
				public void onOK(Volume baseVol, String snapLabel, String repoLabel, int percent, StoragePool pool) {
					data.setAutoSnapName(snapLabel);
					data.setAutoSnapRepoName(repoLabel);
					data.setAutoSnapPool(pool);
					data.setAutoSnapPercent(percent);					
					dlg.hide();
				}
				
				@Override
				public void onCancel() {
					snapwidget = null;
					dlg.hide();
				}
			};

			if (snapwidget == null) {
				List<Snapshot> snaps = (List) volumes.getVolToSnapMap().get(vol.getId());
				
				//collect all volumes of the current pools.
				List<MappableObject> currentVolumeList = new ArrayList<MappableObject>();
				// Collects only Volume entries from every pool and skips other mappable objects,
				// giving the panel the full list of volumes across pools.
				for (List<MappableObject> volumeList : currentPools.values()){
					for (MappableObject object : volumeList ){
						if (object instanceof Volume ) {
							currentVolumeList.add((Volume) object);
						}
					}
				}
				snapwidget = new AddSnapshotPanel(info.getMetaData().getId(), dlg, vol, snaps, new ArrayList<StoragePool>(currentPools.keySet()), currentVolumeList, volitem.getPool(), arrayDetails, callback);
			}
			// A new dialog box is made on every open, even when the cached panel is reused.
			dlg = new NetAppDialogBox(false, true);
			dlg.setWidget(snapwidget);
			dlg.setText(resource.VolCopyCard1_3());
			dlg.center();
			dlg.show();
		} 

	}

	@Override
	public String getInstructionText() {
		return resource.VolCopyCard1_4();
	}
	
	private String getSnapshotInstructionText() {
		return resource.VolCopyCard1_5()+resource.VolCopyCard1_6();
	}
	
	/**
	 * Chooses the text only by whether the selected item can take a snapshot. It does not look at
	 * the feature license or at pool free space, which updateSelection also checks.
	 */
	private String getNoSnapshotInstructionText() {
		boolean isSnapable = false;
		TreeItem item = volumes.getSelectedItem();
		if (item != null) {
			VolTabTreeItem x = (VolTabTreeItem)item.getUserObject();
			if (x.isSnappable()) {
				isSnapable = true;
			}
		}
		if (isSnapable) {
			return resource.VolCopyCard1_7();
		} else {
			return resource.VolCopyCard1_8();
		}
	}
	

	@Override
	public String getTOCText() {
		return resource.VolCopyCard1_9();
	}

	@Override
	public Widget getWizardWidget() {
		return this;
	}
	
	public Tree getTree() {
		return volumes.getVolTree();
	}

	/**
	 * Always returns true. With nothing selected, SharedData is left as it was.
	 */
	@Override
	public boolean handleNext() {
		TreeItem item = volumes.getSelectedItem();
		if (item != null) {
			Volume source = null;
			StoragePoolTreeItem poolItem = null;
			VolTabTreeItem x = (VolTabTreeItem)item.getUserObject();
			if (x instanceof VolumeTreeItem) {
				VolumeTreeItem vti = (VolumeTreeItem)x;
				source = vti.getVol();
				data.setSource(source);
				data.setSnapListForVolumeSource((List) volumes.getVolToSnapMap().get(source.getId()));
				// A volume's parent tree item is its pool.
				TreeItem parent = item.getParentItem();
				poolItem = (StoragePoolTreeItem)parent.getUserObject();
			} else if (x instanceof SnapshotTreeItem) {
				SnapshotTreeItem y = (SnapshotTreeItem)x;
				data.setSource(y.getSnap());
				// A snapshot sits under its base volume, so the pool is its grandparent item.
				poolItem = (StoragePoolTreeItem)item.getParentItem().getParentItem().getUserObject();
			} else if (x instanceof ThinVolumeTreeItem) {
				ThinVolumeTreeItem y = (ThinVolumeTreeItem)x;
				data.setSource(y.getVol());
				poolItem = (StoragePoolTreeItem)item.getParentItem().getUserObject();
			}
			//
			// Now get the base pool for the source Object.
			//
			if (poolItem != null) {
				data.setSelectSrcBasePool(poolItem.getPool());
				// Auto-snap is used only when the checkbox is both enabled and checked, so a
				// checked box on a source that cannot take a snapshot counts as off.
				boolean autoSnap = makeSnapshotCB.isEnabled() && makeSnapshotCB.getValue();
				data.setUseAutoSnap(autoSnap);
				
				// A repository pool is picked here only when the dialog has not set one, or when a
				// selection change has cleared it.
				if (autoSnap && data.getAutoSnapPool() == null)
					data.setAutoSnapPool(getAvailableRepoPool(poolItem.getPool(), data.getSource()));
			}
			data.setVolumeTreeItem(item);
		}

		return true;
	}
	
	// find pool for the repositories.
	private StoragePool getAvailableRepoPool(StoragePool basePool, MappableObject sourceVol)
	{
		
		// Walks the pools in the key-set order of currentPools. If the base pool is valid, it wins
		// as soon as it is reached. Otherwise the valid pool with the most free raided space wins.
		// Because the test is >= and maxSize starts at 0, later ties win and a valid pool with no
		// free space can still be chosen. Example: base pool C is invalid, A has 50 free and B has
		// 80 free, so B is returned. If no pool is valid, the base pool is returned.
		List<StoragePool> pools = new ArrayList<StoragePool>(currentPools.keySet());
		StoragePool sourcePool = basePool;
		StoragePool pool = null;
		
		long maxSize = 0;
		long available = 0;
		int maxVolumes = arrayDetails.getArrayParameters().getMaxVolumesPerGroup();
		
		for(StoragePool p : pools)
		{
			if (!validPoolForRepoitory(p, sourceVol))
				continue;
			
			if (p.equals(basePool)) {
				pool = p;
				break;
			}
			
			available = p.getTotalRaidedSpace() - p.getUsedSpace();
			if (available >= maxSize) {
				pool = p;
				maxSize = available;
			}
			
		}
		// If there is no valid pool return the base pool
		if (pool == null)
			pool = basePool;
		return pool;
	}
	
	// criteria for validation of a pool 
	private boolean validPoolForRepoitory(StoragePool repoPool, MappableObject sourceVol)
	{
		// 1. not null.
		if (repoPool == null)
			return false;
		// 2. has number of volumes less than number of volumes per group
		int numVolumes = currentPools.get(repoPool).size();
		if (numVolumes >= arrayDetails.getArrayParameters().getMaxVolumesPerGroup())
			return false;
		// 3. pool is in complete state
		if (repoPool.getState() != VolumeGroupState.complete)
			return false;
		
		// 4. has room for at least one percent of the source size
		long calcPercent = 1;
		// With a null source the size stays 0, so repoSize is 0 and the size check always passes.
		long volSize = 0;
		if (sourceVol != null)
			volSize = sourceVol.getTotalSizeInBytes();
		
		// largest contiguous free extent
		long availPoolSize = 0;
		List<FreeExtent> freeExtents = currentFreeExtents.get(repoPool);
		if (freeExtents != null) {
			for (FreeExtent fe : freeExtents) {
				availPoolSize = fe.getSize() > availPoolSize ? fe.getSize() : availPoolSize; 
			}
		}
		// if there is no free extent, use the total free space of the pool.
		if (availPoolSize == 0)
			availPoolSize = repoPool.getTotalRaidedSpace() - repoPool.getUsedSpace();
		// take a percent of the volume size.
		long repoSize = (long)(volSize * (calcPercent / 100.0));
		// make sure that the repoSize is smaller than available pool size.
		if (repoSize > availPoolSize) {
			// Example with a 1000 GB source: 1% is 10 GB. If the largest extent is 30 GB, 10 is
			// not greater than 30, calcPercent stays 1, and the pool is valid. If it is 5 GB, the
			// ratio is 0.005, which becomes 0.5 and then truncates to 0, so the pool is rejected.
			float sizeRatio = 0.01f;
			if (volSize > 0)
				sizeRatio =  (float)availPoolSize/(float)volSize;
			long calcPercentResult = (long)(sizeRatio*100.0);
			calcPercent = calcPercentResult < 1 ? 0 : calcPercentResult;
		}
		// if we have at least one percent we can use
		return calcPercent > 0;
	}

	@Override
	public boolean isBackEnabled() {
		return false;
	}

	@Override
	public boolean isLast() {
		return false;
	}

	@Override
	public boolean isNextEnabled() {
		// Set by updateSelection from the selected item's isVolCopySource.
		return validSourceSelected;
	}

	@Override
	public void setWizardContainer(WizardContrainer wiz) {
		this.wiz = wiz;
	}

	@Override
	public void display() {
		
		// The tree is loaded only on the first display, so returning to this card keeps its state.
		if (!dataLoaded) {
			volumes.loadData(info, arrayDetails, new ArrayList<StoragePool>(currentPools.keySet()));
			dataLoaded = true;
		}
		
		// Rows are rebuilt on each call: instruction, scrolling tree, checkbox, snapshot
		// instruction line, details button.
		int row = 0;
		
		//
		// Instruction
		//
		panel.setWidget(row, 0, new Label(resource.VolCopyCard1_10()));
		row++;
		
		FlowPanel borderPanel = new FlowPanel();
		borderPanel.setStylePrimaryName("borderbox");
		final ScrollPanel scroller = new ScrollPanel(volumes);
		scroller.setSize("620px", "320px");
		borderPanel.setSize("620px", "320px");
		borderPanel.add(scroller);
		panel.setWidget(row, 0, borderPanel);
		
		// These handlers refer to the scroller made in this call, which is the one now shown.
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
		
		row++;
		
		
		AbsolutePanel abCheckPanel = new AbsolutePanel();
		abCheckPanel.setSize("100%", "20px");
		abCheckPanel.add(makeSnapshotCB, -4, -2);
		panel.setWidget(row, 0, abCheckPanel);

		row++;
		
		//
		// Snapshot instruction line, filled in by handleCreateSnapCB
		panel.setWidget(row, 0, snapInstructionLabel);
		
		row++;
		
		AbsolutePanel abButtonPanel = new AbsolutePanel();
		abButtonPanel.setSize("150px", "40px");
		abButtonPanel.add(snapDetailsButton, 0, 5);
		panel.setWidget(row, 0, abButtonPanel);

		// When returning to the card, this selects the item stored by handleNext again and asks
		// the container to refresh its buttons.
		if (data != null) {
			if (data.getVolumeTreeItem() != null)
				volumes.setSelectedItem(data.getVolumeTreeItem());
			if (data.getContainer() != null)
				data.getContainer().buttonStatusChange();
		}
	}
	
	private void handleCreateSnapCB() {
		
		Boolean enabled = makeSnapshotCB.isEnabled() && makeSnapshotCB.getValue();
		snapDetailsButton.setEnabled(enabled);
		data.setUseAutoSnap(enabled);
		// The snapshot text is shown when there is no valid source or auto-snap is on. The other
		// text appears only for a valid source with auto-snap off.
		if (!validSourceSelected || enabled) {
			snapInstructionLabel.setHTML(getSnapshotInstructionText());
		} else {
			if (!enabled) {
				snapInstructionLabel.setHTML(getNoSnapshotInstructionText());
			}
		}
	}

	private void handleTreeSelection(SelectionEvent<TreeItem> event) {
		if (event != null) {
			TreeItem item = event.getSelectedItem();
		
			// data.getVolumeTreeItem() is the item stored by the last handleNext, so selecting
			// that same item again keeps the chosen snapshot details.
			updateSelection(item);
			
			// A different selection throws away the cached snapshot panel and the snapshot
			// details chosen in it, so the dialog is rebuilt for the new volume.
			if (item == null || !item.equals(data.getVolumeTreeItem())) {
				snapwidget = null;
				data.setAutoSnapPool(null);
				data.setAutoSnapName(null);
				data.setAutoSnapRepoName(null);
			}
		}
	}
	
	private void updateSelection(TreeItem item)
	{
		boolean validSource = false;
		boolean isSnapable = false;
		
		if (item != null && item.getUserObject() instanceof VolTabTreeItem) {
			VolTabTreeItem x = (VolTabTreeItem)item.getUserObject();
			if (x != null) {
				validSource = x.isVolCopySource();
				isSnapable = x.isSnappable();
			}
		}
		validSourceSelected = validSource;
		// Example: the feature is licensed, the item can take a snapshot, and its pool has 900 of
		// 1000 used, so the checkbox is enabled. With 1000 of 1000 used it is disabled.
		isSnapable = isSnapable && snapFeatureEnabled;
		
		if (validSource) {
			//
			// Determine if there is sufficient freespace in pool.
			//
			StoragePool sourcePool = StoragePoolTreeItem.getSourcePool(item);
			if (sourcePool != null) {
				boolean hasFreeSpace = sourcePool.getUsedSpace() < sourcePool.getTotalRaidedSpace();
				isSnapable = isSnapable && hasFreeSpace;
			}
		}
		
		makeSnapshotCB.setEnabled(isSnapable);
		handleCreateSnapCB();

		// Selections made before the first display loads the data skip this step, because wiz is
		// set only later by setWizardContainer.
		if (dataLoaded) {
			data.dirty = true;
			wiz.buttonStatusChange();
		}
	}

	SharedData data;
	/**
	 * Drives isNextEnabled. It is written only by updateSelection.
	 */
	boolean validSourceSelected;
	Map<StoragePool, List<MappableObject>> currentPools;
	Map<StoragePool, List<FreeExtent>> currentFreeExtents;
	public VolumeWidget volumes;
	FlexTable panel = new FlexTable();
	private final VCenterMessages resource =  GWT.create(VCenterMessages.class);
	CheckBox makeSnapshotCB = new CheckBox(resource.VolCopyCard1_0());
	HTML snapInstructionLabel = new HTML("");
	Button snapDetailsButton = new Button(resource.VolCopyCard1_2());
	ArrayInfo info;
	ArrayDetails arrayDetails;
	boolean snapFeatureEnabled;
	boolean dataLoaded = false;
	NetAppDialogBox dlg;
	/**
	 * Cached snapshot panel. It is cleared on cancel or when the tree selection changes, so it
	 * always belongs to the current volume.
	 */
	AddSnapshotPanel snapwidget;

	WizardContrainer wiz;

}
