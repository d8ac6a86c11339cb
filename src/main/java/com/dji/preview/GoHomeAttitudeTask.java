/*
 * Sends barView.dialogHeight through CameraStateManager.setFloatSettingB off the UI thread. Back
 * on the UI thread, it closes the attitude dialog on success or shows a short failure toast.
 */
package com.dji.preview;

import android.os.AsyncTask;
import android.widget.Toast;

import com.dji.vision.R;
import dji.midware.camera.CameraStateManager;

class GoHomeAttitudeTask extends AsyncTask
{
    final GoHomeAttitudeListener listener;
    
    GoHomeAttitudeTask(final GoHomeAttitudeListener listener) {
        super();
        this.listener = listener;
    }
    
    /**
     * Runs on the background thread; the boolean goes through onPostExecute to handleResult.
     */
    protected Boolean runInBackground(final Void... array) {
        return CameraStateManager.setFloatSettingB(this.listener.barView.dialogHeight);
    }
    
    /**
     * The raw AsyncTask signature supplies an Object array, which is cast and passed on.
     */
    @Override
    protected Object doInBackground(final Object[] array) {
        return this.runInBackground((Void[])array);
    }
    
    @Override
    protected void onPreExecute() {
    }
    
    protected void handleResult(final Boolean b) {
        if (b) {
            // The dialog may already have been closed and cleared, for example by
            // DismissDialogListener.
            if (this.listener.barView.attitudeDialog != null) {
                this.listener.barView.attitudeDialog.dismiss();
                this.listener.barView.attitudeDialog = null;
            }
        }
        else {
            Toast.makeText(this.listener.barView.activity, R.string.gohome_set_attitude_failed, Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(b);
    }
    
    @Override
    protected void onPostExecute(final Object o) {
        this.handleResult((Boolean)o);
    }
}
