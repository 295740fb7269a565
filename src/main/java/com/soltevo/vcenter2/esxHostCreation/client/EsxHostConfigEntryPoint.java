/*
 * GWT module entry point for the ESX host configuration page. It reads the vCenter session context
 * from the URL query parameters, installs the UI mediator, builds the host creation dialog
 * controller and adds the controller's display to the root layout panel. It also acts as the
 * application content for the styled application shell and as the wait and progress container,
 * dimming the root panel with a style while a dialog shows. turnOnProgress must run before
 * turnOffProgress, setProgressMsg or progressBarUpdate, because those use the dialog it creates.
 */
package com.soltevo.vcenter2.esxHostCreation.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.RootLayoutPanel;
import com.google.gwt.user.client.ui.Widget;
import com.dalritra.aa.gwt.common.ui.ProgressBarDialog;
import com.soltevo.eseries.aa.gwt.style.client.ApplicationContent;
import com.soltevo.eseries.aa.gwt.style.client.StyledApplication;
import com.soltevo.vcenter2.common.ui.MiscUIUtils;
import com.soltevo.vcenter2.common.ui.WaitDialog;
import com.soltevo.vcenter2.common.ui.WaitableMainContainer;
import com.soltevo.vcenter2.common.vmware.VCenterContext;
import com.soltevo.vcenter2.esxHostCreation.client.panels.HostCreationDialogController;
import com.soltevo.vcenter2.esxHostCreation.client.resources.EsxHostConfigMessages;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EsxHostConfigEntryPoint implements EntryPoint, ApplicationContent, WaitableMainContainer {
  HostCreationDialogController controller;
  WaitDialog waitDialog;
  private ProgressBarDialog progressBarDialog;
  RootLayoutPanel rp;
  private final EsxHostConfigMessages messages = GWT.create(EsxHostConfigMessages.class);

  /**
   * Returns the first value of a query parameter, or an empty string when the parameter is absent
   * or has no values, so the context never receives null; for example ?moref=a&moref=b yields a.
   */
  private String getContextString(final String name, final Map<String, List<String>> map){
    List<String> values = map.get(name);
    return (values != null && values.size() > 0 ? values.get(0) : "");
  }

  /**
   * This is the entry point method.
   */
  @Override
  public void onModuleLoad() {
    Map<String, List<String>> parameters = Window.Location.getParameterMap();
    String ref = getContextString("moref", parameters);
    String serviceUrl = getContextString("serviceUrl", parameters);
    String sessionId = getContextString("sessionId", parameters);
    VCenterContext context = new VCenterContext(sessionId, serviceUrl, ref);

    rp = RootLayoutPanel.get();
    waitDialog = new WaitDialog(rp);
    // init runs before the controller is built, since getInstance throws until init has run; any
    // later init call keeps this first worker.
    EsxHostConfigUIMediator.init(new EsxHostConfigUiMediatorWorker());
    controller = new HostCreationDialogController(context);
    StyledApplication.initializeApplication(this, new ArrayList<String>());
    rp.add(controller.getDisplay());
    /* prevent IE text selection */
    MiscUIUtils.preventIESelection();

  }

  @Override
  public String getApplicationTitle() {
    return "";
  }

  @Override
  public Widget getMainContent() {
    return controller.getDisplay();
  }

  @Override
  public void turnOnWait(final String msg) {
    try {
       // Dims the root panel; turnOffProgress sets root-normal again, while turnOffWait leaves the
       // style unchanged.
       rp.setStyleName("root-transparency");
      waitDialog.showRelativeTo(rp);
      waitDialog.center();
      waitDialog.show();
      setWaitMsg(msg);
    } catch (Throwable t) {
      Window.alert(t.getMessage());
    }
    /* must be turned off */
  }
  /**
   *
   * @param msg
   */
  @Override
  public void turnOnProgress(final String msg) {
    // Each call creates a new dialog and replaces the field, so later progress calls act on the
    // most recent one.
    progressBarDialog = new ProgressBarDialog();
    try {
      RootLayoutPanel root = RootLayoutPanel.get();
      root.setStyleName("root-transparency");
      progressBarDialog.showRelativeTo(root);
      progressBarDialog.center();
      progressBarDialog.show();
      progressBarDialog.setMessage(msg);
    } catch (Throwable t) {
      Window.alert(t.getMessage());
    }
    /* must be turned off */
  }

  /**
   * disable progress bar
   */
  @Override
  public void turnOffProgress() {
    progressBarDialog.turnOff();
    // rp is the same singleton root panel that turnOnProgress styled, so this undoes the dimming.
    rp.setStyleName("root-normal");
  }

  /**
   *
   * @param msg
   */
  @Override
  public void setProgressMsg(final String msg) {
    progressBarDialog.setMessage(msg);
  }

  @Override
  public void progressBarUpdate(final double progress, final String message ) {
     progressBarDialog.update(progress, message);
  }


  @Override
  public void turnOffWait() {
  }

  /**
   *
   * @param msg
   */
  @Override
  public void setWaitMsg(final String msg) {
  }

  @Override
  public void handleError(final String action, final Throwable caught) {
  }

  @Override
  public ImageResource getLogo() {
    return null;
  }

  /**
   * JSNI: clears the page's onbeforeunload handler first, so closing raises no leave-page prompt,
   * then closes the window.
   */
  public static native void closeWindow() /*-{
      $wnd.onbeforeunload = null;
      $wnd.close();
      return;
  }-*/;

  public static native String getWindowTitle() /*-{
    return $doc.title;
  }-*/;

  public static native void setWindowTitle(String title) /*-{
    $doc.title=title;
  }-*/;
}
