/*
 * The checked radio button is mapped to InputMacActivity.macType: 0 for MacTypeRadio1 and 1 for
 * MacTypeRadio2. Any other id leaves macType as it was.
 */
package com.dji.SettingUtil;

import android.widget.RadioGroup;

import com.dji.vision.R;

class MacTypeCheckListener
  implements RadioGroup.OnCheckedChangeListener
{
	final InputMacActivity activity;
	MacTypeCheckListener(InputMacActivity activity)
	{
    this.activity=activity;
  }

  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    // This reads the group's current checked id, not the checkedId argument.
    switch (group.getCheckedRadioButtonId())
    {
    case R.id.MacTypeRadio1:
      this.activity.macType = 0;
      break;
    case R.id.MacTypeRadio2:
      this.activity.macType = 1;
      break;
    default:
    }
  }
}
