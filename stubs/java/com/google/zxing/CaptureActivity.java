package com.google.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the QR scanner screen (there is no camera here): it returns the code it is given,
 * typed into its field, as extra "qr_code" with RESULT_OK; Cancel returns RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {
    EditText code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        code = new EditText(this);
        code.setHint("QR code");
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("qr_code", code.getText().toString()));
            finish();
        });
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        root.addView(code);
        root.addView(ok);
        root.addView(cancel);
        setContentView(root);
    }
}
