/*
 * Member table whose rows can be picked with checkboxes. It swaps in a checkbox grid built from
 * the inherited columns and lets callers read the picked members.
 */
package com.soltevo.vcenter2.arrayhome.client.arvm;

import com.dalritra.aa.gwt.common.ui.DataGridTableCheckboxWidgetSencha;
import com.dalritra.aa.gwt.common.ui.DataGridTableWidgetSencha;
import com.dalritra.devicemgt.model.AmgMember;

import java.util.ArrayList;
import java.util.List;

public class MemberDeleteTable extends MemberTable
{
	public MemberDeleteTable(List<AmgMember>members)
	{
		super();
		// super() has already built the plain grid. It is replaced here, and initTable runs again
		// so the icons and auto-fill apply to the new grid.
		membersTable = (DataGridTableWidgetSencha<AmgMember>) new DataGridTableCheckboxWidgetSencha<AmgMember>(columns);
		initTable();
		membersTable.setTableData(members);
	}
	
	public MemberDeleteTable()
	{
		super();
		membersTable = (DataGridTableWidgetSencha<AmgMember>) new DataGridTableCheckboxWidgetSencha<AmgMember>(columns);
		initTable();
	}
	
	public List<AmgMember> getSelected()
	{
		List<AmgMember> list = new ArrayList<AmgMember>(); 
		// The selection is copied into a new ArrayList, so the caller gets its own list. An empty
		// selection yields an empty list.
		for(AmgMember m:membersTable.getSelected())
			list.add(m);
		return list;
	}
}
