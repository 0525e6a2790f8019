package app.listeners;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.media.viewer.WhatsappSavedFragment;

/**
 * Result callback of the intent-sender launcher that WhatsappSavedFragment registers. That launcher
 * is not kept, so nothing ever launches it and no result arrives here.
 */
public final class RegisterCall implements ActivityResultCallback<ActivityResult> {

    public RegisterCall(WhatsappSavedFragment fragment) {
    }

    @Override
    public void onActivityResult(ActivityResult result) {
    }
}
