/*
 * Shows the main layout and, on API 23 and above, asks the system for a fixed set of six
 * permissions with request code 100 each time the activity is created. No result callback is
 * handled here.
 */
package com.selmevan.customscreen.lite;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

public class MainActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Any exception from building or sending the request is swallowed, so a failed request
        // still leaves the activity running with its layout shown.
        try {
            String[] permissions = new String[]{Manifest.permission.BIND_APPWIDGET, Manifest.permission.SYSTEM_ALERT_WINDOW
                    , Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this, permissions, 100);
            }
        }catch (Exception ignored) { }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
