// Stand-in for the maker's array-management framework (com.dalritra.aa.arraymgt): written from the project's calls.
package com.dalritra.aa.arraymgt.client;

import com.dalritra.aa.arraymgt.common.ArrayInfo;
import com.dalritra.aa.arraymgt.common.FolderTreeData;
import com.dalritra.aa.arraymgt.common.StorageDeviceTreeData;
import com.dalritra.aa.arraymgt.common.TreeData;
import com.dalritra.aa.gwt.common.ui.DCSelectionEvent;
import com.dalritra.aa.gwt.common.ui.DCSelectionEventHandler;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.google.gwt.cell.client.SafeHtmlCell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.TreeItem;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;

import java.util.ArrayList;
import java.util.List;

/**
 * The status table of the arrays in the folder last chosen in the tree: name, status and
 * addresses. refreshTable reads the arrays' current state from ArrayDataService.
 */
public class ArrayStatusTableSencha extends VerticalLayoutContainer implements SelectionHandler<TreeItem>,
		DCSelectionEventHandler<TreeItem>, PerspectiveSelectionEventHandler, PerspectiveClickEventHandler, HasTabOrder {

	private final ArrayDataServiceAsync service = GWT.create(ArrayDataService.class);
	private final ListStore<ArrayInfo> store = new ListStore<ArrayInfo>(info -> info.getMetaData().getId());
	private final HTML heading = new HTML();
	private final Grid<ArrayInfo> grid;

	/** Reads one column's value of a row; the table is read-only. */
	private abstract static class Column<V> implements ValueProvider<ArrayInfo, V> {
		private final String path;

		Column(String path) {
			this.path = path;
		}

		@Override
		public void setValue(ArrayInfo info, V value) {
		}

		@Override
		public String getPath() {
			return path;
		}
	}

	public ArrayStatusTableSencha(final ArrayStatusTableCallback callback) {
		List<ColumnConfig<ArrayInfo, ?>> columns = new ArrayList<ColumnConfig<ArrayInfo, ?>>();
		columns.add(new ColumnConfig<ArrayInfo, String>(new Column<String>("name") {
			@Override
			public String getValue(ArrayInfo info) {
				return info.getName();
			}
		}, 180, "Name"));
		ColumnConfig<ArrayInfo, SafeHtml> status = new ColumnConfig<ArrayInfo, SafeHtml>(new Column<SafeHtml>("status") {
			@Override
			public SafeHtml getValue(ArrayInfo info) {
				return new SafeHtmlBuilder()
						.append(AbstractImagePrototype.create(TreePanel.statusIcon(info.getStatus())).getSafeHtml())
						.appendEscaped(" " + info.getStatus()).toSafeHtml();
			}
		}, 130, "Status");
		status.setCell(new SafeHtmlCell());
		columns.add(status);
		columns.add(new ColumnConfig<ArrayInfo, String>(new Column<String>("urls") {
			@Override
			public String getValue(ArrayInfo info) {
				StringBuilder text = new StringBuilder();
				for (String url : info.getMetaData().getUrls()) {
					text.append(text.length() == 0 ? "" : ", ").append(url);
				}
				return text.toString();
			}
		}, 220, "Addresses"));

		grid = new Grid<ArrayInfo>(store, new ColumnModel<ArrayInfo>(columns));
		grid.getView().setForceFit(true);
		grid.getView().setEmptyText("No storage arrays are managed.");
		grid.addRowClickHandler(event -> callback.onTableSingleClick(idAt(event.getRowIndex())));
		grid.addRowDoubleClickHandler(event -> callback.onTableDoubleClick(idAt(event.getRowIndex())));
		addStyleName("aa-status-table");
		heading.addStyleName("aa-table-heading");
		add(heading, new VerticalLayoutData(1, -1));
		add(grid, new VerticalLayoutData(1, 1));
	}

	/** Reads the arrays again and shows their current state. */
	public void refreshTable() {
		service.getTreeData(new AsyncCallback<FolderTreeData>() {
			@Override
			public void onFailure(Throwable caught) {
				heading.setText("Storage arrays unavailable: " + caught.getMessage());
			}

			@Override
			public void onSuccess(FolderTreeData root) {
				show(root);
			}
		});
	}

	@Override
	public void onSelection(SelectionEvent<TreeItem> event) {
		show((TreeData) event.getSelectedItem().getUserObject());
	}

	@Override
	public void onDCSelection(DCSelectionEvent<TreeItem> event) {
		show((TreeData) event.getSelectedItem().getUserObject());
	}

	@Override
	public void onSelection(PerspectiveSelectionEvent event) {
		show(event.getPerspectiveData());
	}

	@Override
	public void onClick(PerspectiveClickEvent event) {
		show(event.getPerspectiveData());
	}

	@Override
	public int setTabOrder(int startTabIndex) {
		grid.getElement().setTabIndex(startTabIndex);
		return 1;
	}

	/** Shows a folder's arrays; other tree data leaves the table as it is. */
	private void show(TreeData data) {
		if (data instanceof FolderTreeData) {
			List<ArrayInfo> infos = new ArrayList<ArrayInfo>();
			for (StorageDeviceTreeData array : ((FolderTreeData) data).getStorageDevices()) {
				infos.add(array.toArrayInfo());
			}
			heading.setText(data.getName() + " (" + infos.size() + ")");
			store.replaceAll(infos);
		}
	}

	private String idAt(int row) {
		return store.get(row).getMetaData().getId();
	}
}
