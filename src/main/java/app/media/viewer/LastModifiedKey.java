/*
 * Stateless key function, shared through INSTANCE, that returns a UriFileModel's last-modified
 * value; any other argument type throws ClassCastException.
 */
package app.media.viewer;

import com.app.nativex.statussaver.models.UriFileModel;

import java.util.function.ToLongFunction;

public final class LastModifiedKey implements ToLongFunction {
    public static final LastModifiedKey INSTANCE = new LastModifiedKey();

    @Override
    public final long applyAsLong(Object model) {
        return ((UriFileModel)model).getLastModified();
    }

}
