// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.google.gwt.cell.client.Cell;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.sencha.gxt.core.client.IdentityValueProvider;
import com.sencha.gxt.core.client.Style.SelectionMode;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.Store;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.grid.CheckBoxSelectionModel;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.grid.GridSelectionModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A GXT Grid over a ListStore: one column per ColInfo (value provider, optional cell, comparator
 * for header sorting, optional width in pixels), single or multiple row selection.
 */
public class DataGridTableWidgetSencha<T> extends Composite {

	/** One column: header text, value provider, and optional cell, comparator and width (px). */
	public static class ColInfo<T> {
		public final String title;
		final ColumnConfig<T, ?> config;
		final boolean widthGiven;

		public <V> ColInfo(String title, ValueProvider<T, V> vp) {
			this(title, vp, -1, null, null);
		}

		public <V> ColInfo(String title, ValueProvider<T, V> vp, Comparator<V> comparator) {
			this(title, vp, -1, null, comparator);
		}

		public <V> ColInfo(String title, ValueProvider<T, V> vp, Cell<V> cell) {
			this(title, vp, -1, cell, null);
		}

		public <V> ColInfo(String title, ValueProvider<T, V> vp, Cell<V> cell, Comparator<V> comparator) {
			this(title, vp, -1, cell, comparator);
		}

		public <V> ColInfo(String title, ValueProvider<T, V> vp, int width, Comparator<V> comparator) {
			this(title, vp, width, null, comparator);
		}

		public <V> ColInfo(String title, ValueProvider<T, V> vp, int width, Cell<V> cell) {
			this(title, vp, width, cell, null);
		}

		private <V> ColInfo(String title, ValueProvider<T, V> vp, int width, Cell<V> cell, Comparator<V> comparator) {
			this.title = title;
			this.widthGiven = width > 0;
			ColumnConfig<T, V> cc = new ColumnConfig<T, V>(new PathProvider<T, V>(vp), widthGiven ? width : 100,
					SafeHtmlUtils.fromTrustedString(title == null ? "" : title));
			if (cell != null) {
				cc.setCell(cell);
			}
			if (comparator != null) {
				cc.setComparator(comparator);
			}
			this.config = cc;
		}
	}

	/** Gives every column its own path (GXT keys columns and sort state by path). */
	private static class PathProvider<T, V> implements ValueProvider<T, V> {
		private static int next;
		private final ValueProvider<T, V> vp;
		private final String path = "col" + (next++);

		PathProvider(ValueProvider<T, V> vp) {
			this.vp = vp;
		}

		@Override
		public V getValue(T object) {
			return vp.getValue(object);
		}

		@Override
		public void setValue(T object, V value) {
			vp.setValue(object, value);
		}

		@Override
		public String getPath() {
			return path;
		}
	}

	protected final Grid<T> grid;
	protected final ListStore<T> store;
	private final List<ColInfo<T>> columns;
	private final Map<T, String> keys = new IdentityHashMap<T, String>();
	private int nextKey;

	public DataGridTableWidgetSencha(ColInfo<T>[] columns) {
		this(Arrays.asList(columns), null);
	}

	public DataGridTableWidgetSencha(List<ColInfo<T>> columns) {
		this(columns, null);
	}

	DataGridTableWidgetSencha(List<ColInfo<T>> columns, CheckBoxSelectionModel<T> checkboxes) {
		this.columns = new ArrayList<ColInfo<T>>(columns);
		store = new ListStore<T>(new ModelKeyProvider<T>() {
			@Override
			public String getKey(T item) {
				String k = keys.get(item);
				if (k == null) {
					k = "r" + (nextKey++);
					keys.put(item, k);
				}
				return k;
			}
		});
		List<ColumnConfig<T, ?>> configs = new ArrayList<ColumnConfig<T, ?>>();
		if (checkboxes != null) {
			configs.add(checkboxes.getColumn());
		}
		for (ColInfo<T> ci : this.columns) {
			configs.add(ci.config);
		}
		grid = new Grid<T>(store, new ColumnModel<T>(configs));
		if (checkboxes != null) {
			grid.setSelectionModel(checkboxes);
		} else {
			grid.getSelectionModel().setSelectionMode(SelectionMode.MULTI);
		}
		grid.getView().setStripeRows(true);
		initWidget(grid);
	}

	/**
	 * A size in em or px goes to the grid in pixels, which it keeps until it is attached (GXT reads "20em" as 20
	 * pixels); a size in % is left to the element.
	 */
	@Override
	public void setSize(String width, String height) {
		if (width.endsWith("%") || height.endsWith("%")) {
			super.setSize(width, height);
		} else {
			setPixelSize(toPixels(width, 0), toPixels(height, 0));
		}
	}

	/** Single-row selection; the handler hears each selected row. */
	public void setSingleSelectionModel(SelectionHandler<T> handler) {
		GridSelectionModel<T> sm = grid.getSelectionModel();
		sm.setSelectionMode(SelectionMode.SINGLE);
		sm.addSelectionHandler(handler);
	}

	public void setTableData(List<T> data) {
		keys.clear();
		store.replaceAll(data == null ? new ArrayList<T>() : data);
	}

	public List<T> getTableData() {
		return new ArrayList<T>(store.getAll());
	}

	public void setEmptyData() {
		clearRows();
	}

	public void clearRows() {
		store.clear();
		keys.clear();
	}

	public int getRowCount() {
		return store.size();
	}

	public T getRowData(int row) {
		return store.get(row);
	}

	public void refresh() {
		grid.getView().refresh(false);
	}

	public boolean hasSelected() {
		return !grid.getSelectionModel().getSelectedItems().isEmpty();
	}

	public List<T> getSelected() {
		return new ArrayList<T>(grid.getSelectionModel().getSelectedItems());
	}

	public void setSelected(T item, boolean selected) {
		if (selected) {
			grid.getSelectionModel().select(item, grid.getSelectionModel().getSelectionMode() != SelectionMode.SINGLE);
		} else {
			grid.getSelectionModel().deselect(item);
		}
	}

	public void clearSelection() {
		grid.getSelectionModel().deselectAll();
	}

	/** Sorts the rows by the given order (kept for later data too). */
	public void addDataSort(Store.StoreSortInfo<T> sortInfo) {
		store.addSortInfo(sortInfo);
	}

	public void setColumnReordering(boolean enabled) {
		grid.setColumnReordering(enabled);
	}

	public void setAutoFill(boolean autoFill) {
		grid.getView().setAutoFill(autoFill);
		grid.getView().setForceFit(autoFill);
	}

	public void setColumnLines(boolean lines) {
		grid.getView().setColumnLines(lines);
	}

	/** Width of a data column as "120px", "10em" (at 13px) or "25%" (of the grid's width). */
	public void setColumnWidth(int column, String width) {
		int px = toPixels(width, grid.getOffsetWidth());
		if (px > 0) {
			int offset = grid.getColumnModel().getColumnCount() - columns.size();
			grid.getColumnModel().setColumnWidth(column + offset, px);
		}
	}

	static int toPixels(String width, int whole) {
		if (width == null) {
			return -1;
		}
		String w = width.trim();
		try {
			if (w.endsWith("%")) {
				return (int) (whole * Double.parseDouble(w.substring(0, w.length() - 1)) / 100);
			}
			if (w.endsWith("em")) {
				return (int) Math.round(Double.parseDouble(w.substring(0, w.length() - 2)) * 13);
			}
			if (w.endsWith("px")) {
				w = w.substring(0, w.length() - 2);
			}
			return (int) Math.round(Double.parseDouble(w));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** Shares the grid's width out among the columns that were given no width of their own. */
	public void setupColumnWidths() {
		ColumnModel<T> cm = grid.getColumnModel();
		int offset = cm.getColumnCount() - columns.size();
		int free = grid.getOffsetWidth() - 20;
		int open = 0;
		for (int i = 0; i < cm.getColumnCount(); i++) {
			if (i < offset || columns.get(i - offset).widthGiven) {
				free -= cm.getColumnWidth(i);
			} else {
				open++;
			}
		}
		if (open > 0 && free > open * 30) {
			for (int i = offset; i < cm.getColumnCount(); i++) {
				if (!columns.get(i - offset).widthGiven) {
					cm.setColumnWidth(i, free / open, true);
				}
			}
		}
		grid.getView().refresh(true);
	}

	static <T> CheckBoxSelectionModel<T> checkboxModel() {
		return new CheckBoxSelectionModel<T>(new IdentityValueProvider<T>());
	}
}
