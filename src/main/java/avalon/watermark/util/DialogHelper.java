package avalon.watermark.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogHelper {

    /**
     * Shows a message with an OK button that calls the listener (null allowed). An empty title
     * leaves the dialog without one.
     */
    public static void showMessageDialog(Activity activity, String message, String title,
                                         DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, listener);
        builder.show();
    }
}
