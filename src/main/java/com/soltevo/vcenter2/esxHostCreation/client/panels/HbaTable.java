/*
 * Checkbox data grid that lists HbaME rows in three columns: device id, address, and a localized
 * model name. Each column pairs its display text with a comparator for sorting. The column
 * definitions are held in one static array shared by all tables, and getComparator and getColumn
 * look them up by position in that array. The tab order gives a single index, to the grid itself.
 */
package com.soltevo.vcenter2.esxHostCreation.client.panels;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.cellview.client.Column;
import com.google.gwt.user.cellview.client.TextColumn;
import com.dalritra.aa.gwt.common.ui.DataGridTableCheckboxWidget;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidget;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.devicemgt.model.HbaInterfaceType;
import com.dalritra.devicemgt.model.HbaPort;
import com.soltevo.vcenter2.common.ui.resources.ModelStrings;
import com.soltevo.vcenter2.esxHostCreation.client.HbaME;
import com.soltevo.vcenter2.esxHostCreation.client.resources.EsxHostConfigMessages;

import java.util.Comparator;

public class HbaTable extends DataGridTableCheckboxWidget<HbaME> implements HasTabOrder
{
	private static final EsxHostConfigMessages messages = (EsxHostConfigMessages) GWT.create(EsxHostConfigMessages.class);
	private static final ModelStrings modelresource = (ModelStrings) GWT.create(ModelStrings.class);

	/**
	 * The order of entries here is the column index that getComparator and getColumn use.
	 */
	static DataGridTableWidget.ColInfo[] columns = new DataGridTableWidget.ColInfo[] {
	new DataGridTableWidget.ColInfo(messages.WizardPanel_HostHbaDeviceColumn(),
		6, new TextColumn<HbaME>()
		{
			@Override
			public String getValue(HbaME object)
			{
				HbaPort port = object.getPort();
				String ret;
				
				if (port != null)
				{
					// SAS ports have no device id to show, so they are displayed as "--", the same
					// as rows without a port.
					if (!port.getInterfaceType().equals(HbaInterfaceType.Sas))
					{
						ret = port.getId();
					}
					else
					{
						ret = "--";
					}
				}
				else
				{
					ret = "--";
				}
				
				return ret;
			}
		},
		new Comparator<HbaME>()
		{
			@Override
			public int compare(HbaME arg0, HbaME arg1)
			{
                // The comparator builds the same text the column shows, so sorting follows the
                // displayed values.
                int ret = 0;
                HbaPort port0 = arg0.getPort();
                HbaPort port1 = arg1.getPort();
                
                String port0Name;
                if (port0 != null)
                {
                	if (!port0.getInterfaceType().equals(HbaInterfaceType.Sas))
                	{
                		port0Name = port0.getId();
                	}
                	else
                	{
                		port0Name = "--";
                	}
				}
                else
                {
                	port0Name = "--";
                }
                
                String port1Name;
                if (port1 != null)
				{
					if (!port1.getInterfaceType().equals(HbaInterfaceType.Sas))
					{
						port1Name = port1.getId();
					}
					else
					{
						port1Name = "--";
					}
				}
				else
				{
					port1Name = "--";
				}
                
                // Plain string order, so "--" rows come before ids that start with a letter or
                // digit, because '-' has a lower character code.
                ret = port0Name.compareTo(port1Name);
                
                return ret;
			}
			
		}),
	new DataGridTableWidget.ColInfo(messages.WizardPanel_HostHbaWwnColumn(),
		new TextColumn<HbaME>()
		{
			@Override
			public String getValue(HbaME object)
			{
				// Unlike the device column, this assumes every row has a port.
				String ret = object.getPort().getAddressId();
				
				return ret;
			}
		},
		new Comparator<HbaME>()
		{
			@Override
			public int compare(HbaME arg0, HbaME arg1)
			{
				int ret = 0;
				
				
				if (arg0.getPort().getAddressId() !=null)
				{
					// Null addresses sort after non-null ones, and two nulls compare as equal.
					ret = (arg1.getPort().getAddressId() == null) ? -1 : arg0.getPort().getAddressId().compareTo(arg1.getPort().getAddressId());
				}
				else
				{
	                if (arg1.getPort().getAddressId() != null)
	                {
	                   	ret = 1;
	                	
	                }
				}
				
				return ret;
			}
		}),

	new DataGridTableWidget.ColInfo(messages.WizardPanel_HostHbaModelColumn(),
		4, new TextColumn<HbaME>()
		{
			@Override
			public String getValue(HbaME object)
			{
				String ret;
				
				// The label is looked up by the key "HbaPort_" plus the type string, so type "X"
				// uses the key "HbaPort_X".
				ret = modelresource.getString("HbaPort_" + object.getPort().getTypeString());
				
				return ret;
			}
		},
		new Comparator<HbaME>()
		{
			@Override
			public int compare(HbaME arg0, HbaME arg1)
			{
				int ret = 0;
				
				if (arg0.getPort().getTypeString() !=null)
				{
					// Sorting uses the raw type string, not the translated label, so the sorted
					// order can differ from the alphabetical order of the displayed text.
					ret = (arg1.getPort().getTypeString() == null) ? -1 : arg0.getPort().getTypeString().compareTo(arg1.getPort().getTypeString());
				}
				else
				{
	                if (arg1.getPort().getTypeString() != null)
	                {
	                	ret = 1;
	                }
				}
				
				return ret;
			}
		})
	};

	
	public HbaTable()
	{
		super(columns);
		// Fixed element id, so two tables on one page would share the same id.
		this.getElement().setId("HbaTable");
		return;
	}

	public Comparator<HbaME> getComparator(int columnNum)
	{
		// Indices at or above the column count yield null instead of throwing.
		if (columnNum < columns.length)
		{
			return(columns[columnNum].comparator);
		}
		return(null);
	}

	public Column getColumn(int columnNum)
	{
		if (columnNum < columns.length)
		{
			return(columns[columnNum].getColumn());
		}
		return(null);
	}
	
	public int setTabOrder()
	{
		// Numbering starts at tab index 0.
		return(setTabOrder(0));
	}
	
	@Override
	public int setTabOrder(int startTabIndex)
	{
		int index = startTabIndex;

		// give the table the first tab index
		table.setTabIndex(index++);

		// Only the grid itself takes an index, so this always returns 1, the number of indices
		// used.
		return(index - startTabIndex);
	}
	
}
