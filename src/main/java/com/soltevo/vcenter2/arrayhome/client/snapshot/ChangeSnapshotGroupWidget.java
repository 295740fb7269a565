/*
 * Builds a dialog form for changing a snapshot group's auto-delete limit, warning threshold and
 * full-repository policy, prefilled from the given PitGroup. OK validates the input, asks for
 * confirmation when the new limit would delete images, then writes the three values to the group
 * and calls onDone(false). Cancel calls onDone(true) and leaves the group unchanged. The integer
 * getters parse the box text on each call, and treat empty or unparsable text as 0.
 */
package com.soltevo.vcenter2.arrayhome.client.snapshot;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.text.client.IntegerParser;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RadioButton;
import com.dalritra.aa.gwt.common.ui.ConfimDialog;
import com.dalritra.aa.gwt.common.ui.ErrorDialog;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.RestrictedTextBox;
import com.dalritra.devicemgt.model.PitFullPolicy;
import com.dalritra.devicemgt.model.PitGroup;
import com.soltevo.vcenter2.common.ui.WizardDoneInterface;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

import java.text.ParseException;

public class ChangeSnapshotGroupWidget extends Composite implements HasTabOrder {

	WizardDoneInterface onDone;
	PitGroup pitGroup;

	RadioButton rdBtnPurge;
	RadioButton rdBtnReject;

	CheckBox chkBxAutoDelete;
	RestrictedTextBox.IntegerTextBox deleteBox;
	RestrictedTextBox.IntegerTextBox thresholdBox;

	Button okBtn;
	Button cancelBtn;
	private final VCenterMessages resource = GWT.create(VCenterMessages.class);

	/**
	 * obj must be non-null, since createWidget reads its name and settings at once.
	 */
	public ChangeSnapshotGroupWidget(PitGroup obj, WizardDoneInterface onDone) {
		this.onDone = onDone;
		pitGroup = obj;
		createWidget();
	}

	public void createWidget() {

		FlexTable flexTable = new FlexTable();
		initWidget(flexTable);
		flexTable.setCellPadding(2);

		Label lblChangeSettingsFor = new Label(resource.ChangeSnapshotGroupWidget_0() + " " + pitGroup.getName());
		flexTable.setWidget(0, 0, lblChangeSettingsFor);

		Label lblAutoDeleteTxt = new Label(resource.ChangeSnapshotGroupWidget_1());
		flexTable.setWidget(1, 0, lblAutoDeleteTxt);

		chkBxAutoDelete = new CheckBox(resource.ChangeSnapshotGroupWidget_2());
		flexTable.setWidget(2, 0, chkBxAutoDelete);
		chkBxAutoDelete.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				handleAutoDeleteCheck();
			}
		});

		Label lblSnapshotGroupRepository = new Label(resource.ChangeSnapshotGroupWidget_15());
		flexTable.setWidget(3, 0, lblSnapshotGroupRepository);

		deleteBox = new RestrictedTextBox.IntegerTextBox();
		deleteBox.setTitle(resource.ChangeSnapshotGroupWidget_15());
		flexTable.setWidget(4, 0, deleteBox);
		flexTable.getCellFormatter().setHorizontalAlignment(4, 0, HasHorizontalAlignment.ALIGN_LEFT);
		// The box always shows the stored limit, but it is enabled and the check box checked only
		// when the limit is above 0; a stored 0 shows as a disabled "0".
		deleteBox.setText(String.valueOf(pitGroup.getAutoDeleteLimit()));
		deleteBox.setWidth("2em");
		deleteBox.setEnabled(false);
		if (pitGroup.getAutoDeleteLimit() > 0) {
			deleteBox.setEnabled(true);
			chkBxAutoDelete.setValue(true);
		}

		HTML blankText1 = new HTML("&nbsp;");
		blankText1.setHeight("1em");
		flexTable.setWidget(5, 0, blankText1);

		Label lblSnapshotImageLimit = new Label(resource.ChangeSnapshotGroupWidget_3());
		flexTable.setWidget(6, 0, lblSnapshotImageLimit);

		Label lblThresholdSetting = new Label(resource.ChangeSnapshotGroupWidget_4());
		flexTable.setWidget(7, 0, lblThresholdSetting);

		HorizontalPanel horizPanel = new HorizontalPanel();

		AbsolutePanel abPanel = new AbsolutePanel();
		abPanel.setSize("60px", "25px");

		thresholdBox = new RestrictedTextBox.IntegerTextBox();
	    thresholdBox.setTitle(resource.ChangeSnapshotGroupWidget_4());
		horizPanel.add(thresholdBox);
		abPanel.add(new Label(resource.ChangeSettings_0()), 0, 3);
		horizPanel.add(abPanel);
		horizPanel.setSpacing(2);
		flexTable.setWidget(8, 0, horizPanel);

		thresholdBox.setValue(String.valueOf(pitGroup.getWarningThreshold()));
		thresholdBox.setWidth("2em");

		HTML blankText2 = new HTML("&nbsp;");
		blankText2.setHeight("1em");
		flexTable.setWidget(9, 0, blankText2);

		Label lblFullRepositoryPolicy = new Label(resource.ChangeSnapshotGroupWidget_5());
		flexTable.setWidget(10, 0, lblFullRepositoryPolicy);

		rdBtnPurge = new RadioButton("policy", resource.ChangeSnapshotGroupWidget_7());
		flexTable.setWidget(11, 0, rdBtnPurge);

		rdBtnReject = new RadioButton("policy", resource.ChangeSnapshotGroupWidget_9());
		flexTable.setWidget(12, 0, rdBtnReject);

		// Any policy other than purgepit checks the reject option.
		if ( pitGroup.getFullPolicy() == PitFullPolicy.purgepit) {
			rdBtnPurge.setValue(true);
		} else {
			rdBtnReject.setValue(true);
		}

		okBtn = new Button(resource.ChangeSnapshotGroupWidget_10());
		okBtn.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				handleOK();
			}
		});
		flexTable.setWidget(13, 0, okBtn);

		cancelBtn = new Button(resource.ChangeSnapshotGroupWidget_11());
		cancelBtn.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				handleCancel();
			}
		});
		flexTable.setWidget(13, 1, cancelBtn);
		flexTable.getCellFormatter().setHorizontalAlignment(13, 0, HasHorizontalAlignment.ALIGN_RIGHT);

		// Tab indexes are set once all controls exist, since setTabOrder touches each of them.
		setTabOrder();
	}

	private void handleOK() {

		// validateInput returns true on error, so changes are applied only for valid input.
		// pitGroup is modified only when the change goes ahead, after any confirmation.
		if ( !validateInput()) {
			Runnable apply = new Runnable() {

				@Override
				public void run() {
					pitGroup.setAutoDeleteLimit(getAutoDeleteLimit());
					pitGroup.setWarningThreshold(getThresholdLimit());
					pitGroup.setFullPolicy(getPolicy());
					onDone.onDone(false);
				}
			};

			// Confirmation is asked only when a non-zero limit is below the group's current image
			// count. With 8 images and a limit of 5, numToDelete is 3 and the plural warning is
			// used; a limit of 7 gives 1 and the singular text. An unchecked box yields 0, which
			// skips the dialog.
			int newLimit = getAutoDeleteLimit();
			if ( (newLimit != 0) && (getAutoDeleteLimit() < pitGroup.getNumberImages())) {
				int numToDelete = pitGroup.getNumberImages() - getAutoDeleteLimit();
				String confirmText = (numToDelete > 1) ? resource.Snapshot_Warning_1(numToDelete) : resource.Snapshot_Warning_4();
				ConfimDialog.confirm(resource.Snapshot_Warning_0(), confirmText, apply);
			} else {
				apply.run();
			}
		}
	}

	/**
	 * Returns true on error and reports only the first failing rule. The delete limit is checked
	 * only while its box is checked and must be 1 to the group's image limit. The threshold must
	 * be 1 to 100, so an empty threshold box parses to 0 and is rejected.
	 */
	private boolean validateInput() {
		boolean error = false;
		String errorDlgTitle = resource.ChangeSnapshotGroupWidget_12();
		int newThreshold = getThresholdLimit();
		int deleteLimit = getAutoDeleteLimit();
		int imageLimit = pitGroup.getImageLimit();

		if (chkBxAutoDelete.getValue() && ((deleteLimit <= 0) || (deleteLimit > imageLimit))) {
			error = true;
			ErrorDialog.showError(errorDlgTitle, resource.ChangeSnapshotGroupWidget_14(imageLimit), null);
		} else if ((newThreshold <= 0) || (newThreshold > 100)) {
			error = true;
			ErrorDialog.showError(errorDlgTitle, resource.ChangeSnapshotGroupWidget_13(), null);
		}
		return error;
	}

	/**
	 * A parse failure gives 0, which validateInput then treats as out of range.
	 */
	private int getThresholdLimit() {
		int ret = 0;
		try {
			String thresholdTxt = thresholdBox.getText();
			if (!thresholdTxt.isEmpty()) {
				ret = IntegerParser.instance().parse(
						thresholdBox.getText());
			}
		} catch (ParseException pe) {
			ret = 0;
		}
		return ret;
	}

	/**
	 * Returns 0 whenever the check box is unchecked, so clearing it writes a limit of 0 on apply.
	 */
	private int getAutoDeleteLimit() {
		int ret = 0;
		if (chkBxAutoDelete.getValue()) {

			try {
				String deleteBoxTxt = deleteBox.getText();
				if (!deleteBoxTxt.isEmpty()) {
					ret = IntegerParser.instance().parse(
							deleteBox.getText());
				}
			} catch (ParseException pe) {
				ret = 0;
			}
		}
		return ret;
	}

	private void handleCancel() {
		onDone.onDone(true);
	}

	/**
	 * failwrites is the result unless the purge option is checked.
	 */
	private PitFullPolicy getPolicy() {
		PitFullPolicy policy = PitFullPolicy.failwrites;
		if (rdBtnPurge.getValue()) {
			policy = PitFullPolicy.purgepit;
		}
		return policy;

	}

	/**
	 * The box is enabled and disabled only here and at setup; its text is kept when disabled, but
	 * getAutoDeleteLimit ignores it while the check box is unchecked.
	 */
	private void handleAutoDeleteCheck() {
		if (chkBxAutoDelete.getValue()) {
			deleteBox.setEnabled(true);
		} else {
			deleteBox.setEnabled(false);
		}

	}

	public int setTabOrder() {
		return setTabOrder(1);
	}

	/**
	 * Numbers seven controls in order starting at startTabIndex and returns 7, the count of
	 * indexes used.
	 */
	@Override
	public int setTabOrder(int startTabIndex) {
		int index = startTabIndex;

		chkBxAutoDelete.setTabIndex(index++);
		deleteBox.setTabIndex(index++);
		thresholdBox.setTabIndex(index++);
		rdBtnPurge.setTabIndex(index++);
		rdBtnReject.setTabIndex(index++);
		okBtn.setTabIndex(index++);
		cancelBtn.setTabIndex(index++);

		return index - startTabIndex;
	}

}
