package avalon.watermark.progress;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog at a time for long tasks such as saving.
 */
public class ProgressHelper {
    private static ProgressDialog dialog;

    public static void show(Context context, String title, String message) {
        dismiss();
        dialog = ProgressDialog.show(context, title, message);
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
