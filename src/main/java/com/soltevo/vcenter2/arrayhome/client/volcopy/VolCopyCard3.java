/*
 * Shows the confirmation summary for the volume copy wizard. display() reads the shared wizard
 * data and rebuilds a two-column table of labels and bold values: the source, the auto snapshot
 * and repository names when an auto snapshot is used, the target volume and the copy priority,
 * followed by a warning block. It also writes a default auto snapshot name, repository name and
 * pool back into the shared data, so showing this card changes that state. setWizardContainer must
 * run before handleNext, which calls finished on the container.
 */
package com.soltevo.vcenter2.arrayhome.client.volcopy;

import com.google.gwt.core.client.GWT;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.dalritra.aa.gwt.common.ui.OKDialog;
import com.dalritra.devicemgt.model.MappableObject;
import com.dalritra.devicemgt.model.StoragePool;
import com.dalritra.devicemgt.model.Volume;
import com.soltevo.vcenter2.arrayhome.common.ArrayInfo;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.WizardContrainer;
import com.soltevo.vcenter2.common.ui.WizardPanel;
import com.soltevo.vcenter2.common.ui.resources.VCenterMessages;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.List;
import java.util.Map;

/**
 * Confirmation panel for volume copy creation wizard
 */
public class VolCopyCard3 extends Composite implements WizardPanel {
  /**
   * Holds every row built by display and is the widget returned to the wizard; each display call
   * empties and rebuilds it.
   */
  FlexTable widget = new FlexTable();
  /**
   * Set by setWizardContainer; handleNext dereferences it.
   */
  WizardContrainer wiz;
  /**
   * Shared wizard state; display reads it and also stores the auto snapshot name, repository name
   * and pool into it.
   */
  SharedData data;
  Map<StoragePool, List<MappableObject>> currentPoolList;
  ArrayInfo currentArrayInfo;

  /**
   * Reported by isNextEnabled; display resets it to true and clears it only when no default
   * snapshot name can be derived.
   */
  boolean nextEnabled = true;

  VolCopyCard3(SharedData data, Map<StoragePool, List<MappableObject>> currentPoolList, ArrayInfo currentArrayInfo) {
    this.data = data;
    this.currentPoolList = currentPoolList;
    this.currentArrayInfo = currentArrayInfo;
  }

  /**
   * Localized message bundle obtained through GWT deferred binding.
   */
  private final VCenterMessages resource = GWT.create(VCenterMessages.class);

  public String getInstructionText() {
    return resource.VolCopyCard3_0();
  }

  public String getTOCText() {
    return resource.VolCopyCard3_1();
  }

  public Widget getWizardWidget() {
    return widget;
  }

  /**
   * Leaving the last card calls finished on the container and reports the step as handled.
   */
  public boolean handleNext() {
    wiz.finished();
    return true;
  }

  public boolean isBackEnabled() {
    return true;
  }

  public boolean isLast() {
    return true;
  }

  public boolean isNextEnabled() {
    return nextEnabled;
  }

  public void setWizardContainer(WizardContrainer wiz) {
    this.wiz = wiz;
  }

  // Escapes a value for insertion into HTML; null is shown as "null"
  private static String escape(String s) {
    return SafeHtmlUtils.htmlEscape(String.valueOf(s));
  }

  @Override
  public void display() {
    // Both calls run first so a repeated display starts from an empty table instead of adding to
    // old rows.
    this.widget.removeAllRows();
    widget.clear();
    // source - target pair
    MappableObject srcOb = this.data.getSource();
    // A missing source or target volume shows the localized Undefined text instead of calling
    // getName on null.
    String source = (srcOb == null) ? resource.VCenterMessages_Undefined() : srcOb.getName();
    Volume targetVolume = this.data.getTargetVolume();
    String targetVolumeName = (targetVolume == null) ? resource.VCenterMessages_Undefined() : targetVolume.getName();
    // When a new target volume is to be made, its entered name replaces the selected volume's
    // name, e.g. selected "v1" with volName "v2" shows "v2".
    if (this.data.isMakeTargetVol()) {
      targetVolumeName = this.data.getVolName();
    }
    // priority text
    String copyPri = VolCopyHelper.getTextForPriority(this.data.getCopyPriority());

    int row = 0;
    // Reset on every display so a failure from an earlier display does not keep Next disabled.
    nextEnabled = true;

    if (this.data.isUseAutoSnap()) {
      String name = this.data.getAutoSnapName();
      String repoName = this.data.getAutoSnapRepoName();
      // With no stored name, a default is derived from the source name and its existing snapshots,
      // and the repository name is that name plus the R message; a stored non-empty name keeps its
      // stored repository name.
      if (name == null || name.length() == 0) {
        name = MiscUIUtils.findDefaultSnapshotName(this.data.getSource().getName(), this.data.getSnapListforVolumeSource());
        if (name == null) {
          // Next is disabled and an error dialog shown, but the rows below are still built.
          nextEnabled = false;
          // No default snapshot name is available
          OKDialog.confirm(resource.VCenterMessages_Error(), resource.VolCopyCard3_5());
        }
        repoName = name + resource.VCenterMessages_R();
      }
      // Written back so later steps and repeated displays use the same names.
      this.data.setAutoSnapName(name);
      this.data.setAutoSnapRepoName(repoName);
      // check and set pool
      if (this.data.getAutoSnapPool() == null) {
        // The source's base pool is used only when no pool was chosen.
        this.data.setAutoSnapPool(this.data.getSelectSrcBasePool());
      }
      // Auto snapshot mode fills rows 0 to 2 (source, snapshot name, repository); otherwise only
      // row 0 is filled, so the target row lands at 3 or 1.
      widget.setWidget(row, 0, new Label(resource.VolCopyCard3_7()));
      widget.getFlexCellFormatter().setWordWrap(row, 0, false);
      widget.getFlexCellFormatter().setWidth(row, 0, "10%");
      // Values are HTML-escaped before being wrapped in bold markup so names containing markup
      // show as text.
      widget.setWidget(row, 1, new HTML("<b>" + escape(source) + "</b>"));
      widget.getFlexCellFormatter().setHorizontalAlignment(row, 1, HasHorizontalAlignment.ALIGN_LEFT);
      // Source Snapshot Name : and Auto generated name
      row++;
      widget.setWidget(row, 0, new Label(resource.VolCopyCard3_11()));
      widget.getFlexCellFormatter().setWordWrap(row, 0, false);
      widget.getFlexCellFormatter().setWidth(row, 0, "10%");
      widget.setWidget(row, 1, new HTML("<b>" + escape(name) + "</b>"));
      widget.getFlexCellFormatter().setHorizontalAlignment(row, 1, HasHorizontalAlignment.ALIGN_LEFT);
      // Repository name
      row++;
      widget.setWidget(row, 0, new Label(resource.VolCopyCard3_15()));
      widget.getFlexCellFormatter().setWordWrap(row, 0, false);
      widget.getFlexCellFormatter().setWidth(row, 0, "10%");
      widget.setWidget(row, 1, new HTML("<b>" + escape(repoName) + "</b>"));
      widget.getFlexCellFormatter().setHorizontalAlignment(row, 1, HasHorizontalAlignment.ALIGN_LEFT);
    } else {
      // Source : 
      widget.setWidget(row, 0, new Label(resource.VolCopyCard3_19()));
      widget.getFlexCellFormatter().setWordWrap(row, 0, false);
      widget.getFlexCellFormatter().setWidth(row, 0, "10%");
      widget.setWidget(row, 1, new HTML("<b>" + escape(source) + "</b>"));
      widget.getFlexCellFormatter().setHorizontalAlignment(row, 1, HasHorizontalAlignment.ALIGN_LEFT);
    }
    // Target Volume : + Volume Name
    row++;
    widget.setWidget(row, 0, new Label(resource.VCenterMessages_TargetVolume() + resource.VCenterMessages_Colon()));
    widget.getFlexCellFormatter().setWordWrap(row, 0, false);
    widget.getFlexCellFormatter().setWidth(row, 0, "10%");
    widget.setWidget(row, 1, new HTML("<b>" + escape(targetVolumeName) + "</b>"));
    widget.getFlexCellFormatter().setHorizontalAlignment(row, 1, HasHorizontalAlignment.ALIGN_LEFT);

    // Copy Priority
    row++;
    widget.setWidget(row, 0, new Label(resource.VolCopyCard3_27()));
    widget.getFlexCellFormatter().setWordWrap(row, 0, false);
    widget.getFlexCellFormatter().setWidth(row, 0, "10%");
    widget.setWidget(row, 1, new HTML("<b>" + copyPri + "</b>"));
    widget.getFlexCellFormatter().setHorizontalAlignment(row, 1, HasHorizontalAlignment.ALIGN_LEFT);

    // blank line
    row++;
    // The second increment leaves one empty row as a gap before the warning.
    row++;
    // The list item from VolCopyCard3_33 appears only when no auto snapshot is used; the target
    // name is escaped before it is passed into the closing message.
    StringBuilder warningText = new StringBuilder(resource.VolCopyCard3_31());
    warningText.append("<ul>");
    if (!this.data.isUseAutoSnap()){
      warningText.append(resource.VolCopyCard3_33());
    }
    warningText.append(resource.VolCopyCard3_34());
    warningText.append(resource.VolCopyCard3_35());
    warningText.append(resource.VolCopyCard3_36());
    warningText.append("</ul>");
    warningText.append(resource.VolCopyCard3_38(escape(targetVolumeName)));
    widget.setWidget(row, 0, new HTML(warningText.toString()));
    // The warning spans both columns.
    widget.getFlexCellFormatter().setColSpan(row, 0, 2);

    row++;
    // A last empty cell at full height and top alignment takes the remaining vertical space,
    // keeping the rows above packed at the top.
    widget.setText(row, 0, "");
    widget.getFlexCellFormatter().setVerticalAlignment(row, 0, HasVerticalAlignment.ALIGN_TOP);
    widget.getFlexCellFormatter().setHeight(row, 0, "100%");

  }

  public int setTabOrder() {
    return setTabOrder(1);
  }

  @Override
  public int setTabOrder(int startTabIndex) {
    // This card registers no focusable controls, so it assigns no indexes and always returns 0.
    int index = startTabIndex;
    return index - startTabIndex;
  }
}
