package avalon.watermark.watermarkphotoeditor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;

/**
 * Shows the picked or taken photo with a crop frame; "Crop" leaves the framed part in
 * TempImageHolder.bitmap and returns RESULT_OK.
 */
public class WPEMyCropActivity extends Activity implements View.OnClickListener {

	CropView cropView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wpemycrop);

		Bitmap photo = loadPhoto();
		if (photo == null) {
			Toast.makeText(this, R.string.crop_error, Toast.LENGTH_LONG).show();
			setResult(RESULT_CANCELED);
			finish();
			return;
		}

		cropView = (CropView) findViewById(R.id.crop_view);
		cropView.setBitmap(photo);
		findViewById(R.id.crop_btnBack).setOnClickListener(this);
		findViewById(R.id.crop_btnCrop).setOnClickListener(this);
	}

	/**
	 * The camera path leaves its picture in TempImageHolder.file, the gallery path its Uri in
	 * TempImageHolder.uri. Null when the photo cannot be read.
	 */
	private Bitmap loadPhoto() {
		if ("cameraimage".equals(getIntent().getStringExtra("camera"))) {
			Bitmap bmp = BitmapUtils.decodeSampledFile(TempImageHolder.file, 1024, 1024);
			return bmp == null ? null : BitmapUtils.rotateBitmap(TempImageHolder.file, bmp);
		}
		try {
			return BitmapUtils.decodeScaledBitmap(this, TempImageHolder.uri, 1024);
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.crop_btnCrop) {
			TempImageHolder.bitmap = cropView.crop();
			setResult(RESULT_OK);
		}
		finish();
	}

	/**
	 * Draws the photo fitted and centred, with the frame over it. The frame is kept in bitmap
	 * pixels; a drag sets it from where the finger went down to where it is.
	 */
	public static class CropView extends View {
		Bitmap bitmap;
		final Rect frame = new Rect();
		final Paint framePaint = new Paint();
		float downX, downY;

		public CropView(Context context, AttributeSet attrs) {
			super(context, attrs);
			framePaint.setStyle(Paint.Style.STROKE);
			framePaint.setStrokeWidth(4);
			framePaint.setColor(Color.YELLOW);
		}

		void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
			frame.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
			invalidate();
		}

		/** Where the photo is drawn, in view coordinates. */
		RectF shown() {
			float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
			float left = (getWidth() - bitmap.getWidth() * scale) / 2;
			float top = (getHeight() - bitmap.getHeight() * scale) / 2;
			return new RectF(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
		}

		Bitmap crop() {
			return Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (bitmap == null) return;
			RectF s = shown();
			float scale = s.width() / bitmap.getWidth();
			canvas.drawBitmap(bitmap, null, s, null);
			canvas.drawRect(s.left + frame.left * scale, s.top + frame.top * scale,
					s.left + frame.right * scale, s.top + frame.bottom * scale, framePaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			RectF s = shown();
			float scale = s.width() / bitmap.getWidth();
			// The finger's place in bitmap pixels, kept inside the photo.
			float x = Math.max(0, Math.min((event.getX() - s.left) / scale, bitmap.getWidth()));
			float y = Math.max(0, Math.min((event.getY() - s.top) / scale, bitmap.getHeight()));
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				downX = x;
				downY = y;
			} else {
				Rect r = new Rect(Math.round(Math.min(downX, x)), Math.round(Math.min(downY, y)),
						Math.round(Math.max(downX, x)), Math.round(Math.max(downY, y)));
				// A frame with no area could not be cut, so the last one stays.
				if (!r.isEmpty()) {
					frame.set(r);
					invalidate();
				}
			}
			return true;
		}
	}
}
