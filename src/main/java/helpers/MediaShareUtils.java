package helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.app.nativex.statussaver.models.VideoModel;
import com.app.nativex.statussaver.models.VideoModelSaved;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Shares media: one item through a chooser or straight to the messenger, or several items in one
 * ACTION_SEND_MULTIPLE.
 */
public class MediaShareUtils {

    public static void shareMedia(Activity activity, String text, Uri uri, boolean isVideo) {
        activity.startActivity(Intent.createChooser(sendIntent(text, uri, isVideo), "Share via"));
    }

    /**
     * Throws ActivityNotFoundException when the messenger is not installed.
     */
    public static void shareToWhatsapp(Activity activity, String text, Uri uri, boolean isVideo) {
        Intent intent = sendIntent(text, uri, isVideo);
        intent.setPackage("com.whatsapp");
        activity.startActivity(intent);
    }

    /**
     * Status items' paths are already content URI strings.
     */
    public static void shareModels(ArrayList<VideoModel> models, Activity activity) {
        ArrayList<Uri> uris = new ArrayList<>();
        HashSet<String> types = new HashSet<>();
        for (VideoModel model : models) {
            uris.add(Uri.parse(model.getStr_path()));
            types.add(model.getMimeType().contains("video") ? "video/*" : "image/*");
        }
        shareMultiple(activity, uris, types);
    }

    /**
     * Saved items are files, shared through the app's FileProvider.
     */
    public static void shareSavedModels(ArrayList<VideoModelSaved> models, Activity activity) {
        ArrayList<Uri> uris = new ArrayList<>();
        HashSet<String> types = new HashSet<>();
        for (VideoModelSaved model : models) {
            uris.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(model.getStr_path())));
            types.add(model.getMimeType().contains("video") ? "video/*" : "image/*");
        }
        shareMultiple(activity, uris, types);
    }

    static Intent sendIntent(String text, Uri uri, boolean isVideo) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(isVideo ? "video/*" : "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * Images only or videos only keep their type; a mix is shared as any type.
     */
    static void shareMultiple(Activity activity, ArrayList<Uri> uris, HashSet<String> types) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType(types.size() == 1 ? types.iterator().next() : "*/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
