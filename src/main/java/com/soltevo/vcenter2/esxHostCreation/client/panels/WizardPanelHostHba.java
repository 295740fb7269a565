/*
 * Lets the user choose an HBA interface type and then the host's HBAs of that type, and stores
 * both choices on the controller on Next. display() loads the host from the controller, shows its
 * name in the type panel, and lists the host's HBA children whose port matches the panel's current
 * type. It then pre-sorts by the first column and resets the wizard button labels. Changing the
 * type in the panel clears the selection, refilters the table and disables Next, while the table's
 * selection handler toggles nextEnabled and asks the wizard container to refresh its buttons.
 */
package com.soltevo.vcenter2.esxHostCreation.client.panels;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.AttachEvent;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.user.cellview.client.ColumnSortList;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.google.gwt.view.client.SelectionChangeEvent;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.WizardContrainer;
import com.dalritra.aa.gwt.common.ui.WizardPanel;
import com.dalritra.devicemgt.model.HbaInterfaceType;
import com.soltevo.vcenter2.esxHostCreation.client.AModelElement;
import com.soltevo.vcenter2.esxHostCreation.client.EsxHostConfigUIMediator;
import com.soltevo.vcenter2.esxHostCreation.client.EsxHostME;
import com.soltevo.vcenter2.esxHostCreation.client.HbaME;
import com.soltevo.vcenter2.esxHostCreation.client.resources.EsxHostConfigMessages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Wizard step that lets the user pick the interface type and the host HBAs to use.
 */
public class WizardPanelHostHba extends Composite implements WizardPanel,HasTabOrder
{
    private final EsxHostConfigMessages messages=GWT.create(EsxHostConfigMessages.class);

    private HbaTable hbaTable;

    EsxHostConfigUIMediator uim;

    WizardContrainer wizContainer;

    HostCreationDialogController controller;

    DockLayoutPanel mainPanel;

    InterfaceTypePanel ifPanel;

    EsxHostME esxHost;

    /**
     * True only while the table has a selection. It is reset to false whenever the interface type
     * changes.
     */
    boolean nextEnabled=false;

    /**
     * Shows the Sas note only while Sas is the selected type, and is blank otherwise.
     */
    Label messageLabel;

    public WizardPanelHostHba(HostCreationDialogController controller)
    {
        this.controller=controller;

        ifPanel=new InterfaceTypePanel();

        // Every type change in the panel is routed to ifTypeSelected, which rebuilds the table for
        // the new type.
        ifPanel.addSelectionListener(new InterfaceTypePanel.SelectionChangeListener(){
            @Override
            public void selectionChanged(HbaInterfaceType selectedType)
            {
                ifTypeSelected(selectedType);
            }
        });

        hbaTable=new HbaTable();
        hbaTable.setWidth("100%");
        // This fixed height applies only until attach, when the attach handler resizes the table
        // to 100%.
        hbaTable.setHeight("12em");
        hbaTable.setTableData(new ArrayList<HbaME>());

        hbaTable.addSelectionHandler(new SelectionChangeEvent.Handler(){
            public void onSelectionChange(SelectionChangeEvent event)
            {
                if(hbaTable.hasSelected())
                {
                    nextEnabled=true;
                }
                else
                {
                    nextEnabled=false;
                }

                wizContainer.buttonStatusChange();
            }
        });

        messageLabel=new Label("");

        // Sizes are in EM units: the type panel takes 6em and the message label 1.5em at the top,
        // and the table fills the rest.
        mainPanel=new DockLayoutPanel(Style.Unit.EM);
        mainPanel.addNorth(ifPanel,6.0);
        mainPanel.addNorth(messageLabel,1.5);
        mainPanel.add(hbaTable);
        
        addAttachHandler(new AttachEvent.Handler(){
            @Override
            public void onAttachOrDetach(AttachEvent event)
            {
                 mainPanel.setSize("100%","100%");
                 hbaTable.setSize("100%","100%");
            }
        });
        
        Window.addResizeHandler(new ResizeHandler(){
            public void onResize(ResizeEvent event)
            {
                mainPanel.setSize("100%","100%");
                hbaTable.setSize("100%","100%");
            }
            
        });


        initWidget(mainPanel);
    }

    public String getTOCText()
    {
        return messages.WizardPanel_HostHbaTOC();
    }

    public String getInstructionText()
    {
        return messages.WizardPanel_HostHbaTitle();
    }

    /**
     * On this step Back is both hidden and disabled.
     */
    public boolean isBackEnabled()
    {
        return false;
    }

    public boolean isNextEnabled()
    {
        return nextEnabled;
    }

    public boolean isBackVisible()
    {
        return false;
    }

    public boolean isNextVisible()
    {
        return true;
    }

    public boolean isLast()
    {
        return false;
    }

    public boolean skip()
    {
        return false;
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
     * Copies the selected HBAs and the panel's current type to the controller. WizardPanelArray
     * later reads that type to filter arrays.
     */
    public boolean handleNext()
    {
        if(nextEnabled)
        {
            List<HbaME> list=hbaTable.getSelected();
            controller.setSelectedHostHbas(list);
            controller.setSelectedHbaType(ifPanel.getSelectedType());
        }
        return nextEnabled;
    }

    public void display()
    {
        // A null host leaves the table empty, because filterHbaList then returns an empty list.
        esxHost=controller.getESXHost();
        if(esxHost!=null)
            ifPanel.setHostName(esxHost.getUniqueName());
        else
            ifPanel.setHostName(null);
        List<HbaME> filteredList=filterHbaList(ifPanel.getSelectedType());

        // pre-sort by the first column so the data matches the sort indicator below
        Comparator<HbaME> comparator=hbaTable.getComparator(0);
        if(comparator!=null)
            Collections.sort(filteredList,comparator);
        
        hbaTable.setTableData(filteredList);

        ColumnSortList sortList=hbaTable.getColumnSortList();

        sortList.clear();
        hbaTable.getColumnSortList().push(hbaTable.getColumn(0));
        // Turns restart mode off, so WizardPanelArray.skip() returns false after this step has
        // been shown.
        controller.setRestartMode(false);
        // Resets the container's Back, Next and Cancel labels to the standard texts each time this
        // step is shown.
        this.wizContainer.setBackLabel(this.messages.WizardContainerWidget_Back());
        this.wizContainer.setNextLabel(this.messages.WizardContainerWidget_Next());
        this.wizContainer.setCancelLabel(this.messages.WizardContainerWidget_Cancel());
        ifPanel.setInitialFocus();
    }

    /**
     * The selection is cleared before the data is swapped, so no row of the old type stays
     * selected. Next stays disabled until the user picks a row of the new type.
     */
    private void ifTypeSelected(HbaInterfaceType selectedType)
    {
        hbaTable.clearSelection();
        hbaTable.setTableData(filterHbaList(selectedType));

        if(selectedType.equals(HbaInterfaceType.Sas))
            messageLabel.setText(messages.WizardPanel_HostHbaSasMessage());
        else
            messageLabel.setText("");

        nextEnabled=false;
        wizContainer.buttonStatusChange();
    }

    /**
     * Walks the host's children in order and keeps only the HbaME entries whose port interface
     * type equals ifType.
     */
    private List<HbaME> filterHbaList(HbaInterfaceType ifType)
    {
        List<HbaME> data=new ArrayList<HbaME>();

        if(esxHost!=null)
        {
            for(AModelElement ame:esxHost.getChildren())
            {
                if(ame instanceof HbaME)
                {
                    HbaME hba=(HbaME) ame;
                    if(hba.getPort().getInterfaceType().equals(ifType))
                    {
                        data.add(hba);
                    }
                }
            }
        }

        return data;
    }

    public String getInstructionsAreaHeight()
    {
        return "2em";
    }
    
    public int setTabOrder() {
        return setTabOrder(0);
    }
    
    /**
     * Numbers the type panel first, then the table. Each returns how many indexes it took, so the
     * result is the total span used from startTabIndex.
     */
    public int setTabOrder(int startTabIndex) {
        int index=startTabIndex;
        index+=ifPanel.setTabOrder(index);
        index+=hbaTable.setTabOrder(index);
        return index-startTabIndex;
    }
    
    public List<Element> getTabOrderedElements() {
        List<Element> elements=new ArrayList<Element>();
        elements.add(hbaTable.getElement());
        return elements;
    }
}
