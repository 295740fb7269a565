/*
 * Shows a confirmation panel for removing one member from an async mirror group and passes the
 * user's choice to a RemoveMemberCallback. The constructor stores the group, member and callback,
 * then calls createWidget, which builds the message, a confirmation checkbox and the OK and Cancel
 * buttons. The authorization flag links the checkbox to the OK button, so OK works only while the
 * box is ticked. The widget removes nothing itself; OK and Cancel only call the callback.
 * setTabOrder needs the controls that createWidget creates.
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
import com.dalritra.devicemgt.model.AmgMember;
import com.dalritra.devicemgt.model.AsyncMirrorGroup;
import com.dalritra.devicemgt.model.RemoteArrayData;
import com.dalritra.devicemgt.model.RemoteTarget;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.List;

public class RemoveMemberWidget extends Composite implements HasTabOrder
{
	CheckBox chkBxAuthorization;
	Button okButton;
	Button cancelButton;

	/**
	 * Called with onOK(amg, member) or onCancel; the dialog's outcome goes nowhere else.
	 */
	RemoveMemberCallback run;
	private AsyncMirrorGroup amg;
	private AmgMember member;
	private boolean deleteAll = true;
	/**
	 * Starts false, so the checkbox starts unticked and OK starts disabled.
	 */
	private boolean authorization = false;

	/**
	 * Field initializers run in textual order, so resource is set before the REMOVE_STR_* fields
	 * below read from it.
	 */
	private final VCenterMessages resource = GWT.create(VCenterMessages.class);

	final String REMOVE_STR_1 = resource.RemoveMemberWidget_0();
	final String REMOVE_STR_2 = resource.VCenterMessages_Colon();
	/**
	 * The three messages are joined with no separator, so any spacing must come from the message
	 * text itself.
	 */
	final String REMOVE_STR_3 = resource.RemoveMemberWidget_2() + resource.RemoveMemberWidget_3() + resource.RemoveMemberWidget_4();

	List<String> arrayNames;
	List<RemoteTarget> remoteTargetsList;
	List<RemoteArrayData> allRadList;

	/**
	 * The fields are assigned before createWidget because it reads amg and member to build the
	 * message.
	 */
	public RemoveMemberWidget(NetAppDialogBox dlg, AsyncMirrorGroup amg, AmgMember member, RemoveMemberCallback callback) {
		this.run = callback;
		this.amg = amg;
		this.member = member;

		createWidget();
	}

	public void createWidget() {
		String width = "40em";
		VerticalPanel verticalPanel = new VerticalPanel();
		// Makes verticalPanel the widget's root; the children added below appear from top to
		// bottom in the order they are added.
		initWidget(verticalPanel);
		verticalPanel.setSpacing(6);

		// Only the names are escaped, because the text goes into an HTML widget; the message
		// strings and br tags go in as markup. A null name shows as "null". Example: a name a<b is
		// shown as a&lt;b.
		String removeText1 = REMOVE_STR_1+" "+SafeHtmlUtils.htmlEscape(String.valueOf(amg.getName())) +REMOVE_STR_2+"<br>";

		// The local volume name is escaped in the same way as the group name above.
		removeText1 = removeText1 + "<br>" + resource.RemoveMemberWidget_9() +SafeHtmlUtils.htmlEscape(String.valueOf(member.getLocalVolumeName()));
		removeText1 = removeText1 + "<br>" + resource.RemoveMemberWidget_11()+"<br>";

		removeText1 = removeText1 + "<br>" + resource.RemoveMemberWidget_14() +SafeHtmlUtils.htmlEscape(String.valueOf(member.getRemoteVolumeName()));
		removeText1 = removeText1 + "<br>" + resource.RemoveMemberWidget_16()+"<br>";

		removeText1 = removeText1 + "<br>" + REMOVE_STR_3 +"<br>";

		// main text
		HTML mainText1 = new HTML(removeText1);
		mainText1.setWordWrap(true);
		mainText1.setWidth(width);
		verticalPanel.add(mainText1);

		// blank line
		HTML blankText4 = new HTML("&nbsp;");
		blankText4.setHeight("1em");
		verticalPanel.add(blankText4);

		// authorization
		chkBxAuthorization = new CheckBox(resource.RemoveMemberWidget_23());
		chkBxAuthorization.addClickHandler(new ClickHandler()
		{
			@Override
			public void onClick(ClickEvent event) {
				handleAuthorization();
			}
		});
		// The checkbox and OK's enabled state (set further down) both come from the same false
		// value, so they start in step.
		chkBxAuthorization.setValue(authorization);
		verticalPanel.add(chkBxAuthorization);

		// blank line
		HTML blankText5 = new HTML("&nbsp;");
		blankText5.setHeight("1em");
		verticalPanel.add(blankText5);

		// The 28em right-aligned wrapper puts the buttons at the right edge of a strip that is
		// narrower than the 40em text.
		VerticalPanel wrapperPanel = new VerticalPanel();
		wrapperPanel.setWidth("28em");
		wrapperPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);

		HorizontalPanel buttonPanel = new HorizontalPanel();

		buttonPanel.setSpacing(6);
		buttonPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
		okButton = new Button(resource.RemoveMemberWidget_27());
		okButton.addClickHandler(new ClickHandler()
		{
			@Override
			public void onClick(ClickEvent event) {
				handleOk();
			}
		});
		okButton.setEnabled(authorization);
		buttonPanel.add(okButton);

		cancelButton = new Button(resource.RemoveMemberWidget_30());
		cancelButton.addClickHandler(new ClickHandler()
		{
			@Override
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
		// Passes on the same group and member objects given to the constructor.
		run.onOK(amg, member);
	}

	private void handleAuthorization() {
		// Reads the box's current value instead of flipping the flag, so the flag and OK always
		// match what the box shows.
		authorization = chkBxAuthorization.getValue();
		okButton.setEnabled(authorization);
	}

	public int setTabOrder() {
		// Numbering starts at 1 when the caller gives no start index.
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
