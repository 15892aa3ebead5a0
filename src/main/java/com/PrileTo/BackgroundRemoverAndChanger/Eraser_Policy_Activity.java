/*
 * Shows the bundled privacy policy page in a WebView and records consent in the "MyPref"
 * preferences that Eraser_Fast_Activity reads. The checkbox writes "terms" on each change and
 * attaches or removes the OK handler. OK sets "status" to true and reopens the start screen, which
 * then no longer redirects here. Exit ends the whole process.
 */
package com.PrileTo.BackgroundRemoverAndChanger;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class Eraser_Policy_Activity extends AppCompatActivity {
    boolean isChecked = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eraser_policy_activity);
        final WebView webView = findViewById(R.id.webvew);
        webView.loadUrl("file:///android_asset/privacy_policy.html");
        final CheckBox checkbox = findViewById(R.id.terms_condition);
        final SharedPreferences operation = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        final SharedPreferences.Editor editor = operation.edit();
        // Both keys are seeded false on first run so they exist before any read. The single editor
        // is shared by the listeners below.
        if (!operation.contains("terms")) {
            editor.putBoolean("terms", false);
            editor.commit();
        }
        if (!operation.contains("status")) {
            editor.putBoolean("status", false);
            editor.commit();
        }
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    editor.putBoolean("terms", true);
                    editor.commit();
                    // OK gets its click handler only while the box is checked. Unchecking
                    // removes the handler.
                    Button ok = findViewById(R.id.ok);
                    ok.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            editor.putBoolean("status", true);
                            editor.commit();
                            Intent intent = new Intent(Eraser_Policy_Activity.this, Eraser_Fast_Activity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                } else {
                    editor.putBoolean("terms", false);
                    editor.commit();
                    findViewById(R.id.ok).setOnClickListener(null);
                }
            }
        });
        // A saved "terms" of true re-checks the box. setChecked calls the listener when the state
        // changes, which attaches OK's handler again on a later visit.
        if (operation.getBoolean("terms", false)) {
            checkbox.setChecked(true);
        }
        Button exit = findViewById(R.id.exit);
        exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // System.exit ends the whole process, not just this screen, so every other
                // activity of the app goes with it.
                System.exit(0);
                finish();
            }
        });
    }

}
