/*
 * Text watcher that caps an EditText at a maximum number of displayed lines. Whenever the layout's
 * line count goes over the limit, it deletes one character.
 */
package com.dji.SettingUtil;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class LineLimitTextWatcher implements TextWatcher {
   private final EditText editText;
   private final int maxLines;

   LineLimitTextWatcher(EditText editText, int maxLines) {
      this.editText = editText;
      this.maxLines = maxLines;
   }

   public void afterTextChanged(Editable editable) {
      // Drop the character just typed once the text exceeds the line limit
      if(this.editText.getLineCount() > this.maxLines) {
         String str = editable.toString();
         int editStart = this.editText.getSelectionStart();
         int editEnd = this.editText.getSelectionEnd();
         // With a plain cursor and no selection inside the text, delete the character just before
         // the cursor. For example, a cursor at 5 in "abcdefg" gives "abcd" + "fg" = "abcdfg". In
         // every other case the last character is removed.
         if(editStart == editEnd && editStart < str.length() && editStart >= 1) {
            str = str.substring(0, editStart - 1) + str.substring(editStart);
         } else {
            str = str.substring(0, editable.length() - 1);
         }

         // setText fires this watcher again, so the deletion repeats one character at a time until
         // the line count fits; the cursor is then moved to the end.
         this.editText.setText(str);
         this.editText.setSelection(this.editText.getText().length());
      }

   }

   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   public void onTextChanged(CharSequence s, int start, int before, int count) {
   }
}
