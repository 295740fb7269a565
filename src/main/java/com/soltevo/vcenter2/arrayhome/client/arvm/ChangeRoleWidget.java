/*
 * Builds a confirmation panel for changing an async mirror group's role and reports the user's
 * choice through a ChangeRoleCallback. The constructor stores the callback and group, then
 * createWidget picks one of two message sets and lays out three text blocks, two checkboxes and
 * the OK and Cancel buttons. The checkbox handlers copy their values into fields. OK stays
 * disabled until the authorization box is ticked, and OK or Cancel hands control back to the
 * callback. setTabOrder numbers the four focusable controls in display order.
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

public class ChangeRoleWidget extends Composite implements HasTabOrder
{
	/**
	 * Must be declared above the message strings below, because instance field initializers run in
	 * textual order and those initializers call methods on resource.
	 */
	private final VCenterMessages  resource = (VCenterMessages) GWT.create(VCenterMessages.class);

	CheckBox chkBxResynchNow;
	CheckBox chkBxAuthorization;
	Button okButton;
	Button cancelButton;
	ChangeRoleCallback run;
	private AsyncMirrorGroup amg;
	/**
	 * resynchNow starts true, so the resync box is shown ticked. authorization starts false, so OK
	 * is disabled until the user ticks the authorization box.
	 */
	private boolean resynchNow = true;	
	private boolean authorization = false;

	
    /**
     * The message texts are fetched once per instance. The _2 and _3 texts join several resource
     * messages into one string, which is later used as HTML.
     */
    final String CHANGE_2_PRIMARY_STR_1 = resource.ChangeRoleWidget_0();
    final String CHANGE_2_PRIMARY_STR_2 = resource.ChangeRoleWidget_1()
			+ resource.ChangeRoleWidget_2();
			final String CHANGE_2_PRIMARY_STR_3 = resource.ChangeRoleWidget_3()
			+ resource.ChangeRoleWidget_4()
			+ resource.ChangeRoleWidget_5();
	/**
	 * CHANGE_STR_4 has no role-specific twin and is shown in both variants of the dialog.
	 */
	final String CHANGE_STR_4 = resource.ChangeRoleWidget_6()
			+ resource.ChangeRoleWidget_7()
			+ resource.ChangeRoleWidget_8();
	final String CHANGE_2_SECONDARY_STR_1 = resource.ChangeRoleWidget_9();
	final String CHANGE_2_SECONDARY_STR_2 = resource.ChangeRoleWidget_10()
			+ resource.ChangeRoleWidget_11();
	final String CHANGE_2_SECONDARY_STR_3 = resource.ChangeRoleWidget_12()
			+ resource.ChangeRoleWidget_13()
			+ resource.ChangeRoleWidget_14();
	
	List<String> arrayNames;
	List<RemoteTarget>remoteTargetsList;
	List<RemoteArrayData>allRadList;

/**
 * The callback and the group are assigned before createWidget, because the widget reads amg for
 * its role and name, and the click handlers call run.
 */
public ChangeRoleWidget(NetAppDialogBox dlg,
	AsyncMirrorGroup amg,
	ChangeRoleCallback callback) 
	{
		run = callback;
		this.amg = amg;
		createWidget();
	}
	
public void createWidget()
	{
		// The primary-change texts are the default. They are replaced only when the group's local
		// role is exactly 1.
		String CHANGE_STR_1 = CHANGE_2_PRIMARY_STR_1;
		String CHANGE_STR_2 = CHANGE_2_PRIMARY_STR_2;
		String CHANGE_STR_3 = CHANGE_2_PRIMARY_STR_3;
		
		if(amg.getLocalRole() == 1)
		{
			CHANGE_STR_1 = CHANGE_2_SECONDARY_STR_1;
			CHANGE_STR_2 = CHANGE_2_SECONDARY_STR_2;
			CHANGE_STR_3 = CHANGE_2_SECONDARY_STR_3;
		}
		
    	String width = "40em";

    	VerticalPanel verticalPanel = new VerticalPanel();
    	// The vertical panel becomes the root widget of this composite, and every block below is
    	// appended to it in top-to-bottom order.
    	initWidget(verticalPanel);
    	verticalPanel.setSpacing(6);
    	
//      main text warning

		String changeText1 = CHANGE_STR_1 + " " + SafeHtmlUtils.htmlEscape(String.valueOf(amg.getName())) + CHANGE_STR_2;					

		// Only the group name is HTML-escaped, for example "a<b" becomes "a&lt;b". The message
		// strings around it are not escaped, so any markup they contain is rendered. A null name
		// shows as "null" through String.valueOf.
		HTML mainText = new HTML(changeText1);
		mainText.setWordWrap(true);
		mainText.setWidth(width);
		verticalPanel.add(mainText);
    	// A non-breaking-space HTML widget, 1em high, is used as a vertical spacer. The same
    	// pattern follows each block below.
    	HTML blankText1 = new HTML("&nbsp;");
    	blankText1.setHeight("1em");
    	verticalPanel.add(blankText1);
		
		String changeText2 = CHANGE_STR_3;	
		HTML mainText2 = new HTML(changeText2);
		mainText2.setWordWrap(true);
		mainText2.setWidth(width);
		verticalPanel.add(mainText2);
    	HTML blankText2 = new HTML("&nbsp;");
    	blankText2.setHeight("1em");
    	verticalPanel.add(blankText2);
		
		String changeText3 = CHANGE_STR_4;	
		HTML mainText3 = new HTML(changeText3);
		mainText3.setWordWrap(true);
		mainText3.setWidth(width);
		verticalPanel.add(mainText3);
    	HTML blankText3 = new HTML("&nbsp;");
    	blankText3.setHeight("1em");
    	verticalPanel.add(blankText3);
		
		// checkbox
		chkBxResynchNow = new CheckBox(resource.ChangeRoleWidget_29());
		// The click handler copies the box's state into resynchNow, and handleOk later reads that
		// field.
		chkBxResynchNow.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				handleResynchNow();
			}
		});
		chkBxResynchNow.setValue(resynchNow);
		verticalPanel.add(chkBxResynchNow);
    	HTML blankText4 = new HTML("&nbsp;");
    	blankText4.setHeight("1em");
    	verticalPanel.add(blankText4);

		// checkbox
		chkBxAuthorization = new CheckBox(resource.ChangeRoleWidget_32());
		chkBxAuthorization.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				handleAuthorization();
			}
		});
		chkBxAuthorization.setValue(authorization);
		verticalPanel.add(chkBxAuthorization);
    	HTML blankText5 = new HTML("&nbsp;");
    	blankText5.setHeight("1em");
    	verticalPanel.add(blankText5);	

     	VerticalPanel wrapperPanel = new VerticalPanel();
     	// The wrapper is narrower than the 40em text blocks, and the buttons are right-aligned
     	// inside it.
     	wrapperPanel.setWidth("28em");
     	wrapperPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT); 
		
	    HorizontalPanel buttonPanel = new HorizontalPanel();
	    buttonPanel.setSpacing(6);
	    buttonPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT); 
		okButton = new Button(resource.ChangeRoleWidget_36());
		okButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				handleOk();
			}
		});
		// OK's enabled state mirrors the authorization field, so it starts disabled.
		// handleAuthorization keeps the field and the button in step on each click.
		okButton.setEnabled(authorization);
		buttonPanel.add(okButton);	

		cancelButton = new Button(resource.ChangeRoleWidget_39());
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
		// The second argument is always true. The third is the negation of the resync box: with
		// the box ticked, false is passed.
		run.onOK(amg, true, !resynchNow);
	}


	private void handleResynchNow()
	{
		resynchNow = chkBxResynchNow.getValue();
	}
	
	
	private void handleAuthorization()
	{
		authorization = chkBxAuthorization.getValue();
		okButton.setEnabled(authorization);		
	}

	
	public int setTabOrder() 
	{
		// Numbering starts at 1 and the method returns 4, the count of controls it indexed.
		return setTabOrder(1);
	}


	@Override
	public int setTabOrder(int startTabIndex) 
	{
		// The controls get consecutive indices in the order resync box, authorization box, OK,
		// Cancel. The return value is the number of indices used. For example, a start of 5
		// assigns 5 through 8 and returns 4, so the caller's next control takes 9.
		int index = startTabIndex;
        chkBxResynchNow.setTabIndex(index++);
        chkBxAuthorization.setTabIndex(index++);
        okButton.setTabIndex(index++);
        cancelButton.setTabIndex(index++);
    	return index - startTabIndex;
	}

}
