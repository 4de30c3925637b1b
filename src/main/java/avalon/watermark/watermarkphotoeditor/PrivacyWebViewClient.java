/*
 * Closes out the privacy page's loading. When a page finishes, it dismisses the activity's
 * progressDialog, and on a load error it toasts the error description. The dialog comes from
 * activity, while the toasts use host as their context.
 */
package avalon.watermark.watermarkphotoeditor;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class PrivacyWebViewClient extends WebViewClient {
    final WPEPrivacyPolicyActivity activity;
    private final Activity host;

    PrivacyWebViewClient(WPEPrivacyPolicyActivity activity, Activity host) {
        super();
        this.activity = activity;
        this.host = host;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressDialog.dismiss();
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        Toast.makeText(host, description, Toast.LENGTH_SHORT).show();
    }
}
