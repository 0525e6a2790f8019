/*
 * Shows the splash screen with a visible time label and starts a SplashCountDownTimer of 1000 ms
 * that ticks every 500 ms. If the activity was only brought to the front, it finishes at once and
 * starts no timer.
 */
package com.app.nativex.statussaver;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import callbacks.SplashCountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    public TextView timeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        timeText = findViewById(R.id.tv_time);
        timeText.setVisibility(View.VISIBLE);
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        CountDownTimer countDownTimer = new SplashCountDownTimer(this, 1000L, 500L);
        countDownTimer.start();
    }
}
