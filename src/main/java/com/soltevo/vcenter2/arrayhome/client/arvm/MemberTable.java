/*
 * Defines the columns of a grid of async mirror group members and the status icons it shows. Two
 * name columns choose the local or remote volume name depending on whether the member is primary.
 * Two capacity columns show formatted text, and their comparators parse that text back to bytes so
 * sorting follows size. The status column renders an icon, picked by member state, followed by the
 * state's text. The constructors call initTable, which loads the icon HTML into fields that the
 * status cell reads when it renders.
 */
package com.soltevo.vcenter2.arrayhome.client.arvm;

import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidgetSencha;
import com.dalritra.aa.gwt.common.ui.ReadOnlyValueProvider;
import com.dalritra.devicemgt.model.AmgMember;
import com.dalritra.devicemgt.model.ArvmMemberState;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.ModelResource;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.core.client.ValueProvider;

import java.util.Comparator;
import java.util.List;

public class MemberTable extends ArvmTable
{
	/**
	 * Declared before columns, because the column headers call resource while the columns field is
	 * initialized.
	 */
	private final VCenterMessages resource = (VCenterMessages) GWT
			.create(VCenterMessages.class);

	/**
	 * Each column holds a header, a value provider, a pixel width, and either a comparator or a
	 * cell renderer.
	 */
	DataGridTableWidgetSencha.ColInfo[] columns = 
	{
			new DataGridTableWidgetSencha.ColInfo(resource.MemberTable_0(), 
					new ReadOnlyValueProvider<AmgMember,String>()
					{
					    // A primary member shows its local volume name here, and any other member
					    // shows its remote name.
					    public String getValue(AmgMember member)
					    {
					       String name="";
					       
					       if(member.getIsPrimary())
					    	   name = member.getLocalVolumeName();
					       else
					    	   name = member.getRemoteVolumeName();
					        return name;
					    }
					},
				175,
				new Comparator<String>()
				{
				    @Override
				    public int compare(String arg0, String arg1)
				    {
				        return arg0.compareTo(arg1);
				    }
				}
				),
				
			new DataGridTableWidgetSencha.ColInfo(resource.MemberTable_3(), 
					new ReadOnlyValueProvider<AmgMember,String>()
					{
					    public String getValue(AmgMember member)
					    {
					       String name="";
					       
					       // An incomplete member shows a fixed message instead of a name.
					       // Otherwise the value is the opposite volume name to the first column.
					       if(member.getMemberState() == ArvmMemberState.incomplete)
					    	   name = resource.MemberTable_6();
					       else if(member.getIsPrimary())
					    	   name = member.getRemoteVolumeName();
					       else
					    	   name = member.getLocalVolumeName();
					        return name;
					    }
					},
				175,
				new Comparator<String>()
				{
				    @Override
				    public int compare(String arg0, String arg1)
				    {
				        return arg0.compareTo(arg1);
				    }
				}
				),

			new DataGridTableWidgetSencha.ColInfo(resource.MemberTable_7(), 
					new ReadOnlyValueProvider<AmgMember,String>()
					{
					    public String getValue(AmgMember member)
					    {
					    	String srcCap = MiscUIUtils.getCapacityString(
					    			member.getRepositoryCapacity(), 2);
					        return srcCap;
					    }
					},
				135,
				new Comparator<String>()
				{
				    @Override
				    public int compare(String arg0, String arg1)
				    {
				        // The capacity text is parsed back to bytes, so rows sort by size.
				        long size0 = MiscUIUtils.getCapacityFromString(arg0);
				        long size1 = MiscUIUtils.getCapacityFromString(arg1);
				        // Long.signum reduces the byte difference to -1, 0 or 1. For example, 2048
				        // and 1024 compare as 1.
				        return Long.signum(size0 - size1);
				    }
				}
				),
				
			new DataGridTableWidgetSencha.ColInfo(resource.MemberTable_9(), 
					new ReadOnlyValueProvider<AmgMember,String>()
					{
					    public String getValue(AmgMember member)
					    {
					    	String srcCap = MiscUIUtils.getCapacityString(
					    			member.getAvailableRepositoryCapacity(), 2);
					    	// The free share is computed as available times 100, converted to
					    	// float, divided by total, and rounded. For example, 30 of 120 gives
					    	// 25, and 1 of 3 gives 33.33, which rounds to 33. A zero total gives a
					    	// float division with no exception: Math.round then yields
					    	// Integer.MAX_VALUE, or 0 when both values are zero.
					    	int percentFree = Math.round(
					    			(float) (member.getAvailableRepositoryCapacity().longValue() * 100L) 
					    			/ member.getRepositoryCapacity().longValue());
					    	String pct = " ("+percentFree+"%)";
					        return srcCap + pct;
					    }
					},
				152,
				new Comparator<String>()
				{
				    @Override
				    public int compare(String arg0, String arg1)
				    {
				        // The capacity before the " (n%)" suffix, in bytes.
				        long size0 = MiscUIUtils.getCapacityFromString(arg0.substring(0, arg0.lastIndexOf(" (")));
				        long size1 = MiscUIUtils.getCapacityFromString(arg1.substring(0, arg1.lastIndexOf(" (")));
				        return Long.signum(size0 - size1);
				    }
				}
				),
				
			new DataGridTableWidgetSencha.ColInfo(resource.MemberTable_1(), 
					new ValueProvider<AmgMember,ArvmMemberState>()
					{
					    // Read-only state column: setValue ignores its input and getPath returns
					    // an empty path.
					    @Override
					    public ArvmMemberState getValue(AmgMember member)
					    {
					        return member.getMemberState();
					    }
					    
					    @Override
					    public void setValue(AmgMember object, ArvmMemberState value) {}
					
					    @Override
					    public String getPath()
					    {
					        return "";
					    }
					},
				130,
				new AbstractCell<ArvmMemberState>(){
				    
					@Override
				    public void render(
				            Cell.Context context,
				            ArvmMemberState state, SafeHtmlBuilder builder)
				    {
				        // Needs-attention is the default icon. It covers unknown, failed and any
				        // state not listed. A null state makes the enum switch throw
				        // NullPointerException.
				        String statusIcon = icon_StatusNeedsAttn_Html;
				        
				        switch (state)
				        {
							case unknown: 		statusIcon = icon_StatusNeedsAttn_Html; 	break;
							case initialsync: 	statusIcon = icon_StatusInitialSync_Html; 	break;
							case optimal: 		statusIcon = icon_StatusOptimal_Html; break;
							case failed:		statusIcon = icon_StatusNeedsAttn_Html; 	break;
							case incomplete: 	statusIcon = icon_StatusIncomplete_Html; 	break;
							case orphan: 		statusIcon = icon_StatusOrphaned_Html; break;
							case stopped: 		statusIcon = icon_StatusSuspended_Html; break;
							default: break;
				        }
				        // The icon markup and the state's model string are both appended as
				        // trusted HTML, separated by a space.
				        builder.appendHtmlConstant(statusIcon + 
				        		" " + ModelResource.getModelString(state));
				    }
				}
			)
	};
	
	/**
	 * Must follow columns, because field initializers run in order and this grid is built from
	 * that array. MemberDeleteTable replaces it after construction.
	 */
	DataGridTableWidgetSencha<AmgMember> membersTable = 
			new DataGridTableWidgetSencha<AmgMember>(columns);
	
	// members table Status Column Icons
	String icon_StatusNeedsAttn_Html; 
	String icon_StatusOptimal_Html;
	String icon_StatusIncomplete_Html;
	String icon_StatusInitialSync_Html;
	String icon_StatusOrphaned_Html;
	String icon_StatusPropsDualRole_Html;
	String icon_StatusSuspended_Html;
	
	/**
	 * initTable runs before the data is loaded. Column widths are set last.
	 */
	public MemberTable(List<AmgMember>members)
	{
		initTable();
		membersTable.setTableData(members);
		membersTable.setupColumnWidths();
	}
	
	public MemberTable()
	{
		initTable();		
		membersTable.setupColumnWidths();
	}
	
	@Override
	public DataGridTableWidgetSencha<AmgMember> getTable()
	{
		return membersTable;
	}
	
	@Override
	protected void initTable()
	{
	    ImageResource ires;
	    AbstractImagePrototype iconProto;

	    // The grid is emptied first, so a repeated call starts from no rows.
	    membersTable.clearRows();

	    // Each image resource is turned into an HTML string once here, so the status cell can
	    // splice it into its output without building images per row.
	    ires = resources.status_array_needsattn();
	    iconProto = AbstractImagePrototype.create(ires);
	    icon_StatusNeedsAttn_Html = iconProto.getHTML();
	    
	    ires = resources.status_array_optimal();
	    iconProto = AbstractImagePrototype.create(ires);
	    icon_StatusOptimal_Html = iconProto.getHTML();

	    ires = resources.status_amg_incomplete();
	    iconProto = AbstractImagePrototype.create(ires);
	    icon_StatusIncomplete_Html = iconProto.getHTML();
	   
	    ires = resources.status_amg_initial_sync();
	    iconProto = AbstractImagePrototype.create(ires);
	    icon_StatusInitialSync_Html = iconProto.getHTML();

	    ires = resources.status_amg_orphaned();
	    iconProto = AbstractImagePrototype.create(ires);
	    icon_StatusOrphaned_Html = iconProto.getHTML();

	    ires = resources.status_amg_props_dualrole();
	    iconProto = AbstractImagePrototype.create(ires);
	    icon_StatusPropsDualRole_Html = iconProto.getHTML();

	    ires = resources.status_amg_stopped();
	    iconProto = AbstractImagePrototype.create(ires);
	    icon_StatusSuspended_Html = iconProto.getHTML();
	    
	    // Auto-fill is turned on last, after the icons are ready.
	    membersTable.setAutoFill(true);
	}	
}
