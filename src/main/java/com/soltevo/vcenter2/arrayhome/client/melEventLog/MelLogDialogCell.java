/*
 * Shows one array's event log in a dialog. A filter list, an event-count spinner and an Update
 * button start a batched fetch from the array home service. The events are shown in a sortable,
 * paged table, and a selected row's fields are written into a collapsible details area. show sizes
 * the dialog and starts the first fetch, and the filter list and Update button do the same through
 * fetchMelEvents, which maps the filter index to an EventType and creates an EventLoader. The
 * loader stores the finished list in eventList and sets needsSorting, and the data provider then
 * sorts that list in place and hands the table a slice for its visible range. Save opens a
 * download URL built from the module base, the optional HTTP port, the filter index and the count.
 */
package com.soltevo.vcenter2.arrayhome.client.melEventLog;

import com.google.gwt.cell.client.ImageCell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.core.client.Scheduler.ScheduledCommand;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.cellview.client.AbstractCellTable;
import com.google.gwt.user.cellview.client.Column;
import com.google.gwt.user.cellview.client.ColumnSortList;
import com.google.gwt.user.cellview.client.ColumnSortList.ColumnSortInfo;
import com.google.gwt.user.cellview.client.SimplePager;
import com.google.gwt.user.cellview.client.SimplePager.TextLocation;
import com.google.gwt.user.cellview.client.TextColumn;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.ChangeListener;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.RootLayoutPanel;
import com.google.gwt.user.client.ui.SplitLayoutPanel;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.view.client.AsyncDataProvider;
import com.google.gwt.view.client.HasData;
import com.google.gwt.view.client.HasRows;
import com.google.gwt.view.client.Range;
import com.google.gwt.view.client.SelectionChangeEvent;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidget;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidget.ColInfo;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.NetAppDialogBox;
import com.dalritra.aa.gwt.common.ui.SortableImage;
import com.dalritra.aa.gwt.common.ui.TooltipAddon;
import com.dalritra.aa.gwt.common.ui.ValueSpinner;
import com.dalritra.devicemgt.model.MelEvent;
import com.dalritra.devicemgt.model.MelEventCount;
import com.soltevo.vcenter2.arrayhome.client.ArrayHomeUIMediator;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MelLogDialogCell
      extends NetAppDialogBox
      implements HasTabOrder
{
   /**
    * Message bundle created once by GWT.create and shared by all instances; every header, label
    * and status text in the dialog comes from it.
    */
   private static final VCenterMessages resource             = (VCenterMessages) GWT.create(VCenterMessages.class);

   /**
    * Each detail label carries a trailing space so that showDetails can follow it with a tab
    * before the value; the raw-data label has no trailing space.
    */
   private final String                 DETAIL_HEADER_DATE_TIME       = resource.MelLogDialogCell_0()  + " ";  // Date, time
   private final String                 DETAIL_HEADER_SEQ_NUM         = resource.MelLogDialogCell_1()  + " ";  // Seq #
   private final String                 DETAIL_HEADER_EVENT_TYPE      = resource.MelLogDialogCell_2()  + " ";  // Event Type
   private final String                 DETAIL_HEADER_DESCRIPTION     = resource.MelLogDialogCell_3()                 + " ";  // Event
   private final String                 DETAIL_HEADER_CATEGORY        = resource.MelLogDialogCell_4()                   + " ";  // Category
   private final String                 DETAIL_HEADER_ASC_ASCQ        = resource.MelLogDialogCell_5()          + " ";  // ASC/ASCQ
   private final String                 DETAIL_HEADER_COMP_TYPE       = resource.MelLogDialogCell_6()                 + " ";  // Comp Type
   private final String                 DETAIL_HEADER_COMP_LOCATION   = resource.MelLogDialogCell_7()             + " ";  // Comp Location
   private final String                 DETAIL_HEADER_PRIORITY        = resource.MelLogDialogCell_8()                  + " ";  // Priority
   private final String                 DETAIL_HEADER_CONTROLLER      = resource.MelLogDialogCell_9()                 + " ";  // Controller
   private final String                 DETAIL_HEADER_REPEAT_COUNT    = resource.MelLogDialogCell_10()                  + " ";  // Repeat Count
   private final String                 DETAIL_HEADER_RAW_DATA        = resource.MelLogDialogCell_11();               // Raw Data

   // Default to fetching the repeated entries as well.
   private final boolean                DEFAULT_FOR_UNIQUE            = false;
   
   // Set to true to break up big requests into smaller chunks while fetching (more complicated),
   // false to just grab everything in one request.
   private final boolean                FETCH_ITERATIVE               = true;
   
   // The starting number of records for the table.
   
   private final int                    DEFAULT_TABLE_PAGE_SIZE = 500;
   
   /**
    * Priority codes as read from getPriorityValue and as sent to getMelEventsWithPriority. They
    * are final fields with constant initializers, which is what lets the priority column use them
    * as switch case labels.
    */
   private final int EVENT_PRIORITY_INFORMATIONAL = 1;
   private final int EVENT_PRIORITY_CRITICAL = 0;
   private final int EVENT_PRIORITY_WARNING = 5;
   private final int EVENT_PRIORITY_DEBUG = 7;

   /**
    * Shared by EventLoader.fetchEvents, its count callback and onSuccess. It is cleared before
    * each request and set once a load completes, so a count reply that arrives later does not zero
    * loadedEventCount.
    */
   private boolean updatedCount = false;
   
   /**
    * Column definitions, each with a header, a percentage width, a cell renderer and a comparator;
    * the widths 6+10+12+8+10+20+34 add up to 100%. setupComparatorMap indexes these comparators by
    * column object, so the data provider can find one from the table's sort state.
    */
   DataGridTableWidget.ColInfo[] columns = 
                                           {
                                              new DataGridTableWidget.ColInfo(
                                                 resource.columnHeaderIndex(),
                                                 "6%",        //$NON-NLS-1$
                                                 new TextColumn <MelEvent> ()
                                                 {
                                                    @Override
                                                    public String getValue(MelEvent object)
                                                    {
                                                       // The index is assigned by EventLoader.onSuccess in
                                                       // fetch order, so it shows the row's position in the
                                                       // loaded list, not a value from the service.
                                                       return String.valueOf(object.getIndex()); 
                                                    }
                                                 },
                                                 new Comparator <MelEvent> () 
                                                 {

                                                    @Override
                                                    public int compare(MelEvent o1, MelEvent o2)
                                                    {
                                                       // Compares in increasing index order, so an
                                                       // ascending sort on this column lists increasing
                                                       // indexes.
                                                       return (o1.getIndex() - o2.getIndex());
                                                    }
                                                 }),
                                              new DataGridTableWidget.ColInfo(
                                                 resource.columnHeaderSequence(),
                                                 "10%",        //$NON-NLS-1$
                                                 new TextColumn <MelEvent> ()
                                                 {
                                                    @Override
                                                    public String getValue(MelEvent object)
                                                    {
                                                       return String.valueOf(object.getSequenceNumber()); 
                                                    }
                                                 },
                                                 new Comparator <MelEvent> () 
                                                    {

                                                       @Override
                                                       public int compare(MelEvent o1, MelEvent o2)
                                                       {
                                                          return (int) (o1.getSequenceNumber() - o2.getSequenceNumber());
                                                       }
                                                    }),
                                              new DataGridTableWidget.ColInfo(
                                                 resource.columnHeaderDate(),
                                                 "12%",        //$NON-NLS-1$
                                                 new TextColumn <MelEvent> ()
                                                 {
                                                    @Override
                                                    public String getValue(MelEvent object)
                                                    {
                                                       // Uses the short-date and medium-time formatters set
                                                       // in initDialog after buildGui. They exist before
                                                       // any rows arrive, because rows only come from a
                                                       // fetch started through show.
                                                       return (dateFormatter.format(object.getTimeStamp()) + " " + timeFormatter.format(object.getTimeStamp())); 
                                                    }
                                                 },
                                                 new Comparator <MelEvent> () 
                                                    {

                                                       @Override
                                                       public int compare(MelEvent o1, MelEvent o2)
                                                       {
                                                          // Sorts on the Date itself rather than the formatted
                                                          // text, so the order is chronological whatever the
                                                          // locale's date pattern.
                                                          return (o1.getTimeStamp().compareTo(o2.getTimeStamp()));
                                                       }
                                                    }),
                                              new DataGridTableWidget.ColInfo(
                                                 resource.columnHeaderPriority(),
                                                 "8%",
                                                 new Column <MelEvent, String> (new ImageCell())
                                                 {
                                                    @Override
                                                    public String getValue(MelEvent object)
                                                    {
                                                    String imageToUse;

                                                    // Picks an icon URL from the numeric code: 0 is
                                                    // critical, 5 warning and 7 debug, while 1 or any
                                                    // other value falls to the informational icon, so an
                                                    // unexpected code still renders an icon.
                                                    switch(object.getPriorityValue())
                                                    {
                                                       case EVENT_PRIORITY_CRITICAL:
                                                          imageToUse = criticalIcon.getUrl();
                                                          break;

                                                          case EVENT_PRIORITY_WARNING:
                                                            imageToUse = warningIcon.getUrl();
                                                            break;

                                                          case EVENT_PRIORITY_DEBUG:
                                                            imageToUse = debugIcon.getUrl();
                                                            break;

                                                          case EVENT_PRIORITY_INFORMATIONAL:
                                                          default:
                                                            imageToUse = infoIcon.getUrl();
                                                            break;
                                                    }
                                                    return imageToUse;
                                                    }
                                                 },
                                                 new Comparator <MelEvent> () 
                                                 {

                                                   @Override
                                                   public int compare(MelEvent o1, MelEvent o2)
                                                   {
                                                      // Sorting uses the natural order of getPriority, not
                                                      // the numeric code that chooses the icon.
                                                      return (o1.getPriority().compareTo(o2.getPriority()));
                                                   }
                                                 }),
                                                 
                                                 new DataGridTableWidget.ColInfo(
                                                       resource.columnHeaderType(),
                                                       "10%",        //$NON-NLS-1$
                                                       new TextColumn <MelEvent> ()
                                                       {
                                                          @Override
                                                          public String getValue(MelEvent object)
                                                          {
                                                             return (object.getComponentType()); 
                                                          }
                                                       },
                                                       new Comparator <MelEvent> () {

                                                         @Override
                                                         public int compare(MelEvent o1, MelEvent o2)
                                                         {
                                                            // Plain String.compareTo, so the order is by
                                                            // character code and case-sensitive; for example,
                                                            // every uppercase-initial value sorts before any
                                                            // lowercase-initial one.
                                                            return (o1.getComponentType().compareTo(o2.getComponentType()));
                                                         }
                                                       }),
                                                       
                                                 new DataGridTableWidget.ColInfo(
                                                     resource.columnHeaderLocation(),
                                                        "20%",        //$NON-NLS-1$
                                                        new TextColumn <MelEvent> ()
                                                        {
                                                           @Override
                                                           public String getValue(MelEvent object)
                                                           {
                                                              return (object.getLocation()); 
                                                           }
                                                        },
                                                        new Comparator <MelEvent> () {
                                                          
                                                          @Override
                                                          public int compare( MelEvent o1, MelEvent o2)
                                                          {
                                                             return (o1.getLocation().compareTo( o2.getLocation()));
                                                          }
                                                        }),
                                               
                                              new DataGridTableWidget.ColInfo(
                                                 resource.columnHeaderDescription(),
                                                 "34%",
                                                 new TextColumn <MelEvent> ()
                                                 {
                                                    @Override
                                                    public String getValue(MelEvent object)
                                                    {
                                                       return (object.getDescription()); 
                                                    }
                                                 },
                                                 new Comparator <MelEvent> () 
                                                 {

                                                   @Override
                                                   public int compare(MelEvent o1, MelEvent o2)
                                                   {
                                                      return (o1.getDescription().compareTo(o2.getDescription()));
                                                   }
                                                 }),
                                           };
   /**
    * Holds the same header titles, in the same order, as columns.
    */
   String[] columnList = 
         {
            resource.columnHeaderIndex(),
            resource.columnHeaderSequence(),
            resource.columnHeaderDate(),
            resource.columnHeaderPriority(),
            resource.columnHeaderType(),
            resource.columnHeaderLocation(),
            resource.columnHeaderDescription(),
         };   
   protected DataGridTableWidget<MelEvent> melEventTable;
 
   /**
    * Maps a column title to its definition; filled by setupColumnMap.
    */
   protected HashMap</*Title*/String, ColInfo> columnMap;
   /**
    * Maps each column object to its comparator. onRangeChanged looks up the table's current sort
    * column here, so the keys must be the very Column instances held in columns.
    */
   protected HashMap<Column<?, ?>, Comparator<MelEvent>>   colToComparatorMap;
   
   /**
    * The loaded events, replaced as a whole by each completed EventLoader. It is null until the
    * first load completes and is sorted in place by the data provider.
    */
   List<MelEvent>  eventList;
   
   SimplePager.Resources pagerResources =
            (SimplePager.Resources) GWT.create(SimplePager.Resources.class);
   /**
    * Pager with a fast-forward step of 1000 rows and a last-page button; its start handling and
    * its text are overridden below.
    */
   SimplePager pager = new SimplePager(TextLocation.CENTER, pagerResources, true, 1000, true)
   {
      // Moves the visible range to index and keeps the current page length. The start is only held
      // at zero or above, and nothing happens when it is unchanged, which avoids a needless range
      // change and re-slicing.
      public void setPageStart(int index)
      {
         if (getDisplay() != null)
         {
            Range range = getDisplay().getVisibleRange();
            int pageSize = range.getLength();
            index = Math.max(0, index);
            if (index != range.getStart())
            {
               getDisplay().setVisibleRange(index, pageSize);
            }
         }
      }
      protected String createText()
      {
         // Formats numbers with thousands grouping, so 1200 becomes 1,200.
         NumberFormat formatter = NumberFormat.getFormat("#,###");
         // Default text is 1 based.
         HasRows display = getDisplay();
         Range range = display.getVisibleRange();
         // Example: start 500, length 500 and 1,200 rows give pageStart 501 and endIndex min(1200,
         // 1000) = 1000, shown as 501-1,000 followed by the 'of' wording and 1,200.
         int pageStart = range.getStart() + 1;
         int pageSize = range.getLength();
         int dataSize = display.getRowCount();
         int endIndex = Math.min(dataSize, pageStart + pageSize - 1);
         // Keeps the end from falling below the start; with no rows, pageStart 1 and endIndex 0
         // become 1-1.
         endIndex = Math.max(pageStart, endIndex);
         boolean exact = display.isRowCountExact();
         // Chooses the exact or the inexact 'of' wording from the display's flag; the loader
         // reports its counts as exact.
         return formatter.format(pageStart) + "-" + formatter.format(endIndex) + (exact ? resource.mel_of() : resource.mel_ofover())
               + formatter.format(dataSize);
      }
   };

   /**
    * Create the data provider to get the rows we need and sort dynamically. If
    * rows are statically provided, it may be more performant to sort on the server.
    */
   AsyncDataProvider <MelEvent> melDataProvider = new AsyncDataProvider <MelEvent> ()
   {
      // Records the last sort that was applied, so the list is sorted again only when the column
      // or direction changes, or when needsSorting is set after a new load.
      Column <?, ?> lastSortedColumn = null;
      boolean accendingSorted = false;
      
    @Override
    protected void onRangeChanged (HasData <MelEvent> display)
    {
       // Need to do the sorting
       if (display instanceof AbstractCellTable)
       {
          // Only the first entry of the sort list, the primary sort, is applied.
          ColumnSortList sortList = ((AbstractCellTable) display).getColumnSortList();
          if (sortList.size() > 0)
          {
             ColumnSortInfo sortInfo = sortList.get(0);
             if (lastSortedColumn == null || lastSortedColumn != sortInfo.getColumn() || accendingSorted != sortInfo.isAscending() || needsSorting)
             {
                // The column object from the sort info is the key into colToComparatorMap.
                Comparator <MelEvent>  comparator = colToComparatorMap.get(sortInfo.getColumn());
                // The column comparators are applied reversed for a descending sort. A comparator
                // as written gives the ascending order, and its reverse gives the descending
                // order.
                if (!sortInfo.isAscending())
                {
                   comparator = Collections.reverseOrder(comparator);
                }
                       
                // Sorts the entire loaded list, not just the visible page, so paging after a sort
                // walks one consistent order.
                Collections.sort(eventList, comparator);
                lastSortedColumn = sortInfo.getColumn();
                accendingSorted = sortInfo.isAscending();
                // Cleared so that later page changes reuse the sorted list without sorting it
                // again.
                needsSorting = false;
             }
          }
       }
       // Hands the display a slice of eventList for its visible range.
       Range range = display.getVisibleRange();
       if (range != null)
       {
          int start = range.getStart();
          int length = range.getLength();
          if (eventList != null)
          {
             /* add 1 to the end so that we don't terminate until we get one more event */
             int end = start + length + 1;
             // Example: start 0, length 500 and 1,200 events give end 501, so 501 rows are passed
             // on; with 300 events, end is capped at 300.
             end = (end > eventList.size() ? eventList.size() : end);
             // subList is a view backed by eventList, so the rows handed over are the same
             // MelEvent objects the list holds.
             List <MelEvent> updateList = eventList.subList(start, end);

             updateRowData(start, updateList);
          }
          else
          {
             // Before any load completes, an empty list is pushed at row 0 so the table shows no
             // data.
             List <MelEvent> updateList = new ArrayList <MelEvent>();
             updateRowData(0, updateList);
          }
       }
    }
    @Override
          public   void updateRowCount(int size, boolean exact)
          {
             super.updateRowCount(size, exact);
          }
 };
   
   /**
    * Starting size in pixels. layoutPanel takes dialogHeight as its first height, and show and the
    * resize timer later replace it with sizes taken from the root panel.
    */
   int dialogWidth = 800;
   int dialogHeight = 400;
   
   DateTimeFormat dateFormatter;
   DateTimeFormat detailsDateFormatter;
   DateTimeFormat timeFormatter;
   CheckBox detailsCheckBox;
   ListBox filterList;
   ValueSpinner eventCountSpinner;
   Button updateButton;
   Button saveButton;
   Button closeButton;
   
   SplitLayoutPanel infoPanel;
   Label loadedDetails;
   TextArea detailsArea;
   DockLayoutPanel layoutPanel;
   Label loadedLabel;
   /**
    * Counts shown in loadedLabel: the totals from the count calls and the number of events in the
    * last completed load.
    */
   int availableEventCount = 0;
   int criticalEventCount = 0;
   int infoEventCount = 0;
   int warningEventCount = 0;
   int loadedEventCount = 0;
   String arrayId;
   String arrayName;
   int finalDialogSize = -1;
   /**
    * Array addresses; the first two, when present, appear in the dialog title.
    */
   List <String> arrayUrls;
   Date startTime;
   Date endTime;
   protected SortableImage infoIcon;
   protected SortableImage criticalIcon;
   protected SortableImage warningIcon;
   protected SortableImage debugIcon;

   /**
    * When true, showDetails adds the repeat count line.
    */
   boolean uniqueShown;
   /**
    * Starts true, so the first range change after a load sorts the list.
    */
   boolean needsSorting = true;
   
   // Needed to send a request to the HTTP port, if the HTTPS port is
   // different.
   int httpPortNum = -1;
   
   /**
    * Self reference used by the resize timer to size the dialog.
    */
   MelLogDialogCell dialog ;
   /**
    * Builds the dialog for one array. No port is passed to this constructor, so it asks the
    * service for the HTTP port in a scheduled command.
    */
   public MelLogDialogCell(String id, String name, List <String> urls)
   {
      super(false,false);
      Scheduler.get().scheduleEntry(new ScheduledCommand()
      {
         
         @Override
         public void execute()
         {
            loadHttpPort();           
         }
      });
      arrayId = id;
      // An empty name is replaced by a default label before it is stored and shown in the title.
      name = ((name.isEmpty()) ? resource.ArrayHomeEntry_35() : name);
      arrayName = name;
      arrayUrls = urls;
      initDialog();
   }
   
   /**
    * Builds the dialog with a known HTTP port, so no port request is made.
    */
   public  MelLogDialogCell(String id, String arrayName, List<String> arrayPaddresses, int httpPort)
   {
     super(false,false);
     httpPortNum = httpPort;
     arrayId = id;
     arrayName = ((arrayName.isEmpty()) ? resource.ArrayHomeEntry_35() : arrayName);
     this.arrayName = arrayName;
     this.arrayUrls = arrayPaddresses;
     initDialog();
   }

   /**
    * Setup shared by both constructors. The comparator map is filled before the table exists, so a
    * sort can always find a comparator.
    */
   private void initDialog()
   {

     dialog = this;
     setupComparatorMap();
     // The title is a prefix, the array name and up to two addresses. With addresses a and b it
     // reads prefix, name, the address label, then a/b; with no addresses only the prefix and name
     // appear.
     setText(resource.MelLogDialogCell_17() + this.arrayName + " "
           + ((this.arrayUrls.size() > 0) ? resource
                 .MelLogDialogCell_18()
                 + this.arrayUrls.get(0) : "")
           + ((this.arrayUrls.size() > 1) ? "/" + this.arrayUrls.get(1) : ""));
     
     buildGui();
     // The short date is for table cells, the long date for the details area, and the medium time
     // for both.
     dateFormatter = DateTimeFormat.getShortDateFormat();
     detailsDateFormatter = DateTimeFormat.getLongDateFormat();
     timeFormatter = DateTimeFormat.getMediumTimeFormat();

     // Each window resize restarts the resize timer, because scheduling a GWT Timer cancels any
     // pending run. Only the last resize of a burst resizes the dialog, 250 ms later.
     Window.addResizeHandler(new ResizeHandler()
     {
        
        @Override
        public void onResize(ResizeEvent event)
        {
          resizeTimer.schedule(250);
        }
      });
     
  }

   /**
    * Fits the dialog to the root panel less 40 px in width and 60 px in height, and the layout
    * panel 10 px inside that. For example, a 1000x700 root gives a 960x640 dialog and a 950x630
    * layout; sizes that are not positive are ignored.
    */
   Timer resizeTimer = new Timer()
   {

     @Override
     public void run()
     {
        int newHeight = RootLayoutPanel.get().getOffsetHeight() -60;
        int newWidth = RootLayoutPanel.get().getOffsetWidth() - 40;
        if(newHeight >0 && newWidth >0)
        {
          dialog.setSize(newWidth + "px", newHeight + "px");
          layoutPanel.setSize(newWidth - 10 +"px", newHeight -10+"px");
        }
     }
   };
   
  /**
   * Creates every widget and lays them out: controls on top, the table over a collapsible details
   * area in the middle, and counts, pager and buttons at the bottom.
   */
  private  void buildGui()
  {
     // Icons for the priority column; its renderer returns their URLs.
     infoIcon = new SortableImage("images/eventlog_info.png");
     criticalIcon = new SortableImage("images/eventlog_critical.png");
     warningIcon = new SortableImage("images/eventlog_warning.gif");
     debugIcon = new SortableImage("images/eventlog_debug.png");

     Label filterLabel = new Label(resource.MelLogDialogCell_35());
     filterList = new ListBox();
     // fetchMelEvents uses each item's position as an EventType ordinal (ALL, CRITICAL,
     // INFORMATIONAL, WARNING), and performSave sends it as a number, so the item order must stay
     // in step with the enum.
     filterList.addItem(resource.MelLogDialogCell_36());
     filterList.addItem(resource.MelLogDialogCell_37());
     filterList.addItem(resource.MelLogDialogCell_38());
     filterList.addItem(resource.MelLogDialogCell_39());
     // Changing the filter starts a fresh fetch with the current count.
     filterList.addChangeListener(new ChangeListener()
     {
        
        @Override
        public void onChange(Widget sender)
        {
           fetchMelEvents();
           
        }
     });

    
     detailsCheckBox = new CheckBox(resource.MelLogDialogCell_30());
     detailsCheckBox.addClickHandler(new ClickHandler()
     {

       @Override
       public void onClick(ClickEvent event)
       {
          // When checked, the details area takes 40% of the split panel's current height, e.g. 200
          // px of 500. When unchecked, it collapses to 0 and the selection is cleared. In both
          // cases the table height is reset in a deferred command, after the split layout has
          // applied the new size.
          if (detailsCheckBox.getValue())
          {
             final int panelHeight = infoPanel.getOffsetHeight();

             infoPanel.setWidgetSize(detailsArea, panelHeight * 0.4);
             Scheduler.get().scheduleDeferred(new ScheduledCommand()
             {

                @Override
                public void execute()
                {
                   final int newHeight = (int) (panelHeight * 0.6);
                   melEventTable.setHeight("100%");
                }
             });
          }
          else
          {
             infoPanel.setWidgetSize(detailsArea, 0);
             Scheduler.get().scheduleDeferred(new ScheduledCommand()
             {

                @Override
                public void execute()
                {
                   melEventTable.clearSelection();
                   melEventTable.setHeight("100%");
                }
             });
          }
       }
     });
      TooltipAddon.addToolTip(detailsCheckBox, resource.MelLogDialogCell_31(), 1750);
     FlexTable filterViewPanel = new FlexTable();
    
     FlexTable filterPanel = new FlexTable();
     filterViewPanel.setWidget(0,  0, filterLabel);
     filterViewPanel.setWidget(0,  1, filterList);
     filterList.setTitle(resource.MelLogDialogCell_80());
     filterPanel.setWidget(0,0,filterViewPanel);
      
    
     filterPanel.setWidget(1,0,detailsCheckBox);
     detailsCheckBox.setTitle(resource.MelLogDialogCell_81());
     Label updateLabel = new Label(resource.MelLogDialogCell_32());
     // The spinner's text is parsed as the event count by fetchMelEvents and performSave.
     eventCountSpinner = new ValueSpinner(100L, 1, 8192, 100, 100);
     eventCountSpinner.getTextBox().setWidth("40px");
     updateButton = new Button(resource.MelLogDialogCell_34());
     updateButton.addClickHandler(new ClickHandler()
     {
        
        @Override
        public void onClick(ClickEvent event)
        {
           fetchMelEvents();
        }
     });
     FlexTable updatePanel = new FlexTable();
     updatePanel.setWidget(0, 0, updateLabel);
     updatePanel.setWidget(0, 1, eventCountSpinner);
     updatePanel.setWidget(0, 2, updateButton);
     updateButton.setTitle(resource.MelLogDialogCell_82());
     HorizontalPanel outerUpdatePanel = new HorizontalPanel();
     outerUpdatePanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
     outerUpdatePanel.add(updatePanel);

     outerUpdatePanel.setWidth("100%");
     // Sizes are in em: the filter block takes 25em on the left and the update block 35em on the
     // right.
     DockLayoutPanel controlPanel = new DockLayoutPanel(Unit.EM);
     controlPanel.addWest(filterPanel, 25);
     controlPanel.addEast(outerUpdatePanel,35);
     controlPanel.setWidth("100%");

     
     // createTable attaches the data provider and the pager to the table.
     melEventTable = createTable(columns);
     melEventTable.setEmptyData();
     detailsArea = new TextArea();
     detailsArea.setSize("100%",  "100%");
     resetDetails();
     infoPanel = new SplitLayoutPanel();
     // The details area starts 1 px tall (the split panel measures in pixels), so it stays
     // effectively hidden until the details box is checked.
     infoPanel.addSouth(detailsArea, 1);
     infoPanel.add (melEventTable);
     infoPanel.setSize("100%", "100%");
     infoPanel.addStyleName("bordered");
     HorizontalPanel countPanel = new HorizontalPanel();
     countPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
     countPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
     // The label starts at zero loaded of zero available; EventLoader rewrites it as counts
     // arrive.
     loadedLabel = new Label(resource.MelLogDialogCell_14(String.valueOf(loadedEventCount), String.valueOf(availableEventCount)));   
     countPanel.add(loadedLabel);
     
     saveButton = new Button(resource.MelLogDialogCell_42());
     saveButton.addClickHandler(new ClickHandler()
     {
        
        @Override
        public void onClick(ClickEvent event)
        {
           performSave()     ;
        }
     });
        saveButton.setTitle(resource.MelLogDialogCell_42());
     closeButton = new Button(resource.MelLogDialogCell_43());
     closeButton.addClickHandler(new ClickHandler()
     {
        
        @Override
        public void onClick(ClickEvent event)
        {
           shutdown();
           
        }
     });
     closeButton.setTitle(resource.MelLogDialogCell_43());
     FlexTable buttonPanel = new FlexTable();
     buttonPanel.setCellSpacing(6);
     buttonPanel.setWidget(0,0,saveButton);
     buttonPanel.getFlexCellFormatter().setHorizontalAlignment(0, 0, HasHorizontalAlignment.ALIGN_RIGHT);
     buttonPanel.setWidget(0,1,closeButton);
     buttonPanel.getFlexCellFormatter().setHorizontalAlignment(0, 1, HasHorizontalAlignment.ALIGN_LEFT);
     
     // Bottom row: counts take 18em, then a 4em spacer and the 16em pager, with Save and Close in
     // 16em at the right.
     DockLayoutPanel lowerPanel = new DockLayoutPanel(Unit.EM);
     lowerPanel.addWest(countPanel, 18);
     lowerPanel.addWest(new Label(), 4);
     lowerPanel.addWest(pager, 16);
     lowerPanel.addEast(buttonPanel, 16);
     
     // The north controls and the south bar are 4em each, and the split panel fills the rest.
     layoutPanel = new DockLayoutPanel(Unit.EM);
     layoutPanel.addNorth(controlPanel, 4);
     layoutPanel.addSouth(lowerPanel, 4);
     layoutPanel.add(infoPanel);
     infoPanel.setSize("100%", "100%");
     // Initial height only; show sets the real size before the dialog appears.
     layoutPanel.setSize("100%", dialogHeight + "px");
    
     
     add(layoutPanel);
     setAnimationEnabled(true);
     // Tab indexes start at 1.
     setTabOrder();
     setTabbingRescanAutomatically(true);
     
  }

  /**
   * Only hides the dialog; showing it again goes through show, which fetches afresh.
   */
  private void shutdown()
  {
     hide();
     
  }

 /**
  * Loads events in one or more service requests and, when done, installs them as eventList and
  * refreshes the table. It serves as its own Timer, to pause between batches, and as the callback
  * for every event request; the constructor sends the first request.
  */
 class EventLoader extends Timer implements AsyncCallback <List <MelEvent>>
 {

    final ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
    /**
     * Largest batch in iterative mode, and the pause in milliseconds between batches.
     */
    final static int   MAX_REQ_SIZE = 128;
    final static int   PAUSE_TIME = 32;
    /**
     * The requested total, the size of the current request, and the number of events received so
     * far.
     */
    int totalToFetch;
    int requestedNumber;
    int fetchedCount = 0;
    boolean cancelFlag = false;
    /**
     * The start and end of the current request, used for the timing printout; the other dates mark
     * the start of the whole load, its end and the table build.
     */
    Date startTime;
    Date endTime;
    Date entireStartTime;
    Date loadEndTime;
    Date tableBuildTime;
    boolean fetchIterative;
    boolean fetchComplete;
    List<MelEvent> events;
    /**
     * Selects the service call and the wording of the count text.
     */
    EventType eventType;

    public EventLoader(int eventsToFetch, EventType type) {
       totalToFetch = eventsToFetch; 
       eventType = type;
       fetchComplete = false;
       events = new ArrayList <MelEvent> ();
       entireStartTime = new Date();
       fetchIterative = FETCH_ITERATIVE;
       // Creating a loader is enough to start it; no separate call is needed.
       fetchEvents();
    }


    /**
     * Timer callback that sends the next batch after the pause scheduled in onSuccess.
     */
    public void run()
    {
       fetchEvents();
       
    }
    private void fetchEvents()
    {
       if (fetchIterative)
       {
          // Example: for 300 events, the batches are 128, 128, then 44.
          requestedNumber = totalToFetch - fetchedCount;
          if (requestedNumber > MAX_REQ_SIZE)
             requestedNumber = MAX_REQ_SIZE;
       }
       else
       {
          requestedNumber = totalToFetch;         
       }
       // -1 is sent for the first batch. Later batches pass one below the sequence number of the
       // last event received, e.g. 4999 after a batch ending at 5000, so each request is keyed to
       // the last event already held.
       long seqNum = (long) -1;
       if (events.size() > 0 )
       {
          seqNum = events.get(events.size()-1).getSequenceNumber() - 1;
       }
       startTime = new Date();

       // Cleared before the count request, so that its reply may reset loadedEventCount once for
       // this request.
       updatedCount = false;
       
       // ALL needs only the total, while the filtered types need the per-priority counts for their
       // label text; the count is requested again with every batch.
       if (eventType.equals(EventType.ALL) )
       {
          uim.getArrayHomeService().getAvailableEventCount(arrayId, new AsyncCallback<Integer>()
          {
             
             @Override
             public void onFailure(Throwable caught)
             {
                
             }
      
             @Override
             public void onSuccess(Integer count)
             {
                availableEventCount = count;
                loadedLabel.setText(resource.MelLogDialogCell_14(String.valueOf(loadedEventCount), String.valueOf(availableEventCount)));             
             }
          });
       }
       else
       {
          uim.getArrayHomeService().getAllAvailableEventCounts(arrayId, new AsyncCallback<MelEventCount>()
          {

             @Override
             public void onFailure(Throwable caught)
             {

             }

             @Override
             public void onSuccess(MelEventCount counts)
             {
                availableEventCount = counts.getTotalEvents();
                criticalEventCount = counts.getCriticalEvents();
                infoEventCount = counts.getInfoEvents();
                warningEventCount = counts.getWarningEvents();
                if (!updatedCount)
                {
                   loadedEventCount = 0;
                   updatedCount = true;
                }

                 if (eventType.equals(EventType.INFORMATIONAL))
                 {
                    loadedLabel.setText(resource.MelLogDialogCell_16(String.valueOf(loadedEventCount), String.valueOf(infoEventCount), String.valueOf(availableEventCount)));
                 }
                 else if (eventType.equals(EventType.CRITICAL))
                 {
                    loadedLabel.setText(resource.MelLogDialogCell_15(String.valueOf(loadedEventCount), String.valueOf(criticalEventCount), String.valueOf(availableEventCount)));
                 }
                 else
                 {
                    loadedLabel.setText(resource.MelLogDialogCell_19(String.valueOf(loadedEventCount), String.valueOf(warningEventCount), String.valueOf(availableEventCount)));
                 }
             }
          });
       }
       // The final branch serves WARNING.
       if (eventType.equals(EventType.ALL))
           uim.getArrayHomeService().getMelEvents(arrayId, seqNum, requestedNumber, this);
       else if (eventType.equals(EventType.INFORMATIONAL))
          uim.getArrayHomeService().getMelEventsWithPriority(arrayId,      seqNum,    requestedNumber,  EVENT_PRIORITY_INFORMATIONAL,                                                                            this);
       else if (eventType.equals(EventType.CRITICAL))
          uim.getArrayHomeService().getMelEventsWithPriority(arrayId,  seqNum,    requestedNumber,  EVENT_PRIORITY_CRITICAL,                                                                            this);
       else
          uim.getArrayHomeService().getMelEventsWithPriority(arrayId,  seqNum,    requestedNumber,  EVENT_PRIORITY_WARNING,                                                                            this);
    }

    @Override
    public void onFailure(Throwable caught)
    {
       // A failed batch ends the load: no further request is scheduled, eventList keeps its
       // previous contents, and the wait indicator is turned off.
       System.out.println(resource.MelLogDialogCell_48() + caught);
       caught.printStackTrace();
       endTime = new Date();
       ArrayHomeUIMediator.getInstance().turnOffWait();
    }

    @Override
    public void onSuccess(List <MelEvent> fetched)
    {
          // Batches are appended in arrival order.
          events.addAll(fetched);
          fetchedCount += fetched.size();
          endTime = new Date();
          System.out.println(resource.MelLogDialogCell_49() + fetched.size() + resource.MelLogDialogCell_50()
                  + ": " + (endTime.getTime() - startTime.getTime()));
          // The load ends on an empty batch, on a batch shorter than requested, on reaching the
          // requested total, or after cancelFetch.
          if ((fetched.size() == 0)||(fetched.size() < requestedNumber) || fetchedCount >= totalToFetch || cancelFlag)
          {
             
             loadEndTime = new Date();
             fetchComplete = true;
             // The whole accumulated list replaces eventList, and needsSorting makes the provider
             // apply the current sort to it.
             eventList = events;
             needsSorting = true;
             uim.setWaitMsg(resource.MelLogDialogCell_52(String.valueOf(fetchedCount)));
             loadedEventCount = eventList.size();
             if (eventType.equals(EventType.ALL))
                 loadedLabel.setText(resource.MelLogDialogCell_14(String.valueOf(loadedEventCount), String.valueOf(availableEventCount)));
             else if (eventType.equals(EventType.INFORMATIONAL))
                loadedLabel.setText(resource.MelLogDialogCell_16(String.valueOf(loadedEventCount), String.valueOf(infoEventCount), String.valueOf(availableEventCount)));
             else if (eventType.equals(EventType.CRITICAL))
                loadedLabel.setText(resource.MelLogDialogCell_15(String.valueOf(loadedEventCount), String.valueOf(criticalEventCount), String.valueOf(availableEventCount)));
             else 
                loadedLabel.setText(resource.MelLogDialogCell_19(String.valueOf(loadedEventCount), String.valueOf(warningEventCount), String.valueOf(availableEventCount)));            
             // Marks the count as settled, so a count reply arriving after this point does not
             // reset loadedEventCount to 0.
             updatedCount = true;

             tableBuildTime = new Date();

             // The indexes record fetch order before any sort reorders the list.
             for (int idx = 0; idx < eventList.size(); idx++)
             {
                eventList.get(idx).setIndex(idx);
             }
             melDataProvider.updateRowCount(eventList.size(), true);
             melDataProvider.updateRowData(0, eventList);
             melEventTable.setRowCount(eventList.size());
             // Shows the first page of at most 500 rows: 1,200 events give the range 0 to 500, and
             // 300 events give 0 to 300.
             melEventTable.setVisibleRange(0, (eventList.size()< DEFAULT_TABLE_PAGE_SIZE ?eventList.size(): DEFAULT_TABLE_PAGE_SIZE));
             melEventTable.setupColumnWidths();
             ArrayHomeUIMediator.getInstance().turnOffWait();
          }
          else
          {
             // Not done yet: show progress, then wait 32 ms before run sends the next batch.
             uim.setWaitMsg(resource.MelLogDialogCell_54(fetchedCount, totalToFetch));
             this.schedule(PAUSE_TIME/*ms*/);
          }
    }
    
    /**
     * Cancels a pending pause. If a reply is already on its way, onSuccess sees the flag and
     * finishes the load with the events that have arrived.
     */
    public void cancelFetch()
    {
       this.cancelFlag = true;
       this.cancel();
    }

    public void performDisplay()
    {
    }

 }
 
 /**
  * Sizes the dialog to 95% of the root panel, e.g. 1200x800 becomes 1140x760 with the layout 10 px
  * smaller. It then shows the dialog, focuses Update and starts a fetch; calling it while the
  * dialog is already showing does nothing.
  */
 public void show()
 {
    if(!super.isShowing())
    {
       RootLayoutPanel root = RootLayoutPanel.get();
       int rootwidth = root.getOffsetWidth();
       int rootheight = root.getOffsetHeight();
       int dialogwidth = rootwidth * 95/100;
       int dialogheight = rootheight * 95/100;
       this.setSize(dialogwidth + "px",
              dialogheight + "px");
       layoutPanel.setSize(dialogwidth - 10 + "px", dialogheight -10 + "px");
       super.show();
       updateButton.setFocus(true);
    
       fetchMelEvents();
    }
 }

  /**
   * The order matters: the filter list's selected index is used as an ordinal into values().
   */
  public enum EventType
  {
    ALL,
    CRITICAL,
    INFORMATIONAL,
    WARNING,
  }

   /**
    * Reads the count and the filter, turns on the wait message and starts a loader; each call
    * creates a new EventLoader.
    */
   private void fetchMelEvents()
   {
      ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
      String countString = eventCountSpinner.getTextBox().getValue();
      // Integer.valueOf needs plain digits; text with grouping or letters throws
      // NumberFormatException before any request is made.
      int numberToGet = Integer.valueOf(countString);
      int eventTypeIndex = filterList.getSelectedIndex();
      uim.turnOnWait(resource.MelLogDialogCell_60(numberToGet));

      EventType type = EventType.values()[eventTypeIndex];
      new EventLoader(numberToGet, type);
      
   }
   
   /**
    * Writes one line per field, each a label, a tab and the value, into the details area; a null
    * event leaves the area empty.
    */
   protected void showDetails(MelEvent me)
   {
      final String NL = "\n";
      final String TAB = "\t";
     
      String details = "";
      if (me != null)
      {
         
         details += DETAIL_HEADER_SEQ_NUM + TAB;
         details += me.getSequenceNumber();
         details += NL + DETAIL_HEADER_DATE_TIME + TAB;
         details += detailsDateFormatter.format(me.getTimeStamp()) + " " + timeFormatter.format(me.getTimeStamp());
         details += NL + DETAIL_HEADER_EVENT_TYPE + TAB;
         details += me.getEventType();
         details += NL + DETAIL_HEADER_CATEGORY + TAB;
         details += me.getEventCategory();
         details += NL + DETAIL_HEADER_PRIORITY + TAB;
         details += me.getPriority();
         details += NL + DETAIL_HEADER_DESCRIPTION + TAB;
         details += me.getDescription();
         details += NL + DETAIL_HEADER_ASC_ASCQ + TAB;
         details += me.getAsc();
         details += NL + DETAIL_HEADER_COMP_TYPE + TAB;
         details += me.getComponentType();
         details += NL + DETAIL_HEADER_COMP_LOCATION + TAB;
         details += me.getLocation();
         details += NL + DETAIL_HEADER_CONTROLLER + TAB;
         details += me.getSourceController();
         // The repeat count line is added only when uniqueShown is set.
         if (uniqueShown)
         {
            details += NL + DETAIL_HEADER_REPEAT_COUNT + TAB;
            details += me.getRepeatCount();
         }
     }

      detailsArea.setText(details);
   }
   
   /**
    * Puts the placeholder text into the details area.
    */
   protected void resetDetails()
   {
      detailsArea.setText(resource.MelLogDialogCell_66());
   }

   /**
    * Opens the download URL in a new minimal window, so the browser fetches the event file using
    * the same count and filter as the table.
    */
   protected void performSave()
   {
      String countString = eventCountSpinner.getTextBox().getValue();
      int numberToGet = Integer.valueOf(countString);
      int filterIndex = filterList.getSelectedIndex();
      String features = "menubar=no,location=no,resizable=yes,scrollbars=yes,status=no,toolbar=false,width=2,height=1";

      String origBase = GWT.getModuleBaseURL();
      String modName = GWT.getModuleName();
      // Drops the module name and its trailing slash: a base ending in /app/mod/ with module mod
      // becomes one ending in /app/.
      origBase = origBase.substring(0, origBase.length() - modName.length() - 1);
      String base;
      // With a known HTTP port, the host's port is replaced (or added) as httpPortNum and the
      // scheme is changed to http. A value of -1 keeps the page's own base.
      if (httpPortNum != -1)
      {
         base = MiscUIUtils.getHttpUrl(origBase, httpPortNum);
      }
      else
      {
         base = origBase;
      }
      try
      {
         // The query carries the array id, the filter index as eventType, the unique flag (false)
         // and the count.
         Window.open(base + "melEventDownload?array=" + arrayId + "&eventType=" + filterIndex
               + "&unique=" + DEFAULT_FOR_UNIQUE + "&num=" + numberToGet, "", features);
      }
      catch (Exception ex)
      {
         // A failure to open the window is only printed.
         System.out.println(resource.MelLogDialogCell_77() + ex);
         ex.printStackTrace();
      }
   }   
 
   /**
    * Builds the table from the column definitions, attaches the provider and the pager, and
    * updates the details when the selection changes.
    */
   @SuppressWarnings ("unchecked")
   private DataGridTableWidget<MelEvent> createTable(
         ColInfo<MelEvent>[] columns)
   {
      DataGridTableWidget<MelEvent> table;
      table = new DataGridTableWidget<MelEvent>(columns);
      
      table.setSingleSelectionModel(new SelectionChangeEvent.Handler()
      {
         @Override
         public void onSelectionChange(SelectionChangeEvent event)
         {
           List<MelEvent> selectedList = table.getSelected();
           // Details update only for a single selected row; an empty selection leaves the previous
           // text in place.
           if (selectedList.size() == 1)
           {
              showDetails(selectedList.get(0));
           }
         }
      });
      table.setDataProvider(melDataProvider);
      table.setPager(pager);
      return table;

   }
   /**
    * Indexes the column definitions by title; if a title repeats, the last definition wins.
    */
   private void setupColumnMap()
   {
      columnMap = new HashMap <String, ColInfo> ();
      for (ColInfo ci : columns)
      {
         columnMap.put(ci.title, ci);
      }
   }
   /**
    * Columns without a comparator are left out, so the provider finds no entry for them.
    */
   private void setupComparatorMap()
   {
      colToComparatorMap = new HashMap <Column<?,?>, Comparator<MelEvent >>  ();
      for (ColInfo ci : columns)
      {
         if (ci.getComparator() != null)
         {
            colToComparatorMap.put(ci.getColumn(), ci.getComparator());
         }
      }
   }
   
   /**
    * Asks the service for the unsecured port. On failure, -1 marks the port as unknown, so
    * performSave keeps the page's own base URL.
    */
   private void loadHttpPort()
   {
      ArrayHomeUIMediator.getInstance().getArrayHomeService().getUnsecuredPortNum(new AsyncCallback <Integer> ()
      {
         @Override
         public void onFailure(Throwable caught)
         {
            httpPortNum = -1;   // Indicate the port number is not known         
         }

         @Override
         public void onSuccess(Integer port)
         {
            httpPortNum = port;
         }
      });
      
   }
   
   /**
    * Initial focus goes to the filter list.
    */
   @Override
   public void setFocus()
   {
      filterList.setFocus(true);
      
   }

   /**
    * Assigns consecutive tab indexes from the filter list through Close and returns how many were
    * used: starting from 1, the filter list gets 1 and Close gets 7, and 7 is returned.
    */
   @Override
   public int setTabOrder(int startTabIndex)
   {
      int index = startTabIndex;
      filterList.setTabIndex(index++);
      detailsCheckBox.setTabIndex(index++);
      eventCountSpinner.setTabIndex(index++);
      updateButton.setTabIndex(index++);
      melEventTable.setTabIndex(index++);
      saveButton.setTabIndex(index++);
      closeButton.setTabIndex(index++);
      return (index - startTabIndex);
   }

   /**
    * Convenience form that starts at tab index 1.
    */
   public int setTabOrder()
   {
    return setTabOrder(1);   
   }
}
