/*
 * Tests the text-watermark screen and its text composer. openComposer stores a grey 300x200 bitmap
 * in TempImageHolder, builds the text screen, clicks its edit button and builds the composer from
 * the intent started with request code 1. The screen and that intent are kept in fields so
 * giveBack can later return the composer's result and read the sticker layer. The tests check how
 * the drawn sticker looks, the alpha bar, the JPEG save and a failed save, gradient clamping, an
 * empty or cancelled composer, and how the options panel reacts to the root view getting shorter.
 */
package avalon.watermark.watermarkphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import com.textassticker.TextStickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TextWatermarkTest {
    /**
     * Set by openComposer; giveBack and the save tests use it.
     */
    private WPEWaterMarkTextActivity screen;
    private ShadowActivity.IntentForResult asked;

    private static void idle() {
        // 50 ms of main-looper time is enough for the posted work each step needs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The text screen over a grey 300x200 photo; its edit button opens the composer. */
    private WPETextActivity openComposer() {
        TempImageHolder.bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        TempImageHolder.bitmap.eraseColor(Color.GRAY);
        screen = Robolectric.buildActivity(WPEWaterMarkTextActivity.class).setup().get();
        idle();
        screen.findViewById(R.id.twm_btnEdit).performClick();
        asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1, asked.requestCode);
        WPETextActivity composer = Robolectric.buildActivity(WPETextActivity.class, asked.intent).setup().get();
        idle();
        return composer;
    }

    private static void pickFirst(WPETextActivity composer, int tab, int list) {
        composer.findViewById(tab).performClick();
        idle();
        // Switches to the tab, then clicks the list's first item.
        shadowOf((ListView) composer.findViewById(list)).performItemClick(0);
    }

    /** Hands the composer's result to the text screen; returns the stickers over the photo. */
    private ViewGroup giveBack(WPETextActivity composer) {
        // Hands the composer's code and intent to the screen as the answer to the request made in
        // openComposer.
        shadowOf(screen).receiveResult(asked.intent, shadowOf(composer).getResultCode(), shadowOf(composer).getResultIntent());
        idle();
        return screen.findViewById(R.id.txt_stkr_rel);
    }

    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Counts exact ARGB matches only, so blended edge pixels are not counted.
                n += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void composedTextLiesOverThePhotoTakesTheAlphaBarAndSavesAsJpeg() throws Exception {
        WPETextActivity composer = openComposer();
        composer.previewText.setText("Hello");
        pickFirst(composer, R.id.txt_tabBackground, R.id.txt_lvBackgrounds); // bg_cream.png
        composer.findViewById(R.id.txt_tabColor).performClick();
        ((ViewGroup) composer.findViewById(R.id.txt_colorRow)).getChildAt(2).performClick(); // #E53935
        composer.findViewById(R.id.txt_btnDone).performClick();
        assertTrue(composer.isFinishing());

        ViewGroup layer = giveBack(composer);
        assertEquals(1, layer.getChildCount());
        TextStickerView sticker = (TextStickerView) layer.getChildAt(0);
        Bitmap drawn = screen.captureView(sticker);
        // The first background's pixel at (10,10) must be this exact colour, and over 100 pixels
        // must carry the chosen text colour.
        assertEquals(0xFFFFF3C4, drawn.getPixel(10, 10));
        assertTrue(count(drawn, 0xFFE53935) > 100);

        ((SeekBar) screen.findViewById(R.id.seekBar2)).setProgress(40);
        // A bar progress of 40 is expected to give alpha 102, which is 40% of 255.
        assertEquals(102, Color.alpha(screen.captureView(sticker).getPixel(10, 10)));

        screen.findViewById(R.id.twm_btnSave).performClick();
        // The save runs outside the test thread, so the loop waits up to 200 rounds of 25 ms real
        // sleep plus looper idling.
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertEquals("Image Saved Succefully...!", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), screen.getString(R.string.app_name)).listFiles();
        assertEquals(1, saved.length);
        // The text screen saves a JPEG into the folder named by app_name, while the photo editor
        // saves a PNG.
        assertTrue(saved[0].getName().matches("Image-\\d+-\\d+\\.jpg"));
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        Bitmap jpeg = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(300, jpeg.getWidth());
        assertEquals(200, jpeg.getHeight());
        // The faded cream sticker is in the photo.
        assertTrue(Color.red(jpeg.getPixel(10, 10)) > Color.red(jpeg.getPixel(250, 100)) + 30);
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndKeepsTheEditor() throws Exception {
        openComposer();
        // A file where the app's folder goes, so the JPEG can't be created.
        File folder = new File(Environment.getExternalStorageDirectory(), screen.getString(R.string.app_name));
        folder.getParentFile().mkdirs();
        // A plain file at the folder's path stops the JPEG from being created.
        assertTrue(folder.createNewFile());
        screen.findViewById(R.id.twm_btnSave).performClick();
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(25);
            idle();
        }
        assertEquals(screen.getString(R.string.savewatermarkerror1), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void gradientTextIsClampedDownwards() {
        WPETextActivity composer = openComposer();
        composer.previewText.setText("Hello");
        pickFirst(composer, R.id.txt_tabGradient, R.id.txt_lvGradients); // green rows 0-47, yellow 48-95
        composer.findViewById(R.id.txt_btnDone).performClick();
        Bitmap drawn = screen.captureView(giveBack(composer).getChildAt(0));
        // The glyphs lie below the gradient's last row, so they take only its final yellow and no
        // green appears.
        assertTrue(count(drawn, 0xFFFDD835) > 100); // glyphs lie below row 95
        assertEquals(0, count(drawn, 0xFF43A047));
    }

    @Test
    public void emptyOrCancelledComposerAddsNothing() {
        WPETextActivity composer = openComposer();
        composer.findViewById(R.id.txt_btnDone).performClick();
        // Done with empty text shows a toast and keeps the composer open.
        assertEquals("Please type some text", ShadowToast.getTextOfLatestToast());
        assertFalse(composer.isFinishing());
        composer.onBackPressed();
        // Back then cancels, and the cancelled result must add no sticker to the layer.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(composer).getResultCode());
        assertEquals(0, giveBack(composer).getChildCount());
    }

    @Test
    public void shortRootViewHidesOptionsAndSelectsTheKeyboardTab() {
        // Built with no intent, since this test needs only the composer's layout behaviour.
        WPETextActivity composer = Robolectric.buildActivity(WPETextActivity.class).setup().get();
        idle();
        View texture = composer.findViewById(R.id.txt_tabTexture);
        texture.performClick();
        View root = composer.previewText.getRootView();
        int height = root.getHeight();
        // Halving the root view's height and firing the global-layout listeners makes the composer
        // treat the keyboard as open. It hides the options and selects the keyboard tab.
        root.layout(0, 0, root.getWidth(), height / 2);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.INVISIBLE, composer.optionsLayout.getVisibility());
        assertTrue(composer.findViewById(R.id.laykeyboard).isSelected());
        assertFalse(texture.isSelected());

        // Keyboard gone: the tab picked before comes back with its panel.
        root.layout(0, 0, root.getWidth(), height);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.VISIBLE, composer.optionsLayout.getVisibility());
        assertTrue(texture.isSelected());
        assertEquals(View.VISIBLE, composer.findViewById(R.id.txt_lvTextures).getVisibility());
    }
}
