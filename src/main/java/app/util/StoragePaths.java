package app.util;

import java.io.File;

import helpers.StorageConstants;

/**
 * The saved folder, without a trailing "/".
 */
public class StoragePaths {
    public static final String SAVE_DIR = StorageConstants.savedFolder;

    public static void createSaveDir() {
        new File(SAVE_DIR).mkdirs();
    }
}
