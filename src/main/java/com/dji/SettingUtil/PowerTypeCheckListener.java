/*
 * The checked radio button is mapped to ExtenderPowerActivity.powerSelection: 0 for
 * PowerTypeRadio1 and 1 for PowerTypeRadio2. A cleared group or any other id leaves it unchanged.
 */
package com.dji.SettingUtil;

import android.widget.RadioGroup;

import com.dji.vision.R;

class PowerTypeCheckListener
  implements RadioGroup.OnCheckedChangeListener
{
  final ExtenderPowerActivity activity;

  PowerTypeCheckListener(ExtenderPowerActivity activity)
  {
    this.activity = activity;
  }

  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    switch (group.getCheckedRadioButtonId())
    {
    case R.id.PowerTypeRadio1:
      activity.powerSelection = 0;
      break;
    case R.id.PowerTypeRadio2:
      activity.powerSelection = 1;
      break;
    default:
    }
  }
}
