package app.listeners;

import android.view.View;

import app.media.viewer.PhoneNumberFragment;
import app.media.viewer.SubscriptionDialogFragment;
import app.media.viewer.WhatsappSavedFragment;
import app.utils.NetworkUtils;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.app.nativex.statussaver.R;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

/**
 * One click listener for several fragments. The constructor used sets kind and target; onClick
 * switches on kind and casts target to that fragment.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public FragmentClickListener(WhatsappSavedFragment whatsappSavedFragment) {
        kind = 0;
        target = whatsappSavedFragment;
    }

    public FragmentClickListener(SubscriptionDialogFragment subscriptionDialogFragment) {
        kind = 1;
        target = subscriptionDialogFragment;
    }

    public FragmentClickListener(PhoneNumberFragment phoneNumberFragment) {
        kind = 2;
        target = phoneNumberFragment;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // The saved tab's "Allow": RefreshPermissionCallback gets the answer.
                ((WhatsappSavedFragment) this.target).permissionLauncher.launch(NetworkUtils.STORAGE_PERMISSIONS);
                return;
            case 1:
                // The subscription dialog's close.
                ((SubscriptionDialogFragment) this.target).dismiss();
                return;
            case 2:
                // The direct chat page's "initiate chat": the number parsed for the selected
                // country opens the messenger's chat; an empty or invalid number opens nothing and
                // says so.
                PhoneNumberFragment phoneNumberFragment = (PhoneNumberFragment) this.target;
                Phonenumber.PhoneNumber number = phoneNumberFragment.parseNumber();
                if (number == null || !phoneNumberFragment.phoneNumberUtil.isValidNumber(number)) {
                    Toast.makeText(view.getContext(), R.string.direct_chat_invalid_number, Toast.LENGTH_SHORT).show();
                    return;
                }
                String phone = phoneNumberFragment.phoneNumberUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.E164).replace("+", "");
                phoneNumberFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + phone)));
                return;
        }
    }
}
