package avalon.watermark.watermarkphotoeditor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

// The publisher's privacy policy page in a WebView.
public class WPEPrivacyPolicyActivity extends Activity {
    // Shown while the page loads; PrivacyWebViewClient dismisses it.
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wpeprivacy);

        findViewById(R.id.privacy_btnBack).setOnClickListener(new PrivacyBackClickListener(this));
        WebView webView = (WebView) findViewById(R.id.privacy_webView);
        webView.setWebViewClient(new PrivacyWebViewClient(this, this));

        // Offline nothing loads, so no dialog is shown.
        if (ConnectivityChecker.getInstance(this).isOnline(this)) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.show();
            webView.loadUrl(getString(R.string.privacy_url));
        } else {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}
