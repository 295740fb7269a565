/*
 * Shows the storage arrays the controller holds, narrowed to those that support the HBA interface
 * type chosen on the earlier host HBA step, in a sortable table, and hands the chosen array back
 * to the controller when the user moves on. display() fetches the list and the type from the
 * controller, filters, pre-sorts by the name column and marks that column as sorted. The table's
 * selection handler keeps nextEnabled in step with the selection and asks the wizard container to
 * refresh its buttons, and handleNext() reads the selection. setWizardContainer must run before
 * the user can select a row, because the handler calls the container.
 */
package com.soltevo.vcenter2.esxHostCreation.client.panels;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.AttachEvent;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.user.cellview.client.ColumnSortList;
import com.google.gwt.user.cellview.client.TextColumn;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.view.client.SelectionChangeEvent;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidget;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.WizardContrainer;
import com.dalritra.aa.gwt.common.ui.WizardPanel;
import com.dalritra.devicemgt.model.HbaInterfaceType;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.esxHostCreation.client.ArrayEntry;
import com.soltevo.vcenter2.esxHostCreation.client.EsxHostConfigUIMediator;
import com.soltevo.vcenter2.esxHostCreation.client.resources.EsxHostConfigMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Wizard step that lets the user pick a storage array supporting the selected HBA interface type.
 */
public class WizardPanelArray extends Composite implements WizardPanel,HasTabOrder
{
    /**
     * Localized text obtained through GWT deferred binding. It is declared before columns because
     * field initializers run in order and the column array below reads it.
     */
    private final EsxHostConfigMessages messages=GWT.create(EsxHostConfigMessages.class);

    /**
     * Four columns: name, WWN, and the entries at positions 0 and 1 of the entry's info URL list.
     * Each column pairs a cell renderer with the comparator used for sorting. display() relies on
     * index 0 being the name column.
     */
    DataGridTableWidget.ColInfo []  columns= {

            new DataGridTableWidget.ColInfo(messages
                    .WizardPanel_ArrayNameColumn(),new TextColumn<ArrayEntry>(){
                        @Override
                        public String getValue(ArrayEntry object)
                        {
                            String ret=object.getName();
                            // A null or empty name shows the Unnamed message, so the cell is never
                            // blank.
                            ret=(ret==null||ret.isEmpty())?messages.Unnamed():ret;
                            return ret;
                        }
                    },new Comparator<ArrayEntry>(){
                        @Override
                        public int compare(ArrayEntry arg0,ArrayEntry arg1)
                        {
                            int ret=0;
                            
                            // The comparator substitutes the same Unnamed text before a
                            // case-insensitive compare, so sort order matches what the cell shows.
                            // For example, a null name and an empty name compare as equal.
                            String nameArg0=messages.Unnamed();
                            if(arg0.getName()!=null&&!arg0.getName().isEmpty())
                                nameArg0=arg0.getName();
                            
                            String nameArg1=messages.Unnamed();
                            if(arg1.getName()!=null&&!arg1.getName().isEmpty())
                                nameArg1=arg1.getName();
                            
                            ret=nameArg0.compareToIgnoreCase(nameArg1);
                            return ret;
                        }

                    }),
            new DataGridTableWidget.ColInfo(messages
                    .WizardPanel_ArrayWwnColumn(),new TextColumn<ArrayEntry>(){
                        @Override
                        public String getValue(ArrayEntry object)
                        {
                            String ret=object.getWwn();
                            return ret;
                        }
                    },new Comparator<ArrayEntry>(){
                        @Override
                        public int compare(ArrayEntry arg0,ArrayEntry arg1)
                        {
                            int ret=0;
                            // Null WWNs sort after non-null ones. If arg0 is null and arg1 is not,
                            // the result is 1 and arg0 goes later. Two nulls compare as 0.
                            // Non-null values use case-sensitive order.
                            if(arg0.getWwn()!=null&&arg1.getWwn()!=null)
                                ret=arg0.getWwn().compareTo(arg1.getWwn());
                            else if(arg1.getWwn()!=null)
                                ret=1;
                            else if(arg0.getWwn()!=null)
                                ret=-1;
                            return ret;
                        }

                    }),

            new DataGridTableWidget.ColInfo(messages
                    .WizardPanel_ArrayAColumn(),5,new TextColumn<ArrayEntry>(){
                        @Override
                        public String getValue(ArrayEntry object)
                        {
                            // The ArrayA column shows position 0 of the URL list through
                            // MiscUIUtils.getUrl, and the ArrayB column below uses position 1.
                            String ret=MiscUIUtils.getUrl(object.getInfo().getUrls(),0);
                            return ret;
                        }
                    },new Comparator<ArrayEntry>(){
                        @Override
                        public int compare(ArrayEntry arg0,ArrayEntry arg1)
                        {
                            int ret=0;
                            String ip0=MiscUIUtils.getUrl(arg0.getInfo().getUrls(),0);
                            String ip1=MiscUIUtils.getUrl(arg1.getInfo().getUrls(),0);
                            // Plain case-sensitive string order of the position-0 values returned
                            // by MiscUIUtils.getUrl.
                            ret=ip0.compareTo(ip1);
                            return ret;
                        }

                    }),
            new DataGridTableWidget.ColInfo(messages
                    .WizardPanel_ArrayBColumn(),5,new TextColumn<ArrayEntry>(){
                        @Override
                        public String getValue(ArrayEntry object)
                        {
                            String ret=MiscUIUtils.getUrl(object.getInfo().getUrls(),1);
                            return ret;
                        }
                    },new Comparator<ArrayEntry>(){
                        @Override
                        public int compare(ArrayEntry arg0,ArrayEntry arg1)
                        {
                            int ret=0;
                            String ip0=MiscUIUtils.getUrl(arg0.getInfo().getUrls(),1);
                            String ip1=MiscUIUtils.getUrl(arg1.getInfo().getUrls(),1);
                            ret=ip0.compareTo(ip1);
                            return ret;
                        }

                    })};

    private DataGridTableWidget<ArrayEntry> arrayTable;

    EsxHostConfigUIMediator uim;

    WizardContrainer wizContainer;

    HostCreationDialogController controller;

    DockLayoutPanel mainPanel;

    /**
     * True only while the table has a selected row. The selection handler sets it, and
     * isNextEnabled and handleNext read it.
     */
    boolean nextEnabled=false;

    /**
     * The unfiltered list from the controller, reloaded on every display().
     */
    List<ArrayEntry> arrayList;
 
    /**
     * The interface type used both for filtering and for the instruction text. display() refreshes
     * it, and getInstructionText loads it if it is still null.
     */
    HbaInterfaceType hbaType;

    public WizardPanelArray(HostCreationDialogController controller)
    {
        this.controller=controller;

        arrayTable=new DataGridTableWidget<ArrayEntry>(columns);
        arrayTable.getElement().setId("ArrayTable");
        // With a single-selection model, handleNext simply takes the first element of the selected
        // list.
        arrayTable.setSingleSelectionModel();
        
        arrayTable.addSelectionHandler(new SelectionChangeEvent.Handler(){
            public void onSelectionChange(SelectionChangeEvent event)
            {
                if(arrayTable.hasSelected())
                {
                    nextEnabled=true;
                }
                else
                {
                    nextEnabled=false;
                }

                // Makes the wizard container query isNextEnabled again, so the Next button follows
                // the selection.
                wizContainer.buttonStatusChange();
            }
        });

        // The table starts empty; real rows arrive in display().
        arrayTable.setTableData(new ArrayList<ArrayEntry>());
        arrayTable.setSize("100%","100%");

        mainPanel=new DockLayoutPanel(Style.Unit.EM);
        mainPanel.add(arrayTable);
        
        // Full size is re-applied on attach, on detach and on every browser resize, so the layout
        // panel and the table fill whatever space the wizard gives them.
        addAttachHandler(new AttachEvent.Handler(){
            @Override
            public void onAttachOrDetach(AttachEvent event)
            {
                 mainPanel.setSize("100%","100%");
                 arrayTable.setSize("100%","100%");
            }
        });
        
        Window.addResizeHandler(new ResizeHandler(){
            public void onResize(ResizeEvent event)
            {
                    mainPanel.setSize("100%","100%");
                    arrayTable.setSize("100%","100%");
            }
            
        });

        initWidget(mainPanel);
    }

    public String getTOCText()
    {
        return messages.WizardPanel_ArrayTOC();
    }

    /**
     * Builds the title from two message parts around the interface name. For Sas the result is
     * ArrayTitle + " " + SasInterfaces + " " + ArrayTitle2. Types other than Fibre, Sas and IScsi
     * fall back to the literal "Interfaces". Because the type is fetched from the controller when
     * the field is still null, this can run before display().
     */
    public String getInstructionText()
    {
        String ifMsg="Interfaces";
        if(hbaType==null) {
            hbaType=controller.getSelectedHbaType();
        }
        switch(hbaType)
        {
            case Fibre:
                ifMsg=messages.FibreChannelInterfaces();
                break;
            case Sas:
                ifMsg=messages.SasInterfaces();
                break;
            case IScsi:
                ifMsg=messages.IScsiInterfaces();
                break;
               default:
                   ifMsg="Interfaces";
                   break;
        }
              
        return messages.WizardPanel_ArrayTitle()+" "+ifMsg+" "+messages.WizardPanel_ArrayTitle2();
    }

    public boolean isBackEnabled()
    {
        return true;
    }

    public boolean isNextEnabled()
    {
        return nextEnabled;
    }

    public boolean isBackVisible()
    {
        return true;
    }

    public boolean isNextVisible()
    {
        return true;
    }

    public boolean isLast()
    {
        return false;
    }

    /**
     * The step is skipped while the controller is in restart mode. WizardPanelHostHba.display()
     * turns that mode off.
     */
    public boolean skip()
    {
        return controller.isRestartMode();
    }

    public void setWizardContainer(WizardContrainer wiz)
    {
        wizContainer=wiz;
    }

    public Widget getWizardWidget()
    {
        return this;
    }

    /**
     * The first selected array is stored on the controller only when Next is enabled and the
     * selection is non-empty. The return value tells the wizard whether to advance.
     */
    public boolean handleNext()
    {
        if(nextEnabled)
        {
            List<ArrayEntry> list=arrayTable.getSelected();
            if(list!=null&&list.size()>0)
                this.controller.setSelectedArray(list.get(0));
        }

        return nextEnabled;
    }

    public void display()
    {
        // Both values are reloaded each time the step is shown, so a type changed on the earlier
        // step takes effect here.
        arrayList=controller.getStorageArrayList();
        hbaType=controller.getSelectedHbaType();
        List<ArrayEntry> filteredList=filterArrayList(hbaType);
        // pre-sort by the name column so the data matches the sort indicator below
        Comparator<ArrayEntry> comparator=columns[0].comparator;
        if(comparator!=null)
            Collections.sort(filteredList,comparator);
        arrayTable.setTableData(filteredList);

        ColumnSortList sortList=arrayTable.getColumnSortList();

        // Clearing first drops any sort an earlier visit set on another column. Pushing onto the
        // now-empty GWT ColumnSortList adds column 0 as the only, ascending, sort entry.
        sortList.clear();
        arrayTable.getColumnSortList().push(columns[0].getColumn());

         arrayTable.setFocus(true);

        controller.getWizard().setFocusBack();
    }

    /**
     * Returns a new list of the entries that report support for ifType, in source order. A null
     * source list gives an empty list, and a type other than Fibre, Sas or IScsi matches no
     * entries.
     */
    private List<ArrayEntry> filterArrayList(HbaInterfaceType ifType)
    {
        List<ArrayEntry> data=new ArrayList<ArrayEntry>();

        if(arrayList!=null)
        {
            for(ArrayEntry entry:arrayList)
            {
                switch(ifType)
                {
                    case Fibre:
                        if(entry.isFibreSupported())
                            data.add(entry);
                        break;
                    case Sas:
                        if(entry.isSasSupported())
                            data.add(entry);
                        break;
                    case IScsi:
                        if(entry.isIscsiSupported())
                            data.add(entry);
                        break;
                }
            }
        }

        return data;
    }

    /**
     * Returns the element at pos, or "---" when the list is too short. For example, a one-element
     * list with pos 1 returns "---".
     */
    public static String getUrl(List<String> urls,int pos)
    {
        String ip="---";
        if(urls.size()>pos)
        {
            return urls.get(pos);
        }

        return ip;
    }

    public String getInstructionsAreaHeight()
    {
        return "4em";
    }
    
    public int setTabOrder() {
        return setTabOrder(2);
    }
    
    /**
     * Assigns the table one tab index, starting at startTabIndex, and returns the number of
     * indexes used (1). The no-argument form starts at 2.
     */
    public int setTabOrder(int startTabIndex) {
        int index=startTabIndex;
        arrayTable.setTabIndex(index++);
        return index-startTabIndex;
    }
    
    public List<Element> getTabOrderedElements() {
        List<Element> elements=new ArrayList<Element>();
        return elements;
    }
}
