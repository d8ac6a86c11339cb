/*
 * Lets the user enter a go-home altitude in feet or metres. onCreate picks the unit label from
 * ConnectionSettings and starts AltitudeLoadTask to fill the field. Pressing set parses the field,
 * converts feet to metres and checks the range. A value out of range is rejected through
 * messageHandler, one above 120 m needs confirmation, and any other goes to GohomeAttitudeSetTask.
 */
package com.dji.SettingUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.common.AppLog;
import com.dji.vision.R;
import settings.ConnectionSettings;
import settings.DistanceUnit;

public class GohomeAttitudeActivity extends Activity {
    private final int mode = 1;
    DistanceUnit unitSystem;
    private TextView unitLabel;
    EditText attitudeInput;
    Handler messageHandler = new Handler(new GohomeMessageCallback(this));

    private void bindViews() {
        attitudeInput = (EditText)this.findViewById(R.id.AttitudeInputEditText);
        unitLabel = (TextView)this.findViewById(R.id.AttitudeUnitTextView);
    }

    /**
     * The OK button, in the negative slot, passes the altitude in metres to GohomeConfirmListener;
     * Cancel goes to DismissListener.
     */
    private void showAltitudeNotice(float altitude) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        builder.setTitle(R.string.gs_setting_notice_title);
        AlertDialog.Builder messageBuilder = builder.setMessage(R.string.gohome_altitude_notice);
        GohomeConfirmListener confirmListener = new GohomeConfirmListener(this, altitude);
        messageBuilder.setNegativeButton(R.string.OK, confirmListener);
        DismissListener dismissListener = new DismissListener(this);
        messageBuilder.setPositiveButton(android.R.string.cancel, dismissListener);
        AlertDialog dialog = messageBuilder.create();
        dialog.show();
    }

    void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(1);
        this.setContentView(R.layout.activity_gohome_attitude);
        this.bindViews();
        // The unit read once here also decides the conversion in onSettingAttitude.
        unitSystem = ConnectionSettings.getDistanceUnit();
        if (unitSystem == DistanceUnit.IMPERIAL) {
            unitLabel.setText("ft");
        } else {
            this.unitLabel.setText("m");
        }
        new AltitudeLoadTask(this).execute(new Void[0]);
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    public void onReturn(View view) {
        AppLog.d("GohomeAttitudeActivity onReturn");
        this.finish();
    }

    public void onSettingAttitude(View view) {
        String text = this.attitudeInput.getText().toString();
        // Empty input is ignored. The field holds the number alone, as AltitudeLoadTask writes it.
        if (text.length() != 0) {
            float value;
            try {
                value = Float.parseFloat(text);
            } catch (NumberFormatException e) {
                // Text that doesn't parse as a number is dropped without a message.
                return;
            }
            // Feet are divided by 3.3 to get metres, e.g. 400 ft becomes about 121.2 m.
            if (this.unitSystem == DistanceUnit.IMPERIAL) {
                value /= 3.3F;
            }

            // Limits are in metres. Below 20 or above 500 is rejected with the message for the
            // active unit, 120 or less, e.g. 100, is sent directly, and anything above 120 needs
            // confirmation, e.g. 121.2 from 400 ft.
            if (!(value < 20.0F) && !(value > 500.0F)) {
                if (value > 120.0F) {
                    this.showAltitudeNotice(value);
                } else {
                    new GohomeAttitudeSetTask(this, value).execute(new Void[0]);
                }
            } else if (this.unitSystem == DistanceUnit.IMPERIAL) {
                // Message 1 carries the localized error text to messageHandler's callback.
                this.messageHandler.sendMessage(this.messageHandler.obtainMessage(1, this.getString(R.string.gohome_set_attitude_invalid_foot)));
            } else {
                this.messageHandler.sendMessage(this.messageHandler.obtainMessage(1, this.getString(R.string.gohome_set_attitude_invalid)));
            }
        }
    }
}
