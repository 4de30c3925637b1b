/*
 * Runs the main watermark screen: it loads a banner, lets the user pick a gallery photo or take
 * one with the camera, and sends either one through WPEMyCropActivity before showing the cropped
 * result. Photo data moves between screens through static fields of TempImageHolder, not through
 * intent extras: uri for gallery picks, file for camera output and bitmap for the crop result. The
 * three watermark buttons stay disabled until a crop returns RESULT_OK. Each button then opens its
 * editor with its own request code, and among the editors only the graphic one (1004) has its
 * result read back here.
 */
package avalon.watermark.watermarkphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import avalon.watermark.util.DialogHelper;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.Calendar;

public class WPEWaterMarkActivity extends Activity {

	//region VARIABLES
//-----------------------------------------------------------------------------
	// BUTTONS
	ImageView backButton, takePhotoButton,
			  selectPhotoButton, photoWmButton, textWmButton, graphWmButton;

	// IMAGE VIEW
	private ImageView photoImage;

	// CONTAINERS
	private RelativeLayout photoContainer;

	/**
	 * One listener, built with a reference to this activity, serves the select, take-photo and
	 * three watermark buttons; the back button gets its own listener.
	 */
	private View.OnClickListener buttonClickListener = new WaterMarkClickListener(this);
//-----------------------------------------------------------------------------
//endregion


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wpewatermark_main);

		AdView mAdView = (AdView) this.findViewById(R.id.adView);
		AdsHelper.loadBanner(mAdView);

		// Enable keep screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Enable fullscreen
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The camera output path must be set before openCamera runs, because the capture intent
		// passes Uri.fromFile of this file as EXTRA_OUTPUT.
		TempImageHolder.file = new File(Environment.getExternalStorageDirectory(), TempImageHolder.tempName);

		initViews();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	//region INITIALIZATION
//-----------------------------------------------------------------------------
	private void initViews(){

		// GET CURRENT YEAR
		Calendar calendar = Calendar.getInstance();
		int currentYear = calendar.get(Calendar.YEAR);

		// BACK BUTTON
		backButton= (ImageView) findViewById(R.id.fback);
		backButton.setOnClickListener(new WatermarkBackListener(this));
		// SELECT PHOTO BUTTON
		selectPhotoButton= (ImageView) findViewById(R.id.iwm_btnSelectPhoto);
		selectPhotoButton.setOnClickListener(this.buttonClickListener);
		// TAKE PHOTO BUTTON
		takePhotoButton= (ImageView) findViewById(R.id.iwm_btnTakePhoto);
		takePhotoButton.setEnabled(true);
		takePhotoButton.setOnClickListener(this.buttonClickListener);
		// ADD PHOTO WATERMARK BUTTON
		photoWmButton= (ImageView) findViewById(R.id.iwm_iWaterMarkPhoto);
		photoWmButton.setOnClickListener(this.buttonClickListener);
		// ADD TEXT WATERMARK BUTTON
		textWmButton= (ImageView) findViewById(R.id.iwm_CreateTextWM);
		textWmButton.setOnClickListener(this.buttonClickListener);
		// ADD GRAPH WATERMARK BUTTON
		graphWmButton= (ImageView) findViewById(R.id.iwm_CreateGraphWM);
		graphWmButton.setOnClickListener(this.buttonClickListener);

		// PHOTO CONTAINER
		photoContainer = (RelativeLayout) findViewById(R.id.iwm_PhotoContainer);

		// PHOTO IMAGE VIEW
		photoImage = (ImageView) findViewById(R.id.iwm_imgPhotoImage);

		// DISABLE WATERMARK BUTTONS
		this.setButtonsEnabled(false);
	}

	/**
	 * Toggles only the three watermark buttons, so select and take-photo stay usable. It is called
	 * with false at start-up and with true once a crop returns RESULT_OK.
	 */
	private void setButtonsEnabled(boolean enabled){
		this.photoWmButton.setEnabled(enabled);
		this.textWmButton.setEnabled(enabled);
		this.graphWmButton.setEnabled(enabled);
	}
//-----------------------------------------------------------------------------
//endregion


	//region BUTTON CLICK ACTIONS
//-----------------------------------------------------------------------------
	final void openGallery(){
		Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// Request code 1001 routes the picked image's content Uri to onActivityResult, which
		// stores it and starts cropping.
		startActivityForResult(galleryIntent, 1001);
	}

	final void openCamera(){
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera app writes the photo to TempImageHolder.file instead of returning it in the
		// result intent, which is why case 1006 reads nothing from the intent.
		i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(TempImageHolder.file));
		startActivityForResult(i, 1006);
	}

	final void openPhotoWatermark(){
		Intent photoWmIntent = new Intent(this, WPEWaterMarkPhotoActivity.class);
		// Request codes 1002 and 1003 have no case in onActivityResult, so nothing these editors
		// return is read here.
		startActivityForResult(photoWmIntent, 1002);
	}

	final void openTextWatermark(){
		Intent textWmIntent = new Intent(this, WPEWaterMarkTextActivity.class);
		startActivityForResult(textWmIntent, 1003);
	}

	final void openGraphWatermark(){
		Intent graphWmIntent = new Intent(this, WPEWaterMarkGraphActivity.class);
		// Code 1004 is matched in onActivityResult, which reads the success and filename extras
		// that this editor sets in saveBitmap.
		startActivityForResult(graphWmIntent, 1004);
	}
//-----------------------------------------------------------------------------
//endregion


	//region PERMISSIONS
//-----------------------------------------------------------------------------
	public boolean checkPermission(int requestCode,String permission)
	{

		int permissionState = ContextCompat.checkSelfPermission(this, permission);

		// Returns true when the permission is already granted and false otherwise. Only
		// requestCode 1 also raises the system prompt, using request code 10 so the answer reaches
		// onRequestPermissionsResult, which opens the camera on a grant. Any other requestCode
		// just reports the missing permission.
		if(permissionState != PackageManager.PERMISSION_GRANTED){
			if(requestCode == 1)
				ActivityCompat.requestPermissions(this,new String[] {permission},10);
			return false;
		}
		return true;
	}
//-----------------------------------------------------------------------------
//endregion


	//region ON ACTIVITY RESULT
//-----------------------------------------------------------------------------
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
			case 1001:
				if (resultCode == Activity.RESULT_OK) {

					// The picked Uri is kept in TempImageHolder for the crop screen, which is
					// started with no extras, unlike the camera path.
					TempImageHolder.uri = intent.getData();
					startActivityForResult(new Intent(getApplicationContext(),WPEMyCropActivity.class), 10066);

				}
				break;

			case 1004:
				// Graph WaterWark Finished
				if(resultCode == Activity.RESULT_OK){
					System.gc();
					// success is 1 with a filename when the editor wrote its JPEG, and 0 with no
					// filename when writing threw. The editor sets RESULT_OK in both cases, so
					// resultCode alone does not mean the save worked.
					int success = intent.getExtras().getInt("success");
					String filename = intent.getExtras().getString("filename");
					if(success==1)DialogHelper.showMessageDialog(this, String.format(getString(R.string.savewatermarkmessage1), filename), "", null);
					else DialogHelper.showMessageDialog(this, getString(R.string.savewatermarkerror1), "", null);
				}
				break;
			case 1006:
				if(resultCode == Activity.RESULT_OK){
					Intent cropIntent = new Intent(getApplicationContext(),WPEMyCropActivity.class);
					// The isFromMain and camera extras mark a camera capture for the crop screen;
					// the gallery path sends neither.
					cropIntent.putExtra("isFromMain", true);
					cropIntent.putExtra("camera", "cameraimage");
					startActivityForResult(cropIntent,10066);
				}
				break;
			case 10066:
				if(resultCode == Activity.RESULT_OK){

					// The crop output is read from TempImageHolder.bitmap, not from the result
					// intent. The container appears and the watermark buttons unlock only on this
					// path.
					photoContainer.setVisibility(View.VISIBLE);
					photoImage.setImageBitmap(TempImageHolder.bitmap);
					photoImage.invalidate();

					this.setButtonsEnabled(true);

				}
				break;
		}
	}
//-----------------------------------------------------------------------------
//endregion


	//region REQUEST PERMISSION RESULT
//-----------------------------------------------------------------------------
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 10: {
				// An empty grantResults, which occurs when the request is interrupted, is treated
				// like a denial and shows the toast.
				if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)){
					openCamera();
				}
				else {
					Toast.makeText(this, "Camera permission is mandatory...!", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
//-----------------------------------------------------------------------------
//endregion

}
