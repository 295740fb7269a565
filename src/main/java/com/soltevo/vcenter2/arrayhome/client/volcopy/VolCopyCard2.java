/*
 * A wizard card that lets the user choose the target for copying a volume: an existing candidate
 * volume or a new volume, plus a copy priority. display() lays out the FlexTable and either reuses
 * the loaded candidate or calls loadData(). loadData() checks the candidate cache and otherwise
 * asks the array home service for target candidates; the async reply fills the priority and target
 * list boxes. Radio clicks and the create-volume dialog update enablement and write pool, name and
 * size into the SharedData passed between cards. handleNext() stores the final choices there and
 * clears its dirty flag so a later display() can skip reloading.
 */
package com.soltevo.vcenter2.arrayhome.client.volcopy;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.Widget;
import com.dalritra.aa.gwt.common.ui.NetAppDialogBox;
import com.dalritra.aa.gwt.common.ui.NetAppListBox;
import com.dalritra.aa.gwt.common.ui.OKDialog;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.Volume;
import com.dalritra.devicemgt.model.VolumeCopyCandidate;
import com.dalritra.devicemgt.model.VolumeGroupState;
import com.soltevo.vcenter2.arrayhome.client.AddVolumeDialogCallback;
import com.soltevo.vcenter2.arrayhome.client.AddVolumePanel2;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomePageServiceAsync;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomeUIMediator;
import com.soltevo.vcenter2.arrayhome.client.voltab.StoragePoolTreeItem;
import com.soltevo.vcenter2.arrayhome.common.AddVolumeRequest;
import com.soltevo.vcenter2.arrayhome.common.ArrayDetails;
import com.soltevo.vcenter2.arrayhome.common.ArrayInfo;
import com.soltevo.vcenter2.arrayhome.common.VolumeCopyCandData;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.WizardContrainer;
import com.soltevo.vcenter2.common.ui.WizardPanel;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class VolCopyCard2 extends Composite implements WizardPanel
{
    FlexTable panel = new FlexTable();
    NetAppListBox<Volume> targetVolumeListBox = new NetAppListBox<Volume>(false);
    NetAppListBox<String> priority = new NetAppListBox<String>(false);
    private final VCenterMessages resource = GWT.create(VCenterMessages.class);
    /**
     * Cache of fetched candidates; each server reply is appended, and getCachedCandidate returns
     * the first entry whose source id matches.
     */
    List<VolumeCopyCandidate> vcopyCandidates = new ArrayList<VolumeCopyCandidate>();
    /**
     * Candidate currently shown in the target list box, from either the cache or the latest server
     * reply.
     */
    VolumeCopyCandidate vcopyCandidate;
    private WizardContrainer wiz;
    SharedData data;
    ArrayInfo info;
    ArrayDetails arrayDetails;
    /**
     * Each pool is mapped to the objects it holds; the list size is used as the pool's volume
     * count when checking against maxVolumesPerGroup.
     */
    Map<StoragePool, List<MappableObject>> currentPools;
    /**
     * Set true only after a server reply or a cache hit that has target volumes; display() uses it
     * with data.dirty to decide whether to fetch again.
     */
    private boolean dataLoaded = false;
    Button createVolumeButton = new Button(resource.VolCopyCard2_0());
    /**
     * Both radio buttons share the group name, so selecting one clears the other in the browser.
     */
    RadioButton existing = new RadioButton("createGroup", resource.VolCopyCard2_2());
    RadioButton newVolume = new RadioButton("createGroup", resource.VolCopyCard2_4());
    /**
     * A pool qualifies for a new target only while its volume count is strictly below this limit.
     */
    private int maxVolumesPerGroup = 0;

    public VolCopyCard2(SharedData data, Map<StoragePool, List<MappableObject>> currentPools, ArrayInfo info,
	    ArrayDetails details)
    {
	this.data = data;
	this.info = info;
	this.arrayDetails = details;
	this.currentPools = currentPools;
	maxVolumesPerGroup = details.getArrayParameters().getMaxVolumesPerGroup();

	initWidget(panel);

	loadData(info, details, currentPools);
	targetVolumeListBox.addChangeHandler(new ChangeHandler()
	{
	    @Override
	    public void onChange(ChangeEvent event)
	    {
		handleTargetVolumeListBoxEvent();
	    }
	});

	createVolumeButton.addClickHandler(new ClickHandler()
	{
	    @Override
	    public void onClick(ClickEvent event)
	    {
		handleCreateVolumeButton();
	    }
	});

	newVolume.addClickHandler(new ClickHandler()
	{
	    @Override
	    public void onClick(ClickEvent event)
	    {
		handleNewVolumeRadioClick();
	    }
	});

	existing.addClickHandler(new ClickHandler()
	{
	    @Override
	    public void onClick(ClickEvent event)
	    {
		handleExistingRadioClick();
	    }
	});
    }

    public String getInstructionText()
    {
	return resource.VolCopyCard2_5();
    }

    public void loadData(ArrayInfo info, ArrayDetails arrayDetails, Map<StoragePool, List<MappableObject>> pools)
    {

    }

    public String getTOCText()
    {
	return resource.VolCopyCard2_6();
    }

    public Widget getWizardWidget()
    {
	return this;
    }

    public boolean handleNext()
    {
	// copy priority
	int priIndex = priority.getSelectedIndex();
	// The item value is the priority number written by initPriorityListBox, not the list index, so
	// it is parsed back into the number.
	int copyPrior = Integer.parseInt(priority.getValue(priIndex));
	data.setCopyPriority(copyPrior);

	if (existing.getValue())
	{
	    // working with existing target volume
	    int targetVolumeIndex = targetVolumeListBox.getSelectedIndex();
	    data.setTargetVolume(targetVolumeListBox.getUserData(targetVolumeIndex));
	    data.setTargeVolumeIndex(targetVolumeIndex);
	}
	else
	{
	    // creating target volume
	    // keep what user has already set up
	    if (data.getTargetPool() == null)
	    {
		// Reached when the user picked "new volume" but never confirmed the create dialog; the
		// best pool from getAvailablePool is used as the default target.
		data.setTargetPool(getAvailablePool().getId());
	    }
	}

	data.setMakeTargetVol(newVolume.getValue());
	// Clearing dirty lets the next display() reuse the loaded list, and lets
	// initTargetVolumeListBox restore the stored selection.
	data.dirty = false;
	return true;
    }

    private void handleCreateVolumeButton()
    {
	String arrayId = info.getMetaData().getId();

	final NetAppDialogBox dlg = new NetAppDialogBox(false, true);
	final AddVolumeDialogCallback callback = new AddVolumeDialogCallback()
	{
	    @Override
	    public void onOK(List<AddVolumeRequest> requests)
	    {
		// populate AddVolumeRequest with info from this dialog
		AddVolumeRequest request = requests.get(0);

		// Only the first request is used, since the dialog is limited to a single volume.
		data.setTargetPool(request.getPoolId());
		data.setVolName(request.getLabel());
		// The size comes from the copy source, not from the request, so the target always matches
		// the source size.
		data.setVolSize(data.getSource().getTotalSizeInBytes()); 
		data.setVolSegmentSize(request.getSegmentSize());
		dlg.hide();
	    }

	    @Override
	    public void onCancel()
	    {
		dlg.hide();
	    }
	};

	final Runnable loadDataRun = new Runnable()
	{
	    @Override
	    public void run()
	    {
	    }
	};

	// Prefer the pool already stored as the target; if it is not in the current map, fall back to
	// the best available pool.
	StoragePool poolCandidate = MiscUIUtils.getPoolFromMap(currentPools, data.getTargetPool());
	if (poolCandidate == null)
	{
	    poolCandidate = getAvailablePool();
	}

	// With no pool able to hold the copy, only a message is shown and the dialog is never opened.
	if (poolCandidate == null)
	{
	    OKDialog.confirm(resource.VolCopyCard2_7(), resource.VolCopyCard2_8()
			    + resource.VolCopyCard2_9());
	    return;
	}

	final String defaultPoolId = poolCandidate.getId();
	final List<StoragePool> currentPoolList = getAvailablePools();
	final List<MappableObject> currentVolumeList = getVolumes();

	final AddVolumePanel2 volwidget = new AddVolumePanel2(arrayId, currentPoolList, currentVolumeList,
		defaultPoolId, arrayDetails, dlg, callback);

	// The dialog is restricted to one thick, unmapped volume, and the size starts at the source
	// size.
	volwidget.setMapDisplay(false);
	volwidget.disableThinVolume();
	volwidget.disableMultipleVolumes();
	volwidget.setSize(data.getSource().getTotalSizeInBytes());
	volwidget.setLabel(data.getVolName());
	volwidget.setPoolSelection(poolCandidate);

	dlg.setWidget(volwidget);

	dlg.setText(resource.VolCopyCard2_10());
	dlg.center();
	dlg.show();
    }

    public boolean isBackEnabled()
    {
	return true;
    }

    public boolean isLast()
    {
	return false;
    }

    public boolean isNextEnabled()
    {
	if (existing.isEnabled() && existing.getValue())
	{
	    // Index 0 is the placeholder item added first by initTargetVolumeListBox, so a real volume
	    // must be selected.
	    return targetVolumeListBox.getSelectedIndex() > 0;
	}

	if (newVolume.isEnabled() && newVolume.getValue())
	{
	    // Creating a volume needs at least one complete pool with enough free space and room for
	    // another volume.
	    return !getAvailablePools().isEmpty();
	}

	return false;
    }

    public void setWizardContainer(WizardContrainer wiz)
    {
	this.wiz = wiz;
    }

    public void display()
    {
	// Reload when nothing is loaded yet or when an earlier card marked the shared data dirty;
	// otherwise only rebuild the list box from the current candidate.
	if (dataLoaded && !data.dirty)
	{
	    // need to init the ui
	    initTargetVolumeListBox();
	}
	else
	{
	    loadData();
	}

	// Rows in order: selection text, target label, existing radio, indented volume list,
	// new-volume radio, indented create button, priority label, priority box, then a filler row.
	int row = 0;
	int maxColumn = 20;
	panel.setCellSpacing(6);
	panel.setWidget(row, 0, new HTML(getSelectionText()));
	panel.getFlexCellFormatter().setColSpan(row, 0, maxColumn - 1);
	panel.getFlexCellFormatter().setHorizontalAlignment(row++, 0, HasHorizontalAlignment.ALIGN_LEFT);

	panel.setWidget(row, 0, new Label(resource.VCenterMessages_TargetVolume()));
	panel.getFlexCellFormatter().setColSpan(row, 0, maxColumn);
	panel.getFlexCellFormatter().setHorizontalAlignment(row++, 0, HasHorizontalAlignment.ALIGN_LEFT);

	panel.setWidget(row, 0, existing);
	existing.setTitle(resource.VolCopyCard2_32());
	panel.getFlexCellFormatter().setColSpan(row, 0, maxColumn);
	panel.getFlexCellFormatter().setHorizontalAlignment(row++, 0, HasHorizontalAlignment.ALIGN_LEFT);

	// A blank first cell indents the list box under its radio button in column 1.
	panel.setWidget(row, 0, new HTML("&nbsp;"));
	panel.getFlexCellFormatter().setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_LEFT);
	panel.setWidget(row, 1, targetVolumeListBox);
	targetVolumeListBox.setTitle(resource.VolCopyCard2_34());
	panel.getFlexCellFormatter().setColSpan(row, 1, maxColumn - 1);
	panel.getFlexCellFormatter().setHorizontalAlignment(row++, 1, HasHorizontalAlignment.ALIGN_LEFT);

	panel.setWidget(row, 0, newVolume);
	newVolume.setTitle(resource.VolCopyCard2_35());
	panel.getFlexCellFormatter().setColSpan(row, 0, maxColumn);
	panel.getFlexCellFormatter().setHorizontalAlignment(row++, 0, HasHorizontalAlignment.ALIGN_LEFT);

	panel.setWidget(row, 0, new HTML("&nbsp;"));
	panel.getFlexCellFormatter().setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_LEFT);
	panel.setWidget(row, 1, createVolumeButton);
	panel.getFlexCellFormatter().setColSpan(row, 1, maxColumn - 1);
	panel.getFlexCellFormatter().setHorizontalAlignment(row++, 0, HasHorizontalAlignment.ALIGN_LEFT);

	panel.setWidget(row, 0, new Label(resource.VolCopyCard2_14()));
	panel.getFlexCellFormatter().setColSpan(row++, 0, maxColumn);

	priority.setTitle(resource.VolCopyCard2_37());
	panel.setWidget(row, 0, priority);
	panel.getFlexCellFormatter().setColSpan(row++, 0, maxColumn);

	// add an empty row as spacer to push the status to the top
	panel.setText(row, 0, "");
	panel.getFlexCellFormatter().setVerticalAlignment(row, 0, HasVerticalAlignment.ALIGN_TOP);
	// The filler row takes the remaining height, which pushes the rows above it to the top.
	panel.getFlexCellFormatter().setHeight(row, 0, "100%");

	// The radio state follows the choice stored in SharedData, so moving back and forth keeps the
	// user's earlier choice.
	if (!data.isMakeTargetVol())
	{
	    existing.setValue(true);
	    newVolume.setValue(false);
	    createVolumeButton.setEnabled(false);
	    targetVolumeListBox.setEnabled(true);
	}
	else
	{
	    createVolumeButton.setEnabled(true);
	    existing.setValue(false);
	    newVolume.setValue(true);
	    targetVolumeListBox.setEnabled(false);
	}

	MappableObject copySource = data.getSource();
	if (copySource != null)
	{
	    data.setVolSize(copySource.getTotalSizeInBytes());
	    // Only fills in a default name when none is set; the existing volumes are passed so the
	    // generated name can be checked against them.
	    if ((data.getVolName() == null) || data.getVolName().isEmpty())
	    {
		List<MappableObject> volumes = getVolumes();
		String name = MiscUIUtils.findDefaultVolumeName(copySource.getName(), volumes);
		data.setVolName(name);
	    }
	}

	// Segment size is reset to the source's value on each display.
	data.setVolSegmentSize(this.getSourceSegmentSize());
    } // end display

    public void loadData()
    {
	final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
	final ArrayHomePageServiceAsync service = uim.getArrayHomeService();
	final String loadingCandidatesAction = resource.VolCopyCard2_17();
	final String arrayId = info.getMetaData().getId();

	// Runs after the server fetch; the reply's candidate is cached and both list boxes are rebuilt
	// from it before the data counts as loaded.
	final AsyncCallback<VolumeCopyCandData> loadDataCallback = new AsyncCallback<VolumeCopyCandData>()
	{
	    @Override
	    public void onSuccess(VolumeCopyCandData result)
	    {
		// The wait indicator is turned on before the fetch and turned off in both success and
		// failure.
		uim.turnOffWait();
		vcopyCandidate = result.getCandidate();
		// Appending here is what lets getCachedCandidate find this source on later displays.
		vcopyCandidates.add(vcopyCandidate);
		initPriorityListBox(result);
		initTargetVolumeListBox();

		dataLoaded = true;
	    }

	    public void onFailure(Throwable caught)
	    {
		uim.turnOffWait();
		uim.handleError(loadingCandidatesAction, caught);
	    }
	};

	// do actual loading if loaded data is no good
	final Runnable run = new Runnable()
	{
	    public void run()
	    {
		// Sends a new candidate with only the source volume set, because only one source can be
		// selected; the server fills in the target volumes.
		uim.turnOnWait(loadingCandidatesAction);
		// setup one volumecopy candidate, since user can only select
		// one
		vcopyCandidate = new VolumeCopyCandidate();
		vcopyCandidate.setSourceVolume(data.getSource());
		// Fetch the candidates from the server
		service.fetchVolumeCopyTargetCandidates(arrayId, vcopyCandidate, loadDataCallback);
	    }
	};

	// check cache
	VolumeCopyCandidate cachedCand = getCachedCandidate();
	// A cached candidate is reused only when it has target volumes; an empty one is fetched again.
	if (cachedCand != null)
	{
	    // See if the cached value is suitable to generate a UI or not.
	    // It won't be suitable if it has no target volumes. If we can't
	    // generate a UI for it, then we should refresh it from the server.
	    if (cachedCand.getTargetVolumes() != null && !cachedCand.getTargetVolumes().isEmpty())
	    {
		// We can generate a UI for it and display it.
		vcopyCandidate = cachedCand;
		dataLoaded = true;
		initTargetVolumeListBox();
	    }
	    else
	    {
		// We aren't going to do anything with the cache. Set this to
		// false.
		dataLoaded = false;

		// The wizard buttons are refreshed before the fetch begins.
		wiz.buttonStatusChange();
		run.run();
	    }
	}
	else
	// cache is empty, go through the basic cycle
	{
	    run.run();
	}
    }

    private void initTargetVolumeListBox()
    {
	// Rebuilt from scratch each call; the placeholder always sits at index 0, ahead of the
	// volumes.
	targetVolumeListBox.clear();
	targetVolumeListBox.addItem(resource.VolCopyCard2_18());
	newVolume.setEnabled(true);
	existing.setEnabled(true);

	MappableObject source = data.getSourceVolume();
	// Volumes are listed only when the candidate belongs to the current source, compared by id.
	if (source != null && vcopyCandidate != null
		&& vcopyCandidate.getSource().getId().compareTo(source.getId()) == 0)
	{
	    List<Volume> targetVolumes = vcopyCandidate.getTargetVolumes();
	    if (targetVolumes != null)
	    {
		// Sorts the returned target list in place by name before adding it.
		Collections.sort(targetVolumes, MiscUIUtils.getNameComparator());
		for (Volume target : targetVolumes)
		{
		    // Each entry carries its Volume as user data, which handleNext reads back by index.
		    targetVolumeListBox.addItemWithUserData(createVolumeInfo(target), target);
		}
	    }

	    // With no targets the existing option cannot be used; the new-volume path then depends on
	    // whether any pool can hold a copy.
	    if (targetVolumes == null || targetVolumes.isEmpty())
	    {
		existing.setValue(false);
		targetVolumeListBox.setEnabled(false);
		// No pool can take a new target volume either, so nothing can
		// be selected.
		if (getAvailablePools().isEmpty())
		{
		    // Neither option is possible, so every control is disabled and the user is told why.
		    existing.setValue(false);
		    existing.setEnabled(false);
		    newVolume.setValue(false);
		    newVolume.setEnabled(false);
		    createVolumeButton.setEnabled(false);
		    targetVolumeListBox.setEnabled(false);
		    OKDialog.confirm(resource.VolCopyCard2_19(), resource.VolCopyCard2_20()
			    + resource.VolCopyCard2_22()
			    );
		}
		else
		{
		    createVolumeButton.setEnabled(true);
		    newVolume.setValue(true);
		}
	    }
	    else
	    {
		// Targets exist but no pool can take a new volume, so only the existing option stays
		// usable.
		if (getAvailablePools().isEmpty())
		{
		    newVolume.setValue(false);
		    newVolume.setEnabled(false);
		    createVolumeButton.setEnabled(false);
		}
	    }
	}

	// restore previous selection
	if (data.getTargetVolumeIndex() > 0 && !data.dirty)
	{
	    // Restores the index chosen before; skipped when the data is dirty, because the list may
	    // have changed.
	    targetVolumeListBox.setSelectedIndex(data.getTargetVolumeIndex());
	}

	// Lets the wizard re-check Next and Back now that the options have changed.
	if (data.getContainer() != null)
	{
	    data.getContainer().buttonStatusChange();
	}
    }

    private void initPriorityListBox(VolumeCopyCandData candData)
    {
	priority.clear();
	// Each priority from min to max, inclusive, is added in order, with its number as the item
	// value.
	int min = candData.getMinCopyPriority();
	int max = candData.getMaxCopyPriority();
	for (Integer i = min; i <= max; i++)
	{
	    priority.addItem(VolCopyHelper.getTextForPriority(i), i.toString());
	}
	// A stored priority inside the range is kept; otherwise the midpoint of min and max is used.
	if (data.getCopyPriority() >= min && data.getCopyPriority() <= max)
	{
	    priority.setSelectedIndex(data.getCopyPriority());
	}
	else
	{
	    priority.setSelectedIndex((min + max) / 2);
	}

    }

    public void handleTargetVolumeListBoxEvent()
    {
	wiz.buttonStatusChange();
    }

    private String createVolumeInfo(Volume volume)
    {
	String raidLevelStr = volume.getRaidLevel().toString();
	// Builds an entry such as the name followed, in parentheses, by RAID level, capacity to two
	// decimals, volume group name and status name.
	String volumeInfo = volume.getName() + " (" + raidLevelStr + ", "
		+ MiscUIUtils.getCapacityString(volume.getTotalSizeInBytes(), 2) + ", "
		+ volume.getVolumeGroupName() + ", " + volume.getStatus().name() + ")";

	return volumeInfo;
    }

    private String getSelectionText()
    {
	// The source name is escaped before it is placed inside the HTML, which then closes the bold
	// tag.
	return resource.VolCopyCard2_29() + SafeHtmlUtils.htmlEscape(data.getSource().getName()) + "</b>.";
    }

    private VolumeCopyCandidate getCachedCandidate()
    {
	VolumeCopyCandidate cand = null;
	MappableObject source = data.getSource();
	if (source != null && vcopyCandidates != null)
	{
	    for (VolumeCopyCandidate tmpCand : vcopyCandidates)
	    {
		// Ids are compared as strings; the loop stops at the first match.
		if (tmpCand.getSource().getId().toString().compareTo(source.getId().toString()) == 0)
		{
		    cand = tmpCand;
		    break;
		}
	    }
	}
	return cand;
    }

    private StoragePool getAvailablePool()
    {
	// Choose the pool with the most available space but is not the source
	// pool.
	// If no such pool qualifies, fall back to the source pool.
	List<StoragePool> pools = new ArrayList<StoragePool>(currentPools.keySet());
	// The pool that holds the source is preferred last, so the copy normally goes to a different
	// pool.
	StoragePool sourcePool = StoragePoolTreeItem.getSourcePool(data.getVolumeTreeItem());
	StoragePool pool = null;
	long sourceVolSize = data.getSource().getTotalSizeInBytes();
	long maxSize = 0;
	long available = 0;
	for (StoragePool p : pools)
	{
	    int numVolumes = currentPools.get(p).size();
	    available = p.getTotalRaidedSpace() - p.getUsedSpace();
	    // Because of the >= test, a later pool with equal free space replaces an earlier one.
	    // Example: source 100 GB; pool A has 150 free, B has 300 free and complete state, C has
	    // 500 free but is not complete; B is chosen.
	    if (available >= sourceVolSize && available >= maxSize && p != sourcePool
		    && p.getState() == VolumeGroupState.complete && numVolumes < maxVolumesPerGroup)
	    {
		pool = p;
		maxSize = available;
	    }
	}
	// The fallback to the source pool checks free space and volume count but not its state.
	if (pool == null && sourcePool != null)
	{
	    int numVolumes = currentPools.get(sourcePool).size();
	    available = sourcePool.getTotalRaidedSpace() - sourcePool.getUsedSpace();
	    if (available >= sourceVolSize && numVolumes < maxVolumesPerGroup)
	    {
		pool = sourcePool;
	    }
	}

	return pool;
    }

    private List<StoragePool> getAvailablePools()
    {
	// Collect every complete pool that can hold a copy of the source volume.
	List<StoragePool> availPoolList = new ArrayList<StoragePool>();
	List<StoragePool> pools = new ArrayList<StoragePool>(currentPools.keySet());
	long sourceVolSize = data.getSource().getTotalSizeInBytes();
	long available = 0;
	for (StoragePool p : pools)
	{
	    available = p.getTotalRaidedSpace() - p.getUsedSpace();
	    int numVolumes = currentPools.get(p).size();
	    // Unlike getAvailablePool, this list does not exclude the source pool.
	    if (available >= sourceVolSize && p.getState() == VolumeGroupState.complete
		    && numVolumes < maxVolumesPerGroup)
	    {
		availPoolList.add(p);
	    }
	}

	return availPoolList;
    }

    private List<MappableObject> getVolumes()
    {
	List<MappableObject> volumes = new ArrayList<MappableObject>();
	// Flattens the volumes of all pools; it is used both for default-name generation and for the
	// create-volume dialog.
	for (List<MappableObject> volumeList : currentPools.values())
	{
	    volumes.addAll(volumeList);
	}

	return volumes;
    }

    private int getSourceSegmentSize()
    {
	// 128 is used when the source is not a Volume.
	int segSize = 128;

	// Segment size for the source volume.
	Object mappableObj = data.getSource();
	if (mappableObj instanceof Volume)
	{
	    Volume v = (Volume) mappableObj;
	    segSize = v.getSegmentSize();
	}

	return segSize;
    }

    private void handleNewVolumeRadioClick()
    {
	if (newVolume.getValue())
	{
	    createVolumeButton.setEnabled(true);
	    targetVolumeListBox.setEnabled(false);
	}
	else
	{
	    createVolumeButton.setEnabled(false);
	    targetVolumeListBox.setEnabled(true);
	}

	// A target pool chosen earlier is kept; otherwise the best available pool becomes the default.
	if (data.getTargetPool() == null)
	{
	    data.setTargetPool(getAvailablePool().getId());
	}

	wiz.buttonStatusChange();
    }

    private void handleExistingRadioClick()
    {
	if (existing.getValue())
	{
	    targetVolumeListBox.setEnabled(true);
	    createVolumeButton.setEnabled(false);
	}
	else
	{
	    targetVolumeListBox.setEnabled(false);
	    createVolumeButton.setEnabled(true);
	}

	wiz.buttonStatusChange();
    }

    public int setTabOrder()
    {
	    // Tab order starts at 1 when no start index is given.
	    return setTabOrder(1);
    }

    @Override
    public int setTabOrder(int startTabIndex)
    {
	int index = startTabIndex;
	existing.setTabIndex(index++);
	targetVolumeListBox.setTabIndex(index++);
	newVolume.setTabIndex(index++);
	createVolumeButton.setTabIndex(index++);
	priority.setTabIndex(index++);
	// Returns how many tab stops were assigned, five here, so the caller can continue numbering
	// after them.
	return (index - startTabIndex);
    }
}
