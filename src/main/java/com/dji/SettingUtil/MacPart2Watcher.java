/*
 * Same guard as the macAddr4Edit watcher, applied to macAddr5Edit. Text that wraps past one line
 * loses one character, and reaching two characters moves focus to macAddr6Edit unless that field
 * already holds two or more.
 */
package com.dji.SettingUtil;

import android.text.Editable;
import android.text.TextWatcher;

class MacPart2Watcher
  implements TextWatcher
{
	final InputMacActivity activity;
	MacPart2Watcher(InputMacActivity activity)
	{
    this.activity=activity;
  }

  @Override
  public void afterTextChanged(Editable s)
  {
    if (this.activity.macAddr5Edit.getLineCount() > 1) {
      String currStr = s.toString();
      int selectionStartPos = this.activity.macAddr5Edit.getSelectionStart();
      int selectionEndPos = this.activity.macAddr5Edit.getSelectionEnd();
      String newStr = "";
      // With the cursor at 1 in "C3D", the else branch keeps "" + "3D". A cursor at 0 takes the
      // first branch instead, because no character comes before it.
      if ((selectionStartPos != selectionEndPos) || (selectionStartPos >= currStr.length()) || (selectionStartPos < 1))
        newStr = currStr.substring(0, s.length() - 1);
      else
        newStr = currStr.substring(0, selectionStartPos - 1) + currStr.substring(selectionStartPos);
      this.activity.macAddr5Edit.setText(newStr);
      this.activity.macAddr5Edit.setSelection(this.activity.macAddr5Edit.getText().length());
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if ((s.length() == 2) && 
      (this.activity.macAddr6Edit.length() < 2))
      this.activity.macAddr6Edit.requestFocus();
  }
}
