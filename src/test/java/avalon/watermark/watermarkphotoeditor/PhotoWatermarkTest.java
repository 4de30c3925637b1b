/*
 * Drives the photo-watermark editor under Robolectric. Each test first calls open(), which stores
 * a blue 300x200 bitmap in TempImageHolder, builds the editor and waits for its watermark list to
 * appear. The helpers then read the shared activity field to find rows, tap them and fetch the
 * sticker each tap adds. The tests cover where a sticker lands and what the saved PNG holds, a
 * save that cannot write, the alpha and hue bars acting on one sticker at a time, and which list
 * row is highlighted.
 */
package avalon.watermark.watermarkphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sticker.lib.view.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoWatermarkTest {
    /**
     * Set by open(); every other helper reads it, so open() must run before any of them.
     */
    WPEWaterMarkPhotoActivity activity;

    /** Opens the screen on a blue 300x200 photo; the list opens by itself after 200 ms. */
    void open() {
        // The photo is 300x200, so its centre is (150,100), the point the placement assertions
        // check.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        TempImageHolder.bitmap = photo;
        activity = Robolectric.buildActivity(WPEWaterMarkPhotoActivity.class).setup().get();
        // The list starts hidden. Idling 300 ms moves the main looper's clock past its 200 ms
        // delay, and after that it must be visible.
        assertEquals(View.GONE, view(R.id.wm_ListViewContainer).getVisibility());
        idle(300);
        assertEquals(View.VISIBLE, view(R.id.wm_ListViewContainer).getVisibility());
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task due by then. A value
        // of 0 runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    View row(String name) {
        // The child index is the name's position in watermarkNames after ".png" is added. This
        // assumes each row is laid out with the first one at child 0. An unknown name gives
        // indexOf -1, and getChildAt(-1) returns null.
        return ((ListView) view(R.id.wm_lvWaterMarks)).getChildAt(activity.watermarkNames.indexOf(name + ".png"));
    }

    /** Taps the list row of the named watermark and returns the sticker it adds. */
    StickerView tap(String name) {
        // The same index serves as both position and id in performItemClick.
        int pos = activity.watermarkNames.indexOf(name + ".png");
        ((ListView) view(R.id.wm_lvWaterMarks)).performItemClick(row(name), pos, pos);
        idle(300);
        // A new sticker is appended to stickerLayout, so the last child is the one this tap added.
        return (StickerView) activity.stickerLayout.getChildAt(activity.stickerLayout.getChildCount() - 1);
    }

    void reopenList() {
        view(R.id.wm_btnWaterMarks).performClick();
        idle(300);
    }

    static void touch(View v) {
        // A down and up at local (5,5) with no movement between them counts as a tap on the
        // sticker, which selects it.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    SeekBar bar(int id, int progress) {
        SeekBar bar = view(id);
        // A negative progress leaves the bar as it is, so the same helper can just read the bar
        // back.
        if (progress >= 0) {
            bar.setProgress(progress);
        }
        return bar;
    }

    @Test
    public void tappedWatermarkLiesOnThePhotoAndSaveWritesTheFramePng() throws Exception {
        open();
        // The row title is the file name without ".png".
        assertEquals("Logo1", ((TextView) row("Logo1").findViewById(R.id.photo_item_title)).getText().toString());
        // Save stays disabled until a sticker exists.
        assertFalse(view(R.id.wm_btnSave).isEnabled());
        StickerView sticker = tap("Logo1");
        assertEquals(View.GONE, view(R.id.wm_ListViewContainer).getVisibility());
        assertTrue(view(R.id.wm_btnSave).isEnabled());
        // Centred on the photo, in the layer inside the frame that is saved.
        assertSame(activity.photoFrame, sticker.getParent().getParent());
        // The sticker's centre is x plus half its width; it must fall within 1 px of 150. Likewise
        // y plus half its height must be near 100.
        assertEquals(150, sticker.getX() + sticker.getWidth() / 2f, 1);
        assertEquals(100, sticker.getY() + sticker.getHeight() / 2f, 1);

        view(R.id.wm_btnSave).performClick();
        // Saving finishes outside the test thread. Each round sleeps 20 ms of real time, then runs
        // the main-looper tasks already posted. If the activity has not finished within 10 s, the
        // assertion fails the test.
        for (long end = System.currentTimeMillis() + 10000; !activity.isFinishing(); Thread.sleep(20)) {
            assertTrue(System.currentTimeMillis() < end);
            idle(0);
        }
        assertEquals("Image Saved Succefully...!", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Watermark Photo Editor").listFiles();
        // The folder starts empty in each Robolectric test, so exactly one file means exactly one
        // save.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image-\\d+-\\d+\\.png"));
        // The PNG is the photo frame, not the screen: Logo1's colour lies on the blue photo.
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(300, png.getWidth());
        assertEquals(200, png.getHeight());
        assertEquals(Color.BLUE, png.getPixel(3, 3));
        Bitmap logo = WPEWaterMarkPhotoActivity.loadAssetBitmap(activity, "Watermark/Logo1.png");
        // The logo's pixel at (32,32) is expected at the photo centre (150,100), so the logo was
        // drawn into the saved frame at the sticker's position.
        assertEquals(logo.getPixel(32, 32), png.getPixel(150, 100));
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndKeepsTheEditor() throws Exception {
        open();
        tap("Logo1");
        // A file where the app's folder goes, so the PNG can't be created.
        File folder = new File(Environment.getExternalStorageDirectory(), "Watermark Photo Editor");
        // Creating the parent and then a plain file at the folder's path makes any attempt to
        // create the folder or a file inside it fail.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        view(R.id.wm_btnSave).performClick();
        // Polls until any toast appears, with the same 10 s limit as the successful save.
        for (long end = System.currentTimeMillis() + 10000; ShadowToast.shownToastCount() == 0; Thread.sleep(20)) {
            assertTrue(System.currentTimeMillis() < end);
            idle(0);
        }
        assertEquals(activity.getString(R.string.savewatermarkerror1), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // No path reached the media scanner, so a failed save scans nothing.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void barsActOnlyOnTheTouchedSticker() {
        open();
        StickerView a = tap("Logo1");
        reopenList();
        StickerView b = tap("Logo2");
        touch(a);
        assertEquals(View.VISIBLE, view(R.id.seekbar_container).getVisibility());
        // These values go to sticker a, which the touch just selected.
        bar(R.id.alpha_seekBar, 100);
        bar(R.id.hue_seekBar, 200);
        // Touching b loads its values into the bars and leaves a as it was.
        touch(b);
        // Sticker b is untouched, so it reports alpha 255 and hue 0, and the bars take on those
        // values.
        assertEquals(255, bar(R.id.alpha_seekBar, -1).getProgress());
        assertEquals(0, bar(R.id.hue_seekBar, -1).getProgress());
        bar(R.id.alpha_seekBar, 50);
        bar(R.id.hue_seekBar, 90);
        // a still holds 100 and 200 after b was changed, so each bar writes only to the selected
        // sticker.
        assertEquals("100 200 50 90", a.getAlphaProg() + " " + a.getHueProg() + " " + b.getAlphaProg() + " " + b.getHueProg());

        // A tap on the photo hides the bars and deselects the sticker.
        view(R.id.wm_PhotoContainer).performClick();
        assertEquals(View.GONE, view(R.id.seekbar_container).getVisibility());
        assertFalse(b.getBorderVisbilty());
    }

    boolean lit(String name) {
        Drawable bg = row(name).getBackground();
        // A row counts as lit only when its background is a ColorDrawable of exactly this colour.
        // Any other drawable, or null, counts as unlit.
        return bg instanceof ColorDrawable && ((ColorDrawable) bg).getColor() == Color.rgb(87, 115, 154);
    }

    @Test
    public void onlyTheLastTappedRowIsHighlighted() {
        open();
        tap("Logo2");
        reopenList();
        // The list is reopened first so the rows are visible before their backgrounds are read.
        assertTrue(lit("Logo2"));
        assertFalse(lit("Logo1"));
        tap("Logo1");
        reopenList();
        assertTrue(lit("Logo1"));
        assertFalse(lit("Logo2"));
    }
}
