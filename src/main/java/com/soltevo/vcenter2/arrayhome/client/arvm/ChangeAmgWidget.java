/*
 * Builds a one-column FlexTable form for editing a PitGroup's auto-delete limit, warning threshold
 * and full-repository policy, preloaded from that group. OK writes the three values back into the
 * same PitGroup passed to the constructor and then calls onDone with false, while Cancel calls
 * onDone with true and changes nothing. The checkbox handler keeps the limit box enabled only
 * while auto-delete is checked, and setTabOrder numbers the seven input controls in a fixed order.
 */
package com.soltevo.vcenter2.arrayhome.client.arvm;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.IntegerBox;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RadioButton;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.devicemgt.model.PitFullPolicy;
import com.dalritra.devicemgt.model.PitGroup;
import com.soltevo.vcenter2.common.ui.WizardDoneInterface;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

/**
 * Widget for changing the settings of a snapshot group (auto-delete limit,
 * repository threshold and full repository policy).
 *
 */
public class ChangeAmgWidget extends Composite implements HasTabOrder {

  /**
   * Edited in place: handleOK writes directly into this object, so the caller sees the changes
   * through its own reference once onDone fires.
   */
  PitGroup pitGroup;

  RadioButton rdBtnPurge;

  RadioButton rdBtnReject;

  CheckBox chkBxAutoDelete;

  IntegerBox deleteBox;

  IntegerBox thesholdBox;

  WizardDoneInterface onDone;

  Button okBtn;

  Button cancelBtn;

  private final VCenterMessages resource = GWT
      .create(VCenterMessages.class);

  public ChangeAmgWidget(PitGroup obj, WizardDoneInterface onDone) {
    super();
    this.onDone = onDone;
    pitGroup = obj;
    // createWidget reads pitGroup to preload the controls, so the field must be assigned before
    // this call.
    createWidget();
  }

  /**
   * Build the widget.
   */
  public void createWidget() {
    FlexTable flexTable = new FlexTable();
    // The FlexTable becomes the Composite's wrapped widget before any cell is filled.
    initWidget(flexTable);
    flexTable.setCellPadding(2);

    Label lblChangeSettingsFor = new Label(
        resource.ChangeAmgWidget_0());
    flexTable.setWidget(0, 0, lblChangeSettingsFor);

    Label lblAutoDeleteTxt = new Label(
        resource.ChangeAmgWidget_1());
    flexTable.setWidget(1, 0, lblAutoDeleteTxt);
    chkBxAutoDelete = new CheckBox(
        resource.ChangeAmgWidget_2());
    flexTable.setWidget(2, 0, chkBxAutoDelete);
    chkBxAutoDelete.addClickHandler(new ClickHandler() {
      public void onClick(ClickEvent event) {
        handleAutoDeleteCheck();
      }
    });

    deleteBox = new IntegerBox();
    flexTable.setWidget(3, 0, deleteBox);
    flexTable.getCellFormatter().setHorizontalAlignment(3, 0,
        HasHorizontalAlignment.ALIGN_CENTER);
    deleteBox.setValue(pitGroup.getAutoDeleteLimit());
    // The box starts disabled and is enabled only when the stored limit is above 0, which also
    // checks the box; a limit of 0 shows 0 in a disabled box with the checkbox clear.
    deleteBox.setEnabled(false);

    if (pitGroup.getAutoDeleteLimit() > 0) {
      deleteBox.setEnabled(true);
      chkBxAutoDelete.setValue(true);
    }
    
    Label lblSnapshotGroupRepository = new Label(resource.ChangeAmgWidget_3());
    flexTable.setWidget(4, 0, lblSnapshotGroupRepository);

    Label lblThresholdSetting = new Label(
        resource.ChangeAmgWidget_4());
    flexTable.setWidget(5, 0, lblThresholdSetting);

    thesholdBox = new IntegerBox();
    flexTable.setWidget(6, 0, thesholdBox);
    thesholdBox.setValue(pitGroup.getWarningThreshold());

    Label lblFullRepositoryPolicy = new Label(
        resource.ChangeAmgWidget_5());
    flexTable.setWidget(7, 0, lblFullRepositoryPolicy);

    // Both buttons share the group name "policy", so selecting one clears the other.
    rdBtnPurge = new RadioButton(
        "policy",
        resource.ChangeAmgWidget_7());
    flexTable.setWidget(8, 0, rdBtnPurge);
    rdBtnReject = new RadioButton(
        "policy",
        resource.ChangeAmgWidget_9());
    flexTable.setWidget(9, 0, rdBtnReject);

    // Any policy other than purgepit selects Reject, so pressing OK on such a group stores
    // failwrites.
    if (pitGroup.getFullPolicy() == PitFullPolicy.purgepit) {
      rdBtnPurge.setValue(true);
    } else {
      rdBtnReject.setValue(true);
    }

    okBtn = new Button(resource.ChangeAmgWidget_10());
    okBtn.addClickHandler(new ClickHandler() {
      public void onClick(ClickEvent event) {
        handleOK();
      }
    });
    flexTable.setWidget(10, 0, okBtn);

    cancelBtn = new Button(resource.ChangeAmgWidget_11());
    cancelBtn.addClickHandler(new ClickHandler() {
      public void onClick(ClickEvent event) {
        handleCancel();
      }
    });
    // OK and Cancel sit side by side in row 10, columns 0 and 1, with OK pushed right toward
    // Cancel.
    flexTable.setWidget(10, 1, cancelBtn);

    flexTable.getCellFormatter().setHorizontalAlignment(10, 0,
        HasHorizontalAlignment.ALIGN_RIGHT);
  }

  private void handleOK() {
    // All three settings are written before onDone, so the caller sees a fully updated group when
    // notified.
    pitGroup.setAutoDeleteLimit(getAutoDeleteLimit());

    // An empty or non-numeric threshold box leaves the group's threshold as it was.
    if (thesholdBox.getValue() != null) {
      pitGroup.setWarningThreshold(thesholdBox.getValue());
    }
    pitGroup.setFullPolicy(getPolicy());

    // false here and true in handleCancel let the caller tell OK from Cancel.
    onDone.onDone(false);
  }

  /**
   * When the checkbox is unchecked, or the box is empty or non-numeric, this returns 0, which is
   * stored as "auto-delete off".
   */
  private int getAutoDeleteLimit() {
    int ret = 0;
    // Example: checked with 5 returns 5, checked but empty returns 0, and unchecked with 5 still
    // returns 0.
    if (chkBxAutoDelete.getValue() && deleteBox.getValue() != null) {
      ret = deleteBox.getValue();
    }

    return ret;
  }

  private void handleCancel() {
    onDone.onDone(true);
  }

  private PitFullPolicy getPolicy() {
    // Only a selected Purge button gives purgepit; Reject, or neither selected, leaves failwrites.
    PitFullPolicy policy = PitFullPolicy.failwrites;

    if (rdBtnPurge.getValue() == true) {
      policy = PitFullPolicy.purgepit;
    }

    return policy;
  }

  private void handleAutoDeleteCheck() {
    // Mirrors the checkbox into the box's enabled state; the box keeps its value while disabled,
    // but getAutoDeleteLimit ignores it then.
    if (chkBxAutoDelete.getValue() == true) {
      deleteBox.setEnabled(true);
    } else {
      deleteBox.setEnabled(false);
    }
  }

  public int setTabOrder() {
    return setTabOrder(1);
  }

  @Override
  public int setTabOrder(int startTabIndex) {
    // Tab order runs policy buttons, checkbox, limit box, threshold box, OK, Cancel, unlike the
    // top-to-bottom layout; starting at 1 assigns 1 to 7 and returns 7, the count used, so a
    // caller can continue numbering after it.
    int index = startTabIndex;
    rdBtnPurge.setTabIndex(index++);
    rdBtnReject.setTabIndex(index++);
    chkBxAutoDelete.setTabIndex(index++);
    deleteBox.setTabIndex(index++);
    thesholdBox.setTabIndex(index++);
    okBtn.setTabIndex(index++);
    cancelBtn.setTabIndex(index++);
    return (index - startTabIndex);
  }
}
