/*
 * Timed-hide runnable that hides whichever LoadingDialog is currently held in the static instance
 * field.
 */
package dji.gs.views;

class LoadingDialogHideTask implements Runnable {

  final LoadingDialog owner;

  LoadingDialogHideTask(LoadingDialog owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    LoadingDialog.instance.hideDialog();
  }

}
