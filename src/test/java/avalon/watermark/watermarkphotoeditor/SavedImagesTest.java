/*
 * Tests the saved-images grid and the single-image viewer over the app's "Watermark Photo Editor"
 * folder. save() writes a solid-colour JPEG or PNG with a chosen modified time, so files can be
 * ordered by age. openGrid() grants read permission, clicks the start screen's Saved button,
 * builds the grid activity from the started intent and waits for its adapter. The tests cover
 * newest-first listing and thumbnails, a missing folder, opening and deleting from the viewer, and
 * EXIF rotation in the viewer.
 */
package avalon.watermark.watermarkphotoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SavedImagesTest {
    /**
     * The same folder the photo editor saves into.
     */
    final File dir = new File(Environment.getExternalStorageDirectory(), "Watermark Photo Editor");

    @Test
    public void savedButtonShowsTheFolderPicturesNewestFirst() throws Exception {
        File older = save("a.jpg", Color.RED, 20, 10, 1000);
        File newer = save("b.png", Color.BLUE, 20, 10, 2000);
        // A non-image file in the folder must be left out of the grid, so the count stays 2.
        new File(dir, "notes.txt").createNewFile();
        GridView grid = openGrid().gridView;
        assertEquals(2, grid.getCount());
        // b.png is newer by its modified time, so it comes first, and grid items are the file
        // paths.
        assertEquals(newer.getPath(), grid.getItemAtPosition(0));
        assertEquals(older.getPath(), grid.getItemAtPosition(1));
        ImageView first = grid.getChildAt(0).findViewById(R.id.grid_item);
        ImageView second = grid.getChildAt(1).findViewById(R.id.grid_item);
        // The thumbnails fill in later. The loop gives them up to 100 rounds of 20 ms real sleep
        // and 100 ms of looper time, and stops early once both show.
        for (int i = 0; i < 100 && !(shows(first, Color.BLUE) && shows(second, Color.RED)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(shows(first, Color.BLUE));
        assertTrue(shows(second, Color.RED));
    }

    @Test
    public void missingFolderGivesAnEmptyGrid() throws Exception {
        assertEquals(0, openGrid().gridView.getCount());
    }

    @Test
    public void viewerShowsTheTappedPictureAndDeleteTakesItOffTheGrid() throws Exception {
        File older = save("a.jpg", Color.RED, 20, 10, 1000);
        File newer = save("b.png", Color.BLUE, 20, 10, 2000);
        WPESave_Images_ShowActivity grid = openGrid();
        // Position 1 is the older file because the grid lists newest first.
        grid.gridView.performItemClick(grid.gridView.getChildAt(1), 1, 1);
        ShadowActivity.IntentForResult open = shadowOf(grid).getNextStartedActivityForResult();
        // The viewer is started for result with request code 101 and gets the path in the
        // "imageID" extra.
        assertEquals(101, open.requestCode);
        assertEquals(older.getPath(), open.intent.getStringExtra("imageID"));

        Activity viewer = Robolectric.buildActivity(WPEImage_Activity.class, open.intent).setup().get();
        assertTrue(shows(viewer.findViewById(R.id.image_imgPhoto), Color.RED));
        viewer.findViewById(R.id.image_btnDelete).performClick();
        assertFalse(older.exists());
        assertTrue(viewer.isFinishing());
        // Passing the viewer's result code back makes the grid reload, so only the newer file
        // remains.
        shadowOf(grid).receiveResult(open.intent, shadowOf(viewer).getResultCode(), null);
        assertEquals(1, grid.gridView.getCount());
        assertEquals(newer.getPath(), grid.gridView.getItemAtPosition(0));
    }

    @Test
    public void viewerTurnsARotatedPhotoUprightAndBackKeepsIt() throws Exception {
        File photo = save("c.jpg", Color.GREEN, 20, 10, 1000);
        ExifInterface exif = new ExifInterface(photo.getPath());
        // ORIENTATION_ROTATE_90 on a 20x10 image means the viewer should show it 10 wide and 20
        // high.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
        exif.saveAttributes();
        Activity viewer = Robolectric.buildActivity(WPEImage_Activity.class,
                new Intent().putExtra("imageID", photo.getPath())).setup().get();
        Drawable shown = ((ImageView) viewer.findViewById(R.id.image_imgPhoto)).getDrawable();
        assertEquals(10, shown.getIntrinsicWidth());
        assertEquals(20, shown.getIntrinsicHeight());
        viewer.findViewById(R.id.image_btnBack).performClick();
        assertTrue(viewer.isFinishing());
        // Back finishes the viewer with RESULT_CANCELED and leaves the file in place.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(viewer).getResultCode());
        assertTrue(photo.exists());
    }

    private WPESave_Images_ShowActivity openGrid() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        WPEStartActivity start = Robolectric.buildActivity(WPEStartActivity.class).setup().get();
        start.findViewById(R.id.start_btnSaved).performClick();
        WPESave_Images_ShowActivity grid = Robolectric.buildActivity(WPESave_Images_ShowActivity.class,
                shadowOf(start).getNextStartedActivity()).setup().get();
        // The adapter is assigned after setup, so the loop waits up to 500 rounds of 10 ms sleep
        // plus a main-looper idle. It returns either way, and a grid whose adapter is still null
        // then fails the caller's assertions.
        for (int i = 0; i < 500 && grid.adapter == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return grid;
    }

    private File save(String name, int colour, int w, int h, long time) throws Exception {
        // mkdirs does nothing if the folder already exists, so several save() calls share it.
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The format follows the extension; anything not ending in ".png" is written as JPEG
            // at quality 100.
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The grid's newest-first order depends on this time; 2000 ms sorts ahead of 1000 ms.
        file.setLastModified(time);
        return file;
    }

    private static boolean shows(ImageView view, int colour) {
        Drawable d = view.getDrawable();
        // A missing drawable or a non-bitmap drawable counts as not showing the colour.
        if (!(d instanceof BitmapDrawable)) return false;
        int p = ((BitmapDrawable) d).getBitmap().getPixel(5, 5);
        // Sums the absolute red, green and blue differences at (5,5) and accepts anything under
        // 30, allowing for JPEG loss. Red compared with red gives 0, while red compared with blue
        // gives 255+255 = 510.
        return Math.abs(Color.red(p) - Color.red(colour)) + Math.abs(Color.green(p) - Color.green(colour))
                + Math.abs(Color.blue(p) - Color.blue(colour)) < 30;
    }
}
