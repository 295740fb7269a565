/*
 * Shows the volume copy pairs of the current array in a sortable table and runs the commands that
 * create, recopy, stop, re-prioritise and remove them through the array home service. loadTabData
 * fetches the pairs, pools and free extents, and loadPairTable wraps each pair in a
 * VolumeCopyPairProgress row. A self-rescheduling timer polls the percentage done for rows whose
 * status is in progress, and model events from the mediator either patch rows in place or trigger
 * a full reload. The fields maxPairs and numPairs from the last load decide whether Create is
 * enabled. The pool maps are handed to the create wizard. Each successful command ends by calling
 * loadTabData again, so the table and the counts are rebuilt from the server.
 */
package com.soltevo.vcenter2.arrayhome.client.volcopy;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootLayoutPanel;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.SimpleLayoutPanel;
import com.google.gwt.user.client.ui.Widget;
import com.dalritra.aa.gwt.common.ui.CommandAnchor;
import com.dalritra.aa.gwt.common.ui.CommandPanel;
import com.dalritra.aa.gwt.common.ui.ConfimDialog;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidgetSencha;
import com.dalritra.aa.gwt.common.ui.NetAppDialogBox;
import com.dalritra.aa.gwt.common.ui.OKDialog;
import com.dalritra.aa.gwt.common.ui.ReadOnlyValueProvider;
import com.dalritra.aa.gwt.common.ui.TitledPanel;
import com.dalritra.devicemgt.events.CacheAffectingGenericEvent;
import com.dalritra.devicemgt.events.ManagedObjectUpdateEvent;
import com.dalritra.devicemgt.events.ModelEvent;
import com.dalritra.devicemgt.events.ModelEventListenerAdapter;
import com.dalritra.devicemgt.model.FreeExtent;
import com.dalritra.devicemgt.model.JobProgress;
import com.dalritra.devicemgt.model.ManagedObjectType;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.VolumeCopyPair;
import com.dalritra.devicemgt.model.VolumeCopyStatus;
import com.soltevo.vcenter2.arrayhome.client.ArrayContextTab;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomePageServiceAsync;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomeUIMediator;
import com.soltevo.vcenter2.arrayhome.common.CreateVolCopyReq;
import com.soltevo.vcenter2.arrayhome.common.VolCopyTabData;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.ModelResource;
import com.soltevo.vcenter2.common.ui.WizardContainerWidget;
import com.soltevo.vcenter2.common.ui.WizardDoneInterface;
import com.soltevo.vcenter2.common.ui.WizardPanel;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VolCopyTab extends ArrayContextTab {

	private final VCenterMessages resource = GWT.create(VCenterMessages.class);

	/**
	 * Table row wrapping one pair together with the last polled percentage; a percentage of -1
	 * means no figure is known, and the status column then shows the pair's model status instead.
	 */
	class VolumeCopyPairProgress {

		private VolumeCopyPair pair;
		private int percentage = 1;

		public VolumeCopyPairProgress(VolumeCopyPair pair) {
			this.pair = pair;
			// Overrides the field initialiser, so every new wrapper starts in the "no percentage"
			// state until a progress poll fills it in.
			percentage = -1;
		}

		public VolumeCopyPair getPair() {
			return pair;
		}

		public int getPercentage() {
			return percentage;
		}

		public void setPercentage(int percent) {
			this.percentage = percent;
		}

	}

	/**
	 * Column definitions for the table; each value provider reads through the wrapper to the pair.
	 * The capacity and priority columns display formatted strings, so they carry comparators that
	 * parse the strings back into numbers for sorting.
	 */
	DataGridTableWidgetSencha.ColInfo[] columns = { new DataGridTableWidgetSencha.ColInfo(resource.VCenterMessages_SourceVolume(),
			new ReadOnlyValueProvider<VolumeCopyPairProgress, String>() {
				@Override
				public String getValue(VolumeCopyPairProgress pair) {
					return pair.getPair().getSource().getName();
				}
			}),

	new DataGridTableWidgetSencha.ColInfo(resource.VCenterMessages_Capacity(), new ReadOnlyValueProvider<VolumeCopyPairProgress, String>() {
		@Override
		public String getValue(VolumeCopyPairProgress pair) {
			String srcCap = MiscUIUtils.getCapacityString(pair.getPair().getSource().getTotalSizeInBytes(),
					2);
			return srcCap;
		}
	},

	new Comparator<String>() {
		@Override
		public int compare(String arg0, String arg1) {
			long size0 = MiscUIUtils.getCapacityFromString(arg0);
			long size1 = MiscUIUtils.getCapacityFromString(arg1);
			return Long.signum(size0 - size1);
		}
	}),

	new DataGridTableWidgetSencha.ColInfo(resource.VCenterMessages_TargetVolume(), new ReadOnlyValueProvider<VolumeCopyPairProgress, String>() {
		@Override
		public String getValue(VolumeCopyPairProgress pair) {
			return pair.getPair().getTarget().getName();
		}
	}),

	new DataGridTableWidgetSencha.ColInfo(resource.VCenterMessages_Capacity(), new ReadOnlyValueProvider<VolumeCopyPairProgress, String>() {
		@Override
		public String getValue(VolumeCopyPairProgress pair) {
			String targetCap = MiscUIUtils.getCapacityString(pair.getPair().getTarget().getTotalSizeInBytes(),
					2);
			return targetCap;
		}
	}, new Comparator<String>() {
		@Override
		public int compare(String arg0, String arg1) {
			long size0 = MiscUIUtils.getCapacityFromString(arg0);
			long size1 = MiscUIUtils.getCapacityFromString(arg1);
			return Long.signum(size0 - size1);
		}
	}),

	new DataGridTableWidgetSencha.ColInfo(resource.VolCopyTab_4(), new ReadOnlyValueProvider<VolumeCopyPairProgress, String>() {
		@Override
		public String getValue(VolumeCopyPairProgress pair) {
			return (VolCopyHelper.getTextForPriority(pair.getPair().getCopyPriority()));
		}
	}, new Comparator<String>() {
		@Override
		public int compare(String arg0, String arg1) {
			int pri0 = VolCopyHelper.getPriorityFromText(arg0);
			int pri1 = VolCopyHelper.getPriorityFromText(arg1);

			return (pri0 - pri1);
		}
	}),

	new DataGridTableWidgetSencha.ColInfo(resource.VolCopyTab_11(), new ReadOnlyValueProvider<VolumeCopyPairProgress, String>() {
		@Override
		public String getValue(VolumeCopyPairProgress pair) {

			// With a percentage of 42 the cell shows "42" followed by the completion suffix; with
			// -1 it falls back to the localised name of the pair's status.
			String status = ((pair.getPercentage() == -1) ? ModelResource.getModelString(pair.getPair().getStatus())
					: pair.getPercentage() + resource.VolCopyTab_Complete());

			return status;
		}
	})

	};
	ScrollPanel basePanel;
	SimpleLayoutPanel panel;
	FlexTable contentLayout;
	ArrayHomeUIMediator uim;

	DataGridTableWidgetSencha<VolumeCopyPairProgress> copyTable;
	TitledPanel pairsTitledPanel;

	FlexTable bottomLayout;

	Label inUse;

	CommandAnchor createAnchor;
	CommandAnchor recopyAnchor;
	CommandAnchor stopAnchor;
	CommandAnchor changeParamAnchor;
	CommandAnchor removeAnchor;

	/**
	 * Delay in milliseconds between progress polls; the same value is used for the first schedule
	 * and for each reschedule.
	 */
	private final int COPY_PROGRESS_CHECK_INTERVAL = 12000; // check progress
															// every 12 seconds
	private Map<StoragePool, List<MappableObject>> currentPoolList;
	private Map<StoragePool, List<FreeExtent>> currentFreeExtentList;
	/**
	 * Both are set on each successful load; updateCommands enables Create only while numPairs is
	 * below maxPairs.
	 */
	private int maxPairs;

	private int numPairs;

	Timer copyProgressChecker;
	CommandPanel commandPanel;

	public VolCopyTab() {
		basePanel = new ScrollPanel();
		panel = new SimpleLayoutPanel();
		contentLayout = new FlexTable();
		pairsTitledPanel = new TitledPanel(resource.VolCopyTab_73());

		uim = ArrayHomeUIMediator.getInstance();
		bottomLayout = new FlexTable();
		inUse = new Label(resource.VolCopyTab_15());

		// Reschedules itself after every run, even when the fetch throws, so polling continues for
		// the life of the tab; fetchCopyProgress itself returns early while the tab is not
		// displayed.
		copyProgressChecker = new Timer() {

			@Override
			public void run() {
				try {
					fetchCopyProgress();
				} catch (Throwable t) {
				}
				copyProgressChecker.schedule(COPY_PROGRESS_CHECK_INTERVAL);
			}

		};

		int rootHeight = RootLayoutPanel.get().getOffsetHeight();
		int rootWidth = RootLayoutPanel.get().getOffsetWidth();
		int tablePanelHeight = (int) (rootHeight * .6);

		copyTable = new DataGridTableWidgetSencha<VolumeCopyPairProgress>(columns);
		copyTable.setHeight("20em");
		copyTable.setWidth("50em");

		copyTable.setEmptyData();

		initTable();
		pairsTitledPanel.addStyleName("margin4");
		pairsTitledPanel.add(copyTable);

		// Single selection: each selection recomputes which commands apply to the chosen pair.
		copyTable.setSingleSelectionModel(new SelectionHandler<VolCopyTab.VolumeCopyPairProgress>() {
			@Override
			public void onSelection(SelectionEvent<VolumeCopyPairProgress> event) {
				List<VolumeCopyPairProgress> selectedPairs = copyTable.getSelected();
				if (selectedPairs.size() > 0) {
					handleRowSelection(selectedPairs.get(0));
				}

			}
		});

		bottomLayout.setWidth("80%");
		bottomLayout.setHeight("40%");

		commandPanel = mkCommandPanel();
		bottomLayout.setWidget(0, 0, commandPanel);
		commandPanel.setWidth("25em");
		bottomLayout.getFlexCellFormatter().setHorizontalAlignment(0, 0, HasHorizontalAlignment.ALIGN_LEFT);

		contentLayout.setWidget(0, 0, inUse);
		contentLayout.getFlexCellFormatter().setHorizontalAlignment(0, 0, HasHorizontalAlignment.ALIGN_RIGHT);
		contentLayout.getFlexCellFormatter().addStyleName(0, 0, "margin4");
		contentLayout.setWidget(1, 0, pairsTitledPanel);
		contentLayout.setWidget(2, 0, bottomLayout);

		basePanel.setWidget(contentLayout);
		panel.add(basePanel);
		panel.setSize("100%", "100%");

		// Events for every array arrive here; reallyHandleEvents drops the ones that are not for
		// the array this tab shows.
		this.uim.addModelEventListener(new ModelEventListenerAdapter() {
			@Override
			public void handleEvents(String arrayId, List<ModelEvent> evt) {
				reallyHandleEvents(arrayId, evt);
			}
		});

		copyProgressChecker.schedule(COPY_PROGRESS_CHECK_INTERVAL);

		Window.addResizeHandler(new ResizeHandler() {
			@Override
			public void onResize(ResizeEvent event) {
				doResize();
			}
		});

		// Deferred through resizeTimer, so the sizes are measured after layout rather than
		// immediately.
		doResize();
		copyTable.setSize("100%", "100%");
		copyTable.refresh();

	}

	/**
	 * Debounces resizing: GWT cancels a pending Timer run when schedule is called again, so a
	 * burst of resize events leads to one resizeComponents call 250 ms after the last of them.
	 */
	Timer resizeTimer = new Timer() {

		@Override
		public void run() {
			resizeComponents();
		}
	};

	public void doResize() {
		resizeTimer.schedule(250);
	}

	private void initTable() {
		copyTable.setAutoFill(true);
	}

	/**
	 * Fits the table to the scroll panel. Height is the base height minus the command area minus
	 * 115 px, and width is the base width minus 105 px. For example, an 800 px base with a 200 px
	 * bottom area gives 485 px, and a 1200 px width gives 1095 px. Heights of 25 px or less are
	 * ignored, so a collapsed panel keeps its previous size.
	 */
	public void resizeComponents() {
		// if basePanel is not visible and not attached, then much of this work is pointless,
		// so skip it.
		if (basePanel.isAttached() && basePanel.isVisible()) {
			basePanel.setSize("100%", "100%");

			int baseHeight = basePanel.getOffsetHeight();
			int baseWidth = basePanel.getOffsetWidth();

			int bottomHeight = bottomLayout.getOffsetHeight();
			int tableHeight = baseHeight - bottomHeight - 85 - 30;
			int tableWidth = baseWidth - (18 + 45 + 30 + 12);
			if (tableHeight > 25) {

				pairsTitledPanel.setSize(tableWidth + "px", tableHeight + "px");
				copyTable.setSize(tableWidth + "px", tableHeight + "px");
			}
		}
	}

	/**
	 * Collects the pairs whose status is in progress from the current rows and asks the service
	 * for their job progress. It sends no request when there are none, which keeps idle polls
	 * free.
	 */
	private void fetchCopyProgress() {
		if (!isDisplayed())
			return;
		try {

			java.util.List<VolumeCopyPair> list = new ArrayList<VolumeCopyPair>();
			for (int i = 0; i < copyTable.getRowCount(); i++) {
				VolumeCopyPairProgress pair = copyTable.getRowData(i);
				if (pair != null && pair.getPair().getStatus() == VolumeCopyStatus.inProgress) {
					list.add(pair.getPair());
				}
			}
			if (list.size() == 0) {
				return;
			}

			ArrayHomePageServiceAsync service = ArrayHomeUIMediator.getInstance().getArrayHomeService();
			AsyncCallback<java.util.List<JobProgress>> callback = new AsyncCallback<java.util.List<JobProgress>>() {

				@Override
				public void onFailure(Throwable caught) {
				}

				@Override
				public void onSuccess(java.util.List<JobProgress> result) {
					// Matches each job to its row by object id and stores the percentage. Rows
					// that are no longer in progress but still hold a percentage are reset to -1.
					// The table is redrawn only when something changed.
					boolean doRefresh = false;
					List<VolumeCopyPairProgress> tableData = VolCopyTab.this.copyTable.getTableData();
					for (int i = 0; i < tableData.size(); i++) {
						VolumeCopyPairProgress pair = tableData.get(i);
						if (pair != null) {
							if (pair.getPair().getStatus() == VolumeCopyStatus.inProgress) {

								for (JobProgress x : result) {
									if (x.getObjectId().equals(pair.getPair().getId())) {
										pair.setPercentage(x.getPercentComplete());
										doRefresh = true;
									}
								}
							} else {
								if (pair.getPercentage() >= 0) {
									pair.setPercentage(-1);
									doRefresh = true;
								}
							}
						}
					}
					if (doRefresh) {
						VolCopyTab.this.copyTable.refresh();
					}

				}

			};
			service.getVolumeCopyProgress(currentArrayInfo.getMetaData().getId(), list, callback);

			doResize();
		} catch (Throwable t) {

		}
	}

	/**
	 * Events for another array, or events that arrive before any array is loaded, are ignored.
	 * Otherwise the events decide between a full reload and an in-place update followed by a
	 * redraw.
	 */
	private void reallyHandleEvents(String arrayId, List<ModelEvent> evtList) {
		if (this.currentArrayInfo == null || !arrayId.equals(this.currentArrayInfo.getMetaData().getId()))
			return;

		boolean reload = false;

		for (ModelEvent e : evtList) {
			// The first cache-affecting event ends the scan. It forces a reload only if its type
			// is volume copy pair.
			if (e instanceof CacheAffectingGenericEvent) {
				CacheAffectingGenericEvent evt = (CacheAffectingGenericEvent) e;

				reload = (evt.getType() == ManagedObjectType.volcopypair);
				break;

			} else if ((e instanceof ManagedObjectUpdateEvent)) {

				ManagedObjectUpdateEvent evt = (ManagedObjectUpdateEvent) e;

				// When pairs were added or deleted, the rows no longer match, so a reload is
				// needed. Otherwise the status, priority and start and complete times are copied
				// from the updated object with the same id into the existing row objects. A row
				// that is no longer in progress loses its percentage.
				if (evt.getType() == ManagedObjectType.volcopypair) {
					reload = evt.isObjectsAddedOrDeleted();
					if (reload) {
						break;
					}
					for (VolumeCopyPairProgress pair : copyTable.getTableData()) {
						VolumeCopyPair newPair = (VolumeCopyPair) evt.getUpdatedObjects().get(pair.getPair().getId());
						if (newPair != null) {
							pair.getPair().setStatus(newPair.getStatus());
							pair.getPair().setCopyPriority(newPair.getCopyPriority());
							pair.getPair().setLastStartTime(newPair.getLastStartTime());
							pair.getPair().setLastCompleteTime(newPair.getLastCompleteTime());

							if (pair.getPair().getStatus() != VolumeCopyStatus.inProgress) {
								pair.setPercentage(-1);
							}
						}
					}

				} else if (evt.getType() == ManagedObjectType.volume) {
					Set<String> keys = evt.getUpdatedFields().keySet();
					for (String key : keys) {
						@SuppressWarnings("unchecked")
						List<String> fields = (List<String>) evt.getUpdatedFields().get(key);
						for (String field : fields) {
							if (field.contains("status")) {
								reload = true;
							}
						}
					}
				}
			}

		}
		// A reload happens only while the tab is displayed; otherwise the inherited dirty flag is
		// set and the reload is left for later. The in-place path redraws the table and recomputes
		// the commands, because a row's status may have changed.
		if (reload) {
			if (this.isDisplayed()) {
				this.loadTabData(arrayId);
			} else {
				this.dirty = true;
			}
		} else {
			copyTable.refresh();
			updateCommands();
		}

	}

	/**
	 * Returns the first selected row, or null when nothing is selected; the command handlers rely
	 * on the null case to do nothing.
	 */
	public VolumeCopyPairProgress getSelectedPair() {
		VolumeCopyPairProgress pair = null;
		List<VolumeCopyPairProgress> selectedRows = copyTable.getSelected();
		if (selectedRows.size() > 0) {
			pair = selectedRows.get(0);
		}
		return pair;
	}

	private void handleRowSelection(VolumeCopyPairProgress selectedPair) {
		updateCommands(selectedPair);

	}

	@Override
	public void updateCommands() {
		VolumeCopyPairProgress selected = null;
		if (copyTable.getSelected().size() > 0) {
			selected = copyTable.getSelected().get(0);
		}
		updateCommands(selected);
	}

	/**
	 * Selection-dependent commands need both a selected pair and admin rights. A pair in progress
	 * cannot be recopied or removed, and a halted or complete pair cannot be stopped. Create
	 * ignores the selection: for an admin it is enabled while numPairs is below maxPairs, so with
	 * 8 of 8 pairs in use it is disabled.
	 */
	private void updateCommands(VolumeCopyPairProgress pair) {
		boolean enable = (pair != null);

		boolean admin = ArrayHomeUIMediator.getInstance().isAdmin();
		enable &= admin;

		boolean recopy = enable;
		boolean stop = enable;
		boolean remove = enable;
		if (pair != null) {
			if (pair.getPair().getStatus() == VolumeCopyStatus.inProgress) {
				recopy = false;
				remove = false;
			} else if (pair.getPair().getStatus() == VolumeCopyStatus.halted
					|| pair.getPair().getStatus() == VolumeCopyStatus.complete) {
				stop = false;
			}
		}

		stopAnchor.setEnabled(stop);
		changeParamAnchor.setEnabled(enable);
		recopyAnchor.setEnabled(recopy);

		removeAnchor.setEnabled(remove);

		createAnchor.setEnabled(admin && numPairs < maxPairs);

	}

	/**
	 * Builds a three-by-two grid of command anchors and stores them in fields that updateCommands
	 * later uses. The constructor therefore calls this before any selection or event can reach
	 * updateCommands. Only Create and Refresh start enabled.
	 */
	public CommandPanel mkCommandPanel() {
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		CommandPanel cmdLayout = new CommandPanel();

		String imgPath = uim.getImagePathFor("create_vol_copy.png");
		createAnchor = new CommandAnchor(imgPath, resource.VolCopyTab_27());
		cmdLayout.setWidget(0, 0, createAnchor);

		imgPath = uim.getImagePathFor("re_copy.png");
		recopyAnchor = new CommandAnchor(imgPath, resource.VolCopyTab_33());
		recopyAnchor.setEnabled(false);
		cmdLayout.setWidget(0, 1, recopyAnchor);

		imgPath = uim.getImagePathFor("remove_vol_copy1.png");
		removeAnchor = new CommandAnchor(imgPath, resource.VolCopyTab_29());
		removeAnchor.setEnabled(false);
		cmdLayout.setWidget(1, 0, removeAnchor);

		imgPath = uim.getImagePathFor("stop_vol_copy.png");
		stopAnchor = new CommandAnchor(imgPath, resource.VolCopyTab_35());
		stopAnchor.setEnabled(false);
		cmdLayout.setWidget(1, 1, stopAnchor);

		imgPath = uim.getImagePathFor("Refresh24.gif");
		CommandAnchor refresh = new CommandAnchor(imgPath, resource.VCenterMessages_Refresh());
		cmdLayout.setWidget(2, 0, refresh);

		imgPath = uim.getImagePathFor("change_vol_copy_parameters.png");
		changeParamAnchor = new CommandAnchor(imgPath, resource.VolCopyTab_37());
		changeParamAnchor.setEnabled(false);
		cmdLayout.setWidget(2, 1, changeParamAnchor);

		createAnchor.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				handleCreate();
			}
		});

		createAnchor.setEnabled(uim.isAdmin());

		recopyAnchor.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				handleRecopy();
			}

		});

		stopAnchor.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				handleStop();
			}
		});

		changeParamAnchor.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				handleChangeParams();
			}

		});

		removeAnchor.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				handleRemove();
			}
		});

		refresh.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// Reloads the array information first, then reloads the tab with the cache
				// bypassed, so the pair list reflects the array and not cached data.
				final String arrayId = currentArrayInfo.getMetaData().getId();

				// trigger reload of basicarrayobject, then refresh tab...
				Runnable onDone = new Runnable() {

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

	@Override
	public Widget getWidget() {
		return panel;
	}

	/**
	 * Loads without a forced cache reload and then schedules a resize, because the row count can
	 * change the layout.
	 */
	@Override
	public void loadTabData(String arrayId) {
		loadTabData(arrayId, false);
		doResize();
	}

	/**
	 * Fetches the pairs, pools and free extents with a wait indicator shown, and both callbacks
	 * turn the indicator off. If the array details are not loaded yet, they are loaded first and
	 * the fetch runs afterwards; otherwise the fetch runs at once.
	 */
	public void loadTabData(String arrayId, final boolean forceCacheReload) {
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		ArrayHomePageServiceAsync service = uim.getArrayHomeService();

		final String loadingPoolsAction = resource.VolCopyTab_38();

		AsyncCallback<VolCopyTabData> loadDataCallback = new AsyncCallback<VolCopyTabData>() {

			@Override
			public void onSuccess(VolCopyTabData result) {
				uim.turnOffWait();
				// The counts are stored before loadPairTable runs, because it reads maxPairs for
				// the usage label and its updateCommands call reads both counts to decide on
				// Create.
				maxPairs = result.getMaxPairs();
				numPairs = result.getPairs().size();

				List<VolumeCopyPairProgress> pairs = new ArrayList<VolumeCopyPairProgress>();
				for (VolumeCopyPair pair : result.getPairs()) {
					pairs.add(new VolumeCopyPairProgress(pair));
				}
				loadPairTable(pairs);

				currentPoolList = result.getPools();
				currentFreeExtentList = result.getFreeExtents();
			}

			@Override
			public void onFailure(Throwable caught) {
				uim.turnOffWait();
				currentPoolList = new HashMap<StoragePool, List<MappableObject>>();
				currentFreeExtentList = new HashMap<StoragePool, List<FreeExtent>>();
				uim.handleError(loadingPoolsAction, caught);
			}
		};

		Runnable run = new Runnable() {

			@Override
			public void run() {
				uim.turnOnWait(loadingPoolsAction);
				service.fetchVolumeCopyPairs(arrayId, forceCacheReload, loadDataCallback);
			}
		};
		if (arrayDetails == null) {
			loadArrayDetails(arrayId, run);
		} else {
			run.run();
		}

	}

	/**
	 * Clears the old rows and disables the selection-based commands, since the old selection no
	 * longer exists. It then installs the new rows and shows the "used of maximum" label, for
	 * example 3 of 8.
	 */
	private void loadPairTable(List<VolumeCopyPairProgress> list) {
		copyTable.clearRows();
		updateCommands(null);
		copyTable.setTableData(list);
		copyTable.setupColumnWidths();
		doResize();
		inUse.setText(resource.VolCopyTab_39(String.valueOf(list.size()), String.valueOf(maxPairs)));

	}

	/**
	 * Opens a three-card wizard in a dialog, and all cards write into one SharedData. When the
	 * wizard finishes, onDone copies that data into a CreateVolCopyReq. If creation fails, an
	 * error dialog is shown and the wizard dialog reappears with the entries intact. If it
	 * succeeds, the tab reloads.
	 */
	private void handleCreate() {

		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();

		// Use a dialogbox on top of card panels for the wizard
		final NetAppDialogBox dlg = new NetAppDialogBox(true, true);

		final String action = resource.VolCopyTab_41();
		final String arrayId = currentArrayInfo.getMetaData().getId();
		final SharedData data = new SharedData();
		WizardDoneInterface onDone = new WizardDoneInterface() {
			@Override
			public void onDone(boolean canceled) {
				dlg.hide();
				if (canceled) {
					uim.turnOffWait();
					return;
				}
				uim.turnOnWait(action);

				CreateVolCopyReq req = new CreateVolCopyReq();
				req.setArrayId(arrayId);

				req.setMakeSrcSnap(false);
				req.setSrc(data.getSource());
				req.setPriority(data.getCopyPriority());
				req.setTarget(data.getTargetVolume());

				req.setMakeSrcSnap(data.isUseAutoSnap());

				req.setSrcSnapName(data.getAutoSnapName());
				req.setSrcSnapRepoName(data.getAutoSnapRepoName());
				req.setSrcSnapPercent(data.getAutoSnapPercent());
				req.setRepoPool(data.getAutoSnapPool());

				req.setMakeTargetVol(data.isMakeTargetVol());
				// The wizard reports the target pool as a selection; getPoolFromMap resolves it
				// against the pools from the last load.
				req.setTargetPool(MiscUIUtils.getPoolFromMap(currentPoolList, data.getTargetPool()));
				req.setVolName(data.getVolName());
				req.setVolSegmentSize(data.getVolSegmentSize());
				req.setVolSize(data.getVolSize());

				uim.getArrayHomeService().createVolumeCopy(req, new AsyncCallback<Void>() {

					@Override
					public void onFailure(Throwable caught) {
						uim.turnOffWait();
						OKDialog.confirm(resource.VCenterMessages_Error() + " " + action,
								resource.VolCopyTab_43() + caught.getLocalizedMessage(),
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
						loadTabData(arrayId);
					}
				});
			}
		};

		WizardPanel[] panels = new WizardPanel[3];
		panels[0] = new VolCopyCard1(data, currentPoolList, currentFreeExtentList, currentArrayInfo, arrayDetails);
		panels[1] = new VolCopyCard2(data, currentPoolList, currentArrayInfo, arrayDetails);
		panels[2] = new VolCopyCard3(data, currentPoolList, currentArrayInfo);

		WizardContainerWidget cont = new WizardContainerWidget(ArrayHomeUIMediator.getInstance(), panels,
				resource.VolCopyTab_createvolcopy(), onDone);
		data.setContainer(cont); // back pointer
		dlg.setWidget(cont);
		dlg.setTabbingRescanAutomatically(true);
		dlg.center();
		dlg.setHTML(resource.VolCopyTab_createvolcopy());
		dlg.show();
	}

	/**
	 * Edits the selected pair's parameters in a dialog and sends the same pair object to
	 * modVolCopyParams. After a failure the dialog stays open for another attempt. After success
	 * the dialog closes, and the table is not reloaded here.
	 */
	private void handleChangeParams() {
		VolumeCopyPairProgress tmp = null;
		tmp = getSelectedPair();
		if (tmp == null) {
			return;
		}
		final VolumeCopyPairProgress pair = tmp;

		final String arrayId = currentArrayInfo.getMetaData().getId();
		final NetAppDialogBox dlg = new NetAppDialogBox(false, true);
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		final ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		final String action = resource.VolCopyTab_46();

		WizardDoneInterface onDone = new WizardDoneInterface() {
			@Override
			public void onDone(boolean canceled) {
				if (canceled) {
					dlg.hide();
					return;
				}
				uim.turnOnWait(action);
				service.modVolCopyParams(arrayId, pair.getPair(), new AsyncCallback<Void>() {
					@Override
					public void onFailure(Throwable caught) {
						uim.turnOffWait();
						uim.handleError(action, caught);
					}

					@Override
					public void onSuccess(Void result) {
						uim.turnOffWait();
						dlg.hide();
					}
				});

			}
		};
		VolCopyParamModWidget paramWidget = new VolCopyParamModWidget(tmp.getPair(), onDone);
		dlg.add(paramWidget);
		dlg.setHTML(resource.VolCopyTab_47());
		dlg.center();
		dlg.setVisible(true);
		paramWidget.setFocus();

	}

	/**
	 * Asks for confirmation and names the source and target volumes. If confirmed, it stops the
	 * copy and reloads the tab on success. With nothing selected, nothing happens.
	 */
	private void handleStop() {
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		final ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		final String action = resource.VolCopyTab_48();
		VolumeCopyPairProgress tmpPair = null;

		tmpPair = getSelectedPair();

		if (tmpPair != null) {
			final VolumeCopyPairProgress pair = tmpPair;
			Runnable run = new Runnable() {
				@Override
				public void run() {
					uim.turnOnWait(action);
					final String arrayId = currentArrayInfo.getMetaData().getId();
					service.stopVolumeCopy(arrayId, pair.getPair(), new AsyncCallback<Void>() {
						@Override
						public void onFailure(Throwable caught) {
							uim.turnOffWait();
							uim.handleError(action, caught);
						}

						@Override
						public void onSuccess(Void result) {
							uim.turnOffWait();
							loadTabData(arrayId);
						}
					});
				}
			};

			String confirmString = resource.VolCopyTab_49();
			confirmString += resource.VCenterMessages_SourceVolume() + ": " + tmpPair.getPair().getSource().getName();
			confirmString += "<br>";
			confirmString += resource.VCenterMessages_TargetVolume() + ": " + tmpPair.getPair().getTarget().getName();
			confirmString += resource.VolCopyTab_54();

			ConfimDialog.confirm(resource.VolCopyTab_55(), confirmString, run);

		}
	}

	/**
	 * Shows the confirmation dialog only; handleRecopyWork reads the selection again when the user
	 * confirms, so it acts on whatever is selected at that moment.
	 */
	public void handleRecopy() {

		VolumeCopyPairProgress pair = getSelectedPair();
		if (pair == null) {
			return;
		}

		Runnable run = new Runnable() {

			public void run() {
				handleRecopyWork();
			}
		};

		StringBuilder buf = new StringBuilder(resource.VolCopyTab_56());

		buf.append(resource.VCenterMessages_SourceVolume() + ": ");
		buf.append(pair.getPair().getSource().getName());
		buf.append("<br>");
		buf.append(resource.VCenterMessages_TargetVolume() + ": ");
		buf.append(pair.getPair().getTarget().getName());
		buf.append("<br><br>");

		buf.append(resource.VolCopyTab_61());

		buf.append("<br><br>");

		buf.append(resource.VolCopyTab_63() + resource.VolCopyTab_65());
		buf.append("<br><br>");

		ConfimDialog.confirm(resource.VolCopyTab_33(), buf.toString(), run);

	}

	public void handleRecopyWork() {
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		final ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		final String action = resource.VolCopyTab_33();
		VolumeCopyPairProgress pair = null;
		pair = getSelectedPair();

		if (pair != null) {
			uim.turnOnWait(action);
			final String arrayId = currentArrayInfo.getMetaData().getId();
			service.startVolumeCopy(arrayId, pair.getPair(), new AsyncCallback<Void>() {
				@Override
				public void onFailure(Throwable caught) {
					uim.turnOffWait();
					uim.handleError(action, caught);
				}

				@Override
				public void onSuccess(Void result) {
					uim.turnOffWait();
					loadTabData(arrayId);
				}
			});
		}
	}

	/**
	 * The confirmation text is fixed and names no volumes. handleRemoveWork reads the selection
	 * when the user confirms and does nothing if no row is selected.
	 */
	public void handleRemove() {

		String confirmString = resource.VolCopyTab_69();
		confirmString = confirmString + resource.VolCopyTab_70();

		Runnable run = new Runnable() {

			public void run() {
				handleRemoveWork();
			}
		};

		ConfimDialog.confirm(resource.VolCopyTab_71(), confirmString, run);

	}

	public void handleRemoveWork() {
		final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		final ArrayHomePageServiceAsync service = uim.getArrayHomeService();
		final String action = resource.VolCopyTab_72();
		VolumeCopyPairProgress pair = null;
		pair = getSelectedPair();

		if (pair != null) {
			uim.turnOnWait(action);
			final String arrayId = currentArrayInfo.getMetaData().getId();
			service.removeVolumeCopy(arrayId, pair.getPair(), new AsyncCallback<Void>() {
				@Override
				public void onFailure(Throwable caught) {
					uim.turnOffWait();
					uim.handleError(action, caught);
				}

				@Override
				public void onSuccess(Void result) {
					uim.turnOffWait();
					loadTabData(arrayId);
				}
			});
		}
	}

	/**
	 * Each time the tab is shown, its sizes are recomputed, because resizeComponents skips work
	 * while the panel is hidden or detached.
	 */
	@Override
	public void displayed() {
		doResize();

	}

	@Override
	public void setFocus(boolean focused) {

		commandPanel.setFocus(focused);

	}

	/**
	 * Starts the tab order at index 1.
	 */
	public int setTabOrder() {
		return setTabOrder(1);
	}

	@Override
	public int setTabOrder(int startTabIndex) {
		int index = startTabIndex;
		copyTable.setTabIndex(index++);

		// Let the command panel assign tab indexes to its own widgets.
		index += commandPanel.setTabOrder(index);
		return index - startTabIndex;
	}
}
