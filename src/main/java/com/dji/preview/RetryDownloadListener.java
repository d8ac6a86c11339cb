package com.dji.preview;

import android.content.DialogInterface;

import com.dji.vision.R;

/**
 * Dialog button that deletes the stored document file. It marks the document invalid so the button
 * offers a download again.
 */
class RetryDownloadListener implements DialogInterface.OnClickListener
{
    final UserHelpActivity activity;

    RetryDownloadListener(UserHelpActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // Nothing happens when no file name is stored.
        if (!"".equalsIgnoreCase(this.activity.docFileName)) {
            this.activity.deleteDocFile(this.activity.docDir + this.activity.docFileName);
            this.activity.docValid = false;
            this.activity.checkDocButton.setBackgroundResource(R.drawable.file_download);
        }
    }
}
