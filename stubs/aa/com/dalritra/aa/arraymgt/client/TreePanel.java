// Stand-in for the maker's array-management framework (com.dalritra.aa.arraymgt): written from the project's calls.
package com.dalritra.aa.arraymgt.client;

import com.dalritra.aa.arraymgt.client.resources.Resources;
import com.dalritra.aa.arraymgt.common.FolderTreeData;
import com.dalritra.aa.arraymgt.common.StorageDeviceTreeData;
import com.dalritra.aa.arraymgt.common.TreeData;
import com.dalritra.aa.arraymgt.events.SMDeviceDeletedEvent;
import com.dalritra.aa.gwt.common.ui.DCSelectionEvent;
import com.dalritra.aa.gwt.common.ui.DCSelectionEventHandler;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.devicemgt.model.StorageSystemStatus;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.DoubleClickEvent;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.InlineHTML;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.user.client.ui.Tree;
import com.google.gwt.user.client.ui.TreeItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The tree of managed arrays: a folder holding every array with its status icon. It loads from
 * ArrayDataService, reloads every 30 s and after the commands panel changed the list, keeps the
 * selection across reloads and tells the page about selections (a newly selected item; double
 * click or Enter; a click on the selected folder or array) and about arrays that disappeared
 * (SMDeviceDeletedEvent).
 */
public class TreePanel extends Composite implements HasTabOrder {

	private static final int REFRESH_MS = 30000;

	private final Tree tree = new Tree();
	private final ArrayDataServiceAsync service = GWT.create(ArrayDataService.class);
	private final List<TreePanelLoadedEventHandler> loadedHandlers = new ArrayList<TreePanelLoadedEventHandler>();
	private String loadedState = null;	// ids, names and states of the shown arrays
	private TreeItem lastSelected = null;

	public TreePanel() {
		ScrollPanel scroll = new ScrollPanel(tree);
		scroll.setSize("100%", "100%");
		initWidget(scroll);
		tree.addStyleName("aa-tree");
		tree.addSelectionHandler(event -> onTreeSelection(event.getSelectedItem()));
		tree.addDomHandler(event -> fireDoubleClick(), DoubleClickEvent.getType());
		tree.addKeyDownHandler((KeyDownEvent event) -> {
			if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER) {
				fireDoubleClick();
			}
		});
		load(null);
		new Timer() {
			@Override
			public void run() {
				load(null);
			}
		}.scheduleRepeating(REFRESH_MS);
	}

	public HandlerRegistration addTreeSelectionHandler(SelectionHandler<TreeItem> handler) {
		return addHandler(handler, SelectionEvent.getType());
	}

	public HandlerRegistration addTreeDCSelectionHandler(DCSelectionEventHandler<TreeItem> handler) {
		return addHandler(handler, DCSelectionEvent.<TreeItem>getType());
	}

	public HandlerRegistration addPerspectiveSelectionHandler(PerspectiveSelectionEventHandler handler) {
		return addHandler(handler, PerspectiveSelectionEvent.TYPE);
	}

	public HandlerRegistration addPerspectiveClickHandler(PerspectiveClickEventHandler handler) {
		return addHandler(handler, PerspectiveClickEvent.TYPE);
	}

	public HandlerRegistration addReselectionEventHandler(ReselectionEventHandler handler) {
		return addHandler(handler, ReselectionEvent.TYPE);
	}

	public void addLoadedHandler(TreePanelLoadedEventHandler handler) {
		loadedHandlers.add(handler);
	}

	/** Selects the array (with its selection event); loads the tree first when it is not shown yet. */
	public void setSelectedArray(String id) {
		TreeItem item = findArray(id);
		if (item == null) {
			load(id);
		} else {
			item.getParentItem().setState(true);
			lastSelected = null;
			tree.setSelectedItem(item, true);
			tree.ensureSelectedItemVisible();
		}
	}

	@Override
	public int setTabOrder(int startTabIndex) {
		tree.setTabIndex(startTabIndex);
		return 1;
	}

	/** The selected array, or null when none (or a folder) is selected. */
	StorageDeviceTreeData getSelectedArray() {
		return (lastSelected != null && lastSelected.getUserObject() instanceof StorageDeviceTreeData)
				? (StorageDeviceTreeData) lastSelected.getUserObject() : null;
	}

	/** Reloads the tree, then selects the given array when it is not null. */
	public void load(final String selectId) {
		service.getTreeData(new AsyncCallback<FolderTreeData>() {
			@Override
			public void onFailure(Throwable caught) {
				if (loadedState == null) {
					tree.clear();
					HTML error = new HTML(SafeHtmlUtils.fromString("Storage arrays unavailable: " + caught.getMessage()));
					error.addStyleName("aa-tree-error");
					tree.addItem(error);
				}
			}

			@Override
			public void onSuccess(FolderTreeData root) {
				show(root, selectId);
			}
		});
	}

	private void show(FolderTreeData root, String selectId) {
		StringBuilder state = new StringBuilder(root.getName());
		Set<String> ids = new HashSet<String>();
		for (StorageDeviceTreeData array : root.getStorageDevices()) {
			ids.add(array.getId());
			state.append('|').append(array.getId()).append(',').append(array.getName()).append(',')
					.append(array.toArrayInfo().getStatus());
		}
		if (!state.toString().equals(loadedState)) {
			TreeData oldSelection = lastSelected == null ? null : (TreeData) lastSelected.getUserObject();
			List<String> removed = new ArrayList<String>();
			for (int i = 0; i < tree.getItemCount(); i++) {
				for (int j = 0; j < tree.getItem(i).getChildCount(); j++) {
					String id = ((StorageDeviceTreeData) tree.getItem(i).getChild(j).getUserObject()).getId();
					if (!ids.contains(id)) {
						removed.add(id);
					}
				}
			}

			tree.clear();
			TreeItem folder = new TreeItem(content(Resources.INSTANCE.folder(), root.getName()));
			folder.setUserObject(root);
			for (StorageDeviceTreeData array : root.getStorageDevices()) {
				TreeItem item = new TreeItem(content(statusIcon(array.toArrayInfo().getStatus()), array.getName()));
				item.setUserObject(array);
				folder.addItem(item);
			}
			tree.addItem(folder);
			folder.setState(true);
			loadedState = state.toString();

			// Keep the selection without events; a shown folder gets its new contents.
			lastSelected = null;
			if (oldSelection instanceof FolderTreeData) {
				lastSelected = folder;
			} else if (oldSelection instanceof StorageDeviceTreeData) {
				lastSelected = findArray(((StorageDeviceTreeData) oldSelection).getId());
			}
			tree.setSelectedItem(lastSelected, false);
			if (lastSelected == folder) {
				fireEvent(new PerspectiveSelectionEvent(root));
			}
			ArrayMgtUIMediator mediator = ArrayMgtUIMediator.getInstance();
			for (String id : removed) {
				if (mediator != null) {
					mediator.fireSMEvent(new SMDeviceDeletedEvent(id));
				}
			}
			for (TreePanelLoadedEventHandler handler : loadedHandlers) {
				handler.treePanelLoaded();
			}
		}
		if (selectId != null && findArray(selectId) != null) {
			setSelectedArray(selectId);
		}
	}

	private TreeItem findArray(String id) {
		for (int i = 0; i < tree.getItemCount(); i++) {
			TreeItem folder = tree.getItem(i);
			for (int j = 0; j < folder.getChildCount(); j++) {
				TreeItem item = folder.getChild(j);
				if (((StorageDeviceTreeData) item.getUserObject()).getId().equals(id)) {
					return item;
				}
			}
		}
		return null;
	}

	/** The tree reports every click on an item: a new item is a selection, the selected one a reselection. */
	private void onTreeSelection(TreeItem item) {
		TreeData data = (TreeData) item.getUserObject();
		if (data == null) {
			return;
		} else if (item != lastSelected) {
			lastSelected = item;
			fireEvent(new SelectionEvent<TreeItem>(item) { });
		} else if (data instanceof FolderTreeData) {
			fireEvent(new PerspectiveClickEvent(data));
		} else {
			fireEvent(new ReselectionEvent(data));
		}
	}

	private void fireDoubleClick() {
		if (lastSelected != null) {
			fireEvent(new DCSelectionEvent<TreeItem>(lastSelected));
		}
	}

	private static InlineHTML content(ImageResource icon, String name) {
		return new InlineHTML(AbstractImagePrototype.create(icon).getSafeHtml().asString() + SafeHtmlUtils.htmlEscape(name));
	}

	static ImageResource statusIcon(StorageSystemStatus status) {
		Resources res = Resources.INSTANCE;
		if (status == StorageSystemStatus.optimal) {
			return res.status_array_optimal();
		}
		if (status == null || status == StorageSystemStatus.offline || status == StorageSystemStatus.unknown
				|| status == StorageSystemStatus.notsupported) {
			return res.status_array_offline();
		}
		return res.status_array_needsattn();
	}
}
