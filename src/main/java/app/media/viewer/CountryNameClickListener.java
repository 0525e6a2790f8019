package app.media.viewer;

import android.content.Intent;
import android.view.View;

public final class CountryNameClickListener implements View.OnClickListener {
    public final PhoneNumberFragment fragment;
    public final Intent intent;

    public CountryNameClickListener(PhoneNumberFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public final void onClick(View view) {
        // 17 has to stay equal to the value PhoneNumberFragment.onActivityResult compares its first
        // argument
        // against, or the chosen country is not applied.
        this.fragment.startActivityForResult(this.intent, 17);
    }
}
