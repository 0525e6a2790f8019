/*
 * Checks that CrashLogActivity shows the type, the message and the cause of an exception that
 * reaches it as a serializable intent extra under the key "e".
 */
package com.app.nativex.statussaver;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashLogActivityTest {
    @Test
    public void showsTheExceptionTypeAndMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrashLogActivity.class)
                .putExtra("e", new IllegalStateException("boom", new RuntimeException("cause")));
        CrashLogActivity activity = Robolectric.buildActivity(CrashLogActivity.class, intent).setup().get();
        String text = ((TextView) activity.findViewById(R.id.crash_log_tv_info)).getText().toString();
        assertTrue(text.contains("java.lang.IllegalStateException"));
        // The colon is a full-width character; the match is exact, so a plain colon in the
        // activity's text would fail it.
        assertTrue(text.contains("Exception info：\nboom"));
        assertTrue(text.contains("Caused by: java.lang.RuntimeException: cause"));
    }
}
