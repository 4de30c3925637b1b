package avalon.watermark.watermarkphotoeditor;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

public class WPESplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wpesplash);
        // The start screen opens two seconds later, while the dots move.
        new Handler().postDelayed(new SplashRunnable(this), 2000);
    }
}
