/*
 * Turns the text of an EditText into a QR code bitmap. attach finds the field and the Create
 * button in the given container and makes this object the button's click handler, so attach must
 * run before setInput or a click. A click encodes the text at 512 pixels and passes the bitmap to
 * the listener, or shows a toast instead.
 */
package avalon.watermark.editor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import avalon.watermark.watermarkphotoeditor.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

/**
 * Drives the inflated R.layout.wpeedit_text: "Create" turns the field's text into a QR code
 * bitmap, dark modules on white, and hands it to the listener.
 */
public class EditPanel implements View.OnClickListener {
    Activity activity;
    EditText input;
    OnBitmapReadyListener listener;

    public void attach(Activity activity, ViewGroup container) {
        this.activity = activity;
        input = (EditText) container.findViewById(R.id.edit_txtInput);
        container.findViewById(R.id.edit_btnCreate).setOnClickListener(this);
    }

    public void setInput(String text) {
        input.setText(text);
    }

    public void setOnBitmapReadyListener(OnBitmapReadyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        String text = input.getText().toString();
        if (text.isEmpty()) {
            Toast.makeText(activity, R.string.qr_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // 512 is the requested side in pixels; QRCodeWriter pads the code with white margin to
            // at least that size, so a short text still gives a 512-pixel square.
            listener.onBitmapReady(encode(text, 512));
        } catch (WriterException e) {
            Toast.makeText(activity, R.string.qr_too_long, Toast.LENGTH_SHORT).show();
        }
    }

    static Bitmap encode(String text, int size) throws WriterException {
        // The UTF-8 hint lets text beyond Latin-1 be encoded rather than mangled.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Row-major order, as createBitmap expects: with w = 512, module (3, 2) lands at
                // index 2 * 512 + 3 = 1027.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
