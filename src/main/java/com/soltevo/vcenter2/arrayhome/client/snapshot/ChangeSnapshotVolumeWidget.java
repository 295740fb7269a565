/*
 * Builds a small form for editing a snapshot view's full threshold as a percentage, pre-filled
 * from the PitView passed in. OK parses the text box and rejects values outside 1 to 100 with an
 * error dialog. Otherwise it writes the value back into that same PitView and calls the done
 * callback with false. Cancel calls the callback with true and leaves the view untouched. The view
 * must be non-null, since createWidget reads its current threshold during construction.
 */
package com.soltevo.vcenter2.arrayhome.client.snapshot;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.text.client.IntegerParser;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.dalritra.aa.gwt.common.ui.ErrorDialog;
import com.dalritra.aa.gwt.common.ui.RestrictedTextBox;
import com.dalritra.devicemgt.model.PitView;
import com.soltevo.vcenter2.common.ui.WizardDoneInterface;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

import java.text.ParseException;

public class ChangeSnapshotVolumeWidget extends Composite {

	/**
	 * Edited in place: OK stores the new threshold on this object, so the caller sees the change
	 * through its own reference.
	 */
	PitView pitView;
	WizardDoneInterface onDone;
	RestrictedTextBox.IntegerTextBox thresholdBox;
	private final VCenterMessages resource = (VCenterMessages)GWT.create(VCenterMessages.class);
	
	public ChangeSnapshotVolumeWidget(PitView view, WizardDoneInterface onDone){
		pitView=view;
		this.onDone=onDone;
		createWidget();
	}
	
	public void createWidget(){
		VerticalPanel verticalPanel  = new VerticalPanel();
		initWidget(verticalPanel);
		verticalPanel.setSpacing(3);
		
		Label lblThresholdSetting = new Label(resource.ChangeSnapshotVolumeWidget_0());
		verticalPanel.add(lblThresholdSetting);
		
		HorizontalPanel horizPanel = new HorizontalPanel();
		AbsolutePanel abPanel = new AbsolutePanel();
		abPanel.setSize("60px", "25px");
		
		thresholdBox = new RestrictedTextBox.IntegerTextBox();
		horizPanel.add(thresholdBox);
		
		// The unit label sits 3 pixels down inside a fixed 60 by 25 pixel panel placed beside the
		// text box.
		abPanel.add(new Label(resource.ChangeSettings_0()), 0, 3);
		
		thresholdBox.setText(String.valueOf(pitView.getFullThreshold()));
		horizPanel.add(abPanel);
		horizPanel.setSpacing(2);
		
		verticalPanel.add(horizPanel);

		FlexTable flexTable = new FlexTable();
		Button okBtn = new Button(resource.ChangeSnapshotVolumeWidget_1());
		okBtn.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				handleOK();
			}
		});
		flexTable.setWidget(0, 0, okBtn);
		flexTable.getCellFormatter().setHorizontalAlignment(0, 0,
				HasHorizontalAlignment.ALIGN_RIGHT);
		Button cancelBtn = new Button(resource.ChangeSnapshotVolumeWidget_2());
		cancelBtn.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				handleCancel();
			}
		});
		flexTable.setWidget(0, 1, cancelBtn);
		flexTable.setCellPadding(2);
		verticalPanel.add(flexTable);
		verticalPanel.setCellHorizontalAlignment(flexTable,
				HasHorizontalAlignment.ALIGN_RIGHT);
	}
	
	private void handleOK(){
		// validateInput returns true on error, so this branch runs only for a threshold from 1 to
		// 100. An invalid entry keeps the form open with the dialog shown.
		if(validateInput() == false){
			pitView.setFullThreshold(getThreshold());
			onDone.onDone(false);
		}
	}
	private void handleCancel(){
		onDone.onDone(true);
	}
	
	private boolean validateInput(){
		boolean error = false;
		String errorDlgTitle = resource.ChangeSnapshotVolumeWidget_3();
		
		int newThreshold = getThreshold();
		// Empty or unparseable text arrives here as 0, so one range check covers every bad entry:
		// "0", "" and "abc" all fail, as does "101", while "100" passes.
		if(newThreshold <= 0 || newThreshold > 100){
			error=true;
			ErrorDialog.showError(errorDlgTitle, resource.ChangeSnapshotVolumeWidget_4(), null);
			return error;
		}
		
		return error;
		
	}
	
	private int getThreshold(){
		int newThreshold =0;
        String thresholdTxt;
        try {
            thresholdTxt = thresholdBox.getText();
              // An empty box is never handed to the parser and stays 0, so it fails validation
              // like any other bad input.
              if( !thresholdTxt.isEmpty() )
              {
                  newThreshold = (int) IntegerParser.instance().parse(thresholdTxt);
              }
          }
          catch( ParseException pe )
          {
              // set threshold to 0 to wrap up all error cases
              newThreshold = 0;
          }
        return newThreshold;
	}
}
