/*
 * Watcher for macAddr6Edit, the last MAC field. It only trims one character when the text wraps
 * past one line, and since no later field exists it never moves focus.
 */
package com.dji.SettingUtil;

import android.text.Editable;
import android.text.TextWatcher;

class MacPart3Watcher
  implements TextWatcher
{
	final InputMacActivity activity;
	MacPart3Watcher(InputMacActivity activity)
	{
    this.activity=activity;
  }

	@Override
  public void afterTextChanged(Editable s)
  {
    if (this.activity.macAddr6Edit.getLineCount() > 1) {
      String currStr = s.toString();
      int selectionStartPos = this.activity.macAddr6Edit.getSelectionStart();
      int selectionEndPos = this.activity.macAddr6Edit.getSelectionEnd();
      String newStr = "";
      // A cursor at the text end takes the first branch, so "4E5" with the cursor at 3 loses its
      // last character and becomes "4E"; any selection range takes that branch too.
      if ((selectionStartPos != selectionEndPos) || (selectionStartPos >= currStr.length()) || (selectionStartPos < 1))
        newStr = currStr.substring(0, s.length() - 1);
      else
        newStr = currStr.substring(0, selectionStartPos - 1) + currStr.substring(selectionStartPos);
      this.activity.macAddr6Edit.setText(newStr);
      this.activity.macAddr6Edit.setSelection(this.activity.macAddr6Edit.getText().length());
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }
}
