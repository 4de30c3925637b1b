package avalon.watermark.watermarkphotoeditor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

// Shows one saved picture; Delete removes its file and answers RESULT_OK.
public class WPEImage_Activity extends Activity implements View.OnClickListener {
    File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wpeimage);

        file = new File(getIntent().getStringExtra("imageID"));
        // Decoded at about the screen's size, then turned upright from its EXIF tag.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Bitmap bitmap = BitmapUtils.decodeSampledFile(file, metrics.heightPixels, metrics.widthPixels);
        ((ImageView) findViewById(R.id.image_imgPhoto)).setImageBitmap(BitmapUtils.rotateBitmap(file, bitmap));

        findViewById(R.id.image_btnBack).setOnClickListener(this);
        findViewById(R.id.image_btnDelete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_btnDelete) {
            file.delete();
            setResult(RESULT_OK);
            finish();
        } else {
            // Back leaves the result RESULT_CANCELED.
            onBackPressed();
        }
    }
}
