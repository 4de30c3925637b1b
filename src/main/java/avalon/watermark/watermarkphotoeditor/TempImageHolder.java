/*
 * Static slots for an image's bitmap, Uri, File, name and path, shared across the process;
 * tempName starts as tmp.png and path as null.
 */
package avalon.watermark.watermarkphotoeditor;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

public class TempImageHolder {
	public static Bitmap bitmap;
	public static Uri uri;
	public static File file;
	public static String tempName="tmp.png";
	public static String path=null;
}
