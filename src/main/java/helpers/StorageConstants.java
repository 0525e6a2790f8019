package helpers;

import android.os.Environment;

import com.app.nativex.statussaver.R;

/**
 * Where statuses are picked from and where they are saved.
 */
public class StorageConstants {
    /**
     * The saved folder, e.g. "/storage/emulated/0/Download/StatusSaver".
     */
    public static final String savedFolder = Environment.getExternalStorageDirectory() + "/Download/StatusSaver";
    /**
     * The saved folder with a trailing "/", so a file name can be appended directly.
     */
    public static final String SAVE_DIR = savedFolder + "/";

    /**
     * The messenger's status folder below the primary volume, URL-encoded for the picker's
     * initial URI.
     */
    public static String getWhatsappPath() {
        return "Android%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses";
    }

    public static String getBusinessPath() {
        return "Android%2Fmedia%2Fcom.whatsapp.w4b%2FWhatsApp%20Business%2FMedia%2F.Statuses";
    }

    /**
     * The icon of status source 0 (WhatsApp) or 1 (WhatsApp Business); 0 for any other source.
     */
    public static int getIconRes(int source) {
        switch (source) {
            case 0:
                return R.drawable.ic_whatsapp;
            case 1:
                return R.drawable.ic_whatsapp_business;
            default:
                return 0;
        }
    }
}
