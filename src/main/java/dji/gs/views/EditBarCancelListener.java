/*
 * Dialog button handler that, on any button index i, asks the edit bar's missionLines to delete
 * all its markers.
 */
package dji.gs.views;

import android.content.DialogInterface;

/**
 * 编辑条对话框按钮的监听类
 * 
 */
class EditBarCancelListener implements DialogInterface.OnClickListener
{
    final EditBar editBar;
    
    EditBarCancelListener(EditBar editBar)
    {
        this.editBar = editBar;
    }
    
    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        editBar.missionLines.delAllMarkers();
    }
}
