/*
 * Shows a form with one integer box for a PitView's full threshold, preloaded from that view,
 * above a right-aligned row holding OK and Cancel. OK writes the box value into the same PitView
 * and calls onDone with false, while Cancel calls onDone with true without touching the view.
 * setTabOrder numbers the box and both buttons.
 */
package com.soltevo.vcenter2.arrayhome.client.arvm;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.IntegerBox;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.devicemgt.model.PitView;
import com.soltevo.vcenter2.common.ui.WizardDoneInterface;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

/**
 * Widget for changing the full threshold of a snapshot view.
 * 
 */
public class ChangeMemberWidget extends Composite implements HasTabOrder {

  /**
   * Changed in place by handleOK, so the caller reads the new threshold through its own reference.
   */
  PitView pitView;

  WizardDoneInterface onDone;

  IntegerBox thesholdBox;

  Button okBtn;

  Button cancelBtn;

  private final VCenterMessages resource = GWT
      .create(VCenterMessages.class);

  public ChangeMemberWidget(PitView obj, WizardDoneInterface onDone) {
    super();
    pitView = obj;
    this.onDone = onDone;
    // createWidget reads pitView to preload the box, so the field is assigned first.
    createWidget();
  }

  @SuppressWarnings("deprecation")
  public void createWidget() {
    VerticalPanel verticalPanel = new VerticalPanel();
    initWidget(verticalPanel);
    verticalPanel.setSpacing(3);

    Label lblThresholdSetting = new Label(
        resource.ChangeMemberWidget_0());
    verticalPanel.add(lblThresholdSetting);

    thesholdBox = new IntegerBox();
    verticalPanel.add(thesholdBox);
    thesholdBox.setValue(pitView.getFullThreshold());

    // The buttons go in a nested FlexTable so they stay on one row, and that table is
    // right-aligned within the vertical panel.
    FlexTable flexTable = new FlexTable();
    okBtn = new Button(resource.ChangeMemberWidget_1());
    okBtn.addClickHandler(new ClickHandler() {
      public void onClick(ClickEvent event) {
        handleOK();
      }
    });
    flexTable.setWidget(0, 0, okBtn);
    flexTable.getCellFormatter().setHorizontalAlignment(0, 0,
    HasHorizontalAlignment.ALIGN_RIGHT);

    cancelBtn = new Button(resource.ChangeMemberWidget_2());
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

  private void handleOK() {
    // The threshold is written before onDone so the caller sees the new value when notified.
    pitView.setFullThreshold(thesholdBox.getValue());
    // false here and true in handleCancel let the caller tell OK from Cancel.
    onDone.onDone(false);
  }

  private void handleCancel() {
    onDone.onDone(true);
  }

  public int setTabOrder() {
    return setTabOrder(1);
  }

  @Override
  public int setTabOrder(int startTabIndex) {
    // Starting at 1 assigns 1, 2 and 3 to the box, OK and Cancel, and returns 3, the number of
    // indices used.
    int index = startTabIndex;
    thesholdBox.setTabIndex(index++);
    okBtn.setTabIndex(index++);
    cancelBtn.setTabIndex(index++);
    return (index - startTabIndex);
  }
}
