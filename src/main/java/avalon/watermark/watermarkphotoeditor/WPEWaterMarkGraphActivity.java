/*
 * Runs the graphic watermark editor: it shows the image in TempImageHolder.bitmap and lays
 * graphics over it as StickerComponent views in stickerLayout, each placed as a 140dp square
 * centred on the photo. Selection is tracked through sticker border visibility, and the alpha and
 * hue seek bars apply only to stickers whose border is visible. The activity is the touch callback
 * for every sticker it adds: it hides the seek bars while a finger is down and shows them on
 * release. Saving writes a JPEG to external storage, sets the result that WPEWaterMarkActivity
 * reads under request code 1004, and reports the path after a media scan.
 */
package avalon.watermark.watermarkphotoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import avalon.watermark.util.DialogHelper;

import com.sticker.lib.view.ComponentInfo;
import com.sticker.lib.view.StickerComponent;
import com.sticker.lib.view.TouchCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class WPEWaterMarkGraphActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, TouchCallbackListener, com.textassticker.TextStickerListener {

	//region VARIABLES
//-----------------------------------------------------------------------------
	ImageView backButton, saveButton, qrButton;

	FrameLayout photoContainer;

	RelativeLayout stickerLayout, seekBarContainer, editContainer;

	SeekBar alphaSeekBar, hueSeekBar;

	private ImageView photoView;

	/**
	 * Handles the QR and save buttons; taps on back and on the photo go to this activity's own
	 * onClick.
	 */
	private View.OnClickListener buttonListener = new GraphClickListener(this);

	/**
	 * editPanelVisible decides whether back closes the edit panel or leaves the screen.
	 */
	private boolean editPanelVisible = false, isSaving = false;

	/**
	 * Last view reported by a sticker touch or visibility callback. It decides which sticker's
	 * alpha and hue fill the seek bars and whether the bars are shown.
	 */
	View selectedView;

	String lastFileName = "";
//-----------------------------------------------------------------------------
//endregion


	public static int dpToPx(Context context, int DP) {
		context.getResources();
		// Converts dp to pixels with the system display density and truncates: at density 2.75,
		// 70dp gives 192.5 and returns 192. The context argument does not affect the result.
		return (int) (DP * Resources.getSystem().getDisplayMetrics().density);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wpegraphic_watermark);

		// Enable keep screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Enable fullscreen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.initViews();

		AdsHelper.loadInterstitial(this);
	}

	//region INITIALIZATION
//-----------------------------------------------------------------------------
	private void initViews(){
		// LAYOUT
		stickerLayout =  (RelativeLayout) findViewById(R.id.txt_stkr_rel);
		seekBarContainer = (RelativeLayout) findViewById(R.id.seekbar_container);

		// SEEK BARS
		alphaSeekBar = (SeekBar) findViewById(R.id.alpha_seekBar);
		hueSeekBar = (SeekBar) findViewById(R.id.hue_seekBar);

		alphaSeekBar.setOnSeekBarChangeListener(this);
		hueSeekBar.setOnSeekBarChangeListener(this);

		// BUTTON
		backButton= (ImageView) findViewById(R.id.fbackg);
		backButton.setOnClickListener(this);

		// PHOTO CONTAINER
		photoContainer  = (FrameLayout) findViewById(R.id.pwm_flPhotoContainer);

		// PHOTO
		Bitmap photo = TempImageHolder.bitmap;
		photoView = (ImageView) findViewById(R.id.pwm_imgPhoto);
		photoView.setImageBitmap(photo);
		photoView.setOnClickListener(this);

		editContainer = (RelativeLayout) findViewById(R.id.pwm_EditGraphContainer);
		qrButton = (ImageView) findViewById(R.id.btnQR);
		qrButton.setOnClickListener(this.buttonListener);
		saveButton = (ImageView) findViewById(R.id.btnSave);
		saveButton.setOnClickListener(this.buttonListener);

	}
//-----------------------------------------------------------------------------
//endregion


	//region BUTTON OPERATIONS
//-----------------------------------------------------------------------------
	private void addSticker(int drawableId, Bitmap bitmap) {
		final ComponentInfo info = new ComponentInfo();
		// Centres a 140dp square on the photo view. With a 1080px-wide view at density 3, posX =
		// 540 - 210 = 330. The view must already be laid out, because a zero width gives a
		// negative offset.
		info.setPosX((photoView.getWidth()/2) - dpToPx(this,70));
		info.setPosY((photoView.getHeight()/2) - dpToPx(this,70));
		info.setWidth(dpToPx(this,140));
		info.setHeight(dpToPx(this,140));
		info.setRotation(0.0F);
		info.setResourceId(drawableId);
		info.setBitmap(bitmap);
		info.setColorType("colored");
		info.setType("STICKER");

		StickerComponent waterStickerView = new StickerComponent(this);
		waterStickerView.setComponentInfo(info);
		stickerLayout.addView(waterStickerView);
		waterStickerView.setTouchListener(this);
		// The border is turned on at once, so a new sticker counts as selected for the alpha and
		// hue bars until clearBorders runs.
		waterStickerView.setBorderVisibility(true);
	}

	private boolean saveBitmap(Bitmap bitmap) {

		String root = Environment.getExternalStorageDirectory().toString();

		File myDir = new File(root + "/" + getString(R.string.app_name));
		myDir.mkdirs();

		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());

		int millis = cal.get(Calendar.MILLISECOND);

		int rand = new Random().nextInt(10000);

		// The name joins a random number below 10000 with the current millisecond (0 to 999), for
		// example Image-4821-37.jpg. A repeated name deletes and replaces the older file.
		String fname = "Image-"+ rand + "-"+ millis + ".jpg";
		File file = new File (myDir, fname);
		if (file.exists ()) file.delete ();

		try (FileOutputStream out = new FileOutputStream(file)) {

			// JPEG at quality 90 has no alpha channel, so transparent areas do not survive. compress
			// returns false, not throws, when the stream can't take the bytes.
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) throw new IOException("JPEG not written");
			out.flush();
			// The caller learns the outcome only through this result intent when the activity
			// finishes: success 1 plus the full path here, or success 0 without a filename on
			// failure.
			setResult(RESULT_OK, new Intent().putExtra("success", 1).putExtra("filename", file.toString()));

		} catch (Exception e) {

			e.printStackTrace();
			setResult(RESULT_OK, new Intent().putExtra("success", 0));
			// Returns before any scan is started, so no dialog is shown on failure.
			return false;

		}

		// The scan runs only once the file is written. isSaving is cleared and the path is shown
		// only in this callback.
		MediaScannerConnection.scanFile (this,
				new String[] { file.toString() },
				null, new MediaScannerConnection.OnScanCompletedListener(){

					@Override
					public void onScanCompleted(String path, Uri uri) {
						isSaving = false;
						DialogHelper.showMessageDialog(WPEWaterMarkGraphActivity.this, String.format(getString(R.string.savewatermarkmessage1), path), "", null);
					}

				});
		return true;
	}

	/**
	 * These static bridges let other code in the package reach the private instance methods
	 * through an explicit activity reference.
	 */
	static boolean saveBitmap(WPEWaterMarkGraphActivity activity, Bitmap bitmap) {
		return activity.saveBitmap(bitmap);
	}

	static void addSticker(WPEWaterMarkGraphActivity activity, int drawableId, Bitmap bitmap) {
		activity.addSticker(drawableId, bitmap);
	}
//-----------------------------------------------------------------------------
//endregion


	//region EDIT PANEL OPERATIONS
//-----------------------------------------------------------------------------
	final void showEditPanel(){
		// If the panel is already out, hideEditPanel starts the slide-out, and the slide-in below
		// immediately replaces it on the same view.
		if(this.editPanelVisible){
			this.hideEditPanel();
		}

		this.editPanelVisible = true;

		this.editContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slidein_right));
		this.editContainer.setVisibility(View.VISIBLE);
	}

	final void hideEditPanel(){
		this.editPanelVisible = false;

		this.editContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slideout_left));
		this.editContainer.setVisibility(View.GONE);
	}
//-----------------------------------------------------------------------------
//endregion


	//region BUTTON CLICKS
//-----------------------------------------------------------------------------
	final void onPhotoTapped(){
		// Hiding the seek bars and clearing every border leaves no sticker that later alpha or hue
		// changes would reach.
		seekBarContainer.setVisibility(View.GONE);
		clearBorders();
	}
//-----------------------------------------------------------------------------
//endregion


	//region SEEK BAR
//-----------------------------------------------------------------------------
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Both bars apply the same progress to every StickerComponent with a visible border,
		// normally only the selected one; TextStickerView children are skipped.
		switch (seekBar.getId()){
			case R.id.alpha_seekBar:
				int tlc = stickerLayout.getChildCount();
				for (int i=0;i<tlc;i++){
					View v= stickerLayout.getChildAt(i);
					if(v instanceof StickerComponent) {
						if (((StickerComponent) v).getBorderVisbilty())
							((StickerComponent) v).setAlphaProg(progress);
					}
				}
				break;
			case R.id.hue_seekBar:
				tlc = stickerLayout.getChildCount();
				for (int i=0;i<tlc;i++){
					View v= stickerLayout.getChildAt(i);
					if(v instanceof StickerComponent)
						if(((StickerComponent)v).getBorderVisbilty())
							((StickerComponent)v).setHueProg(progress);
				}
				break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
//-----------------------------------------------------------------------------
//endregion

	//region TEXTSTICKER EVENETS
//-----------------------------------------------------------------------------
	@Override
	public void onTouchDown(View currentview) {
 		// Selection resets only when a different view is touched. Borders are cleared before
 		// setProgress, so the onProgressChanged calls that setProgress triggers skip stickers that
 		// were bordered before the touch. The bars then stay hidden while the finger is down, and
 		// onTouchUp shows them again.
 		if(currentview != selectedView){
			this.clearBorders();
			selectedView = currentview;
			if(selectedView instanceof StickerComponent){
				alphaSeekBar.setProgress(((StickerComponent) selectedView).getAlphaProg());
				hueSeekBar.setProgress(((StickerComponent) selectedView).getHueProg());
			}
			else {
				seekBarContainer.setVisibility(View.GONE);
			}
		}
		if(selectedView instanceof StickerComponent){
			seekBarContainer.setVisibility(View.GONE);
		}
		if(selectedView instanceof com.textassticker.TextStickerView){
			seekBarContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onTouchUp(View currentView) {
		this.updateSeekBarVisibility();
	}

	@Override
	public void onDeleteClick() {
		seekBarContainer.setVisibility(View.GONE);
	}

	@Override
	public void onEditClick() {}

	@Override
	public void onVisibilityChange(View view, String type) {
		// A view going "gone" is treated like a touch-down on it, except that borders are not
		// cleared. Any other type string behaves like a touch-up.
		if(type.equals("gone")){
			if(view != selectedView){
				selectedView = view;
				if(selectedView instanceof StickerComponent){
					alphaSeekBar.setProgress(((StickerComponent) selectedView).getAlphaProg());
					hueSeekBar.setProgress(((StickerComponent) selectedView).getHueProg());
				}
				else {
					seekBarContainer.setVisibility(View.GONE);
				}
			}
			if(selectedView instanceof StickerComponent){
				seekBarContainer.setVisibility(View.GONE);
			}
			if(selectedView instanceof com.textassticker.TextStickerView){
				seekBarContainer.setVisibility(View.GONE);
			}
		}
		else {
			this.updateSeekBarVisibility();
		}
	}

	private void updateSeekBarVisibility(){

		if(selectedView instanceof StickerComponent){
			// The empty-string prefix turns a null color type into "null", so equals never throws.
			// Only "white" hides the hue bar, and addSticker sets "colored".
			String t = ""+((StickerComponent) selectedView).getColorType();
			if(t.equals("white")){
				hueSeekBar.setVisibility(View.GONE);
			}
			else{
				hueSeekBar.setVisibility(View.VISIBLE);
			}

			if(seekBarContainer.getVisibility() == View.GONE){
				seekBarContainer.setVisibility(View.VISIBLE);
			}
		}
	}
//-----------------------------------------------------------------------------
//endregion


	public Bitmap captureView(View view) {
		// Renders the view at its current pixel size into a new ARGB_8888 bitmap, so transparency
		// is kept. createBitmap throws if either side is zero, as it is before layout.
		int iWidth = view.getWidth();
		int iHeight = view.getHeight();
		Bitmap bitmap = Bitmap.createBitmap(iWidth,iHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}

	public void clearBorders() {
		// Clears borders on both sticker kinds, which drops the selection that the seek bars act
		// on.
		int tlc = stickerLayout.getChildCount();
		for(int i=0;i<tlc;i++){
			View v= stickerLayout.getChildAt(i);
			if(v instanceof com.textassticker.TextStickerView)
				((com.textassticker.TextStickerView)v).setBorderVisibility(false);
			if(v instanceof StickerComponent)
				((StickerComponent)v).setBorderVisibility(false);
		}
	}


	@Override
	public void onBackPressed(){
		// Back first closes an open edit panel. Only when no panel is open does the activity
		// finish and show the interstitial requested in onCreate.
		if(this.editPanelVisible)
			this.hideEditPanel();
		else {
			super.onBackPressed();
			AdsHelper.showInterstitial();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button and the photo are wired to this method; other ids fall through the
		// switch.
		switch (v.getId()){
			case R.id.fbackg:
				this.onBackPressed();
				break;
			case R.id.pwm_imgPhoto:
				this.onPhotoTapped();
				break;
		}
	}
}
