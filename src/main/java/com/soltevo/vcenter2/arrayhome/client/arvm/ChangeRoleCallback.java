package com.soltevo.vcenter2.arrayhome.client.arvm;

import com.dalritra.devicemgt.model.AsyncMirrorGroup;

/**
 *
 * When a role change wizard is finished, return the results to the original
 * source of the role change command.
 * @see #onOK(com.dalritra.devicemgt.model.AsyncMirrorGroup, boolean, boolean) Callback
 * indicating that the wizard is finished and successful
 * @see #onCancel() Callback indicating that the wizard was cancelled
 */
public interface ChangeRoleCallback {

  /**
   * Notification of role change wizard completion.
   * @param amg The mirror group whose role is changed
   * @param addSchedule Whether or not to add a schedule as part of the change
   * @param inital Whether or not to start the initial associate and ready for
   * role change process.
   *
   */
  public void onOK(AsyncMirrorGroup amg, boolean addSchedule, boolean inital);

  /**
   * Notification that the role change wizard was cancelled
   */
  public void onCancel();
}
