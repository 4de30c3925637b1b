/*
 * Decodes images from content Uris or files into bitmaps no larger than needed and turns them
 * upright. decodeScaledBitmap reads the bounds, swaps width and height when getExifOrientation
 * reports 90 or 270, samples down and then rotates. decodeSampledFile picks a power-of-two sample
 * for a requested size, and rotateBitmap rotates by the file's EXIF tag.
 */
package avalon.watermark.watermarkphotoeditor;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    /**
     * Written only by rotateBitmap, with the input bitmap's size before rotation;
     * decodeScaledBitmap uses same-named locals instead.
     */
    static int imageWidth = 0;
    static int imageHeight = 0;

    public static int getExifOrientation(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.ImageColumns.ORIENTATION};
        Cursor c = context.getContentResolver().query(uri, projection, null, null, null);

        int orientation = -1;
        try {
            // A null cursor makes getCount throw, and the catch returns -1, the same value as a
            // missing or ambiguous row; decodeScaledBitmap rotates only for values above 0.
            if (c.getCount() != 1) {
                c.close();
                return -1;
            }
        } catch (Exception e) {
            return orientation;
        }

        c.moveToFirst();
        orientation = c.getInt(0);
        c.close();
        return orientation;
    }

    public static Bitmap decodeScaledBitmap(Context context, Uri uri, int max_size) throws IOException {
        InputStream stream = context.getContentResolver().openInputStream(uri);

        BitmapFactory.Options bfo = new BitmapFactory.Options();
        // Fills outWidth and outHeight without allocating pixels, but it consumes the stream,
        // which is why the stream is reopened below.
        bfo.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, bfo);
        stream.close();

        int orientation = getExifOrientation(context, uri);
        int imageWidth = 0, imageHeight = 0;
        // Sizes are checked as displayed, so a 3000x4000 image tagged 90 is measured as 4000x3000.
        if (orientation == 90 || orientation == 270) {
            imageWidth = bfo.outHeight;
            imageHeight = bfo.outWidth;

        } else {
            imageWidth = bfo.outWidth;
            imageHeight = bfo.outHeight;

        }

        stream = context.getContentResolver().openInputStream(uri);
        Bitmap bmp;
        if (imageWidth > max_size || imageHeight > max_size) {
            // Example: 4000x3000 with max_size 1024 gives scale 3.906, which truncates to
            // inSampleSize 3, so the result can still exceed max_size, since 4000/3 is 1333.
            float scale = Math.max(imageWidth / (float) max_size, imageHeight / (float) max_size);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = (int) scale;
            bmp = BitmapFactory.decodeStream(stream, null, opts);
        } else {
            bmp = BitmapFactory.decodeStream(stream);
        }
        stream.close();

        if (orientation > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);

            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),
                    matrix, true);
        }
        return bmp;
    }

    public static Bitmap decodeSampledFile(File file, int reqHeight, int reqWidth) {

        try {
            // Decode image size
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(file)) {
                BitmapFactory.decodeStream(in, null, options);
            }

            // Calculate inSampleSize
            int height = options.outHeight;
            int width = options.outWidth;
            int inSampleSize = 1;

            // Doubles while one more halving keeps both sides at or above the request; reqHeight
            // comes first in the signature. Example: 4000x3000 with both requests at 1000 stops at
            // 2, since 3000/2/2 is 750.
            while ((width / inSampleSize / 2 >= reqWidth) && (height / inSampleSize / 2 >= reqHeight)) {
                inSampleSize *= 2;

            }

            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = inSampleSize;
            try (FileInputStream in = new FileInputStream(file)) {
                return BitmapFactory.decodeStream(in, null, options2);
            }

        } catch (IOException e) {
            return null;

        }

    }

    public static Bitmap rotateBitmap(File file, Bitmap bitmap) {
        Matrix matrix = new Matrix();

        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            int angle = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;

                default:
                    // ORIENTATION_NORMAL equals 1, so the angle > 1 test below rotates only for
                    // the three mapped cases; flipped tags land here too.
                    angle = ExifInterface.ORIENTATION_NORMAL;
                    break;
            }
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();

            if (angle > 1) {
                matrix.preRotate(angle);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, imageWidth, imageHeight, matrix, false);
            }

            // Returns a mutable ARGB_8888 copy, which a Canvas can draw into; a failure to read
            // the EXIF data returns null instead.
            return bitmap.copy(Bitmap.Config.ARGB_8888, true);

        } catch (IOException e) {
            return null;

        }
    }

}
