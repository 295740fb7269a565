/*
 * Builds a confirmation panel for deleting an async mirror group and reports the outcome through a
 * DeleteAmgCallback. createWidget shows one warning text containing the group's name, an
 * authorization checkbox, and the OK and Cancel buttons. OK stays disabled until the checkbox is
 * ticked. OK passes the group to the callback's onOK, and Cancel calls onCancel.
 */
package com.soltevo.vcenter2.arrayhome.client.arvm;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.NetAppDialogBox;
import com.dalritra.devicemgt.model.AsyncMirrorGroup;
import com.dalritra.devicemgt.model.RemoteArrayData;
import com.dalritra.devicemgt.model.RemoteTarget;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.List;

public class DeleteAmgWidget extends Composite implements HasTabOrder
{
	CheckBox chkBxAuthorization;
	Button okButton;
	Button cancelButton;
	DeleteAmgCallback run;
	private AsyncMirrorGroup amg;
	/**
	 * Nothing in this class changes deleteAll, so OK always passes true.
	 */
	private boolean deleteAll = true;	
	private boolean authorization = false;
	
	/**
	 * Must stay above DELETE_STR_1 and DELETE_STR_2, because field initializers run in textual
	 * order and those two read resource.
	 */
	private final VCenterMessages  resource = (VCenterMessages) GWT.create(VCenterMessages.class);

    final String DELETE_STR_1 = resource.DeleteAmgWidget_0();
    final String DELETE_STR_2 = resource.DeleteAmgWidget_1();

	List<String> arrayNames;
	List<RemoteTarget>remoteTargetsList;
	List<RemoteArrayData>allRadList;

	/**
	 * run and amg are set before createWidget, because the layout reads the group's name and the
	 * handlers call run.
	 */
	public DeleteAmgWidget(String currentArrayId, NetAppDialogBox dlg,AsyncMirrorGroup amg, DeleteAmgCallback callback) 
	{
		run = callback;
		this.amg = amg;
		createWidget();
	}
	
	public void createWidget()
	{
    	String width = "40em";

    	VerticalPanel verticalPanel = new VerticalPanel();
    	initWidget(verticalPanel);
    	verticalPanel.setSpacing(6);
    	
//      main text warning

		String deleteText = DELETE_STR_1 + " " + SafeHtmlUtils.htmlEscape(String.valueOf(amg.getName())) + DELETE_STR_2;					

		// Only the group name is HTML-escaped. The surrounding message texts are rendered as
		// markup, and a null name appears as "null".
		HTML mainText = new HTML(deleteText);
		mainText.setWordWrap(true);
		mainText.setWidth(width);
		verticalPanel.add(mainText);
    	HTML blankText1 = new HTML("&nbsp;");
    	blankText1.setHeight("1em");
    	verticalPanel.add(blankText1);
    	
		// checkbox
		chkBxAuthorization = new CheckBox(resource.DeleteAmgWidget_12());
		chkBxAuthorization.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				handleAuthorization();
			}
		});
		// The box starts unticked because authorization starts false.
		chkBxAuthorization.setValue(authorization);
		verticalPanel.add(chkBxAuthorization);
    	HTML blankText3 = new HTML("&nbsp;");
    	blankText3.setHeight("1em");
    	verticalPanel.add(blankText3);	

     	VerticalPanel wrapperPanel = new VerticalPanel();
     	wrapperPanel.setWidth("28em");
     	wrapperPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT); 
		
	    HorizontalPanel buttonPanel = new HorizontalPanel();
	    buttonPanel.setSpacing(6);
	    buttonPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT); 
		okButton = new Button(resource.DeleteAmgWidget_16());
		okButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				handleOk();
			}
		});
		// OK starts disabled. Only handleAuthorization re-enables it, by copying the checkbox
		// state.
		okButton.setEnabled(authorization);
		buttonPanel.add(okButton);	

		cancelButton = new Button(resource.DeleteAmgWidget_19());
		cancelButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				handleCancel();
			}
		});
		buttonPanel.add(cancelButton);
		wrapperPanel.add(buttonPanel);
		verticalPanel.add(wrapperPanel);
	}
	
	

	private void handleCancel() 
	{
		run.onCancel();

	}


	private void handleOk() 
	{
		// Passes the group given at construction, together with the fixed deleteAll value.
		run.onOK(amg, deleteAll);
	}
	
	
	private void handleAuthorization()
	{
		authorization = chkBxAuthorization.getValue();
		okButton.setEnabled(authorization);		
	}

	public int setTabOrder() 
	{
		return setTabOrder(1);
	}


	@Override
	public int setTabOrder(int startTabIndex) 
	{
		// Assigns consecutive tab indices to the checkbox, OK and Cancel, and returns 3. For
		// example, a start of 1 uses indices 1 to 3.
		int index = startTabIndex;
        chkBxAuthorization.setTabIndex(index++);
        okButton.setTabIndex(index++);
        cancelButton.setTabIndex(index++);
    	return index - startTabIndex;
	}

}
