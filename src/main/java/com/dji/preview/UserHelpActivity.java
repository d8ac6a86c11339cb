/*
 * Shows a user help PDF kept under DJI_DOC on external storage and lets the user download, open or
 * replace it. Details of a current document and of a pending new one are kept side by side in
 * default SharedPreferences. onCreate binds the views, then loadDocState reads both sets, promotes
 * a new document marked valid (deleting the old file) and sets up the buttons. Tapping a button
 * either opens the PDF through an ACTION_VIEW intent or runs DocDownloadTask on its own thread,
 * with downloadingNew recording which document is being fetched. A long press on a valid document
 * shows a confirmation dialog.
 */
package com.dji.preview;

import android.os.Environment;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.AppLog;
import com.dji.vision.R;

import java.io.File;

public class UserHelpActivity extends Activity implements View.OnClickListener,
        View.OnLongClickListener {
    
    /**
     * Built once per instance and ending in a slash, so stored file names are appended directly,
     * e.g. DJI_DOC/ plus a.pdf.
     */
    final String docDir = Environment.getExternalStorageDirectory() + "/DJI_DOC/";
    
    private final String docLanguageKey = "DocLanguage";
    
    /**
     * Keys for the current document; the DocNew keys below hold the same five fields for a pending
     * replacement.
     */
    private final String docNameKey = "DocName";
    private final String docTimeKey = "DocTime";
    private final String docUrlKey = "DocUrl";
    private final String docFileNameKey = "DocFileName";
    private final String docValidKey = "DocValid";
    
    private final String docNewNameKey = "DocNewName";
    private final String docNewTimeKey = "DocNewTime";
    private final String docNewUrlKey = "DocNewUrl";
    private final String docNewFileNameKey = "DocNewFileName";
    private final String docNewValidKey = "DocNewValid";
    
    private SharedPreferences prefs;
    /**
     * Opened in onCreate; loadDocState writes through it only when it is not null, and commits all
     * ten fields in one step.
     */
    SharedPreferences.Editor prefsEditor;
    
    private RelativeLayout checkDocLayout;
    private TextView docNameView;
    
    /**
     * In-memory copies of the stored fields. An empty string means not set, and every check uses
     * "".equalsIgnoreCase(x), which is false for null, so a null value would count as set.
     */
    String docName = "";
    String docTime = "";
    String docUrl = "";
    String docFileName = "";
    boolean docValid = false;
    
    String docNewName = "";
    String docNewTime = "";
    String docNewUrl = "";
    String docNewFileName = "";
    boolean docNewValid = false;
    
    Button checkDocButton;
    Button checkNewDocButton;
    /**
     * True when the last download started was for the new document, false when it was for the
     * current one.
     */
    boolean downloadingNew = false;
    ProgressBar downloadProgress;
    ProgressBar downloadProgress01;
    ProgressBar downloadProgress02;
    
    /**
     * Created during field initialisation with this activity, before onCreate runs.
     */
    Handler handler = new DocDownloadHandler(this);
    
    private Intent createOpenIntent(File file) {
        // Returns null for a missing file, so callers must check for null; the MIME type is fixed
        // to PDF and the data is a file Uri built from the path.
        if (!file.exists())
            return null;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);  
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
        String type = "application/pdf";
        intent.setDataAndType(Uri.fromFile(file), type);  
        return intent;
    }
    
    private void bindViews() {
        checkDocLayout = (RelativeLayout) findViewById(R.id.CheckDocRL);
        // Only the layout gets a long-click listener; the two buttons get plain click listeners.
        checkDocLayout.setOnLongClickListener(this);
        
        docNameView = (TextView) findViewById(R.id.Doc_Name_Tv);
        
        checkDocButton = (Button) findViewById(R.id.CheckDocBtn);
        checkDocButton.setOnClickListener(this);
        
        checkNewDocButton = (Button) findViewById(R.id.CheckNewDocBtn);
        checkNewDocButton.setOnClickListener(this);
        
        downloadProgress = (ProgressBar) findViewById(R.id.downloadProgressBar);
        downloadProgress01 = (ProgressBar) findViewById(R.id.downloadProgressBar01);
        downloadProgress02 = (ProgressBar) findViewById(R.id.downloadProgressBar02);
    }
       
    /**
     * Each call starts a new thread and keeps no handle to it, so a running download cannot be
     * cancelled from here; callers hide their button first so that button cannot start a second
     * download.
     */
    private void downloadFile(String urlString, File saveDir) {
        DocDownloadTask downloadTask = new DocDownloadTask(this, urlString, saveDir);
        (new Thread(downloadTask)).start();
    }
    
    boolean deleteDocFile(String path) {
        boolean rt = false;
        if (path == null) {
            Log.e("", "deleteFile Error: Invalid file name!");
        } else {
            File file = new File(path);
            // Returns true once an existing regular file is found, whatever delete() returns; a
            // null path, a missing path or a directory gives false.
            if ((file != null) && file.exists() && file.isFile()) {
                file.delete();
                rt = true;
            }
        }
        return rt;
    }
    
    private void loadDocState() {
        docName = prefs.getString(docNameKey, "");
        docTime = prefs.getString(docTimeKey, "");
        docUrl = prefs.getString(docUrlKey, "");
        docFileName = prefs.getString(docFileNameKey, "");
        docValid = prefs.getBoolean(docValidKey, false);
        
        docNewName = prefs.getString(docNewNameKey, "");
        docNewTime = prefs.getString(docNewTimeKey, "");
        docNewUrl = prefs.getString(docNewUrlKey, "");
        docNewFileName = prefs.getString(docNewFileNameKey, "");
        docNewValid = prefs.getBoolean(docNewValidKey, false);
        
        Log.e("UserHelpActivity", "UserHelpActivity: DocName = " + docName);
        Log.e("UserHelpActivity", "UserHelpActivity: DocTime = " + docTime);
        Log.e("UserHelpActivity", "UserHelpActivity: DocUrl = " + docUrl);
        Log.e("UserHelpActivity", "UserHelpActivity: DocFileName = " + docFileName);
        Log.e("UserHelpActivity", "UserHelpActivity: mDocIsValid = " + docValid);
        
        Log.e("UserHelpActivity", "UserHelpActivity: DocNewName = " + docNewName);
        Log.e("UserHelpActivity", "UserHelpActivity: DocNewTime = " + docNewTime);
        Log.e("UserHelpActivity", "UserHelpActivity: DocNewUrl = " + docNewUrl);
        Log.e("UserHelpActivity", "UserHelpActivity: DocNewFileName = " + docNewFileName);
        Log.e("UserHelpActivity", "UserHelpActivity: mNewDocIsValid = " + docNewValid);
        
        // A valid new document is promoted. For example, with current a.pdf and a valid new b.pdf,
        // DJI_DOC/a.pdf is deleted, b.pdf's fields are copied into the current slot, the new slot
        // is cleared and both sets are committed, so the swap happens only once.
        if (docNewValid) {
            if (!"".equalsIgnoreCase(docFileName)) {
                deleteDocFile(docDir + docFileName);
            }
            docName = docNewName;
            docTime = docNewTime;
            docUrl = docNewUrl;
            docFileName = docNewFileName;
            docValid = docNewValid;
            
            docNewName = "";
            docNewTime = "";
            docNewUrl = "";
            docNewFileName = "";
            docNewValid = false;
            
            if (prefsEditor != null) {
                prefsEditor.putString(docNameKey, docName);
                prefsEditor.putString(docTimeKey, docTime);
                prefsEditor.putString(docUrlKey, docUrl);
                prefsEditor.putString(docFileNameKey, docFileName);
                prefsEditor.putBoolean(docValidKey, true);
                
                prefsEditor.putString(docNewNameKey, docNewName);
                prefsEditor.putString(docNewTimeKey, docNewTime);
                prefsEditor.putString(docNewUrlKey, docNewUrl);
                prefsEditor.putString(docNewFileNameKey, docNewFileName);
                prefsEditor.putBoolean(docNewValidKey, false);
                
                prefsEditor.commit();
            }
        } else if (!"".equalsIgnoreCase(docNewName) &&
                !"".equalsIgnoreCase(docNewUrl) &&
                !"".equalsIgnoreCase(docNewFileName)) {
            // A new document whose name, URL and file name are all known but which is not yet
            // valid shows the button that downloads it.
            checkNewDocButton.setVisibility(View.VISIBLE);
        }
        
        // Runs after any promotion, so the name and icon show the promoted document; it also needs
        // bindViews to have run first.
        if ("".equalsIgnoreCase(docName)) {
        	checkDocLayout.setVisibility(View.INVISIBLE);
        } else {
            docNameView.setText(docName);
            // The open icon needs both the valid flag and a file name; otherwise the download icon
            // is shown, even when no URL is stored.
            if (docValid && !"".equalsIgnoreCase(docFileName)) {
                checkDocButton.setBackgroundResource(R.drawable.file_open);
            } else {
                checkDocButton.setBackgroundResource(R.drawable.file_download);
            }
        }
    }
    
    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.user_help_delete);
        builder.setTitle(R.string.info);
        // Not cancelable, so the dialog closes only through its yes or cancel button.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.yes, new RetryDownloadListener(this));
        builder.setNegativeButton(R.string.cancel, new DismissListener(this));
        builder.create().show();
    }
    
    private void openDoc() {
        String filePath = docDir + docFileName;
        File file = new File(filePath);
        // A missing file does nothing and shows no message; when no installed app can view PDFs, a
        // long toast is shown instead.
        if (file.exists()) {
            Intent intent = createOpenIntent(file);
            if (intent != null && intent.resolveActivity(getPackageManager()) != null)  
                startActivity(intent);
            else {
                Toast.makeText(this, 
                        getString(R.string.user_help_no_app_to_read_pdf), 
                        Toast.LENGTH_LONG).show();
            }
        }
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.CheckDocBtn: {
                // A valid document with an empty file name does nothing.
                if (docValid) {
                    if (!"".equalsIgnoreCase(docFileName)) {
                        openDoc();
                    }
                } else if(!"".equalsIgnoreCase(docUrl)){
                    File dir = new File(docDir);
                    // mkdir creates only the last directory level; if it fails and the path is
                    // still not a directory, break leaves the whole switch and no download starts.
                    if ((dir != null) && !dir.exists()) {
                        if (!dir.mkdir() && !dir.isDirectory()) {
                            Log.e("UserHelpActivity",
                                    "Error: make dir failed!");
                            break;
                        }
                    }
                    // Progress is reset to 0 and the first extra bar is shown for the current
                    // document, while the new-document branch shows the second one.
                    checkDocButton.setVisibility(View.INVISIBLE);
                    downloadProgress.setProgress(0);
                    downloadProgress.setVisibility(View.VISIBLE);
                    downloadProgress01.setVisibility(View.VISIBLE);
                    // Set before the thread starts, so the flag already holds when the task runs.
                    downloadingNew = false;
                    downloadFile(docUrl, dir);
                }
            
                } break;
                
            case R.id.CheckNewDocBtn: {
                if(!"".equalsIgnoreCase(docNewUrl)) {
                    File dir = new File(docDir);
                    if ((dir != null) && !dir.exists()) {
                        if (!dir.mkdir() && !dir.isDirectory()) {
                            Log.e("UserHelpActivity",
                                    "Error: make dir failed!");
                            break;
                        }
                    }
                    checkNewDocButton.setVisibility(View.INVISIBLE);
                    downloadProgress.setProgress(0);
                    downloadProgress.setVisibility(View.VISIBLE);
                    downloadProgress02.setVisibility(View.VISIBLE);
                    downloadingNew = true;
                    downloadFile(docNewUrl, dir);
                    
                }
            
                } break;
            default:
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user_help);
        
        prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        prefsEditor = prefs.edit();
        
        bindViews();
        
        loadDocState();
    }
    
    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.CheckDocRL:
                Log.d("UserHelpActivity", "CheckDocRL onLongClick in!");
                if (docValid) {
                    showDeleteDialog();
                }
                break;
            default:
                break;
        }
        // Returning false reports the long click as not consumed.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    /**
     * The View parameter fits the signature Android needs for an onClick handler named in a
     * layout; the method just finishes the activity.
     */
    public void onReturn(View view) {
        AppLog.log("UserHelpActivity onReturn");
        finish();
    }
}
