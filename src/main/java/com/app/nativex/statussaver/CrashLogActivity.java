/*
 * Shows a crash report for the Throwable passed in the launching intent under "e". The report
 * lists the device maker, model, Android release, current local time, exception class and message,
 * followed by stack traces. It is built in one StringBuilder and set on a single TextView.
 */
package com.app.nativex.statussaver;

import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.Date;

public class CrashLogActivity extends AppCompatActivity {
    public TextView crashLogText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_log);
        crashLogText = (TextView) findViewById(R.id.crash_log_tv_info);
        ActionBar actionBar = getSupportActionBar();
        // Each setDisplayOptions call passes the same flag as both value and mask, so it turns
        // that option on without clearing the others.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME, ActionBar.DISPLAY_SHOW_HOME);
        actionBar.setHomeButtonEnabled(true);
        // The intent must carry a non-null Throwable under "e", because e is dereferenced below
        // without a check.
        Throwable e = (Throwable) getIntent().getSerializableExtra("e");
        Date currentTime = Calendar.getInstance().getTime();
        StringBuilder sb = new StringBuilder();
        sb.append("Device manufacturer：\n").append(Build.MANUFACTURER + "\n\n");
        sb.append("Phone model：\n").append(Build.MODEL + "\n\n");
        sb.append("Android version：\n").append(Build.VERSION.RELEASE + "\n\n");
        sb.append("Local time：\n").append(currentTime).append("\n\n");
        sb.append("Exception type：\n").append(e.getClass().getName() + "\n\n");
        sb.append("Exception info：\n").append(e.getMessage() + "\n\n");
        sb.append("Exception stack：\n");
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // Walks the cause chain and prints each throwable's trace into the same writer, so a chain
        // of three levels yields three traces in order.
        do {
            e.printStackTrace(printWriter);
            e = e.getCause();
        } while (e != null);
        printWriter.close();
        String errorLog = writer.toString();
        sb.append(errorLog);
        crashLogText.setText(sb.toString());
    }
}
