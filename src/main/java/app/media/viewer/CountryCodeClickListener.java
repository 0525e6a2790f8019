package app.media.viewer;

import android.content.Intent;
import android.view.View;

public final class CountryCodeClickListener implements View.OnClickListener {
    public final PhoneNumberFragment fragment;
    public final Intent intent;

    public CountryCodeClickListener(PhoneNumberFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public final void onClick(View view) {
        // 17 has to stay equal to the value PhoneNumberFragment.G compares its first argument
        // against, or the chosen country is not applied.
        this.fragment.p0(this.intent, 17);
    }
}
