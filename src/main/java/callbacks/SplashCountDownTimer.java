package callbacks;

import android.content.Intent;
import android.os.CountDownTimer;

import com.app.nativex.statussaver.SplashActivity;
import com.app.nativex.statussaver.WhatsappActivity;

/**
 * The splash countdown: each tick shows the seconds left, the end opens the main screen and
 * closes the splash.
 */
public class SplashCountDownTimer extends CountDownTimer {
    public final SplashActivity activity;

    public SplashCountDownTimer(SplashActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.timeText.setText(String.valueOf((millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        activity.startActivity(new Intent(activity, WhatsappActivity.class));
        activity.finish();
    }
}
