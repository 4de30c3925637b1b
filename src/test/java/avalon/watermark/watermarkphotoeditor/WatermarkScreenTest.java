/*
 * Tests the watermark home screen's photo sources and the crop step. Gallery or camera results are
 * passed to onActivityResult by hand. crop() then builds the crop activity from the intent started
 * with request code 10066, and assertShown returns the crop result and checks the shown photo and
 * the three watermark buttons. picture() writes a 40x20 PNG, red on the left and blue on the
 * right, which the crop and display assertions rely on. Scanner answers media-store calls so the
 * camera intent's output Uri stays the file's own Uri.
 */
package avalon.watermark.watermarkphotoeditor;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WatermarkScreenTest {

    @Test
    public void galleryPhotoIsCroppedAndShown() throws Exception {
        WPEWaterMarkActivity main = Robolectric.buildActivity(WPEWaterMarkActivity.class).setup().get();
        // Watermark buttons stay disabled until a photo has been cropped and shown.
        assertFalse(main.graphWmButton.isEnabled());
        main.findViewById(R.id.iwm_btnSelectPhoto).performClick();
        IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File f = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png"));
        // The gallery result is given as a file Uri in the intent's data.
        main.onActivityResult(pick.requestCode, RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        WPEMyCropActivity crop = crop(main);
        crop.findViewById(R.id.crop_btnCrop).performClick();
        assertShown(main, crop);
    }

    @Test
    public void cameraAsksPermissionThenItsPhotoIsCroppedAndShown() throws Exception {
        WPEWaterMarkActivity main = Robolectric.buildActivity(WPEWaterMarkActivity.class).setup().get();
        main.findViewById(R.id.iwm_btnTakePhoto).performClick();
        // The first camera tap asks for permission with request code 10; a denial only shows a
        // toast.
        assertEquals(10, shadowOf(main).getLastRequestedPermission().requestCode);
        main.onRequestPermissionsResult(10, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Camera permission is mandatory...!", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Registered before the second tap, so the camera intent's output Uri resolves through
        // this provider.
        Robolectric.setupContentProvider(Scanner.class, MediaStore.AUTHORITY);
        // Drops the intents from the first tap so the next one read is the camera intent.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.iwm_btnTakePhoto).performClick();
        IntentForResult cam = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.intent.getAction());
        assertEquals(Uri.fromFile(TempImageHolder.file), cam.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Writes the picture where the camera would have put it.
        picture(TempImageHolder.file);
        // A camera result carries no data; the screen reads the photo from TempImageHolder.file.
        main.onActivityResult(cam.requestCode, RESULT_OK, null);
        WPEMyCropActivity crop = crop(main);
        crop.findViewById(R.id.crop_btnCrop).performClick();
        assertShown(main, crop);
    }

    @Test
    public void cropCutsTheDraggedFrameKeptInsideThePhoto() throws Exception {
        TempImageHolder.uri = Uri.fromFile(picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png")));
        WPEMyCropActivity crop = Robolectric.buildActivity(WPEMyCropActivity.class).setup().get();
        WPEMyCropActivity.CropView view = crop.findViewById(R.id.crop_view);
        RectF s = view.shown();
        // k is screen pixels per photo pixel, so photo point (x,y) lies at s.left + x*k, s.top +
        // y*k.
        float k = s.width() / 40;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, s.left + 10 * k, s.top + 5 * k, 0));
        // Dragging from photo (10,5) to (99,99) is expected to be held inside the 40x20 photo,
        // giving a 30x15 frame from (10,5) to (40,20).
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, s.left + 99 * k, s.top + 99 * k, 0));
        crop.findViewById(R.id.crop_btnCrop).performClick();

        assertEquals(RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap cut = TempImageHolder.bitmap;
        assertEquals(30, cut.getWidth());
        assertEquals(15, cut.getHeight());
        // Cut (9,14) is photo (19,19), still in the red half. Cut (10,0) is photo (20,5), the
        // first blue column.
        assertEquals(Color.RED, cut.getPixel(9, 14));
        assertEquals(Color.BLUE, cut.getPixel(10, 0));
    }

    @Test
    public void unreadablePhotoCancelsTheCrop() {
        // This file is never written, so the photo cannot be decoded.
        TempImageHolder.uri = Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.png"));
        WPEMyCropActivity crop = Robolectric.buildActivity(WPEMyCropActivity.class).setup().get();
        assertTrue(crop.isFinishing());
        assertEquals(RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertEquals(crop.getString(R.string.crop_error), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Android (targetSdk < 30) swaps a camera intent's file Uri for the one the media scanner
     * gives; Robolectric has no scanner, so this one gives back the file's own Uri.
     */
    public static class Scanner extends ContentProvider {
        public boolean onCreate() { return true; }
        public Bundle call(String m, String a, Bundle e) {
            Bundle b = new Bundle();
            // The path comes in the call's string argument and is returned as its file Uri under
            // EXTRA_STREAM. Every other method returns null or 0.
            b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(a)));
            return b;
        }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** A 40x20 PNG, red on the left half and blue on the right. */
    static File picture(File file) throws Exception {
        int[] px = new int[800];
        // Index i maps to column i % 40 of a 40-wide, 20-high bitmap, so columns 0-19 are red and
        // 20-39 are blue.
        for (int i = 0; i < 800; i++) px[i] = i % 40 < 20 ? Color.RED : Color.BLUE;
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(px, 40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens the crop screen the watermark screen started. */
    static WPEMyCropActivity crop(WPEWaterMarkActivity main) {
        IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        // The crop screen is started with request code 10066, the code assertShown passes back.
        assertEquals(10066, next.requestCode);
        return Robolectric.buildActivity(WPEMyCropActivity.class, next.intent).setup().get();
    }

    /** Hands the crop's result back; the whole photo shows and the watermark buttons work. */
    static void assertShown(WPEWaterMarkActivity main, WPEMyCropActivity crop) {
        main.onActivityResult(10066, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iwm_PhotoContainer).getVisibility());
        ImageView photo = main.findViewById(R.id.iwm_imgPhotoImage);
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        // The shown bitmap must be the exact object the crop stored, not a copy.
        assertSame(TempImageHolder.bitmap, shown);
        assertEquals(40, shown.getWidth());
        // A full crop keeps width 40 and the blue corner at (39,19).
        assertEquals(Color.BLUE, shown.getPixel(39, 19));
        assertTrue(main.photoWmButton.isEnabled() && main.textWmButton.isEnabled() && main.graphWmButton.isEnabled());
    }
}
