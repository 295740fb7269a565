/*
 * Edits the copy priority and target write protection of an existing volume copy pair. The
 * constructor fills a priority list over the pair's allowed range, preselects the pair's current
 * values, lays out the controls with OK and Cancel buttons and assigns tab order. OK writes the
 * chosen priority and read-only flag into the pair, then calls onDone with false; Cancel calls
 * onDone with true and leaves the pair unchanged. Changes reach only the pair object passed in.
 */
package com.soltevo.vcenter2.arrayhome.client.volcopy;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.dalritra.aa.gwt.common.ui.HasTabOrder;
import com.dalritra.aa.gwt.common.ui.NetAppListBox;
import com.dalritra.devicemgt.model.VolumeCopyPair;
import com.soltevo.vcenter2.common.ui.WizardDoneInterface;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

public class VolCopyParamModWidget extends Composite implements HasTabOrder {
  FlexTable main = new FlexTable();
  private final VCenterMessages resource = GWT.create(VCenterMessages.class);
  /**
   * resource is declared above the buttons, and field initializers run in declaration order, so it
   * is already set here; moving it below them would make these calls fail on null.
   */
  Button okButton = new Button(resource.VCenterMessages_OK());
  Button cancelButton = new Button(resource.VCenterMessages_Cancel());

  NetAppListBox priority = new NetAppListBox(false);
  CheckBox enableTargetReadOnly = new CheckBox(resource.VolCopyParamModWidget_2());
  WizardDoneInterface onDone;
  VolumeCopyPair pair;

  public VolCopyParamModWidget(final VolumeCopyPair pair, final WizardDoneInterface onDone) {
    this.pair = pair;
    this.onDone = onDone;
    initWidget(main);
    main.setWidth("100%");
    setWidth("100%");
    // add priorities
    int min = pair.getMinCopyPriority();
    int max = pair.getMaxCopyPriority();
    // Each item shows the priority name and stores the number as its value, e.g. a range of 1 to 3
    // gives Low with "1", Medium with "2" and High with "3".
    for (Integer i = pair.getMinCopyPriority(); i <= pair.getMaxCopyPriority(); i++) {
      this.priority.addItem(VolCopyHelper.getTextForPriority(i), i.toString());
    }
    // set current priority
    priority.setSelectedIndex(pair.getCopyPriority() - min);
    enableTargetReadOnly.setValue(Boolean.valueOf(pair.isTargetWriteProtected()));

    
    // copy priority panel
    int row=0;
    
    // A 20px strip places the label at (4,2) and the priority list at (90,0) in pixels.
    AbsolutePanel abCopyPanel = new AbsolutePanel();
    abCopyPanel.setSize("100%", "20px");
    abCopyPanel.add(new Label(resource.VolCopyParamModWidget_7()), 4, 2);
    abCopyPanel.add(priority, 90, 0);
    priority.setTitle(resource.VolCopyParamModWidget_14());
    main.setWidget(row, 0, abCopyPanel);
    // target read only parameter
    row++;
    main.setWidget(row, 0, enableTargetReadOnly);
    main.getFlexCellFormatter().setColSpan(row, 0, 2);
    enableTargetReadOnly.setTitle(resource.VolCopyParamModWidget_15());

    
    //button panel
    HorizontalPanel buttonPanel = new HorizontalPanel();

    row++;
    // A horizontal rule spanning both columns separates the options from the buttons.
    main.setWidget(row, 0, new HTML("<hr>"));
    main.getFlexCellFormatter().setColSpan(row, 0, 2);
    row++;
    buttonPanel.setSpacing(6);
    buttonPanel.add(this.okButton);
    buttonPanel.add(this.cancelButton);
    this.main.setWidget(row, 0, buttonPanel);
    this.main.getFlexCellFormatter().setWidth(row, 0, "100%");
    this.main.getFlexCellFormatter().setColSpan(row, 0, 2);
    this.main.getFlexCellFormatter().setHorizontalAlignment(row, 0, HasHorizontalAlignment.ALIGN_RIGHT);

    okButton.setTitle(resource.VolCopyParamModWidget_18());
    cancelButton.setTitle(resource.VolCopyParamModWidget_19());
    
    okButton.addClickHandler(new ClickHandler() {
      public void onClick(ClickEvent event) {
        handleOk();
      }

    });
    cancelButton.addClickHandler(new ClickHandler() {
      public void onClick(ClickEvent event) {
        handleCancel();
      }
    });
    setTabOrder();
  }

  public boolean isTargetReadOnly() {
    Boolean value = this.enableTargetReadOnly.getValue();
    return value.booleanValue();
  }

  /**
   * Parses the number stored as the selected item's value; with no selection (index -1) it returns
   * the pair's current priority.
   */
  public int getSelectedPriority() {
    int index = this.priority.getSelectedIndex();
    int ret = pair.getCopyPriority();
    if (index >= 0) {
      String s = this.priority.getValue(index);

      ret = Integer.parseInt(s);
    }
    return ret;
  }

  private void handleOk() {
    // The pair is updated before onDone so the callback sees the new values.
    pair.setCopyPriority(getSelectedPriority());
    pair.setTargetWriteProtected(isTargetReadOnly());
    onDone.onDone(false);
  }

  private void handleCancel() {
    onDone.onDone(true);
  }

  public void setFocus() {
    priority.setFocus(true);
  }

  public int setTabOrder() {
    return setTabOrder(1);
  }

  @Override
  public int setTabOrder(int startTabIndex) {
    // Indexes run in visual order: priority, checkbox, OK, Cancel; starting at 1 they get 1 to 4
    // and the method returns 4.
    int index = startTabIndex;
    priority.setTabIndex(index++);
    enableTargetReadOnly.setTabIndex(index++);
    okButton.setTabIndex(index++);
    cancelButton.setTabIndex(index++);
    return index - startTabIndex;
  }
}
