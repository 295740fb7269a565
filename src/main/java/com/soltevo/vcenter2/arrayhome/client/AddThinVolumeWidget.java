/*
 * Builds a panel for sizing a thin volume: it shows the virtual capacity and takes a physical size
 * and a maximum expansion size, each as a number plus a GB or TB unit. init fills the capacity
 * label and the default sizes. getPhysicalSize and getMaxSize turn the entries into bytes through
 * getSize, and validate checks them, showing an error dialog for the first problem it finds.
 */
package com.soltevo.vcenter2.arrayhome.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.ValueBoxBase;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.OKDialog;
import com.dalritra.aa.gwt.common.ui.RestrictedTextBox;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

/**
 * Add thin volume dialog or panel.
 * 
 * 
 */

public class AddThinVolumeWidget extends Composite  implements HasTabOrder 
{
    private final VCenterMessages resource = GWT.create(VCenterMessages.class);
    RestrictedTextBox.RealTextBox reposize = new RestrictedTextBox.RealTextBox();
    RestrictedTextBox.RealTextBox maxreposize=new RestrictedTextBox.RealTextBox();
    ListBox sizeUnits = new ListBox();
    ListBox maxSizeUnits = new ListBox();
    Label lblVirtVolumeSize = new Label("0");
    Label lblVirtualVolumeCapacity;
    Label blank1=new Label("");  
    Label blank2=new Label("");  
    Label blank3=new Label("");  
    Label blank4=new Label("");  
    Label blank5=new Label("");  
    private AddVolumePanel2 parent;
    private static final long gb = 1024L*1024L*1024L;

    public AddThinVolumeWidget()
    {
        FlexTable flexTable = new FlexTable();
        initWidget(flexTable);

	blank1.setPixelSize(10, 10);
	blank2.setPixelSize(10, 10);
	blank3.setPixelSize(10, 10);  

	 flexTable.setWidget(1, 0, blank1);
	 lblVirtualVolumeCapacity = new Label(resource.AddThinVolumeWidget_2()+" 0");
	flexTable.setWidget(2, 0, lblVirtualVolumeCapacity);
	flexTable.setWidget(3, 0, blank2);
	Label lblPhysicalCapacity=new Label(resource.AddThinVolumeWidget_3());
	flexTable.setWidget(4, 0, lblPhysicalCapacity);
	HorizontalPanel horizontalPanel = new HorizontalPanel();
	flexTable.setWidget(5, 0, horizontalPanel);
	reposize.setAlignment(ValueBoxBase.TextAlignment.RIGHT);
        reposize.setWidth("8em");
        horizontalPanel.add(reposize);
        reposize.setHeight("1.2em");
	horizontalPanel.add(blank4);
	blank4.setWidth("5px"); 
	horizontalPanel.add(sizeUnits);
	// Each unit item's value is its size in bytes as a string, which getSize multiplies by the
	// typed number; the TB value exceeds the int range, so it is built with a long multiplier.
	sizeUnits.addItem(resource.VCenterMessages_GB(), String.valueOf(1024*1024*1024));
	sizeUnits.addItem(resource.VCenterMessages_TB(), String.valueOf(1024*1024*1024*1024L));
	sizeUnits.setSelectedIndex(0);  
	flexTable.setWidget(6, 0, blank3);
	Label lblMaximumExpansionCapacity = new Label(resource.AddThinVolumeWidget_7());
	flexTable.setWidget(7, 0, lblMaximumExpansionCapacity);
	HorizontalPanel maxHorizontalPanel = new HorizontalPanel();
	flexTable.setWidget(8, 0, maxHorizontalPanel);	
	maxreposize.setWidth("8em");
    maxreposize.setAlignment(ValueBoxBase.TextAlignment.RIGHT);
    maxHorizontalPanel.add(maxreposize);
	maxreposize.setHeight("1.2em");
	maxHorizontalPanel.add(blank5);
	blank5.setWidth("5px"); 
	maxHorizontalPanel.add(maxSizeUnits);
	maxSizeUnits.addItem(resource.VCenterMessages_GB(), String.valueOf(1024*1024*1024));
	maxSizeUnits.addItem(resource.VCenterMessages_TB(), String.valueOf(1024*1024*1024*1024L));
	maxSizeUnits.setSelectedIndex(0);  
	flexTable.getFlexCellFormatter().setColSpan(0, 0, 2);	
	setSize("400px", "150px");
	}
   
	public void init(long size)
	{
	      lblVirtVolumeSize.setText(MiscUIUtils.getCapacityString(size, 2));	
	      lblVirtualVolumeCapacity.setText(resource.AddThinVolumeWidget_2()+" "+MiscUIUtils.getCapacityString(size, 2));
	      String startRepoSize="4";
	      // The physical size starts at 4, and the maximum is 4 per started 8 whole gigabytes of
	      // size, at least 4: 100 GB gives ceil(12.5)*4 = 52, 10 GB gives 8, and 0 gives 4.
	      Long max= (long)(Math.ceil(size/gb/8.0)*4.0);
	      
	      if (max < 4) max = 4L;
		  
		  reposize.setText(startRepoSize);
		  maxreposize.setText(max.toString());
	}

    public long getPhysicalSize()
    {
		return getSize(reposize.getText(),sizeUnits.getValue(sizeUnits.getSelectedIndex()));
	}

	public long getMaxSize() {
		return getSize(maxreposize.getText(),maxSizeUnits.getValue(maxSizeUnits.getSelectedIndex()));
	}

	/**
	 * Converts a number and a byte unit to bytes and drops any fraction: "1.5" with TB gives
	 * 1649267441664, and "4" with GB gives 4294967296. Text with a dot goes to Double.parseDouble
	 * and other text to the locale decimal format; both throw NumberFormatException on bad text.
	 */
	private long getSize(String size,String unit) {
	  long units = Long.valueOf(unit);
	  Double d = 0.0;
	  if (size.contains(".")) d = Double.parseDouble(size);
	  else d = NumberFormat.getDecimalFormat().parse(size);
          d = d * units;
	  long value = d.longValue();
	  return value;
	}

	/**
	 * Returns true when an error was found and shown, false when both sizes pass. Empty text, then
	 * a maximum below the physical size, then a size not divisible by 4 GB are checked, and only
	 * the first failure is reported.
	 */
	public boolean validate()
    {
		boolean error = false;
		if (validateSize(this.reposize.getText())!=true ||
			this.validateSize(this.maxreposize.getText())!=true) {
			error = true;	
			flagSize();
			return error;
		}

		// Text that cannot be parsed is caught here and reported with the same message as empty
		// text.
		try {
			long maxSize = getMaxSize();
			long phySize = getPhysicalSize();
			// Example: physical 8 GB with maximum 6 GB fails here; physical 6 GB with maximum 8 GB
			// passes here but fails the next check, since 6 GB leaves 2 GB over a multiple of 4.
			if(maxSize < phySize) {
				error = true;
				flagMaxSize();
			}else if (phySize%(4*gb) != 0 || maxSize%(4*gb) != 0) {
				// both sizes must be whole multiples of 4 GB
				error = true;
				flagSizeIncrement();
			} 
		}catch(Exception e) {
			error = true;
			flagSize();
		}
		return error;
	}
    
	private boolean validateSize(String sizeText)
    {
       // Only emptiness is checked here; whether the text is a number is left to getSize.
       if (sizeText==null || sizeText.length()==0) return false;
       return true;
	}

    void  setContainer(AddVolumePanel2 container)
    {
       this.parent=container;
	}

	private void flagSize() {
		OKDialog.confirm(
				resource.VCenterMessages_Error(),
				resource.AddVolumePanel_44());
	}

	private void flagMaxSize() {
		OKDialog.confirm(
				resource.VCenterMessages_Error(),
				resource.AddThinVolumeWidget_14());
	}

	private void flagSizeIncrement() {
		OKDialog.confirm(
				resource.VCenterMessages_Error(),
				resource.AddThinVolumeWidget_15() + 
				resource.AddThinVolumeWidget_16());
	}
	public int setTabOrder() {
 		return setTabOrder(1);
	}

	@Override
	public int setTabOrder(int startTabIndex) {
		int index = startTabIndex;
		reposize.setTabIndex(index++);
		sizeUnits.setTabIndex(index++);
		maxreposize.setTabIndex(index++);
		maxSizeUnits.setTabIndex(index++);
		// Returns how many tab stops were assigned, here 4.
		return index- startTabIndex;
	}
}
