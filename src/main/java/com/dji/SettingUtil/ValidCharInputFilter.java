/*
 * Input filter that drops an entire inserted chunk when InputValidator.isValidInput rejects it,
 * and otherwise accepts the chunk unchanged.
 */
package com.dji.SettingUtil;

import android.text.InputFilter;
import android.text.Spanned;

class ValidCharInputFilter implements InputFilter {
   public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      CharSequence filterdSource = source;
      if(!InputValidator.isValidInput(source.toString())) {
         filterdSource = "";
      }

      return filterdSource;
   }
}
