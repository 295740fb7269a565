/*
 * Builds a panel that shows datastore-to-volume mapping rows in one of two tables: one with its
 * columns ordered from the datastore side, one ordered from the volume side. Two radio buttons in
 * the same group pick which table is shown. Both tables draw from the same row list, which
 * display(model) rebuilds by flattening the nested model. init must run before display(model) or
 * the view switch, because those read the radio buttons, tables and focus helper that init
 * creates. columnMap, setupColumnMap, datastoreLogger, basePanel and focusHelper are used here but
 * not declared in this class.
 */
package com.soltevo.vcenter2.datastoreToLun.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.view.client.SelectionChangeEvent;
import com.google.gwt.view.client.SingleSelectionModel;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidgetSencha;
import com.dalritra.aa.gwt.common.ui.util.TabFocusHelper;
import com.soltevo.vcenter2.common.ui.resources.CellTableResources;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.soltevo.vcenter2.datastoreToLun.client.ArraySideData;
import com.soltevo.vcenter2.datastoreToLun.client.DatastoreMappingInfo;
import com.soltevo.vcenter2.datastoreToLun.client.Extent;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.Store;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

/**
 * Column lookup depends on setupColumnMap having filled columnMap, which the constructor does
 * before init can be called.
 */
public class SingleTableDisplayCell extends DatastoreDisplay {
	
	// I18N
	private final VCenterMessages resource = GWT.create(VCenterMessages.class);
	
	/**
	 * Header order here is the column order of the datastore table; a header with no entry in
	 * columnMap is logged and left out, so the table can end up with fewer than these twelve
	 * columns.
	 */
	public static final String []columnHeadersDatastore= {        
        Common.CH_DATASTORE,
        Common.CH_EXTENT,
        Common.CH_EXTENTTYPE, 
        Common.CH_LUN, 
        Common.CH_PATHCOUNT,
        Common.CH_ESXHOST,
        Common.CH_ARRAY,
        Common.CH_VOLUME,
        Common.CH_HOSTGROUP,
        Common.CH_RAIDLEVEL,      
        Common.CH_CAPACITY,
        Common.CH_FREESPACE
    };

	
    /**
     * Holds the same twelve headers as the datastore list, reordered so the volume and array
     * columns come first.
     */
    public final static String []columnHeadersVolume = { 
	    	Common.CH_VOLUME,
	    	Common.CH_ARRAY,
	    	Common.CH_HOSTGROUP, 
	    	Common.CH_LUN, 
	    	Common.CH_CAPACITY,
	    	Common.CH_RAIDLEVEL,
	    	Common.CH_PATHCOUNT,
	    	Common.CH_EXTENTTYPE,
	    	Common.CH_ESXHOST,
	    	Common.CH_EXTENT,
	    	Common.CH_DATASTORE,
	    	Common.CH_FREESPACE};
		
	// widgets
	protected BorderLayoutContainer contentBasePanel;
	protected Button refreshButton;
	protected RadioButton datastoreView;
	protected RadioButton volumeView;
   
	protected TextBox filterTextField;
	protected ListBox filterMenu;
    protected Button clearButton;
    protected Label filterLabel;
    protected DataGridTableWidgetSencha<TableDataLine> dataStoreTable;
    protected DataGridTableWidgetSencha<TableDataLine> volumeTable;
    
    int[] columnSizes;
	/**
	 * Each datastore maps to its extents, and each extent maps to the array-side data for it;
	 * display(model) reads it two levels deep.
	 */
	protected HashMap<DatastoreMappingInfo, HashMap<Extent, ArraySideData>> m_dataModel;
	/**
	 * One row list is shared by both tables, so switching views only hands the existing rows to
	 * the other table.
	 */
	ArrayList<TableDataLine> dsList;
	/**
	 * Set to the datastore radio button's value after each refresh or switch, so true means the
	 * datastore table was shown.
	 */
	boolean currentViewShowing = false;
	
	List<DataGridTableWidgetSencha.ColInfo<TableDataLine>> datastoreDisplayColumns;
	List<DataGridTableWidgetSencha.ColInfo<TableDataLine>> volumeDisplayColumns;
	/**
	 * Holds whichever table is visible; display() removes one table and adds the other.
	 */
	ContentPanel tableContainer = new ContentPanel();
	CellTableResources cellTableResource;
		
	public SingleTableDisplayCell() {		
		// setupColumnMap runs here so the column map is filled before init builds the two tables
		// from it.
		this.cellTableResource = GWT.create(CellTableResources.class);

		setupColumnMap();
	}

	/**
	 * Factory method creating a new single-table display.
	 */
	public static DatastoreDisplay create() {
		return new SingleTableDisplayCell();
	}
	
	@Override
    public  Panel  init(Button refreshButton) {
        
        this.refreshButton = refreshButton;
        
        datastoreDisplayColumns = new ArrayList<DataGridTableWidgetSencha.ColInfo<TableDataLine>>();
        // Each header is resolved through columnMap; a header with no column is skipped and logged
        // at INFO level, not treated as an error.
        for (String colHead : columnHeadersDatastore) {

            DataGridTableWidgetSencha.ColInfo<TableDataLine> column = columnMap.get(colHead);
            if (column != null) {
                datastoreDisplayColumns.add(column);
            }
            else {
            	datastoreLogger.log(Level.INFO, "*** Column not found for '" + colHead + "' ***");
            }
        }
       
    	// The datastore table sorts ascending with datastoreSortInfo, and the user can drag its
    	// columns into a new order.
    	dataStoreTable = new DataGridTableWidgetSencha<TableDataLine>(datastoreDisplayColumns);
    	dataStoreTable.addDataSort(datastoreSortInfo);
    	dataStoreTable.setColumnReordering(true);

        volumeDisplayColumns = new ArrayList<DataGridTableWidgetSencha.ColInfo<TableDataLine>>();
        for (String colHead : columnHeadersVolume) {

            DataGridTableWidgetSencha.ColInfo<TableDataLine> column = columnMap.get(colHead);
            if (column != null) {
            	volumeDisplayColumns.add(column);
            }
            else {
            	datastoreLogger.log(Level.INFO, "*** Column not found for '" + colHead + "' ***");
            }
        }
    	// Set up the same way as the datastore table, but from the volume column list and sort
    	// info.
    	volumeTable = new DataGridTableWidgetSencha<TableDataLine>(volumeDisplayColumns);
    	volumeTable.addDataSort(volumeSortInfo);
    	volumeTable.setColumnReordering(true);
        
        final SingleSelectionModel<TableDataLine> selModel = new SingleSelectionModel<TableDataLine>();  
        
        selModel.addSelectionChangeHandler(new SelectionChangeEvent.Handler() {  

            @Override  
            public void onSelectionChange(SelectionChangeEvent event) {  
                TableDataLine dmi = selModel.getSelectedObject();
            }  
        });  
        
        
      
        // Both buttons use the group name "view", so selecting one clears the other, and either
        // click calls display() to swap the tables.
        datastoreView = new RadioButton("view", resource.SingleTableDisplayCell_5());
        datastoreView.setAccessKey('d');
        datastoreView.setWordWrap(false);
        datastoreView.addClickHandler(new ClickHandler() {        
            @Override
            public void onClick(ClickEvent event) {
                display();
            }          
        });
        String vvText = resource.SingleTableDisplayCell_6();
        volumeView = new RadioButton("view", vvText);
        volumeView.setAccessKey('v');
        volumeView.setWordWrap(false);
        volumeView.addClickHandler(new ClickHandler() {        
            @Override
            public void onClick(ClickEvent event) {
                display();
            }          
        });
        // The datastore view starts selected, so the check further down puts the datastore table
        // in the container first.
        datastoreView.setValue(true);
        
        HorizontalLayoutContainer viewPanel = new HorizontalLayoutContainer();
        viewPanel.add(datastoreView);
        	// An 8-pixel left margin separates the two radio buttons, and a 48-pixel margin pushes
        	// the refresh button away from them.
        	viewPanel.add(volumeView, 
        	new HorizontalLayoutContainer.HorizontalLayoutData(-1, -1, new Margins(0,0,0,8)));

        	viewPanel.add(refreshButton, 
            		new HorizontalLayoutContainer.HorizontalLayoutData(-1, -1, new Margins(0,0,0,48)));

        	refreshButton.setStylePrimaryName("VCenter-LinkButton");
        refreshButton.setAccessKey('r');
        
        BorderLayoutContainer controlPanel = new BorderLayoutContainer();
        BorderLayoutContainer.BorderLayoutData westData = new BorderLayoutContainer.BorderLayoutData();
        westData.setMargins(new Margins(6));	
        controlPanel.setWestWidget(viewPanel, westData);
        controlPanel.setWidth("100%");
        
        contentBasePanel = new BorderLayoutContainer();
        // The control row takes a fixed 30-pixel north region that can't be collapsed or split,
        // and the table container fills the center.
        BorderLayoutContainer.BorderLayoutData northControlData = new BorderLayoutContainer.BorderLayoutData(30);
        northControlData.setCollapsible(false);
        northControlData.setHidden(false);
        northControlData.setSplit(false);
        contentBasePanel.setNorthWidget(controlPanel, northControlData);
        

        
      	if (datastoreView.getValue()) {
          	tableContainer.setWidget(dataStoreTable);
      	}
      	else {
      		tableContainer.setWidget(volumeTable);
      	}
        tableContainer.setCollapsible(false);
        tableContainer.setHeaderVisible(false);
        contentBasePanel.setCenterWidget(tableContainer);
        contentBasePanel.setSize("100%", "100%");
        
        basePanel.add(contentBasePanel);
        basePanel.setSize("100%", "95%");
        
        // The no-argument form starts numbering at 1, so the radio buttons, refresh button and two
        // tables get tab indices 1 through 5.
        setTabOrder();
		focusHelper = new TabFocusHelper(basePanel);
		
        return basePanel;
    }
	
	/**
	 * Rows are ordered by their datastore name as a plain string compare, so upper-case names sort
	 * before lower-case ones.
	 */
	private Comparator<TableDataLine> datastoreComparator = new Comparator<TableDataLine>() {
		@Override
		public int compare(TableDataLine first, TableDataLine second) {
			return first.dmi.getDsName().compareTo(second.dmi.getDsName());
		}		
	};
	
	private Comparator<TableDataLine> volumeComparator = new Comparator<TableDataLine>() {
		@Override
		public int compare(TableDataLine first, TableDataLine second) {
			return first.dmi.getDsName().compareTo(second.dmi.getDsName());
		}		
	};

	/**
	 * Field initializers run in textual order before the constructor body, so both comparators
	 * above already exist when these sort infos are built.
	 */
	private Store.StoreSortInfo<TableDataLine> datastoreSortInfo = new Store.StoreSortInfo<TableDataLine>(datastoreComparator, SortDir.ASC);
	private Store.StoreSortInfo<TableDataLine> volumeSortInfo = new Store.StoreSortInfo<TableDataLine>(volumeComparator, SortDir.ASC);


	
	@Override
	public void display(HashMap<DatastoreMappingInfo, HashMap<Extent, ArraySideData>>  model)
	{
		// The model becomes one row per datastore and extent pair; for example, datastores with 3
		// and 1 extents give 4 rows, and an empty model gives an empty list.
		this.m_dataModel = model;
		
		dsList = new ArrayList<TableDataLine>();
		
		for (DatastoreMappingInfo dmi : m_dataModel.keySet()) {
			for (Extent extent : m_dataModel.get(dmi).keySet()) {
				ArraySideData array = m_dataModel.get(dmi).get(extent);
				dsList.add(new TableDataLine(dmi, extent,  array));
			}
		}
		
		// Only the visible table gets the new rows and a refresh; the hidden table picks up dsList
		// later, when display() switches to it.
		if (datastoreView.getValue()) {
			dataStoreTable.setTableData(dsList);
			dataStoreTable.refresh();
		}
		else {
			volumeTable.setTableData(dsList);
			volumeTable.refresh();
		}
		currentViewShowing = datastoreView.getValue();
		// Uses the focus helper that init created, so this must not be called before init.
		focusHelper.setFirstFocus();
	}
	
	/**
	 * Called on either radio button's click; it swaps which table sits in the container without
	 * rebuilding the row list.
	 */
	private void display()
	{
	    if (datastoreView.getValue()) {
	    	// The other table is taken out first, so the container never holds both tables at
	    	// once.
	    	tableContainer.remove(volumeTable);
	    	dataStoreTable.setTableData(dsList);
			tableContainer.add(dataStoreTable);
			// Column widths are set up again once the table is back in the container, and the
			// focus helper rescans so tabbing reaches the new table.
			dataStoreTable.setupColumnWidths();
			focusHelper.scanContainerElements();
	    }
	    else {
        	tableContainer.remove(dataStoreTable);
	    	volumeTable.setTableData(dsList);
			tableContainer.add(volumeTable);
			volumeTable.setupColumnWidths();
			focusHelper.scanContainerElements();
	    }
	    currentViewShowing = datastoreView.getValue();
	}
	
	/**
	 * Builds a filter row: a spacer set to 100% cell width pushes the label, five-item menu, text
	 * box and clear button to the right edge.
	 */
	private Panel createFilterControls()
	{
		HorizontalPanel controlPanel = new HorizontalPanel();
        
        filterTextField = new TextBox();
        filterTextField.setStyleName("filterTextField");
        
        filterMenu = new ListBox();
        clearButton = new Button(resource.SingleTableDisplayCell_17());
        clearButton.setStyleName("clearButton");
        
        filterMenu.addItem(resource.SingleTableDisplayCell_19());
        filterMenu.addItem(resource.SingleTableDisplayCell_20());
        filterMenu.addItem(resource.SingleTableDisplayCell_21());
        filterMenu.addItem(resource.SingleTableDisplayCell_22());
        filterMenu.addItem(resource.SingleTableDisplayCell_23());
        filterMenu.addStyleName("filterMenu");
        
        filterLabel = new Label(resource.SingleTableDisplayCell_25());   
        
        Label spacer = new Label();
        controlPanel.add(spacer);
        controlPanel.setCellWidth(spacer, "100%");
        controlPanel.add(filterLabel);
        controlPanel.add(filterMenu);
        controlPanel.add(filterTextField);
        controlPanel.add(clearButton);
        
        return controlPanel;
	}
	
	@Override
	public int setTabOrder(int startTabIndex)
	{
		int index = startTabIndex;
		
		// Indices go up by one per widget in this fixed order, and both tables get an index even
		// though only one is in the container at a time.
		datastoreView.setTabIndex(index++);
		volumeView.setTabIndex(index++);
		refreshButton.setTabIndex(index++);
		dataStoreTable.setTabIndex(index++);
		volumeTable.setTabIndex(index++);
		
		
		return startTabIndex-index;
 	}
	
	public int setTabOrder()
	{ return setTabOrder(1); }
}
