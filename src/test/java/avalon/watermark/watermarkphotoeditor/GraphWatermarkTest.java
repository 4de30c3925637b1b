/*
 * Robolectric tests of the QR sticker path. The first goes from the main watermark screen through
 * WPEWaterMarkGraphActivity and saves; it then checks the written JPEG and its readable QR code,
 * and finally the message main shows. The second checks that an empty field is refused. qr drives
 * the graph screen's QR controls for both tests.
 */
package avalon.watermark.watermarkphotoeditor;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GraphWatermarkTest {

    @Test
    public void qrStickerIsSavedAndTheWatermarkScreenTellsWhere() throws Exception {
        WPEWaterMarkActivity main = Robolectric.buildActivity(WPEWaterMarkActivity.class).setup().get();
        // A flat grey 300 by 200 photo, so any pixel outside the sticker should read back as grey.
        TempImageHolder.bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        TempImageHolder.bitmap.eraseColor(Color.GRAY);
        // The photo reaches main as a RESULT_OK answer under request code 10066.
        main.onActivityResult(10066, RESULT_OK, null);
        main.findViewById(R.id.iwm_CreateGraphWM).performClick();
        IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        // The graph button opens the graph screen for a result under 1004.
        assertEquals(1004, open.requestCode);
        WPEWaterMarkGraphActivity graph =
                Robolectric.buildActivity(WPEWaterMarkGraphActivity.class, open.intent).setup().get();

        ViewGroup layer = qr(graph, "Avalon QR 42");
        // After Create, the QR panel is hidden and exactly one sticker is added.
        assertEquals(View.GONE, graph.findViewById(R.id.pwm_EditGraphContainer).getVisibility());
        assertEquals(1, layer.getChildCount());
        shadowOf(Looper.getMainLooper()).idle(); // the sticker is laid out and shows
        graph.findViewById(R.id.btnSave).performClick();
        // Waits for graph to finish, idling the main looper every 50 ms for at most 200 rounds,
        // about ten seconds.
        for (int i = 0; i < 200 && !graph.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        File[] saved = new File(Environment.getExternalStorageDirectory(), graph.getString(R.string.app_name)).listFiles();
        assertEquals(1, saved.length);
        // Exactly one file, named Image-, then two digit groups joined by a dash, then .jpg.
        assertTrue(saved[0].getName().matches("Image-\\d+-\\d+\\.jpg"));
        // The saved picture is the photo alone, with no black bands beside it.
        Bitmap photo = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(300, photo.getWidth());
        assertEquals(200, photo.getHeight());
        int corner = photo.getPixel(0, 0);
        // Each channel may differ by up to 3, since JPEG compression shifts colours slightly.
        assertEquals(Color.red(Color.GRAY), Color.red(corner), 3);
        assertEquals(Color.green(Color.GRAY), Color.green(corner), 3);
        assertEquals(Color.blue(Color.GRAY), Color.blue(corner), 3);
        // It shows the sticker where it lies: its QR code reads back as the text.
        View sticker = layer.getChildAt(0);
        // The test takes the sticker's view position and size as the pixel rectangle to cut from
        // the saved image.
        Bitmap jpeg = Bitmap.createBitmap(photo,
                (int) sticker.getX(), (int) sticker.getY(), sticker.getWidth(), sticker.getHeight());
        int w = jpeg.getWidth(), h = jpeg.getHeight();
        int[] argb = new int[w * h];
        jpeg.getPixels(argb, 0, w, 0, 0, w, h);
        assertEquals("Avalon QR 42", new QRCodeReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, argb)))).getText());

        // Passes the graph screen's result back to main under 1004; main must then show an alert
        // whose message is savewatermarkmessage1 filled with the saved file's path.
        main.onActivityResult(1004, shadowOf(graph).getResultCode(), shadowOf(graph).getResultIntent());
        assertEquals(main.getString(R.string.savewatermarkmessage1, saved[0].getPath()),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void emptyFieldAddsNoSticker() {
        WPEWaterMarkGraphActivity graph = Robolectric.buildActivity(WPEWaterMarkGraphActivity.class).setup().get();
        // An empty field adds no child to the sticker layer and shows the qr_empty toast.
        assertEquals(0, qr(graph, "").getChildCount());
        assertEquals(graph.getString(R.string.qr_empty), ShadowToast.getTextOfLatestToast());
    }

    /** Opens the QR panel, types the text and taps Create; gives the sticker layer. */
    static ViewGroup qr(WPEWaterMarkGraphActivity graph, String text) {
        graph.findViewById(R.id.btnQR).performClick();
        ((EditText) graph.findViewById(R.id.edit_txtInput)).setText(text);
        graph.findViewById(R.id.edit_btnCreate).performClick();
        return graph.findViewById(R.id.txt_stkr_rel);
    }
}
