/*
 * Input filter that rejects a whole inserted chunk when it breaks one of two InputValidator rules.
 * Each rule is switched on by its own constructor flag; text that breaks no enabled rule passes
 * through unchanged.
 */
package com.dji.SettingUtil;

import android.text.InputFilter;
import android.text.Spanned;

class ConditionalInputFilter implements InputFilter {
   private final boolean blockFirstRule;
   private final boolean blockSecondRule;

   ConditionalInputFilter(boolean blockFirstRule, boolean blockSecondRule) {
      this.blockFirstRule = blockFirstRule;
      this.blockSecondRule = blockSecondRule;
   }

   public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      CharSequence filterdSource = source;
      // The first rule is checked before the second. Returning an empty string drops the
      // insertion, while returning the source keeps it as typed.
      if(this.blockFirstRule && InputValidator.violatesFirstRule(source.toString())) {
         filterdSource = "";
      } else if(this.blockSecondRule && InputValidator.violatesSecondRule(source.toString())) {
         filterdSource = "";
      }

      return filterdSource;
   }
}
