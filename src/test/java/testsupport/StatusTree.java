package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.apache.commons.io.FileUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import app.media.viewer.StatusFragment;
import app.media.viewer.WhatsappImageFragment;
import app.testing.LocalDocumentsProvider;
import com.app.nativex.statussaver.WhatsappActivity;
import helpers.StorageConstants;

/**
 * What the system gives the status tabs under Robolectric: a status folder tree served by the
 * documents-provider stand-in, the messenger package, the folder picker's answer.
 */
public final class StatusTree {
    public static final String WHATSAPP_STATUSES = "Android/media/com.whatsapp/WhatsApp/Media/.Statuses";

    /**
     * Registers the documents provider and makes the folder "external storage/path" holding the
     * named files (each holds its own name). Returns the tree URI the picker answers for it.
     */
    public static Uri create(String path, String... names) throws IOException {
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.android.externalstorage.documents";
        Robolectric.buildContentProvider(LocalDocumentsProvider.class).create(info);
        File folder = new File(Environment.getExternalStorageDirectory(), path);
        folder.mkdirs();
        for (String name : names) {
            FileUtils.writeStringToFile(new File(folder, name), name, StandardCharsets.UTF_8);
        }
        return DocumentsContract.buildTreeDocumentUri(info.authority, "primary:" + path);
    }

    /**
     * Installs "com.whatsapp" and the primary storage volume, so "Allow" opens the picker.
     */
    public static void installMessenger() {
        PackageInfo messenger = new PackageInfo();
        messenger.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(messenger);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("primary", Environment.getExternalStorageDirectory(), "Internal",
                        Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build());
    }

    /**
     * The intent of the picker the activity opened last (null if none), left to be answered.
     */
    public static Intent pickerRequest(Activity activity) {
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        return next == null ? null : next.intent;
    }

    /**
     * Answers the picker request with the picked tree (RESULT_OK).
     */
    public static void answerPicker(Activity activity, Intent request, Uri tree) {
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(tree));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds; the status loaders list on their own thread.
     * Wait for every loader a test starts: one that posts after the test's end breaks the next
     * test.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A stored folder makes both status pages list it: waits for both loaders. */
    public static void waitForBothTabs(WhatsappActivity a) throws InterruptedException {
        waitFor(() -> ((StatusFragment) a.pagerAdapter.getItem(1)).videos != null
                && ((WhatsappImageFragment) a.pagerAdapter.getItem(2)).videos != null);
    }

    /**
     * The row at position, after laying the list out.
     */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The app's saved folder, emptied; one folder for the whole test run.
     */
    public static File emptySavedFolder() throws IOException {
        File folder = new File(StorageConstants.savedFolder);
        FileUtils.deleteQuietly(folder);
        return folder;
    }

    /** A file where the saved folder goes: no copy into it can be written. */
    public static void blockSavedFolder() throws IOException {
        FileUtils.touch(emptySavedFolder());
    }
}
