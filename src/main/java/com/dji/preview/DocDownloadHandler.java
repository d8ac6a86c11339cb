/*
 * Receives document download status messages for UserHelpActivity and updates its document fields,
 * saved preferences and download widgets. Messages with what -1 signal failure, and messages with
 * what 1 carry progress under the "size" key. The activity's downloadingNew flag picks which slot
 * a message applies to: the current document (Doc* fields and checkDocButton) or the pending newer
 * one (DocNew* fields and checkNewDocButton). When a newer document finishes, it replaces the
 * current one and the newer slot is emptied.
 */
package com.dji.preview;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dji.vision.R;

class DocDownloadHandler extends Handler
{
    final UserHelpActivity activity;
    DocDownloadHandler(UserHelpActivity activity) {
        this.activity = activity;
    }
    /**
     * Any what value other than -1 and 1 falls through the switch and is ignored.
     */
    public void handleMessage(Message msg)
    {
        switch (msg.what) {
            // Failure: shows a long toast, marks the document being downloaded as invalid, saves
            // that flag and resets the shared progress bar to 0 and hides it.
            case -1:
                Toast.makeText(activity, activity.getString(R.string.user_help_download_error), Toast.LENGTH_LONG).show();
                // Current document failed: its button goes back to the download icon and is shown
                // again.
                if (!activity.downloadingNew) {
                    activity.docValid = false;
                    // prefsEditor may be null; the flag then changes in memory only and is not
                    // saved.
                    if (activity.prefsEditor != null) {
                        activity.prefsEditor.putBoolean("DocValid", activity.docValid);
                        activity.prefsEditor.commit();
                    }
                    activity.downloadProgress.setVisibility(View.INVISIBLE);
                    activity.downloadProgress.setProgress(0);
                    activity.downloadProgress01.setVisibility(View.INVISIBLE);
                    activity.checkDocButton.setBackgroundResource(R.drawable.file_download);
                    activity.checkDocButton.setVisibility(View.VISIBLE);
                } else {
                    activity.docNewValid = false;
                    if (activity.prefsEditor != null) {
                        activity.prefsEditor.putBoolean("DocNewValid", activity.docNewValid);
                        activity.prefsEditor.commit();
                    }
                    activity.downloadProgress.setVisibility(View.INVISIBLE);
                    activity.downloadProgress.setProgress(0);
                    activity.downloadProgress02.setVisibility(View.INVISIBLE);
                    activity.checkNewDocButton.setVisibility(View.VISIBLE);
                }
                break;
            // Progress: sets the bar to the reported size and treats reaching getMax as
            // completion. DocDownloadTask sets max to the file size, so a file of size 5000
            // completes when size reaches 5000, and a ProgressBar clamps larger values to max.
            case 1:
                activity.downloadProgress.setProgress(msg.getData().getInt("size"));
                if (activity.downloadProgress.getProgress() == activity.downloadProgress.getMax()) {
                    // Current document done: it is marked valid and saved, the progress widgets
                    // are hidden and the button switches to the open icon.
                    if (!activity.downloadingNew) {
                        activity.docValid = true;
                        if (activity.prefsEditor != null) {
                            activity.prefsEditor.putBoolean("DocValid", activity.docValid);
                            activity.prefsEditor.commit();
                        }
                        activity.downloadProgress.setVisibility(View.INVISIBLE);
                        activity.downloadProgress.setProgress(0);
                        activity.downloadProgress01.setVisibility(View.INVISIBLE);
                        activity.checkDocButton.setBackgroundResource(R.drawable.file_open);
                        activity.checkDocButton.setVisibility(View.VISIBLE);
                    } else {
                        // The old file is deleted before docFileName is overwritten below, while
                        // it still names that file; an empty name means there is nothing to
                        // delete.
                        if (!"".equalsIgnoreCase(activity.docFileName)) {
                            activity.deleteDocFile(activity.docDir + activity.docFileName);
                        }
                        // Promotes each DocNew* value into the current slot, and the promoted
                        // document is marked valid.
                        activity.docName = activity.docNewName;
                        activity.docTime = activity.docNewTime;
                        activity.docUrl = activity.docNewUrl;
                        activity.docFileName = activity.docNewFileName;
                        activity.docValid = activity.docNewValid;
                        activity.docValid = true;

                        // The newer slot is emptied with empty strings rather than null, which the
                        // empty-name test above treats as no file once these values are promoted
                        // later.
                        activity.docNewName = "";
                        activity.docNewTime = "";
                        activity.docNewUrl = "";
                        activity.docNewFileName = "";
                        activity.docNewValid = false;
                        // Both slots are written in one commit, so the saved preferences hold the
                        // promoted document and the empty newer slot together.
                        if (activity.prefsEditor != null) {
                            activity.prefsEditor.putString("DocName", activity.docName);
                            activity.prefsEditor.putString("DocTime", activity.docTime);
                            activity.prefsEditor.putString("DocUrl", activity.docUrl);
                            activity.prefsEditor.putString("DocFileName", activity.docFileName);
                            activity.prefsEditor.putBoolean("DocValid", activity.docValid);
                            activity.prefsEditor.putString("DocNewName", activity.docNewName);
                            activity.prefsEditor.putString("DocNewTime", activity.docNewTime);
                            activity.prefsEditor.putString("DocNewUrl", activity.docNewUrl);
                            activity.prefsEditor.putString("DocNewFileName", activity.docNewFileName);
                            activity.prefsEditor.putBoolean("DocNewValid", activity.docNewValid);
                            activity.prefsEditor.commit();
                        }
                        activity.downloadProgress.setVisibility(View.INVISIBLE);
                        activity.downloadProgress.setProgress(0);
                        activity.downloadProgress02.setVisibility(View.INVISIBLE);
                        activity.checkDocButton.setBackgroundResource(R.drawable.file_open);
                        activity.checkDocButton.setVisibility(View.VISIBLE);
                        // With no newer document left, the check-new button is hidden.
                        activity.checkNewDocButton.setVisibility(View.INVISIBLE);
                    }
                }
                break;
        }
    }
}
