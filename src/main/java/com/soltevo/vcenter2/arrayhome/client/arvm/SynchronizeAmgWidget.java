/*
 * Shows a confirmation panel for synchronizing an async mirror group and passes the user's choice
 * to a SynchronizeAmgCallback. The constructor stores the group and callback, then builds an HTML
 * message naming the group, a confirmation checkbox, and OK and Cancel buttons. The authorization
 * flag keeps OK disabled until the box is ticked, so onOK is reachable only after confirmation.
 * setTabOrder relies on the controls that createWidget creates in the constructor.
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
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

public class SynchronizeAmgWidget extends Composite implements HasTabOrder
{
	CheckBox chkBxAuthorization;
	Button okButton;
	Button cancelButton;
	SynchronizeAmgCallback run;
	private AsyncMirrorGroup amg;
	private boolean authorization = false;

	/**
	 * Declared before the SYNCHRONIZE_STR_* fields, so it is already set when their initializers
	 * run.
	 */
	private final VCenterMessages resource = GWT.create(VCenterMessages.class);

	final String SYNCHRONIZE_STR_1 = resource.SynchronizeAmgDialog_0();
	final String SYNCHRONIZE_STR_2 =resource.SynchronizeAmgDialog_1();

	/**
	 * The fields are set before createWidget because it reads amg for the message text.
	 */
	public SynchronizeAmgWidget(String currentArrayId, NetAppDialogBox dlg, AsyncMirrorGroup amg, SynchronizeAmgCallback callback) {
		this.run = callback;
		this.amg = amg;

		createWidget();
	}

	public void createWidget() {
		String width = "40em";
		VerticalPanel verticalPanel = new VerticalPanel();
		initWidget(verticalPanel);
		verticalPanel.setSpacing(6);

		// Only the group name is escaped for the HTML widget; the message strings go in as markup.
		// A null name shows as "null"; a<b appears as a&lt;b.
		String deleteText = SYNCHRONIZE_STR_1+" "+SafeHtmlUtils.htmlEscape(String.valueOf(amg.getName()))+ SYNCHRONIZE_STR_2;

		// main text
		HTML mainText = new HTML(deleteText);
		mainText.setWordWrap(true);
		mainText.setWidth(width);
		verticalPanel.add(mainText);

		// blank line
		HTML blankText1 = new HTML("&nbsp;");
		blankText1.setHeight("1em");
		verticalPanel.add(blankText1);

		// authorization
		chkBxAuthorization = new CheckBox(resource.AmgWidgetConfirm_1());
		chkBxAuthorization.addClickHandler(new ClickHandler()
		{
			public void onClick(ClickEvent event) {
				handleAuthorization();
			}
		});
		// The checkbox and OK's enabled state share the false starting flag, so they begin in
		// step.
		chkBxAuthorization.setValue(authorization);
		verticalPanel.add(chkBxAuthorization);

		// blank line
		HTML blankText3 = new HTML("&nbsp;");
		blankText3.setHeight("1em");
		verticalPanel.add(blankText3);

		VerticalPanel wrapperPanel = new VerticalPanel();
		// Keeps the buttons right-aligned in a 28em strip, narrower than the 40em message.
		wrapperPanel.setWidth("28em");
		wrapperPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);

		HorizontalPanel buttonPanel = new HorizontalPanel();

		buttonPanel.setSpacing(6);
		buttonPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
		okButton = new Button(resource.VCenterMessages_OK());
		okButton.addClickHandler(new ClickHandler()
		{
			public void onClick(ClickEvent event) {
				handleOk();
			}
		});
		okButton.setEnabled(authorization);
		buttonPanel.add(okButton);

		cancelButton = new Button(resource.VCenterMessages_Cancel());
		cancelButton.addClickHandler(new ClickHandler()
		{
			public void onClick(ClickEvent event) {
				handleCancel();
			}
		});
		buttonPanel.add(cancelButton);
		wrapperPanel.add(buttonPanel);
		verticalPanel.add(wrapperPanel);
	}

	private void handleCancel() {
		run.onCancel();
	}

	private void handleOk() {

		// Passes on the same group object the constructor received.
		run.onOK(amg);
	}

	private void handleAuthorization() {
		// Copies the checkbox value instead of toggling, so the flag and OK match the box.
		authorization = chkBxAuthorization.getValue();
		okButton.setEnabled(authorization);
	}

	public int setTabOrder() {
		return setTabOrder(1);
	}

	@Override
	public int setTabOrder(int startTabIndex) {
		int index = startTabIndex;

		chkBxAuthorization.setTabIndex(index++);
		okButton.setTabIndex(index++);
		cancelButton.setTabIndex(index++);

		return (index - startTabIndex);
	}
}
