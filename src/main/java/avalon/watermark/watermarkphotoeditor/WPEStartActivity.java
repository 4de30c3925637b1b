/*
 * Start screen: onCreate wires the watermark, saved-images and menu buttons to their listener
 * classes. Permission checks go through checkPermission. A grant delivered to
 * onRequestPermissionsResult opens WPEWaterMarkActivity, and a refusal shows a toast.
 */
package avalon.watermark.watermarkphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

public class WPEStartActivity extends Activity {

    // The privacy menu pops up on this button.
    View menuAnchor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wpestart);

        findViewById(R.id.start_btnWaterMark).setOnClickListener(new StartWaterMarkClickListener(this));
        findViewById(R.id.start_btnSaved).setOnClickListener(new StartSaveClickListener(this));
        menuAnchor = findViewById(R.id.start_btnMenu);
        menuAnchor.setOnClickListener(new StartPrivacyClickListener(this));
    }

    /**
     * Returns true when the permission is already granted. Otherwise it returns false, and only
     * for requestCode 1 does it also ask the system, which answers under code 10; any other code
     * only reports the state.
     */
    public boolean checkPermission(int requestCode, String permission) {

        int permissionState = ContextCompat.checkSelfPermission(this, permission);

        if (permissionState != PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 1)
                ActivityCompat.requestPermissions(this, new String[]{permission}, 10);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (requestCode == 10) {
            // An empty result array, as when the request is interrupted, counts as a refusal.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                startActivity(new Intent(this, WPEWaterMarkActivity.class));
            } else {
                Toast.makeText(this, "Storage permission is mandatory...!", Toast.LENGTH_LONG).show();
            }
        }
    }
}
