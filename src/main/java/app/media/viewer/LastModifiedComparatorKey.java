/*
 * Stateless key extractor that returns a saved media item's last-modified time, so items can be
 * compared by timestamp through the shared INSTANCE.
 */
package app.media.viewer;

import com.app.nativex.statussaver.models.VideoModelSaved;

import java.util.function.ToLongFunction;

public final class LastModifiedComparatorKey implements ToLongFunction {
    public static final LastModifiedComparatorKey INSTANCE = new LastModifiedComparatorKey();

    @Override
    public final long applyAsLong(Object obj) {
        // Any object that is not a VideoModelSaved throws ClassCastException here.
        return ((VideoModelSaved) obj).getLastModified();
    }
}
