/*
 * Builds a form in a GWT FlexTable for adding one or more volumes to a storage pool, and checks
 * the user's input. The form covers name, target pool, thin option, capacity and unit, segment
 * size, volume count and default mapping. The constructor fills vgList and availPools together so
 * that a list index picks the matching pool. handleVgChange runs from init, from pool-list changes
 * and from setVolumeGroupSelection, and it switches the thin and segment-size controls by pool
 * type and caps the volume spinner. validate shows a dialog for the first failed check, and
 * callers read the chosen values through the public getters.
 */
package com.soltevo.vcenter2.arrayhome.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.ValueBoxBase;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.NetAppDialogBox;
import com.dalritra.aa.gwt.common.ui.OKDialog;
import com.dalritra.aa.gwt.common.ui.RestrictedTextBox;
import com.dalritra.devicemgt.model.DiskPool;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.VolumeGroupState;
import com.soltevo.vcenter2.arrayhome.common.ArrayDetails;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.form.SpinnerField;

import java.util.ArrayList;
import java.util.List;

public class AddVolumeWidget extends Composite implements HasTabOrder, Focusable
{
	//  get linked into messages and translated...
	private final VCenterMessages resource = (VCenterMessages) GWT.create(VCenterMessages.class);
	
    /**
     * Byte counts for one gibibyte and one mebibyte, written as products of 1024 powers.
     */
    static final double GB = 1048576.0 * 1024.0;
    static final double MB = 1048576.0;  
    /**
     * Placeholder shown in vgList when no pool qualifies; validate compares the selected item text
     * against it to detect that case.
     */
    final String NONEAVAIL = resource.AddVolumePanel_0();
    FlexTable main = new FlexTable();
    ListBox vgList = new ListBox(false);
    ListBox ioSettings = new ListBox(false);
    AbsolutePanel abPanel;
    /**
     * Limited to 30 characters below, the same bound validate enforces on the name length.
     */
    RestrictedTextBox.UserLabelTextBox nameField = new RestrictedTextBox.UserLabelTextBox();
    RestrictedTextBox.RealTextBox size = new RestrictedTextBox.RealTextBox();
    
    Label nameLabel = new Label(resource.AddVolumeWidget_22());
    Label capacityInstLabel = new Label(resource.AddVolumeWidget_10());
    Label ioSettingsLabel = new Label(resource.AddVolumeWidget_11());
    
    /**
     * Holds only the pools listed in vgList, in the same order, so vgList's selected index is used
     * directly as an index here.
     */
    List<StoragePool> availPools;
    List<MappableObject> volumes;
    String arrayId;
    List<SegmentSizeRB> segSizeRBList = new ArrayList<SegmentSizeRB>();
    final SegmentSizeRB customRB;
    ListBox customSegmentList = new ListBox(false);
    ListBox sizeUnits = new ListBox(false);
    SpinnerField<Integer> numberVolumes = new SpinnerField<Integer>(new NumberPropertyEditor.IntegerPropertyEditor());
    CheckBox multipleVolumesCheck;
    VerticalPanel multiVolPanel = new VerticalPanel();
    /**
     * Stored from the constructor argument; nothing in this class calls it.
     */
    AddVolumeDialogCallback run;
    
    private ArrayDetails details;
    private AddVolumePanel2 parent;
    private final CheckBox createThinCheckBox = new CheckBox(resource.AddVolumeWidget_0());
    private final CheckBox defaultMapCheckBox = new CheckBox(resource.AddVolumeWidget_4());
    /**
     * Remembers whether the current pool allows the segment-size note, so the multi-volume
     * handlers can show ioSettingsLabel only when both conditions hold.
     */
    private boolean ioSettingsLabelVisible;
    private Label multiVolLabel;
    private Label settingsLabel;
    private HTML quicktip;
	private HorizontalPanel multiVols;
    
	public AddVolumeWidget(String arrayId, List<StoragePool> groups,
	        List<MappableObject> volumes, String defaultPoolId, 
	        ArrayDetails details, NetAppDialogBox dlg, AddVolumeDialogCallback callback) 
	{
	    // The dlg parameter is not kept.
	    run = callback;
	    this.details = details;
	    
		size.setAlignment(ValueBoxBase.TextAlignment.RIGHT);
		size.setTitle(resource.AddVolumePanel_34());
		// Each unit item's value is the number of bytes per unit (1024 to the power 2, 3, 4);
		// getSize multiplies the typed number by it.
		sizeUnits.addItem(resource.VCenterMessages_MB(), "1048576");
		sizeUnits.addItem(resource.VCenterMessages_GB(), "1073741824");
		sizeUnits.addItem(resource.VCenterMessages_TB(), "1099511627776");
		// Index 1 selects GB as the starting unit; setSizeText relies on the same order of MB, GB,
		// TB.
		sizeUnits.setSelectedIndex(1);
		
		ArrayHomeUIMediator uim = ArrayHomeUIMediator.getInstance();
		
    	// Entry order matters: getSegmentSize and handleSettingsChange both treat index 5, the
    	// custom entry with value "0", specially.
    	ioSettings.addItem("512 KB", "512");
    	ioSettings.addItem("256 KB", "256");
    	ioSettings.addItem("128 KB", "128");
    	ioSettings.addItem(" 64 KB", "64");
    	ioSettings.addItem("  8 KB", "8");
    	ioSettings.addItem(resource.AddVolumePanel_12(), "0");
    	
    	ioSettings.addChangeHandler(new ChangeHandler(){
			@Override
			public void onChange(ChangeEvent event)
			{
				handleSettingsChange();
			}    		
    	});
    	
    	// Radio buttons share the group name "segsizerb", so checking one clears the others; the
    	// first is checked below before customRB is appended.
    	segSizeRBList.add(new SegmentSizeRB(resource.AddVolumePanel_9(), 128));
    	segSizeRBList.add(new SegmentSizeRB(resource.AddVolumePanel_10(), 128));
    	segSizeRBList.add(new SegmentSizeRB(resource.AddVolumePanel_11(), 256));
    	customRB = new SegmentSizeRB(resource.AddVolumePanel_12(), 0);
    	customSegmentList.addItem("8 " + resource.VCenterMessages_KB(), "8");
    	customSegmentList.addItem("16 " + resource.VCenterMessages_KB(), "16");
    	customSegmentList.addItem("32 " + resource.VCenterMessages_KB(), "32");
    	customSegmentList.addItem("64 " + resource.VCenterMessages_KB(), "64");
    	customSegmentList.addItem("128 " + resource.VCenterMessages_KB(), "128");
    	customSegmentList.addItem("256 " + resource.VCenterMessages_KB(), "256");
    	customSegmentList.addItem("512 " + resource.VCenterMessages_KB(), "512");
    	// customRB is still unchecked here, so the custom list starts disabled.
    	customSegmentList.setEnabled(customRB.getValue());
    	customSegmentList.setTitle(resource.AddVolumeWidget_3());
    	segSizeRBList.get(0).setValue(true);
    	segSizeRBList.add(customRB);
    	
    	sizeUnits.setTitle(resource.AddVolumeWidget_1());
    			
        this.arrayId = arrayId;

        availPools = new ArrayList<StoragePool>();
        this.volumes = volumes;
        initWidget(main);
        
        // Rows are filled top to bottom with a running counter; a double increment leaves an empty
        // row between groups of controls.
        int row = 0;
        main.setCellSpacing(5);
        // name label
        main.setWidget(row, 0, nameLabel);
        nameField.setMaxLength(30);
        nameField.setTitle(resource.AddVolumeWidget_22());
        main.getFlexCellFormatter().setHorizontalAlignment(row, 0,
                HorizontalPanel.ALIGN_LEFT);
        main.getFlexCellFormatter().setVerticalAlignment(row, 0, HasVerticalAlignment.ALIGN_BOTTOM);
        // create_thin label
        main.setWidget(row, 2, createThinCheckBox);
        main.getFlexCellFormatter().setHorizontalAlignment(row, 2,
                HorizontalPanel.ALIGN_RIGHT);
        main.getFlexCellFormatter().setVerticalAlignment(row, 2, HasVerticalAlignment.ALIGN_BOTTOM);

        createThinCheckBox.setTitle(resource.AddVolumeWidget_2());
        createThinCheckBox.addClickHandler(new ClickHandler()
        {
			@Override
			public void onClick(ClickEvent event)
			{
			    handleThinClick();				
			}
        });
        row++;

        // name text box
        main.setWidget(row, 0, nameField);
        main.getFlexCellFormatter().setHorizontalAlignment(row, 1, 
           HorizontalPanel.ALIGN_LEFT);
        main.getFlexCellFormatter().setVerticalAlignment(row, 0, VerticalPanel.ALIGN_TOP);
        row++;
        row++;
        vgList.clear();
        
        // fill in the list
        int count = 0;
        int defaultSelect = 0;
        int maxGroupItemLen = 30;
        // Starts at the array-wide limit and is reduced by the default pool's current volume count
        // when that pool is found, giving the spinner's initial maximum.
        int maxVolsPerGroup = details.getArrayParameters().getMaxVolumesPerGroup();
        
        for (StoragePool p : groups)
        {
            // A pool is offered only when it is complete, has positive free space and holds fewer
            // volumes than the array limit. count is therefore the next vgList index, kept in step
            // with availPools.
            if (p.getState() == VolumeGroupState.complete)
            {
                long available = p.getTotalRaidedSpace() - p.getUsedSpace();
                int numVolumes = MiscUIUtils.getNumVolsInPool(p, volumes);
                if (available > 0 && numVolumes < details.getArrayParameters().getMaxVolumesPerGroup())
                {
                	String s = makeString(available);
                	String item = p.getName() + " - " + s + " " + resource.AddVolumePanel_31();
                	vgList.addItem(item);
                	// Tracks the longest item plus one, starting at 30, to size the list; an item
                	// of 40 characters raises it to 41.
                	if ((item.length()+1) > maxGroupItemLen)
                		maxGroupItemLen = item.length() + 1; //add a little for the dropdown button
                	
                    if (p.getId().equals(defaultPoolId))
                    {
                        // If defaultPoolId matches no offered pool, defaultSelect stays 0 and the
                        // first pool is selected.
                        defaultSelect = count;
                        // volumes still allowed in the default pool
                        maxVolsPerGroup -= p.getNumberOfVolumes();
                    }
                    availPools.add(p);
                    count++;
                }
            }
        }
        // With no qualifying pool, the placeholder becomes the only item while availPools stays
        // empty, which makes handleVgChange return early.
        if (count == 0)
            vgList.addItem(NONEAVAIL);
        
        vgList.addChangeHandler(new ChangeHandler()
        {
			@Override
			public void onChange(ChangeEvent event)
			{			    
			    handleVgChange();				
			}
        });
        
        vgList.setSelectedIndex(defaultSelect);
        // vg combo box label 
        Label vgLabel = new Label(setVolumeGroupLabel(groups));
        vgLabel.setWordWrap(false); // so the drop down button wont be covered by the text
        main.setWidget(row, 0, vgLabel);
        main.getFlexCellFormatter().setHorizontalAlignment(row, 0, HorizontalPanel.ALIGN_LEFT);
        main.getFlexCellFormatter().setVerticalAlignment(row, 0, HasVerticalAlignment.ALIGN_BOTTOM);
        row++;

        //vg combo box
        main.setWidget(row, 0, vgList);
        
        // Six pixels per character, applied to both the pool list and the name box: the default 30
        // gives 180px and 41 gives 246px.
        final String width = maxGroupItemLen*6 + "px";
        vgList.setWidth(width);
        nameField.setWidth(width);
        
        vgList.setTitle(setVolumeGroupLabel(groups) + " " + resource.DropDown());

        // vg combo box
        main.getFlexCellFormatter().setWordWrap(row, 0, false);
        main.getFlexCellFormatter().setHorizontalAlignment(row, 0, HorizontalPanel.ALIGN_LEFT);
        main.getFlexCellFormatter().setVerticalAlignment(row, 0, HasVerticalAlignment.ALIGN_TOP);

        main.getFlexCellFormatter().setHorizontalAlignment(row, 2, HorizontalPanel.ALIGN_LEFT);
        main.getFlexCellFormatter().setVerticalAlignment(row, 2, HasVerticalAlignment.ALIGN_TOP);
        
        row++;
        row++;
        main.setWidget(row, 0, new Label(resource.AddVolumePanel_34()));
        main.getFlexCellFormatter().setVerticalAlignment(row, 0, HasVerticalAlignment.ALIGN_BOTTOM);
        
        row++;
        HorizontalPanel tmp = new HorizontalPanel();
        tmp.add(size);
        tmp.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
        tmp.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);
        Label blank = new Label(" ");
        blank.setWidth("5px");
        tmp.add(blank);
        tmp.add(sizeUnits);
        size.setWidth("8em");
        size.setHeight("1.2em");
        blank = new Label(" ");
        blank.setWidth("5px");
        tmp.add(blank);
        tmp.add(capacityInstLabel);
        // Hidden until the multi-volume box is checked; handleMultiVolumeClick and
        // setMultiVolumeCheckbox toggle it.
        capacityInstLabel.setVisible(false);
        main.setWidget(row, 0, tmp);
        main.getFlexCellFormatter().setHorizontalAlignment(row, 0, HorizontalPanel.ALIGN_LEFT);
        main.getFlexCellFormatter().setHorizontalAlignment(row, 1, HorizontalPanel.ALIGN_LEFT);
        main.getFlexCellFormatter().setWordWrap(row, 0, false);
        row++;
        row++;

        settingsLabel = new Label(resource.AddVolumePanel_38());
        main.setWidget(row, 0, settingsLabel);
        main.getFlexCellFormatter().setColSpan(row, 0, 1);
        row++;
        
        HorizontalPanel settings = new HorizontalPanel();
        settings.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
        settings.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);
        
        settings.add(ioSettings);
        settings.add(new Label(" "));
        settings.add(customSegmentList);
        // The custom segment list appears only when the custom ioSettings entry is chosen;
        // handleSettingsChange toggles it.
        customSegmentList.setVisible(false);
        customSegmentList.setEnabled(false);
        ioSettingsLabel.setVisible(false);
        settings.add(ioSettingsLabel);
        ioSettingsLabel.getElement().getStyle().setColor("blue");
        capacityInstLabel.getElement().getStyle().setColor("blue");
        
        main.setWidget(row, 0, settings);
        
        row++;
        row++;
        // multiple volumes
        multiVols = new HorizontalPanel();
        multipleVolumesCheck = new CheckBox(resource.AddVolumeWidget_12());
        multipleVolumesCheck.addClickHandler(new ClickHandler()
        {
			@Override
			public void onClick(ClickEvent event)
			{
				handleMultiVolumeClick();
			}
        });
        String imgUrl = uim.getImagePathFor("info_icon.png");
        final String tooltip = resource.AddVolumeWidget_23();
        // Renders an info icon whose title attribute carries the multi-volume tooltip text.
        quicktip = new HTML(" <img src="+ imgUrl +
		    		        " title=\" " + tooltip + "\"  />");
        
        multiVols.add(multipleVolumesCheck);
        multiVols.add(quicktip);
       
        numberVolumes.setWidth("60px");
        // At least 2 volumes when multiple creation is on; the upper bound is the remaining room
        // in the pool and is reset on every pool change.
        numberVolumes.setMinValue(2);
        numberVolumes.setValue(2);
        numberVolumes.setMaxValue(maxVolsPerGroup);
        numberVolumes.setAllowNegative(false);
        numberVolumes.setEnabled(false);
        
        // Absolute positioning places the count label and spinner at fixed offsets inside a 200x60
        // pixel box.
        abPanel = new AbsolutePanel();
        abPanel.setSize("200px", "60px");
        multiVolLabel = new Label(resource.AddVolumeWidget_19());
        abPanel.add(multiVolLabel , 20, 6);
        abPanel.add(numberVolumes, 20, 26);
        multiVolPanel.add(abPanel);
        numberVolumes.setEnabled(false);
        main.setWidget(row, 0, multiVols);
        main.getFlexCellFormatter().setHorizontalAlignment(row, 0, HorizontalPanel.ALIGN_LEFT);
        main.getFlexCellFormatter().setHorizontalAlignment(row, 1, HorizontalPanel.ALIGN_LEFT);
        row++;
        main.setWidget(row, 0, abPanel);
        row++;
		main.setWidget(row, 0, defaultMapCheckBox);
		main.getFlexCellFormatter().setHorizontalAlignment(row, 0,
				HorizontalPanel.ALIGN_LEFT);
		main.getFlexCellFormatter().setHorizontalAlignment(row, 2,
				HorizontalPanel.ALIGN_LEFT);
		defaultMapCheckBox.setTitle(resource.AddVolumeWidget_4());
	    defaultMapCheckBox.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event)
			{
				handleMap();
			}			
	    });

        setWidth("800px");
	}

	/**
	 * Enables the count spinner and shows the capacity note only while the box is checked. The
	 * segment-size note also needs the current pool to allow it.
	 */
	protected void handleMultiVolumeClick()
	{
        numberVolumes.setEnabled(multipleVolumesCheck.getValue());
        if (multipleVolumesCheck.getValue())
        {
        	nameLabel.setText(resource.AddVolumeWidget_22());
        }
        else
        {
        	nameLabel.setText(resource.AddVolumeWidget_22());
        }
        capacityInstLabel.setVisible(multipleVolumesCheck.getValue());
        ioSettingsLabel.setVisible(multipleVolumesCheck.getValue() && ioSettingsLabelVisible);
	}

	/**
	 * Call after construction so the controls match the initially selected pool, since the
	 * constructor only selects it and does not apply it.
	 */
	public void init()
	{
        // apply the initially selected pool
        handleVgChange();
	}
	
	private void flagName()
	{
		OKDialog.confirm(getErrorDlgTitle(),
		                 resource.AddVolumePanel_42());
	}

	private void flagSize()
	{
		OKDialog.confirm(getErrorDlgTitle(),
		                 resource.AddVolumePanel_44());
	}
	
	/**
	 * The message differs for one volume and for several, based on getNumVolumes.
	 */
	private void flagTotalSize()
	{
		OKDialog.confirm(getErrorDlgTitle(),
		                 getNumVolumes() > 1 ? resource.AddVolumeWidget_13() : resource.AddVolumeWidget_14());
	}

	/**
	 * Reports the array limit together with the selected pool's current volume count.
	 */
	private void flagTotalVolumes() 
	{
	    StoragePool selPool = getSelectedPool();
	    int currentVols = selPool.getNumberOfVolumes();
	    int maxVolsPerGroup = details.getArrayParameters().getMaxVolumesPerGroup();
	    
		OKDialog.confirm(getErrorDlgTitle(),
                resource.AddVolumeWidget_15(maxVolsPerGroup, currentVols));
	}
	
	/**
	 * The array's minimum volume size is formatted with no decimal places for the message.
	 */
	private void flagMinSize()
	{
	    String sizeStr = MiscUIUtils.getCapacityString(details.getArrayParameters().getMinVolSize(), 0);
		OKDialog.confirm(getErrorDlgTitle(),
                 resource.AddVolumePanel_45(sizeStr));		
	}

	private void flagMultiCheck()
	{
		OKDialog.confirm(getErrorDlgTitle(),
		                 resource.AddVolumeWidget_16());
	}

	private void flagVGList()
	{
		OKDialog.confirm(getErrorDlgTitle(),
		                 resource.AddVolumePanel_46());
	}
	
	private String makeString(long available) {
		return MiscUIUtils.getCapacityString(available, 2);
	}
    
	/**
	 * Succeeds when the text is non-empty and getSize parses it with the selected unit without
	 * throwing. Any parse failure is caught and reported as invalid.
	 */
	private boolean validateSize()
	{
	    try {
    		String sizeText = size.getText();
    		if (sizeText == null || sizeText.length() == 0)
    		    return false;
    		
    		getSize();
    	    return true;
	    }
	    catch (Exception e)
	    {}
	    
		return false;
	}
	
	/**
	 * Total requested bytes (size times count) must fit in the pool's free space, that is raided
	 * space minus used space. For example, 3 volumes of 100 GB need 300 GB free.
	 */
	private boolean validateTotalSize()
	{
	    long size = getSize() * getNumVolumes();
	    StoragePool selPool = getSelectedPool();
	    return size <= (selPool.getTotalRaidedSpace() - selPool.getUsedSpace());
	}
	
	private boolean validateMultiVolCheck()
	{
		if (multipleVolumesCheck.isEnabled() && multipleVolumesCheck.getValue() && (getNumVolumes() <= 1))
		{
		  return false;
	    }
	    return true;
	}
   
	/**
	 * Existing plus requested volumes must not exceed the array limit. With a limit of 256 and 250
	 * existing, 6 passes and 7 fails.
	 */
	private boolean validateTotalVolumes()
	{
	    StoragePool selPool = getSelectedPool();
	    int maxVolsPerGroup = details.getArrayParameters().getMaxVolumesPerGroup();
	    
	    
	    return selPool.getNumberOfVolumes() + 
	            getNumVolumes() <= maxVolsPerGroup;
	}
	
	/**
	 * Re-runs validateSize so getSize is not called on text that fails to parse.
	 */
	private boolean validateMinSize()
	{
		// check against the minimum volume size
		if (validateSize() && getSize() >= details.getArrayParameters().getMinVolSize())
			return true;
		
	    return false;
	}
	
	/**
	 * Uses an exact, case-sensitive comparison against every existing volume name; a match rejects
	 * the name.
	 */
	private boolean validateName(String name)
	{
        // names are not checked when creating multiple volumes
        if (multipleVolumesCheck.isEnabled() && multipleVolumesCheck.getValue())
            return true;
	    for (MappableObject v : volumes)
        {
	    	if (v.getName().compareTo(name) == 0)
	    	    return false; 
        }
	    return true;
	}
	
	/**
	 * Returns the segment size in KB, for example 256 for the "256 KB" entry, or the custom list's
	 * value when the custom entry is selected.
	 */
	public int getSegmentSize()
	{
		int segSize = 128;
		int selectedIndex = ioSettings.getSelectedIndex();
		
		// Index 5 ("Custom") takes its value from customSegmentList instead of ioSettings.
		// handleSettingsChange shows that list on the same index, so both must change together if
		// the ioSettings entries are reordered.
		if (selectedIndex != 5)
		{
		    String v = ioSettings.getValue(selectedIndex);
		    segSize = Integer.parseInt(v);
		}
		else
		{
			segSize = Integer.parseInt(customSegmentList.getValue(customSegmentList.getSelectedIndex()));
		}
		return segSize;
	}
	
	/**
	 * Builds the pool-list label from the pool types: disk pools only, a mix, or neither. The last
	 * case includes an empty list and keeps the default text.
	 */
	private String setVolumeGroupLabel(List<StoragePool> pools)
	{
		String label = resource.AddVolumePanel_32();
		
		boolean vg = false;
		boolean dp = false;
		
		for (StoragePool pool : pools)
		{
			if (pool instanceof DiskPool)
			{
    			dp = true;
			}
			else
			{
			    if (pool instanceof StoragePool)
			    {
                    vg = true;			        
			    }
			}
		}
		
		if (vg && dp)
			label = resource.AddVolumePanel_35();
		else if (dp)
			label = resource.AddVolumePanel_33();
		
		return label;		
	}
	
	// radio button class to store the segment size
    class SegmentSizeRB extends RadioButton
    {   
    	int segSize;
    	public SegmentSizeRB(String label, int segSize)
    	{
            super("segsizerb", label);
            this.segSize = segSize;
    	}
    }
    
    /**
     * Splits the formatted capacity at its first space into number and unit, for example "12.50
     * GB" into "12.50" and "GB". The size and unit controls are then locked so the value cannot be
     * changed.
     */
    public void setSizeText(long size)
    {
    	String capStr = MiscUIUtils.getCapacityString(size, 2);
    	
    	int split = capStr.indexOf(" ");
    	String sizeStr = capStr.substring(0, split);
    	String unitStr = capStr.substring(split);
    	unitStr = unitStr.trim();
    	
    	this.size.setText(sizeStr);
    	this.size.setReadOnly(true);
    	
    	int sizeIndex = 1; // default to GB value
        // Any unit text other than MB or GB selects index 2, TB.
        if (unitStr.equals(resource.VCenterMessages_MB()))
            sizeIndex = 0;
        else if (unitStr.equals(resource.VCenterMessages_GB()))
            sizeIndex = 1;
        else
            sizeIndex = 2;
        
        sizeUnits.setSelectedIndex(sizeIndex);
        sizeUnits.setEnabled(false);
    }
    
    public void setLabelText(String label)
    {
    	nameField.setText(label);
    }
    
    /**
     * Matches by pool id among the offered pools and applies the change; an id not in the list
     * leaves the selection as it is.
     */
    public void setVolumeGroupSelection(StoragePool pool)
    {
    	String poolId = pool.getId();
    	for (int i=0; i<availPools.size(); i++)
        {
    		if (availPools.get(i).getId().compareTo(poolId)== 0)
    		{
    			vgList.setSelectedIndex(i);
    			handleVgChange();
    			return;
    		}
        }
    }
    
    /**
     * Method for changes that occur when different pools are selected
     */
    private void handleVgChange()
    {
    	// Disk pools get thin volumes and no segment settings, and other pools get the reverse.
    	// Afterwards the multi-volume controls are re-derived from the thin state, and the spinner
    	// maximum becomes the array limit minus the pool's volumes.
    	boolean enableRb = true;
    	
        boolean enableThin = false;
        int pIndex = vgList.getSelectedIndex();

        // Returns early when only the placeholder is listed, so nothing below runs against an
        // empty pool list.
        if (availPools == null || availPools.isEmpty())
        	return;
        
        StoragePool p = availPools.get(pIndex);
    	
    	if (p == null)
    	{
    		enableRb = false;	
    	}
    	else
        if (p instanceof DiskPool) // disk pools: no segment size settings, thin volumes allowed
        {
            enableRb = false;
    		enableThin = true;
    		
    		ioSettings.setEnabled(false);
    		ioSettingsLabelVisible = false;
    		ioSettingsLabel.setVisible(false);
    		settingsLabel.getElement().getStyle().setColor("#909090");
        }
    	else
    	{
    		ioSettings.setEnabled(true);
    		ioSettingsLabelVisible = true;
    		settingsLabel.getElement().getStyle().setColor("black");
    		
    		// The segment-size note shows at once only if multiple volumes are already enabled and
    		// checked.
    		if (multipleVolumesCheck.isEnabled() && multipleVolumesCheck.getValue())
	    	{
	    	    ioSettingsLabel.setVisible(true);
	    	    ioSettingsLabelVisible = true;
	    	}
    	}
    	
    	for (SegmentSizeRB rb : segSizeRBList)
    		rb.setEnabled(enableRb);
    	customRB.setEnabled(enableRb);
    	    	
		setCreateThinCheckbox(enableThin);
        setMultiVolumeCheckbox();
        
        // For example, a limit of 256 and a pool holding 200 volumes lets the spinner go up to 56.
        int maxVolsPerGroup = details.getArrayParameters().getMaxVolumesPerGroup();
        if (p != null)
        {
            maxVolsPerGroup -= p.getNumberOfVolumes();
    	    numberVolumes.setMaxValue(maxVolsPerGroup);
        }
    }
    
    private void handleSettingsChange()
    {
    	// Index 5 is the custom entry; getSegmentSize reads customSegmentList for the same index.
    	if (ioSettings.getSelectedIndex() == 5)  
		{
	        customSegmentList.setVisible(true);
	        customSegmentList.setEnabled(true);    	    
		}
		else
		{
            customSegmentList.setVisible(false);
            customSegmentList.setEnabled(false);
		}    
    }
    
    /**
     * Re-applies the current enabled state, which notifies the container, then updates the
     * multi-volume controls to match the thin check.
     */
    private void handleThinClick()  
    {
    	setCreateThinCheckbox(createThinCheckBox.isEnabled());
        setMultiVolumeCheckbox();
    }
    
 	private void handleMap() {
		if (parent!=null)
		{
			parent.setButtonStatus();
		}
	}

    /**
     * Thin and multiple creation exclude each other. A checked, enabled thin box disables the
     * multi-volume box, so getNumVolumes returns 1 even if that box stays checked.
     */
    private void setMultiVolumeCheckbox()
    {
    	if (createThinCheckBox.isEnabled() && createThinCheckBox.getValue())
    	{
            nameLabel.setText(resource.AddVolumeWidget_22());
            numberVolumes.setEnabled(false);
            multipleVolumesCheck.setEnabled(false);
            capacityInstLabel.setVisible(false);
            ioSettingsLabel.setVisible(false);
            multiVolLabel.getElement().getStyle().setColor("#909090");
    	}
    	else
    	{
            multipleVolumesCheck.setEnabled(true);
            numberVolumes.setEnabled(multipleVolumesCheck.getValue());
            capacityInstLabel.setVisible(multipleVolumesCheck.getValue());
            ioSettingsLabel.setVisible(multipleVolumesCheck.getValue() && ioSettingsLabelVisible);
            multiVolLabel.getElement().getStyle().setColor("black");
    	}
    }
    
    /**
     * The container is told to refresh its buttons whenever the thin state is set; before
     * setContainer is called, parent is null and nothing is notified.
     */
    private void setCreateThinCheckbox(boolean enable)
    {
    	createThinCheckBox.setEnabled(enable);
    	if (parent!=null)
    	{
    		parent.setButtonStatus();
    	}
    }
    
    /**
     * Requires the box to be enabled as well, so moving to a non-disk pool turns thin creation off
     * even while the box stays checked.
     */
    public boolean isThinVolumeCreation()
    {
        return createThinCheckBox.isEnabled() && createThinCheckBox.getValue();
    }
    
    public boolean isMapChecked()
    {
        return defaultMapCheckBox.isEnabled() && defaultMapCheckBox.getValue();
    }

    public boolean isMultipleVolumeCreation()
    {
        return getNumVolumes() > 1;
    }
    
    /**
     * The typed number is multiplied by the unit's byte value and truncated to a long. For
     * example, "1.5" with GB gives 1.5 × 1073741824 = 1610612736. Text with a dot uses
     * Double.parseDouble, and other text uses GWT's locale decimal NumberFormat; either may throw
     * on bad input.
     */
    public long getSize()
    {
        String sizeText = size.getText();
        String s = sizeUnits.getValue(sizeUnits.getSelectedIndex());
        long units = Long.valueOf(s);
        
        Double d = 0.0;
        if (sizeText.contains("."))
            d = Double.parseDouble(sizeText);
        else
        {
            d = NumberFormat.getDecimalFormat().parse(sizeText);
        }
        d = d * units;
        return d.longValue();
    }
    
    /**
     * Returns null only when nothing is selected. When the placeholder is listed, availPools is
     * empty.
     */
    public StoragePool getSelectedPool()
    {
        int poolIndex = vgList.getSelectedIndex();

        if (poolIndex == -1)
            return null;
        
        return availPools.get(poolIndex);
    }
    
    public String getName()
    {
        return nameField.getText();
    }
    
    /**
     * Is 1 unless the multi-volume box is enabled and checked, in which case the spinner's current
     * value is returned.
     */
    public int getNumVolumes()
    {
        int ret = 1;
        if (multipleVolumesCheck.isEnabled() && multipleVolumesCheck.getValue())
        {
            Integer current = numberVolumes.getCurrentValue();
            // An empty or unparseable count gives 0, which validation reports as an error.
            ret = current == null ? 0 : current;
        }
        
        return ret;
    }
    
    /**
     * Checks run in a fixed order: name, pool, parsable size, minimum size, free space, count of
     * at least 2, and the pool volume limit. Only the first failure is shown. Returns true when an
     * error was found, not when the input is valid.
     */
    public boolean validate()
    {
        boolean error = false;
        
        String name = nameField.getText();
        int poolIndex = vgList.getSelectedIndex();
        
        if (name.length() > 30 || name.length() == 0 || !validateName(name))
        {
        	error = true;
        	flagName();
        }
        else if (vgList.getItemText(poolIndex).equals(NONEAVAIL))
        {
    		error = true;
    		flagVGList();
        }
        else if (!validateSize())
        {
            error = true;
            flagSize();
        }
        else if (!validateMinSize())
        {
            error = true;
            flagMinSize();
        }
        else if (!validateTotalSize())
        {
            error = true;
            flagTotalSize();
        }
        else if (!validateMultiVolCheck())
        {
            error = true;
            flagMultiCheck();
        }
        else if (!validateTotalVolumes())
        {
            error = true;
            flagTotalVolumes();
        }
        
        return error;
    }

	/**
	 * Lets the widget tell its container to refresh button state after thin or map changes.
	 */
	void setContainer(AddVolumePanel2 container)
	{
		parent = container;
	}
	
	/**
	 * Turning thin off through setCreateThinCheckbox also notifies the container before the box is
	 * hidden.
	 */
	public void disableThinVolume()
    {
        setCreateThinCheckbox(false);    	
        createThinCheckBox.setVisible(false);
	}
    
    /**
     * The title depends on whether the multi-volume box is visible, so it changes after
     * disableMultipleVolumes.
     */
    private String getErrorDlgTitle()
    {
		return multipleVolumesCheck.isVisible() ? resource.AddVolumeWidget_17() : resource.AddVolumeWidget_18(); 
    }
    

    /**
     * Disabling the box as well as hiding it makes getNumVolumes return 1 from then on.
     */
    public void disableMultipleVolumes()
    {
        numberVolumes.setVisible(false);
        multipleVolumesCheck.setVisible(false);
        multipleVolumesCheck.setEnabled(false);
        abPanel.setVisible(false);
        multiVols.setVisible(false);
        main.remove(multiVolPanel);
    }

	public void setMapDisplay(Boolean result) 
	{
		defaultMapCheckBox.setVisible(result);
	}

	/**
	 * Numbers the ten controls in visual order from startTabIndex and returns how many indexes
	 * were used, here 10.
	 */
	@Override
    public int setTabOrder(int startTabIndex)
    {
        int index = startTabIndex;
        nameField.setTabIndex(index++);
        vgList.setTabIndex(index++);
        createThinCheckBox.setTabIndex(index++);
        size.setTabIndex(index++);
        sizeUnits.setTabIndex(index++);
        ioSettings.setTabIndex(index++);  
        customSegmentList.setTabIndex(index++);
        multipleVolumesCheck.setTabIndex(index++);
        numberVolumes.setTabIndex(index++);
        defaultMapCheckBox.setTabIndex(index++);
        
        return index - startTabIndex;
    }
	
    /**
     * Starts numbering at 1.
     */
    public int setTabOrder()
    {
		return setTabOrder(1);
    }
	
	@Override
	public void setAccessKey(char key)
	{
		//ignore
	}

	/**
	 * Focus is given to the name field, the first control in tab order.
	 */
	@Override
	public void setFocus(boolean focused)
    {
		nameField.setFocus(focused);		
    }

}
