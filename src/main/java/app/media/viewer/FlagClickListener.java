package app.media.viewer;

import android.content.Intent;
import android.view.View;

public final class FlagClickListener implements View.OnClickListener {
    public final PhoneNumberFragment fragment;
    public final Intent intent;

    public FlagClickListener(PhoneNumberFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public final void onClick(View view) {
        // 17 must match the value PhoneNumberFragment.onActivityResult checks, or the chosen
        // country is not
        // applied.
        this.fragment.startActivityForResult(this.intent, 17);
    }
}
