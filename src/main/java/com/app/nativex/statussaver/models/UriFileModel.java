package com.app.nativex.statussaver.models;

import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

/**
 * One entry of a listed status folder tree: the document, its URI and its display name.
 */
public class UriFileModel {
    public final DocumentFile file;
    public final Uri uri;
    public final String name;

    public UriFileModel(DocumentFile file, Uri uri, String name) {
        this.file = file;
        this.uri = uri;
        this.name = name;
    }

    public long getLastModified() {
        return file.lastModified();
    }
}
