/*
 * Runs the app from its declared launcher through to the main screen. start() looks up the launch
 * intent and builds that activity. It then advances the main looper's clock until the splash has
 * asked for its successor, and builds that successor from the recorded intent. show() prints the
 * visible texts through printTexts, which walks the view tree recursively. It then draws the whole
 * window into a bitmap and writes it out as a PNG. The drawer snapshot must follow the first one,
 * because opening the drawer changes the same live window.
 */
package com.app.nativex.statussaver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start, not a test (surefire skips it): MyApp, the manifest's launcher activity, its
 * countdown, then the main screen. Prints the main screen's visible texts and writes PNGs of it
 * (closed and with the drawer open) to target/app-start/. Asserts nothing.
 * Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        // Resolved through the package manager, so the launcher is whichever activity the manifest
        // marks; with none declared this is null and activityClass fails on getComponent().
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() drives create, start, resume and visible, so the window is laid out before
        // anything is read from it.
        Activity splash = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        System.out.println("Launcher: " + splash.getClass().getSimpleName());
        // The main looper is paused under Robolectric; idleFor moves its clock forward and runs
        // every delayed post due in that span, including the countdown's start of the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Robolectric only records the intent the splash passed to startActivity and launches
        // nothing, so the next activity is built by hand from it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(activityClass(next), next).setup().get();
        // Gives posted work of the new screen (fragments, first layout passes) time to run before
        // its texts and pixels are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("Main screen: " + main.getClass().getSimpleName());
        show(main, "main");
        ((WhatsappActivity) main).drawerLayout.openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        show(main, "drawer");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Needs an explicit intent whose component class is on the test class path; the unchecked
        // cast is not verified at runtime.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("--- " + name + ": visible texts");
        printTexts(root);
        // Width and height come from the last layout pass; a zero size would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels are drawn here only because the class runs in native graphics mode.
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the process's working directory.
        File file = new File("target/app-start/" + name + ".png");
        // The result of mkdirs is not checked; if the folder can't be made, the FileOutputStream
        // constructor throws.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("--- " + name + ": " + file.getAbsolutePath());
    }

    private static void printTexts(View v) {
        // Off-screen pages and a closed drawer are skipped: only what lies on the screen counts.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // TextViews with empty text print nothing, but their children are still walked.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            // Depth-first in child index order, so texts print parent before children and siblings
            // in layout order.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
