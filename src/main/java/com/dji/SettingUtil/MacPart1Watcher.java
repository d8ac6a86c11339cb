/*
 * Text watcher for macAddr4Edit, one of the MAC input fields. When the text wraps past one line it
 * deletes one character. When the field holds exactly two characters it moves focus to
 * macAddr5Edit, or to macAddr6Edit if the fifth field is already full; if both are full, focus
 * stays where it is.
 */
package com.dji.SettingUtil;

import android.text.Editable;
import android.text.TextWatcher;

class MacPart1Watcher
  implements TextWatcher
{
	final InputMacActivity activity;
	MacPart1Watcher(InputMacActivity activity){
    this.activity=activity;
  }

	@Override
  public void afterTextChanged(Editable s)
  {
    if (this.activity.macAddr4Edit.getLineCount() > 1) {
      String currStr = s.toString();
      int selectionStartPos = this.activity.macAddr4Edit.getSelectionStart();
      int selectionEndPos = this.activity.macAddr4Edit.getSelectionEnd();
      String newStr = "";
      // A selection range, a cursor at the end or a cursor at 0 drops the last character.
      // Otherwise the character before the cursor is removed, so "AB1" with the cursor at 2
      // becomes "A" + "1" = "A1".
      if ((selectionStartPos != selectionEndPos) || (selectionStartPos >= currStr.length()) || (selectionStartPos < 1))
        newStr = currStr.substring(0, s.length() - 1);
      else
        newStr = currStr.substring(0, selectionStartPos - 1) + currStr.substring(selectionStartPos);
      this.activity.macAddr4Edit.setText(newStr);
      this.activity.macAddr4Edit.setSelection(this.activity.macAddr4Edit.getText().length());
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (s.length() == 2) {
      if (this.activity.macAddr5Edit.length() == 2) {
        if (this.activity.macAddr6Edit.length() < 2)
          this.activity.macAddr6Edit.requestFocus();
      }
      else if (this.activity.macAddr5Edit.length() < 2)
        this.activity.macAddr5Edit.requestFocus();
    }
  }
}
