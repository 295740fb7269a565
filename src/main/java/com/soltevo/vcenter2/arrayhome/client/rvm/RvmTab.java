/*
 * Builds a tab that lists the remote mirror pairs of the current array in a sortable table, with a
 * panel of commands that act on the selected pair. Data comes from the array home service through
 * loadTabData into loadPairTable, which fills the table, updates the usage label and recomputes
 * which commands are enabled. Model events from the mediator either trigger a full reload or patch
 * rows in place through getPairStatusChange and updatePairData. The suspend, resume, role change,
 * remove, test and parameter handlers read the selected pair, call the matching asynchronous
 * service method and wrap the call in the mediator's wait indicator. Pair limits and the active
 * flag fetched by loadTabData are shared with updateCommands, and window resizes are delayed by a
 * timer before the table is resized to fit.
 */
package com.soltevo.vcenter2.arrayhome.client.rvm;

import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.SimpleLayoutPanel;
import com.google.gwt.user.client.ui.Widget;
import com.dalritra.aa.gwt.common.ui.CommandAnchor;
import com.dalritra.aa.gwt.common.ui.CommandPanel;
import com.dalritra.aa.gwt.common.ui.ConfimDialog;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidgetSencha;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidgetSencha.ColInfo;
import com.dalritra.aa.gwt.common.ui.NetAppDialogBox;
import com.dalritra.aa.gwt.common.ui.NetAppDockDialogBox;
import com.dalritra.aa.gwt.common.ui.OKDialog;
import com.dalritra.aa.gwt.common.ui.ReadOnlyValueProvider;
import com.dalritra.aa.gwt.common.ui.TitledPanel;
import com.dalritra.devicemgt.events.CacheAffectingGenericEvent;
import com.dalritra.devicemgt.events.ManagedObjectUpdateEvent;
import com.dalritra.devicemgt.events.ModelEvent;
import com.dalritra.devicemgt.events.ModelEventListenerAdapter;
import com.dalritra.devicemgt.model.ManagedObject;
import com.dalritra.devicemgt.model.ManagedObjectType;
import com.dalritra.devicemgt.model.MirrorStatus;
import com.dalritra.devicemgt.model.RemoteCommunicationData;
import com.dalritra.devicemgt.model.RemoteMirrorPair;
import com.dalritra.devicemgt.model.Volume;
import com.soltevo.vcenter2.arrayhome.client.ArrayContextTab;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomePageServiceAsync;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomeUIMediator;
import com.soltevo.vcenter2.arrayhome.common.RemoteMirrorTabData;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.ModelResource;
import com.soltevo.vcenter2.common.ui.WizardContainerWidget;
import com.soltevo.vcenter2.common.ui.WizardDoneInterface;
import com.soltevo.vcenter2.common.ui.WizardPanel;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class RvmTab extends ArrayContextTab {

	/**
	 * Eight columns in display order: base array, base volume, its capacity, target array, target
	 * volume, its capacity, priority and status. Each ColInfo pairs a header, a value provider
	 * that reads a RemoteMirrorPair, a width, and either a comparator used for sorting or, for the
	 * status column, a cell renderer. This field must stay above copyTable, because field
	 * initializers run in textual order and the table is built from this array.
	 */
	ColInfo columns[] = new ColInfo[] {
		
		new ColInfo(resource.RvmTab_0(), new ReadOnlyValueProvider<RemoteMirrorPair, String>() {

			@Override
			public String getValue(RemoteMirrorPair pair) {
				String baseArray = pair.getBaseArray();
				
				// A base array reported under the literal name "Unknown" is shown with the
				// localized unknown text, so sorting on this column compares the displayed text.
				if (isUnknownArray(baseArray)) {
					baseArray = resource.VCenterMessages_Unknown();
				}
				
				return baseArray;
			}
			
		}, 175 , new Comparator<String>() {

			@Override
			public int compare(String s0, String s1) {
				// Case-insensitive ordering, so "arrayB" and "ArrayA" sort as ArrayA, then arrayB.
				return s0.compareToIgnoreCase(s1);
			}
			
		}),

		new ColInfo(resource.RvmTab_2(), new ReadOnlyValueProvider<RemoteMirrorPair, String>() {

			@Override
			public String getValue(RemoteMirrorPair pair) {
				return pair.getBase().getName();
			}
			
		}, 175 , new Comparator<String>() {

			@Override
			public int compare(String s0, String s1) {
				return s0.compareToIgnoreCase(s1);
			}
			
		}),
		
		new ColInfo(resource.VCenterMessages_Capacity(), new ReadOnlyValueProvider<RemoteMirrorPair, String>() {

			@Override
			public String getValue(RemoteMirrorPair pair) {
				String srcCap = MiscUIUtils.getCapacityString(pair.getBase().getTotalSizeInBytes(), 2);
				
				return srcCap;
			}
			
		}, 100 , new Comparator<String>() {

			@Override
			public int compare(String s0, String s1) {
				// The column holds formatted capacity text, so sorting parses each string back
				// into a number with getCapacityFromString and orders by the sign of the
				// difference rather than alphabetically.
				long size0 = MiscUIUtils.getCapacityFromString(s0);
				long size1 = MiscUIUtils.getCapacityFromString(s1);
				
				return Long.signum(size0 - size1);
			}
			
		}),

		new ColInfo(resource.RvmTab_5(), new ReadOnlyValueProvider<RemoteMirrorPair, String>() {

			@Override
			public String getValue(RemoteMirrorPair pair) {
				String targetArray = pair.getTargetArray();
				
				if (isUnknownArray(targetArray)) {
					targetArray = resource.VCenterMessages_Unknown();
				}
				return targetArray;
			}
			
		}, 175 , new Comparator<String>() {

			@Override
			public int compare(String s0, String s1) {
				return s0.compareToIgnoreCase(s1);
			}
			
		}),

		new ColInfo(resource.RvmTab_7(), new ReadOnlyValueProvider<RemoteMirrorPair, String>() {

			@Override
			public String getValue(RemoteMirrorPair pair) {
				String targetName = pair.getTarget().getName();
				// A null target volume name is shown as a single space, so the cell and its
				// case-insensitive comparator get a string instead of null.
				if (targetName == null) {
					return " ";
				}
				return targetName;
			}
			
		}, 175 , new Comparator<String>() {

			@Override
			public int compare(String s0, String s1) {
				return s0.compareToIgnoreCase(s1);
			}
			
		}),
		
		new ColInfo(resource.VCenterMessages_Capacity(), new ReadOnlyValueProvider<RemoteMirrorPair, String>() {

			@Override
			public String getValue(RemoteMirrorPair pair) {
				String targetCap = MiscUIUtils.getCapacityString(pair.getTarget().getTotalSizeInBytes(), 2);
				
				return targetCap;
			}
			
		}, 75 , new Comparator<String>() {

			@Override
			public int compare(String s0, String s1) {
				long size0 = MiscUIUtils.getCapacityFromString(s0);
				long size1 = MiscUIUtils.getCapacityFromString(s1);
				
				return Long.signum(size0 - size1);
			}
			
		}),		
		
		new ColInfo(resource.RvmTab_10(), new ReadOnlyValueProvider<RemoteMirrorPair, String>() {

			@Override
			public String getValue(RemoteMirrorPair pair) {
				String priority = RvmHelper.getTextForPriority(pair.getPriority());
				return priority;
			}
			
		}, 65 , new Comparator<String>() {

			@Override
			public int compare(String s0, String s1) {
				// The priority column shows text from RvmHelper, so sorting maps the text back to
				// its numeric priority and orders ascending by that number.
				int pri0 = RvmHelper.getPriorityFromText(s0);
				int pri1 = RvmHelper.getPriorityFromText(s1);
				
				return pri0 - pri1;
			}

		}), 
		
		new ColInfo(resource.RvmTab_11(), new ValueProvider<RemoteMirrorPair, MirrorStatus>() {

			@Override
			public MirrorStatus getValue(RemoteMirrorPair pair) {
				return pair.getStatus();
			}

			// The status column is read-only: writes are ignored and the path is empty.
			@Override
			public void setValue(RemoteMirrorPair object, MirrorStatus value) {
			}

			@Override
			public String getPath() {
				return "";
			}
		}, 200 , new AbstractCell<MirrorStatus>() {

			@Override
			public void render(Cell.Context context, MirrorStatus pairStatus, SafeHtmlBuilder sb) {
					// Draws the status icon followed by the localized status text; only the text
					// is escaped. uim is assigned in the constructor, and rendering happens only
					// when the table draws rows, which is after construction.
					String status = ModelResource.getModelString(pairStatus);
					String statusIcon = uim.getImagePathFor(pairStatus.getIconName());
					sb.appendHtmlConstant("<img src=\"" + statusIcon + "\" /> ");
					sb.appendEscaped(status);
			}

		}) 	
	};
		
	/**
	 * The table shows the eight columns above; its rows are replaced only by loadPairTable, while
	 * handleRvmEvents edits row objects in place and then refreshes.
	 */
	DataGridTableWidgetSencha<RemoteMirrorPair> copyTable = new DataGridTableWidgetSencha<RemoteMirrorPair>(columns  );
	ArrayHomeUIMediator uim;
	
	ScrollPanel basePanel = new ScrollPanel();
	SimpleLayoutPanel panel = new SimpleLayoutPanel();
	
	FlexTable mainLayout = new FlexTable();

	FlexTable bottomLayout = new FlexTable();

	HTML primaryVolumeLabel = new HTML("", false);
	HTML primaryVolumeDrivesLabel = new HTML("", false);
	HTML targetVolumeLabel = new HTML("", false);
	HTML targetVolumeDrivesLabel = new HTML("", false);

	CommandAnchor createAnchor;
	CommandAnchor suspendAnchor;
	CommandAnchor resumeAnchor;
	CommandAnchor changeAnchor;
	CommandAnchor removeAnchor;
	CommandAnchor commAnchor;
	
	CommandAnchor paramAnchor;
	
	Label inUse = new Label(resource.RvmTab_18());
	/**
	 * The pair limit, pair count and active flag are set only when loadTabData succeeds.
	 * updateCommands reads them to decide whether creating a pair is allowed, and the usage label
	 * shows the count against the limit.
	 */
	private int maxRvmPairs;
	private int numRvmPairs;
	private boolean rvmActive;

	CommandPanel commandPanel;
	
	TitledPanel pairsTitledPanel  = new TitledPanel(resource.RvmTab_19());
	
	public RvmTab() {		
		// The mediator must be set before the table draws, because the status cell renderer reads
		// it.
		uim = ArrayHomeUIMediator.getInstance();
		commandPanel = makeCommandPanel();

		copyTable.setHeight("55%");
		copyTable.setWidth("100%");
		// The table starts empty until loadTabData delivers pairs.
		copyTable.setEmptyData();
		
		initTable();
		pairsTitledPanel.addStyleName("margin4");
		pairsTitledPanel.add(copyTable);

		// Single selection: every selection change goes through handleRowSelection to recompute
		// the command states.
		copyTable.setSingleSelectionModel(new SelectionHandler<RemoteMirrorPair>(){

			@Override
			public void onSelection(SelectionEvent<RemoteMirrorPair> event) {
				handleRowSelection(event);
			}
			
		});
				
		bottomLayout.setWidth("80%");
		bottomLayout.setHeight("40%");
		bottomLayout.setWidget(0, 0, commandPanel);
		commandPanel.setWidth("25em");
		
		bottomLayout.getFlexCellFormatter().setHorizontalAlignment(0, 0, HasHorizontalAlignment.ALIGN_LEFT);

		// Main layout rows: 0 holds the right-aligned usage label, 1 the titled pair table, and 2
		// the command panel.
		mainLayout.setWidget(0, 0, inUse);
		mainLayout.getFlexCellFormatter().setHorizontalAlignment(0, 0, HasHorizontalAlignment.ALIGN_RIGHT);
		mainLayout.getFlexCellFormatter().addStyleName(0, 0, "margin4");
		mainLayout.setWidget(1, 0, pairsTitledPanel);
		mainLayout.setWidget(2, 0, bottomLayout);

		basePanel.setWidget(mainLayout);
		basePanel.setSize("100%","100%");
		panel.add(basePanel);
		panel.setSize("120%","120%");

		// Every batch of model events from the mediator is passed to handleRvmEvents, which
		// decides between a full reload and patching rows in place.
		uim.addModelEventListener(new ModelEventListenerAdapter(){

			@Override
			public void handleEvents(String arrayId, List<ModelEvent> evt) {
				handleRvmEvents(arrayId, evt);
			}
			
		});
		
		// Browser window resizes do not resize the table directly; they go through the delay in
		// doResize.
		Window.addResizeHandler(new ResizeHandler() {
			@Override
			public void onResize(ResizeEvent arg0) {
				doResize();
			}
		});
		
	}

	/**
	 * Runs the actual layout calculation once the delay started by doResize has passed.
	 */
	Timer resizeTimer = new Timer() {

		@Override
		public void run() {
			resizeComponents();
		}
		
	};
	
	private void initTable() {
		copyTable.setAutoFill(true);
	}

	public void doResize() {
		// Rescheduling a GWT Timer cancels any pending run, so a burst of resize events produces a
		// single resizeComponents call 250 ms after the last one.
		resizeTimer.schedule(250);
	}
	
	@Override
	public Widget getWidget() {
		return panel;
	}
	
	
	/**
	 * Returns null when no row is selected; callers use null to disable commands or to skip the
	 * action.
	 */
	public RemoteMirrorPair getSelectedPair() {
		RemoteMirrorPair pair = null;
		
		List<RemoteMirrorPair> selectedRows = copyTable.getSelected();
		
		if (selectedRows.size() >0) {
			// there is only one since it is not multi-select
			pair = selectedRows.get(0);
		}
		
		return pair;
	}
	
	@Override
	public void loadTabData(String arrayId) {
		// Sizes the table before the asynchronous load, then loads without forcing the service to
		// bypass its cache.
		resizeComponents();
		
		loadTabData(arrayId, false);
	}

	public void loadTabData(final String arrayId, final boolean forceCacheReload) {
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		final ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		final String loadingMirrorsAction = resource.RvmTab_28();

		// On success, the limits, active flag and count are stored before loadPairTable runs,
		// because loadPairTable calls updateCommands, which reads them. The wait indicator is
		// turned off on both outcomes.
		final AsyncCallback<RemoteMirrorTabData> loadDataCallback = new AsyncCallback<RemoteMirrorTabData>(){

			@Override
			public void onSuccess(RemoteMirrorTabData result) {
				uim.turnOffWait();
				maxRvmPairs = result.getMaxPairs();
				rvmActive = result.isRvmActive();
				numRvmPairs = result.getPairs().size();
				loadPairTable(result.getPairs());
			}

			@Override
			public void onFailure(Throwable caught) {
				uim.turnOffWait();
				uim.handleError(loadingMirrorsAction, caught);
			}

		};

		Runnable run = new Runnable(){
			@Override
			public void run() {
				uim.turnOnWait(loadingMirrorsAction);
				service.fetchRemoteMirrorPairs(arrayId, forceCacheReload, loadDataCallback);
			}
		};

		// The array details are needed by later actions such as the role change and the create
		// wizard, so they are fetched first when missing, and the pair fetch runs once they are
		// loaded.
		if (arrayDetails == null) {
			loadArrayDetails(arrayId, run);
		} else {
			run.run();
		}
	}
	
	/**
	 * Lays out the commands in a four-row, two-column grid and wires each one to its handler.
	 * Create starts enabled only for admins. Commands tied to a pair start disabled until a
	 * selection reaches updateCommands. Refresh is never disabled here.
	 */
	public CommandPanel makeCommandPanel() {

		ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		CommandPanel cmdLayout = new CommandPanel();

		String imgPath = uim.getImagePathFor("rvm_enabled_create.png");
		createAnchor = new CommandAnchor(imgPath, resource.RvmTab_1());
		
		createAnchor.setEnabled(uim.isAdmin());
		
		cmdLayout.setWidget(0, 0, createAnchor);

		imgPath = uim.getImagePathFor("rvm_enabled_suspend.png");
		suspendAnchor = new CommandAnchor(imgPath, resource.RvmTab_34());
		suspendAnchor.setEnabled(false);
		cmdLayout.setWidget(0, 1, suspendAnchor);

		imgPath = uim.getImagePathFor("rvm_enabled_remove.png");
		removeAnchor = new CommandAnchor(imgPath, resource.RvmTab_32());
		removeAnchor.setEnabled(false);
		cmdLayout.setWidget(1, 0, removeAnchor);

		imgPath = uim.getImagePathFor("rvm_enabled_resume.png");
		resumeAnchor = new CommandAnchor(imgPath, resource.RvmTab_36());
		resumeAnchor.setEnabled(false);
		cmdLayout.setWidget(1, 1, resumeAnchor);

		imgPath = uim.getImagePathFor("rvm_test_comm.png");
		commAnchor = new CommandAnchor(imgPath, resource.RvmTab_38());
		commAnchor.setEnabled(false);
		cmdLayout.setWidget(2, 0, commAnchor);

		imgPath = uim.getImagePathFor("rvm_enabled_change_role.png");
		changeAnchor = new CommandAnchor(imgPath, resource.RvmTab_42());
		changeAnchor.setEnabled(false);
		cmdLayout.setWidget(2, 1, changeAnchor);

		// Add a refresh button
		imgPath = uim.getImagePathFor("Refresh24.gif");
		CommandAnchor refresh = new CommandAnchor(imgPath, resource.VCenterMessages_Refresh());
		cmdLayout.setWidget(3, 0, refresh);
		
		imgPath = uim.getImagePathFor("change_rvm_parameter.png");
		paramAnchor = new CommandAnchor(imgPath, resource.RvmTab_40());
		paramAnchor.setEnabled(false);
		cmdLayout.setWidget(3, 1, paramAnchor);

		createAnchor.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				handleCreate();
			}
		});
		
		suspendAnchor.addClickHandler( new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				handleSuspend();
			}
		});
		
		resumeAnchor.addClickHandler( new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				handleResume();
			}
		});
		
		changeAnchor.addClickHandler( new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				handleChangeRole();
			}
		});
		
		removeAnchor.addClickHandler( new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				handleRemove();
			}
		});
		
		commAnchor.addClickHandler(new ClickHandler(){

			@Override
			public void onClick(ClickEvent event) {
				handleTestComm();
			}
			
		});
		
		paramAnchor.addClickHandler(new ClickHandler(){

			@Override
			public void onClick(ClickEvent event) {
				handleChangeParams();
			}
			
		});
		
		refresh.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// Refresh reloads the array info first, then reloads the pairs with
				// forceCacheReload set so the service does not serve cached pairs.
				String arrayId = currentArrayInfo.getMetaData().getId();
				Runnable onDone = new Runnable(){

					@Override
					public void run() {
						loadTabData(arrayId, true);
					}
				};
				loadArrayInfo(arrayId, onDone);
			}
		});
		return cmdLayout;
	}

	private void handleRowSelection(SelectionEvent<RemoteMirrorPair> event) {
		// Only a selection updates the commands here; the states are also recomputed after loads,
		// removals and event updates.
		if (copyTable.hasSelected()) {
			updateCommands(getSelectedPair());
		}
	}
	@Override
	public void updateCommands() {
		updateCommands(getSelectedPair());
	}
	
	/**
	 * With no pair, or for a user who is not an admin, enable is false. The status defaults to
	 * unknown, so the branches below switch off every pair command.
	 */
	private void updateCommands(RemoteMirrorPair pair) { 
		boolean enable = pair != null;
		
		boolean admin = ArrayHomeUIMediator.getInstance().isAdmin();
		// if they are admin then enable as appropriate if they are not making them all disabled.
		enable = enable & admin;
		
		MirrorStatus status = MirrorStatus.unknown;
		
		if (pair != null) {
			status = pair.getStatus();
		}

		// The status decides which of resume, suspend and change role may be enabled. For example,
		// suspended allows only resume, failed allows resume and suspend, and synching allows only
		// suspend. The unknown and unsynched states allow all three, and any other status allows
		// suspend and change role.
		if (status == MirrorStatus.suspended ) {
			resumeAnchor.setEnabled(enable);
			suspendAnchor.setEnabled(false);
			changeAnchor.setEnabled(false);
		} else if (status == MirrorStatus.failed) {
			resumeAnchor.setEnabled(enable);
			suspendAnchor.setEnabled(enable);
			changeAnchor.setEnabled(false);
		} else if (status == MirrorStatus.unknown || status == MirrorStatus.unsynched || status == MirrorStatus.degraded_unsynched) {
			resumeAnchor.setEnabled(enable);
			suspendAnchor.setEnabled(enable);
			changeAnchor.setEnabled(enable);
		} else if (status == MirrorStatus.synching || status == MirrorStatus.degraded_synching) {
			resumeAnchor.setEnabled(false);
			suspendAnchor.setEnabled(enable);
			changeAnchor.setEnabled(false);
		} else {
			resumeAnchor.setEnabled(false);
			suspendAnchor.setEnabled(enable);
			changeAnchor.setEnabled(enable);
		}
		
		// Test, remove and parameter change depend only on having a selection and admin rights,
		// not on the status.
		commAnchor.setEnabled(enable);
		removeAnchor.setEnabled(enable);
		paramAnchor.setEnabled(enable);
		
		
		if (pair != null) {
			// When the pair's base array is unknown, resume, suspend and parameter change are
			// turned off even for an admin.
			if (isUnknownArray(pair.getBaseArray())) {
				resumeAnchor.setEnabled(false);
				suspendAnchor.setEnabled(false);
				paramAnchor.setEnabled(false);
			}
		}
		
		// Create needs admin rights, active mirroring and room below the limit; for example, 8
		// pairs with a limit of 8 disables it. Before the first successful load, the count, limit
		// and flag are zero or false, so create is disabled whenever this runs.
		boolean enableCreate = admin && rvmActive && numRvmPairs < maxRvmPairs;
		createAnchor.setEnabled(enableCreate);

	}

	private void loadPairTable(List<RemoteMirrorPair> list) {
		// The old rows are cleared before the new list is set, so pairs that no longer exist do
		// not linger.
		copyTable.clearRows();
		copyTable.setTableData(list);
		copyTable.setupColumnWidths();
		
		// Fills the usage label with the pair count and the limit, for example "3" and "8".
		inUse.setText(resource.RvmTab_45(String.valueOf(list.size()), String.valueOf(maxRvmPairs)));
				
		resizeComponents();
		updateCommands();
	}
	
	
	public void resizeComponents() {
		
		// Offset sizes are only meaningful for an attached, visible panel, so a hidden tab skips
		// the calculation; displayed schedules it again when the tab is shown.
		if (basePanel.isAttached() && basePanel.isVisible()) {
			basePanel.setSize("100%", "100%");
			
			int baseHeight = basePanel.getOffsetHeight();
			int baseWidth = basePanel.getOffsetWidth();
			
			int bottomHeight = bottomLayout.getOffsetHeight();
			// Example: a 800 x 600 base with a 200-pixel command area gives a table height of 600
			// - 200 - 115 = 285 and a width of 800 - 105 = 695.
			int tableHeight = baseHeight - bottomHeight - 85 - 30; // header + footer
			int tableWidth = baseWidth - 105;
			
			// Heights of 25 or less are not applied, so a tiny window leaves the previous size in
			// place.
			if (tableHeight > 25) {
				pairsTitledPanel.setSize(tableWidth + "px", tableHeight + "px");
				copyTable.setSize(tableWidth + "px", tableHeight + "px");
			}
		} 
	}

	/**
	 * Opens a five-step wizard for creating a pair. All cards share one RvmSharedData, and the
	 * finish callback reads the chosen volumes, target array, copy type, priority and auto-resync
	 * flag from it. The table is not reloaded here; it changes only through loadTabData or model
	 * events.
	 */
	private void handleCreate() {
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		
		final NetAppDockDialogBox dlg = new NetAppDockDialogBox(true, true);
		
		final String arrayId = currentArrayInfo.getMetaData().getId();
		final String action = resource.RvmTab_51();

		final RvmSharedData rvmWizardData = new RvmSharedData();
			
		WizardDoneInterface onDone = new WizardDoneInterface() {
			@Override
			public void onDone(boolean canceled) {
				dlg.hide();
				// Cancel just closes the dialog. On finish the dialog is closed before the service
				// call, and the wait indicator covers the call.
				if (canceled) {
					uim.turnOffWait();
					return;
				} else {
					uim.turnOnWait(action);
				}
				
				
				uim.getArrayHomeService().createRemoteMirroring(arrayId, 
						rvmWizardData.getSourceVolume(), rvmWizardData.getTargetVolume(), 
						rvmWizardData.getTargetArrayId(), rvmWizardData.getCopyType(), rvmWizardData.getPriority(), 
						rvmWizardData.getAutoResync(), new AsyncCallback<Void>() {

							@Override
							public void onFailure(Throwable caught) {
								uim.turnOffWait();
								
								// After the error message is acknowledged, the same wizard dialog
								// is shown again with its entries, so the user can adjust and
								// retry.
								OKDialog.confirm(resource.VCenterMessages_Error() +" " + action, resource.RvmTab_53() + caught.getLocalizedMessage(),
										new Runnable() {
											@Override
											public void run() {
												dlg.show();
											}
								});
							}

							@Override
							public void onSuccess(Void result) {
								uim.turnOffWait();
							}
						});
			}
		};
		
		// Tab indices run through the cards in order: each card reports how many indices it used,
		// and the running total is added to index. The container then gets the next free index.
		WizardPanel[] panels = new WizardPanel[5];
		
		RvmIntroCard introCard = new RvmIntroCard(rvmWizardData, currentArrayInfo);
		int index = introCard.setTabOrder();
		panels[0] = introCard;

		RvmSelectionCard selectionCard = new RvmSelectionCard(rvmWizardData, currentArrayInfo, arrayDetails);
		index += selectionCard.setTabOrder(index);
		panels[1] = selectionCard;

		RvmSettingsCard settingsCard = new RvmSettingsCard(rvmWizardData, currentArrayInfo);
		index += settingsCard.setTabOrder();
		panels[2] = settingsCard;

		RvmAttributesCard attribsCard = new RvmAttributesCard(rvmWizardData);
		index += attribsCard.setTabOrder(index);
		panels[3] = attribsCard;

		RvmConfirmationCard confirmCard = new RvmConfirmationCard(rvmWizardData, currentArrayInfo);
		index += confirmCard.setTabOrder(index);
		panels[4] = confirmCard;

		WizardContainerWidget cont = new WizardContainerWidget(uim, panels, action, onDone);
		
		// The shared data keeps a reference to the container, so the cards can reach it through
		// the data object.
		rvmWizardData.setContainer(cont);
		
		dlg.setWidget(cont);
		cont.setPanelSize("35em", "25em");
		cont.setTabOrder(index);
		dlg.setTabbingRescanAutomatically(true);
		dlg.center();
		dlg.setHTML(action);
		dlg.show();

	}

	private void handleSuspend() {
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		final ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		final String action = resource.RvmTab_56();

		// The selected pair is read only after the user confirms, so a selection change while the
		// dialog is open affects which pair is suspended. If nothing is selected by then, no call
		// is made.
		ConfimDialog.confirm(action, resource.RvmTab_57(), new Runnable(){

			@Override
			public void run() {
				ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
				ArrayHomePageServiceAsync service = uim.getArrayHomeService();
				final RemoteMirrorPair pair = getSelectedPair();
				if (pair != null) {
					uim.turnOnWait(action);
					String arrayId = currentArrayInfo.getMetaData().getId();
					
					service.suspendRemoteMirroring(arrayId, pair, new AsyncCallback<Void>(){

						@Override
						public void onFailure(Throwable caught) {
							uim.turnOffWait();
							uim.handleError(action, caught);
						}

						@Override
						public void onSuccess(Void result) {
							uim.turnOffWait();
						}
						
					});
				}
			}
			
		});
	}
	
	public void handleResume() {
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		final ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		final String action = resource.RvmTab_61();

		// Works like suspend: it confirms, reads the selection at confirmation time, and skips the
		// call when nothing is selected.
		ConfimDialog.confirm(action, resource.RvmTab_62() + resource.RvmTab_63(), new Runnable(){

			@Override
			public void run() {
				ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
				ArrayHomePageServiceAsync service = uim.getArrayHomeService();
				final RemoteMirrorPair pair = getSelectedPair();
				if (pair != null) {
					uim.turnOnWait(action);
					String arrayId = currentArrayInfo.getMetaData().getId();
					
					service.resumeRemoteMirroring(arrayId, pair, new AsyncCallback<Void>(){

						@Override
						public void onFailure(Throwable caught) {
							uim.turnOffWait();
							uim.handleError(action, caught);
						}

						@Override
						public void onSuccess(Void result) {
							uim.turnOffWait();
						}
						
					});
				}
			}
			
		});
	}

	public void handleChangeRole() {
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		final ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		final String action = resource.RvmTab_65();
		
		ConfimDialog.confirm(action, resource.RvmTab_66(), new Runnable(){

			@Override
			public void run() {
				ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
				ArrayHomePageServiceAsync service = uim.getArrayHomeService();
				final RemoteMirrorPair pair = getSelectedPair();
				if (pair != null) {
					uim.turnOnWait(action);
					// OK what is the current setup?
					String baseArray = pair.getBase().getSystemName();
					String arrayWwn = arrayDetails.getWwn();
					Volume baseVolume = null;
					Volume remoteVolume = null;
					// role codes: 2 = default, 1 = this array holds the base, 0 = this array holds the target
					int role = 2;

					// The base volume's system name is compared with this array's WWN, ignoring
					// case. If they match, the pair is sent as base and remote unchanged with role
					// 1. Otherwise the two volumes are swapped before sending, with role 0.
					if (baseArray.compareToIgnoreCase(arrayWwn) == 0) {
						baseVolume = pair.getBase();
						remoteVolume = pair.getTarget();
						role = 1;
					} else {
						baseVolume = pair.getTarget();
						remoteVolume = pair.getBase();
						role = 0;
					}
					String arrayId = currentArrayInfo.getMetaData().getId();
					
					service.changeRemoteMirroringRole(arrayId, baseVolume, remoteVolume, role, new AsyncCallback<Void>(){

						@Override
						public void onFailure(Throwable caught) {
							uim.turnOffWait();
							uim.handleError(action, caught);
						}

						@Override
						public void onSuccess(Void result) {
							uim.turnOffWait();
						}
						
					});
				}
			}
			
		});
	}
	
	public void handleRemove() {
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		final ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		final String action = resource.RvmTab_70();
		
		// Asks for confirmation, then removes the pair selected at that moment.
		ConfimDialog.confirm(action, resource.RvmTab_71() + resource.RvmTab_73(), new Runnable(){

			@Override
			public void run() {
				ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
				ArrayHomePageServiceAsync service = uim.getArrayHomeService();
				final RemoteMirrorPair pair = getSelectedPair();
				if (pair != null) {
					uim.turnOnWait(action);
					String arrayId = currentArrayInfo.getMetaData().getId();
					
					service.removeRemoteMirroring(arrayId, pair, new AsyncCallback<Void>(){

						@Override
						public void onFailure(Throwable caught) {
							uim.turnOffWait();
							uim.handleError(action, caught);
						}

						@Override
						public void onSuccess(Void result) {
							uim.turnOffWait();
							// The removed pair is deselected and the commands are recomputed, so
							// pair actions turn off. The row stays in the table until a reload
							// replaces the rows.
							copyTable.setSelected(pair, false);
							updateCommands();
						}
						
					});
				}
			}
			
		});
	}
	
	public void handleTestComm() {
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		final ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		final String action = resource.RvmTab_TestMirrorComm();
		
		String waitText = resource.RvmTab_TestMirrorComm();		
		// Unlike the other pair commands there is no confirmation: the pair is captured at click
		// time and the test runs at once. With no selection nothing happens.
		final RemoteMirrorPair pair = getSelectedPair();
		
		AsyncCallback<RemoteCommunicationData> loadDataCallback = new AsyncCallback<RemoteCommunicationData>(){

			@Override
			public void onSuccess(RemoteCommunicationData result) {
				uim.turnOffWait();
				
				// On success, the measured response times are formatted by getCommResultText and
				// shown in a dialog.
				OKDialog.confirm(action, getCommResultText(pair, result));
			}

			@Override
			public void onFailure(Throwable caught) {
				uim.turnOffWait();
				uim.handleError(action, caught);
			}
		};

		Runnable run = new Runnable(){
			@Override
			public void run() {
				if (pair != null) {
					uim.turnOnWait(action);
					String arrayId = currentArrayInfo.getMetaData().getId();
					service.testRemoteMirroringComm(arrayId, pair, loadDataCallback);
				}
			}
		};
		
		run.run();
	}

	private void handleChangeParams() {
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		final ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		final String action = resource.RvmTab_ChangeMirrorParams();
		
		final RemoteMirrorPair pair = getSelectedPair();
		// Without a selected pair no dialog is opened.
		if (pair == null) {
			return;
		}
		final NetAppDialogBox dlg = new NetAppDialogBox(false, true);
		
		final String arrayId = currentArrayInfo.getMetaData().getId();

		WizardDoneInterface onDone = new WizardDoneInterface() {
			@Override
			public void onDone(boolean cancelled) {
				dlg.hide();
				if (cancelled) {
					return;
				}
				
				uim.turnOnWait(action);
				// Sends the same pair instance that was handed to RvmParamModWidget; a cancelled
				// dialog sends nothing.
				service.modMirrorParams(arrayId, pair, new AsyncCallback<Void>(){

					@Override
					public void onFailure(Throwable caught) {
						uim.turnOffWait();
						uim.handleError(action, caught);
					}

					@Override
					public void onSuccess(Void result) {
						uim.turnOffWait();
					}
					
				});

			}
		};
		
		RvmParamModWidget paramWidget = new RvmParamModWidget(pair, onDone);
		dlg.add(paramWidget);
		dlg.setHTML(" " + resource.RvmTab_ChangeMirrorParams());
		dlg.center();
		dlg.setVisible(true);
		paramWidget.setFocus();

	}

	/**
	 * Scans the event batch. A reload is needed when pairs were added or deleted, or when a cache
	 * event concerns pairs. Otherwise, updated pairs patch matching table rows in place and
	 * hasChange records that a redraw is needed.
	 */
	private void handleRvmEvents(String arrayId, List<ModelEvent> evtList) {
		boolean reload = false;
		boolean hasChange = false;
		
		for (ModelEvent e : evtList) {
			if (e instanceof CacheAffectingGenericEvent) {
	    		CacheAffectingGenericEvent evt = (CacheAffectingGenericEvent)e;
				// The first cache event ends the scan: reload becomes true only if its type is
				// rvmpair. Row patches made by earlier events in the batch still count through
				// hasChange.
				reload = evt.getType() == ManagedObjectType.rvmpair;
				break;
			} else if (e instanceof ManagedObjectUpdateEvent) {
	    		ManagedObjectUpdateEvent evt = (ManagedObjectUpdateEvent)e;
	    		if (evt.getType() == ManagedObjectType.rvmpair) {
	    			// Added or deleted pairs cannot be merged row by row, so the scan stops and
	    			// the whole table is reloaded.
	    			reload = evt.isObjectsAddedOrDeleted();
	    			// can't do this one partial;
	    			if (reload) {
	    				break;
	    			} else {
	    				List<RemoteMirrorPair> tableData = copyTable.getTableData();
	    				for (RemoteMirrorPair pair : tableData) {
	    					// Updated objects are keyed by id. A row with no entry under its own
	    					// id falls back to a match on volume ids, which can find an update for
	    					// the same volumes under a different pair id.
	    					RemoteMirrorPair newPair = (RemoteMirrorPair) evt.getUpdatedObjects().get(pair.getId());
	    					
	    					if (newPair == null) {
	    						newPair = getPairStatusChange(evt, pair);
	    					}
	    					
	    					if (newPair != null) { 
	    						hasChange = true;
	    						updatePairData(pair, newPair);
	    					}
	    				}
	    			}
	    		}
			}
		}
		
		// A reload while the tab is visible reuses the array details' internal key as the array
		// id.
		if (reload) {
			if (isDisplayed()) {
				loadTabData(arrayDetails.getInternalKey());
			} else {
				// mark as dirty so it will refresh when next displayed
				dirty = true;
			}
		} else if (hasChange) {
			// In-place edits do not change the row list, so the table is redrawn. The commands are
			// recomputed because the selected pair's status may have changed.
			copyTable.refresh();
			updateCommands(getSelectedPair());
		}
	}

	/**
	 * Repairs an existing table entry in place from an update whose base or target array name is
	 * empty. If both names in the update are known, the entry takes the update's roles, volumes and
	 * status. A null on either side is ignored.
	 */
	private void updatePairData(RemoteMirrorPair pairEntry, RemoteMirrorPair newPair) {
		if (pairEntry == null || newPair == null) {
			return;
		}
		
		String newBaseArray = newPair.getBaseArray();		
		String newTargetArray = newPair.getTargetArray();
		
		// Both array names are present in the update, so every field the table shows is copied
		// over and the row keeps its identity.
		if (!(newBaseArray.isEmpty() || newTargetArray.isEmpty())) {
			// both arrays are known: take the update as it is
			pairEntry.setBaseArray(newBaseArray);
			pairEntry.setTargetArray(newTargetArray);
			pairEntry.setBase(newPair.getBase());
			pairEntry.setTarget(newPair.getTarget());
			pairEntry.setStatus(newPair.getStatus());
			pairEntry.setBaseStatus(newPair.getBaseStatus());
			pairEntry.setTargetStatus(newPair.getTargetStatus());
			return;
		}
		
		String oldBaseArray = pairEntry.getBaseArray();	
		String oldTargetArray = pairEntry.getTargetArray();
		
		// The base name is empty but the target is known, and the old base differs. Example: an
		// old row with base A and target B, and an update with an empty base and target A. Since
		// the old base equals the new target, the row's arrays and volumes are swapped to base B
		// and target A. The statuses are then copied in every case in this branch.
		if (!newTargetArray.isEmpty() && oldBaseArray.compareTo(newBaseArray) != 0) {
			// this is a reverse scenario
			if (oldBaseArray.compareTo(newTargetArray) == 0) {
				// swap base and target of the existing entry
				Volume targetVol = pairEntry.getTarget();
				pairEntry.setTargetArray(oldBaseArray);
				pairEntry.setBaseArray(oldTargetArray);
				pairEntry.setTarget(pairEntry.getBase());
				pairEntry.setBase(targetVol);
				
			} 
			
			pairEntry.setStatus(newPair.getStatus());
			pairEntry.setBaseStatus(newPair.getBaseStatus());
			pairEntry.setTargetStatus(newPair.getTargetStatus());
		} else if (oldTargetArray.compareTo(newTargetArray) != 0){
			// this is a reverse scenario
			if (oldTargetArray.compareTo(newBaseArray) == 0) {
				// swap base and target of the existing entry
				Volume targetVol = pairEntry.getTarget();
				pairEntry.setTargetArray(oldBaseArray);
				pairEntry.setBaseArray(oldTargetArray);
				pairEntry.setTarget(pairEntry.getBase());
				pairEntry.setBase(targetVol);
			}
			
			pairEntry.setStatus(newPair.getStatus());
			pairEntry.setBaseStatus(newPair.getBaseStatus());
			pairEntry.setTargetStatus(newPair.getTargetStatus());
		}
	}

	/**
	 * Returns the first updated object whose base volume id matches the row's base volume id, or
	 * whose target volume id matches the row's target volume id. Null sides of the update are
	 * skipped. Returns null when nothing matches, and every updated object is treated as a
	 * RemoteMirrorPair.
	 */
	private RemoteMirrorPair getPairStatusChange(ManagedObjectUpdateEvent evt, RemoteMirrorPair oldPair) {
		RemoteMirrorPair newPair = null;
		Collection<ManagedObject> eventObjs = evt.getUpdatedObjects().values();
		
		for (ManagedObject obj : eventObjs) {
			RemoteMirrorPair objPair = (RemoteMirrorPair) obj;
			
			Volume base = objPair.getBase();
			Volume target = objPair.getTarget();
			
			if (base != null && base.getId().compareTo(oldPair.getBase().getId()) == 0 || 
				target != null && target.getId().compareTo(oldPair.getTarget().getId()) == 0) {
				newPair = objPair;
				break;
			}
		}
		
		return newPair;
	}
	
	
	/**
	 * Builds the HTML message for the communication test. The volume names are escaped, and the
	 * timeout plus the average, shortest and longest sample times follow, one per line.
	 */
	private String getCommResultText(RemoteMirrorPair pair, RemoteCommunicationData data) {
		int samples[] = data.getSamples();
		
		int shortestTime = 0;
		int longestTime = 0;
		int totalTime = 0;
		
		for (int i=0; i < samples.length; i++) {
			int sampleTime = samples[i];
			
			// Zero marks "no minimum yet", so the first sample becomes the shortest.
			if (shortestTime == 0 || sampleTime < shortestTime) {
				shortestTime = sampleTime;
			}
			
			if (sampleTime > longestTime) {
				longestTime = sampleTime;
			}
			
			totalTime += sampleTime;
		}
		
		int averageTime = 0;
		
		if (samples.length > 0) {
			// Example: samples 300, 120 and 450 give a shortest of 120, a longest of 450 and an
			// average of 870 / 3 = 290. The integer division drops any remainder, and an empty
			// sample array leaves all three at 0.
			averageTime = totalTime/samples.length;
		}
		
		StringBuilder textStr = new StringBuilder(resource.RvmTab_78());
		
		textStr.append(SafeHtmlUtils.htmlEscape(String.valueOf(pair.getBase().getName())) + resource.RvmTab_79());
		
		boolean pass = false;
		
		// Only status 1 counts as a pass; any other value reports failure and shows the
		// not-available text instead of the timings.
		if (data.getStatus() == 1) {
			pass = true;
		}
		
		textStr.append(" " + SafeHtmlUtils.htmlEscape(String.valueOf(pair.getTarget().getName())) + " " + (pass ? resource.RvmTab_80() : resource.RvmTab_81()) + "<br>");
		// The timeout is shown whether or not the test passed.
		textStr.append(resource.RvmTab_83() + data.getTimeout() + resource.RvmTab_microsecs() + "<br>");
		
		textStr.append(resource.RvmTab_85() + (pass ? averageTime + resource.RvmTab_microsecs() : resource.VCenterMessages_na()) + "<br>");
		textStr.append(resource.RvmTab_89() + (pass ?shortestTime + resource.RvmTab_microsecs() : resource.VCenterMessages_na()) + "<br>");
		textStr.append(resource.RvmTab_93() + (pass ?longestTime + resource.RvmTab_microsecs() : resource.VCenterMessages_na()) + "<br>");
		
		return textStr.toString();
	}

	private boolean isUnknownArray(String arrayName) {
		// Exact, case-sensitive match against the literal name "Unknown". It is used both for
		// display in the array columns and to restrict the commands in updateCommands.
		return arrayName.equals("Unknown");		
	}
	
	@Override
	public void displayed() {
		// Becoming visible schedules the delayed resize, since resizeComponents skips its work
		// while the tab is hidden.
		doResize();
	}

	@Override
	public void setFocus(boolean focused) {
		commandPanel.setFocus(focused);
	}
	/**
	 * Sets the tab order starting at index 1.
	 * 
	 * @return  the number of entries handled
	 */
	public int setTabOrder() {
		return setTabOrder(1);
	}

    @Override
    public int setTabOrder(int startTabIndex) {
        // The table takes the first index and the command panel numbers its commands from the next
        // one. Example: a start of 1 with a panel that uses 8 indices ends at 10, so 9 is
        // returned.
        int index = startTabIndex;

		copyTable.setTabIndex(index++);
		
		index += commandPanel.setTabOrder(index);
        
        return index - startTabIndex;
    }

}
