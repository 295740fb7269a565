/*
 * Builds a panel where the user picks a host group or host and a starting LUN for new volume
 * mappings. The constructor lays out labels and two list boxes, then loadData fills the target
 * list and selects its first entry, and handleHostSelChange fills the LUN list with that target's
 * free numbers. Each later change of target refills the LUN list. init records how many volumes
 * will be mapped, and validateLuns checks that count against the selected target and LUN.
 */
package com.soltevo.vcenter2.arrayhome.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.OKDialog;
import com.dalritra.aa.gwt.common.ui.RestrictedTextBox;
import com.dalritra.devicemgt.model.Host;
import com.dalritra.devicemgt.model.HostGroup;
import com.soltevo.vcenter2.arrayhome.common.HostAndMappedObjectInfo;
import com.soltevo.vcenter2.arrayhome.common.LunMappingInfo;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * Create a host lun mapping dialog or panel.
 *
 *
 */
public class AddLunMappingWidget  extends Composite  implements HasTabOrder {
	private final VCenterMessages resource = GWT.create(VCenterMessages.class);

	RestrictedTextBox.RealTextBox reposize= new RestrictedTextBox.RealTextBox();
	FlexTable main = new FlexTable();
	ListBox hostLB = new ListBox(false);
	ListBox lunLB=new ListBox(false);
	Label lbl0 = new Label();
	Label lbl1 = new Label();
	Label lbl2 = new Label();
	Label lbl3 = new Label();
	/**
	 * Maps each group or host id, which is the value of a hostLB item, to the name shown for it;
	 * gethostGrpNames reads it back.
	 */
	Map<String,String> hostGrps = new HashMap<>();
	Label blank = new Label("");
	Label blank1 = new Label("");
	HostAndMappedObjectInfo hostAndGroupInfo;
	private AddVolumePanel2 parent;
	private static final long gb = 1024L*1024L*1024L;
	private long totalVols;

	public AddLunMappingWidget(HostAndMappedObjectInfo info) {
		hostAndGroupInfo=info;

		initWidget(main);
		int row=0;
		blank.setPixelSize(10, 10);
		blank1.setPixelSize(10,10);

		lbl0.setText(resource.AddLunMappingWidget_0());
		lbl1.setVisible(false);
		lbl2.setText(resource.AddLunMappingWidget_3());
		lbl3.setText(resource.CreateLunMappingWidget_3());

		main.setWidget(row++, 0, lbl0);
		main.setWidget(row++, 0, lbl1);

		// Each bare row++ leaves an empty FlexTable row as spacing.
		row++;

		main.setWidget(row++, 0, blank);

		main.setWidget(row++, 0, lbl3);
		main.setWidget(row++, 0, hostLB );
   	    hostLB.setTitle(resource.CreateLunMappingWidget_7()+" "+
			  resource.DropDown());

		row++;
		main.setWidget(row++, 0, blank1);
		main.setWidget(row++, 0, lbl2);
		main.setWidget(row++, 0, lunLB );
		lunLB.setVisibleItemCount(10);
		lunLB.setTitle(resource.CreateLunMappingWidget_8()+" "+
			  resource.DropDown());
		row++;

		hostLB.addChangeHandler(new ChangeHandler() {
	  		@Override
			public void onChange(ChangeEvent ev) {
				handleHostSelChange();
			}
		});

		loadData();
	}

	private void loadData() {
		if(hostAndGroupInfo != null) {
			// Groups are listed before hosts; an id seen twice keeps the later name in hostGrps.
			for(HostGroup g : hostAndGroupInfo.getGroups()) {
				String groupName = g.getName();
				String groupId = g.getId();
				if(g.isDefaultGroup()) {
				  groupName = resource.HostMapping_defaultGroup();
				}

				hostGrps.put(groupId, groupName);
				hostLB.addItem(resource.CreateLunMappingWidget_14() + groupName, g.getId());
			}
			for(Host h : hostAndGroupInfo.getHosts()) {
				hostGrps.put(h.getId(), h.getName());
				hostLB.addItem(resource.CreateLunMappingWidget_15() + h.getName(), h.getId());
			}
			// Setting the selection from code fires no change event, so the LUN list is filled by
			// an explicit call.
			hostLB.setSelectedIndex(0);
			handleHostSelChange();
		}
	}


	private void handleHostSelChange() {
		int n = hostLB.getSelectedIndex();
		if(n==-1) {
			lunLB.clear();
		}else {
			String id = hostLB.getValue(n);
			fillLunListBox(id);
			hostLB.getValue(hostLB.getSelectedIndex());
		}

	}

	public String gethostGrpNames() {
		return hostGrps.get(hostLB.getValue(hostLB.getSelectedIndex()));
	}

	public int getHostLBSelected() {
		return hostLB.getSelectedIndex();
	}

	public int getLunSelected() {
		return Integer.parseInt(lunLB.getValue(lunLB.getSelectedIndex()));
	}

	/**
	 * Reads the LUN i items below the selection. Mapped numbers are skipped, so with free LUNs 2,
	 * 4, 5 and 2 selected, i=1 gives 4. The selection plus i must be a valid item index.
	 */
	public int getLunIndex(int i) {
		return Integer.parseInt(lunLB.getValue(lunLB.getSelectedIndex()+i));
	}

	// Lists every LUN number from 0 to 255 that is not yet mapped to the target.
	private void fillLunListBox(String targetId) {
		List<LunMappingInfo> list = hostAndGroupInfo.getMappingsForTarget(targetId);
		lunLB.clear();
		// Each item holds the number as both text and value, which getLunSelected parses back. A
		// null mapping list leaves all 256 numbers listed; with 0, 1 and 3 mapped, the list starts
		// 2, 4, 5.
		for (int i = 0; i < 256; i++) {
		   boolean ok = true;
		   if (list!= null) {
		   	for (LunMappingInfo x : list) {
		   	  if (x.getLun() == i) {
				ok = false;
				break;
			  }
			}
		   }
		   if (ok) {
			lunLB.addItem(String.valueOf(i), String.valueOf(i));
		   }
		}
		if (lunLB.getItemCount() > 0) {
	  	lunLB.setItemSelected(0, true);
	  }
	}

/**
 * Stores the volume count for validateLuns and switches the labels between single- and
 * multi-volume wording; a count of one or less counts as single.
 */
public void init(long volnum) {
	totalVols = volnum;
	if (volnum > 1) {
		lbl0.setText(resource.AddLunMappingWidget_1());
		lbl1.setText(resource.AddLunMappingWidget_4());
		lbl2.setText(resource.AddLunMappingWidget_6());
		lbl1.setVisible(true);
	}else {
		lbl0.setText(resource.AddLunMappingWidget_0());
		lbl1.setVisible(false);
		lbl2.setText(resource.AddLunMappingWidget_5());
	}
}

	public boolean validate()
	{
		return true;
	}

	void setContainer(AddVolumePanel2 container) {
		this.parent = container;
	}

	/**
	 * Returns true after showing an error dialog, false when the mapping fits. Example: 3 volumes
	 * onto a target with 254 mappings and maxLuns 256 gives 257, which fails the first check.
	 */
	public boolean validateLuns(int maxLuns) {
		long lunToUse = totalVols;

		String id = hostLB.getValue(hostLB.getSelectedIndex());
		long luns = lunToUse + hostAndGroupInfo.getMappingsForTarget(id).size();
		if (luns > maxLuns) {
		  this.flagTotalLuns();
		  return true;
  	  }
		// The free LUNs from the selection to the end must cover every volume: 10 items with index
		// 6 selected leaves 4, enough for 4 volumes but not 5.
		if (lunLB.getItemCount() - lunLB.getSelectedIndex() < lunToUse) {
			this.flagLunsNum();
			return true;
		}
		return false;
	}

	private void flagTotalLuns() {
		OKDialog.confirm(
				resource.VCenterMessages_Error(),
				resource.AddLunMappingWidget_2());
	}

	private void flagLunsNum() {
		OKDialog.confirm(
				resource.VCenterMessages_Error(),
				resource.AddLunMappingWidget_3());
	}

	@Override
	public int setTabOrder(int startTabIndex) {
		int index = startTabIndex;
		hostLB.setTabIndex(index++);
		lunLB.setTabIndex(index++);
		return index- startTabIndex;
	}
	public int setTabOrder() {
 		return setTabOrder(1);
	}
}
