package app.util;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Copies a content URI's bytes into a folder, under the document's display name.
 */
public class MediaSaver {
    public static void save(Context context, Uri uri, String dir) throws IOException {
        String name = DocumentFile.fromSingleUri(context, uri).getName();
        FileUtils.copyInputStreamToFile(context.getContentResolver().openInputStream(uri), new File(dir, name));
    }
}
