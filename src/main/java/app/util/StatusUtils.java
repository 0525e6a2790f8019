package app.util;

/**
 * Readies the saved folder before a row looks for its saved copy there.
 */
public class StatusUtils {
    public static void prepare() {
        StatusFolders.createFolders();
    }
}
