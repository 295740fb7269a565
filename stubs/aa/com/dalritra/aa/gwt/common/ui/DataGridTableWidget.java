// Stand-in for the maker's GWT widget library (com.dalritra.aa.gwt.common.ui): written from the project's calls.
package com.dalritra.aa.gwt.common.ui;

import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.CheckboxCell;
import com.google.gwt.cell.client.FieldUpdater;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.cellview.client.CellTable;
import com.google.gwt.user.cellview.client.Column;
import com.google.gwt.user.cellview.client.ColumnSortEvent;
import com.google.gwt.user.cellview.client.ColumnSortList;
import com.google.gwt.user.cellview.client.Header;
import com.google.gwt.user.cellview.client.SimplePager;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.ScrollPanel;
import com.google.gwt.view.client.AbstractDataProvider;
import com.google.gwt.view.client.CellPreviewEvent;
import com.google.gwt.view.client.DefaultSelectionEventManager;
import com.google.gwt.view.client.ListDataProvider;
import com.google.gwt.view.client.MultiSelectionModel;
import com.google.gwt.view.client.SelectionChangeEvent;
import com.google.gwt.view.client.SelectionModel;
import com.google.gwt.view.client.SingleSelectionModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A GWT CellTable in a scroll panel: one column per ColInfo (header as HTML, optional width and comparator
 * for header-click sorting), rows from a list (or from a paging data provider), and single or
 * multiple selection.
 */
public class DataGridTableWidget<T> extends Composite {

	/** Rows shown at once when the table holds its own list (no pager). */
	private static final int ALL_ROWS = 100000;

	/** One column: header text (or header), optional width and comparator. */
	public static class ColInfo<T> {
		public String title;
		public Comparator<T> comparator;
		String width;
		Column<T, ?> column;
		Header<?> header;

		public ColInfo(String title, Column<T, ?> column) {
			this(title, (String) null, column, null);
		}

		public ColInfo(String title, Column<T, ?> column, Comparator<T> comparator) {
			this(title, (String) null, column, comparator);
		}

		public ColInfo(String title, String width, Column<T, ?> column) {
			this(title, width, column, null);
		}

		public ColInfo(String title, String width, Column<T, ?> column, Comparator<T> comparator) {
			this.title = title;
			this.width = width;
			this.column = column;
			this.comparator = comparator;
		}

		/** width in em */
		public ColInfo(String title, int widthEm, Column<T, ?> column, Comparator<T> comparator) {
			this(title, widthEm + "em", column, comparator);
		}

		/** A column with its own header widget instead of a text. */
		public ColInfo(String width, Column<T, ?> column, Comparator<T> comparator, Header<String> header) {
			this(null, width, column, comparator);
			this.header = header;
		}

		public Column<T, ?> getColumn() {
			return column;
		}

		public Comparator<T> getComparator() {
			return comparator;
		}
	}

	/** A column whose cell edits go to the given updater. */
	public abstract static class ColumnWithUpdater<T, C> extends Column<T, C> {
		public ColumnWithUpdater(Cell<C> cell, FieldUpdater<T, C> updater) {
			super(cell);
			setFieldUpdater(updater);
		}
	}

	protected final CellTable<T> table = new CellTable<T>(ALL_ROWS);
	private final ScrollPanel scroller = new ScrollPanel(table);
	private final ListDataProvider<T> listProvider = new ListDataProvider<T>();
	private final ColumnSortEvent.ListHandler<T> sortHandler;
	private final List<ColInfo<T>> columns;
	private SelectionModel<T> selectionModel;

	public DataGridTableWidget(ColInfo<T>[] columns) {
		this.columns = new ArrayList<ColInfo<T>>(Arrays.asList(columns));
		sortHandler = new ColumnSortEvent.ListHandler<T>(listProvider.getList());
		table.addColumnSortHandler(sortHandler);
		for (ColInfo<T> ci : columns) {
			addColumn(table.getColumnCount(), ci);
		}
		listProvider.addDataDisplay(table);
		table.setWidth("100%");
		initWidget(scroller);
		setSingleSelectionModel();
	}

	private void addColumn(int index, ColInfo<T> ci) {
		if (ci.header != null) {
			table.insertColumn(index, ci.column, ci.header);
		} else {
			table.insertColumn(index, ci.column, SafeHtmlUtils.fromTrustedString(ci.title == null ? "" : ci.title));
		}
		if (ci.comparator != null) {
			ci.column.setSortable(true);
			sortHandler.setComparator(ci.column, ci.comparator);
		}
		if (ci.width != null) {
			table.setColumnWidth(ci.column, ci.width);
		}
	}

	/** Puts the column back at the given table index, when it is not shown. */
	public void insertColumn(int index, ColInfo<T> ci) {
		if (table.getColumnIndex(ci.column) < 0) {
			addColumn(Math.min(index, table.getColumnCount()), ci);
			table.redraw();
		}
	}

	/** Takes the column out of the table, when it is shown. */
	public void removeColumn(ColInfo<T> ci) {
		if (table.getColumnIndex(ci.column) >= 0) {
			table.removeColumn(ci.column);
		}
	}

	protected void useSelectionModel(SelectionModel<T> model, SelectionChangeEvent.Handler handler) {
		selectionModel = model;
		// a click on a row selects it; a click in a check box column is left to its cell, since
		// selecting the row redraws it and the box would lose its click
		table.setSelectionModel(model, DefaultSelectionEventManager.<T> createCustomManager(
				new DefaultSelectionEventManager.EventTranslator<T>() {
					@Override
					public boolean clearCurrentSelection(CellPreviewEvent<T> event) {
						// Ctrl (Meta on a Mac) adds the row to the selection
						return !event.getNativeEvent().getCtrlKey() && !event.getNativeEvent().getMetaKey();
					}

					@Override
					public DefaultSelectionEventManager.SelectAction translateSelectionEvent(CellPreviewEvent<T> event) {
						return table.getColumn(event.getColumn()).getCell() instanceof CheckboxCell
								? DefaultSelectionEventManager.SelectAction.IGNORE
								: DefaultSelectionEventManager.SelectAction.DEFAULT;
					}
				}));
		if (handler != null) {
			model.addSelectionChangeHandler(handler);
		}
	}

	public void setSingleSelectionModel() {
		useSelectionModel(new SingleSelectionModel<T>(), null);
	}

	public void setSingleSelectionModel(SelectionChangeEvent.Handler handler) {
		useSelectionModel(new SingleSelectionModel<T>(), handler);
	}

	public void setMultiSelectionModel(SelectionChangeEvent.Handler handler) {
		useSelectionModel(new MultiSelectionModel<T>(), handler);
	}

	public void addSelectionHandler(SelectionChangeEvent.Handler handler) {
		selectionModel.addSelectionChangeHandler(handler);
	}

	public SelectionModel<T> getSelectionModel() {
		return selectionModel;
	}

	/** The selected rows, in the order the table shows them. */
	public List<T> getSelected() {
		List<T> result = new ArrayList<T>();
		for (T item : table.getVisibleItems()) {
			if (selectionModel.isSelected(item)) {
				result.add(item);
			}
		}
		return result;
	}

	public boolean hasSelected() {
		return !getSelected().isEmpty();
	}

	public void setSelected(T item, boolean selected) {
		selectionModel.setSelected(item, selected);
	}

	public void clearSelection() {
		if (selectionModel instanceof SingleSelectionModel) {
			((SingleSelectionModel<T>) selectionModel).clear();
		} else if (selectionModel instanceof MultiSelectionModel) {
			((MultiSelectionModel<T>) selectionModel).clear();
		}
	}

	public void setTableData(List<T> data) {
		List<T> list = listProvider.getList();
		list.clear();
		if (data != null) {
			list.addAll(data);
		}
		listProvider.flush();
	}

	public void setTableData(T[] data) {
		setTableData(data == null ? null : Arrays.asList(data));
	}

	public List<T> getTableData() {
		return new ArrayList<T>(listProvider.getList());
	}

	public void addTableData(T item) {
		listProvider.getList().add(item);
	}

	public void removeTableData(T item) {
		listProvider.getList().remove(item);
		selectionModel.setSelected(item, false);
	}

	public void clearRows() {
		clearSelection();
		listProvider.getList().clear();
		listProvider.flush();
	}

	public void setEmptyData() {
		clearRows();
	}

	public boolean isEmpty() {
		return listProvider.getList().isEmpty();
	}

	public ColumnSortList getColumnSortList() {
		return table.getColumnSortList();
	}

	/** Rows come from the given provider (paging, sorting on the server side of it). */
	public void setDataProvider(AbstractDataProvider<T> provider) {
		if (listProvider.getDataDisplays().contains(table)) {
			listProvider.removeDataDisplay(table);
		}
		table.addColumnSortHandler(new ColumnSortEvent.AsyncHandler(table));
		provider.addDataDisplay(table);
	}

	public void setPager(SimplePager pager) {
		pager.setDisplay(table);
	}

	public void setRowCount(int count) {
		table.setRowCount(count, true);
	}

	public void setVisibleRange(int start, int length) {
		table.setVisibleRange(start, length);
	}

	public void setTableLayoutFixed(boolean fixed) {
		table.setWidth("100%", fixed);
	}

	public void setColumnWidth(int column, String width) {
		table.setColumnWidth(table.getColumn(column), width);
	}

	/** Gives every column its ColInfo width. */
	public void setupColumnWidths() {
		for (ColInfo<T> ci : columns) {
			if (ci.width != null && table.getColumnIndex(ci.column) >= 0) {
				table.setColumnWidth(ci.column, ci.width);
			}
		}
	}

	/**
	 * The columns with a ColInfo width take it, and the others share what is left; a column's
	 * header and cells widen it where they need more (automatic layout).
	 */
	public void setupColumnUnspecifiedWidths() {
		table.setWidth("100%", false);
		for (ColInfo<T> ci : columns) {
			if (table.getColumnIndex(ci.column) >= 0) {
				if (ci.width != null) {
					table.setColumnWidth(ci.column, ci.width);
				} else {
					table.clearColumnWidth(ci.column);
				}
			}
		}
	}

	public void setTabIndex(int index) {
		table.setTabIndex(index);
	}

	public void setFocus(boolean focused) {
		table.setFocus(focused);
	}
}
