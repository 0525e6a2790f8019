package app.util;

import java.io.File;

import helpers.StorageConstants;

/**
 * The saved folder as a path without a trailing "/" and as a File, and its creation.
 */
public class StatusFolders {
    public static final String savedDirectory = StorageConstants.savedFolder;
    public static final String savedFolderPath = savedDirectory;
    public static final File folder = new File(savedDirectory);
    public static final File rootDir = folder;

    public static void createFolders() {
        folder.mkdirs();
    }

    public static void ensureExists() {
        createFolders();
    }
}
