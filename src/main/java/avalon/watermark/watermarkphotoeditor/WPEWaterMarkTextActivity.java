/*
 * Shows the photo held in TempImageHolder and overlays text stickers built from results of
 * WPETextActivity. openTextEditor starts that activity with request code 1. onActivityResult turns
 * the returned extras into a TextInfo and either adds a new TextStickerView or, in edit mode,
 * updates the top child. Touch callbacks from stickers track the current view, clear borders and
 * show or hide the text alpha bar, and changes on that bar go to text stickers with a visible
 * border. The static saveBitmap wrapper writes a JPEG to external storage and requests a media
 * scan.
 */
package avalon.watermark.watermarkphotoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.sticker.lib.view.StickerTouchListener;
import com.sticker.lib.view.StickerView;
import com.textassticker.TextInfo;
import com.textassticker.TextStickerView;
import com.textassticker.TextTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class WPEWaterMarkTextActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        StickerTouchListener, TextTouchListener {
    View currentView;
    RelativeLayout stickerLayout;
    RelativeLayout textEditLayout;
    SeekBar alphaSeekBar;
    /**
     * The last value from the alpha bar. 0 is treated as unset, so refreshEditorVisibility leaves
     * the bar alone while it is 0.
     */
    int textAlpha = 0;
    ImageView backButton;
    ImageView editButton;
    ImageView saveButton;
    FrameLayout photoFrame;
    ImageView photoImage;
    RelativeLayout photoContainer;
    /**
     * When true, the next editor result is applied to the top-most child of stickerLayout instead
     * of adding a sticker, and the flag is then cleared.
     */
    private boolean editMode = false;
    private View.OnClickListener buttonClickListener = new TextClickListener(this);
    boolean firstRun = true;

    /**
     * Uses the system density and truncates; at density 2.0, 200 dp becomes 400 px.
     */
    public static int dpToPixels(Context context, int dpValue) {
        context.getResources();
        return (int) (Resources.getSystem().getDisplayMetrics().density * dpValue);
    }

    /**
     * Same naming and folder as the photo screen, but it writes a JPEG at quality 90. JPEG has no
     * alpha channel, so transparent pixels do not survive. Returns false, with no scan, when the
     * file can't be written.
     */
    private boolean saveTextBitmap(Bitmap bitmap) {
        String externalStorageDirectory = Environment.getExternalStorageDirectory().toString();
        File dir = new File(externalStorageDirectory + "/" + getString(R.string.app_name));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // With the millisecond, a name looks like "Image-4821-357.jpg". A clash deletes and
        // overwrites the older file.
        int millis = calendar.get(Calendar.MILLISECOND);
        String fNAME = "Image-" + new Random().nextInt(10000) + "-" + millis + ".jpg";
        File imageFile = new File(dir, fNAME);
        if (imageFile.exists()) {
            imageFile.delete();
        }
        try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
            // compress returns false, not throws, when the stream can't take the bytes.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)) throw new IOException("JPEG not written");
            fileOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Runs only after the stream is closed and the JPEG has been written;
        // TextMediaScanListener gets the scan result.
        MediaScannerConnection.scanFile(this, new String[]{imageFile.toString()}, null, new TextMediaScanListener(this));
        return true;
    }

    /**
     * Static wrapper so code outside this class can reach the private JPEG save; returns its
     * success flag.
     */
    static boolean saveBitmap(WPEWaterMarkTextActivity activity, Bitmap bitmap) {
        return activity.saveTextBitmap(bitmap);
    }

    /**
     * Must run after setContentView. A click on the photo goes to onClick and closes the text bar.
     * The edit and save buttons go to TextClickListener, and the back button goes to onClick.
     */
    private void bindViews() {
        this.textEditLayout = (RelativeLayout) findViewById(R.id.lay_textEdit);
        this.alphaSeekBar = (SeekBar) findViewById(R.id.seekBar2);
        this.stickerLayout = (RelativeLayout) findViewById(R.id.txt_stkr_rel);
        this.alphaSeekBar.setOnSeekBarChangeListener(this);
        this.backButton = (ImageView) findViewById(R.id.fbacktext);
        this.backButton.setOnClickListener(this);
        this.photoContainer = (RelativeLayout) findViewById(R.id.twm_PhotoContainer);
        this.photoFrame = (FrameLayout) findViewById(R.id.twm_flPhotoContainer);
        Bitmap bitmap = TempImageHolder.bitmap;
        this.photoImage = (ImageView) findViewById(R.id.twm_imgPhoto);
        this.photoImage.setImageBitmap(bitmap);
        // TextLayoutPreDrawListener is registered on the photo before its first draw.
        this.photoImage.getViewTreeObserver().addOnPreDrawListener(new TextLayoutPreDrawListener(this));
        this.photoImage.setOnClickListener(this);
        this.editButton = (ImageView) findViewById(R.id.twm_btnEdit);
        this.editButton.setOnClickListener(this.buttonClickListener);
        this.saveButton = (ImageView) findViewById(R.id.twm_btnSave);
        this.saveButton.setOnClickListener(this.buttonClickListener);
    }

    /**
     * onActivityResult checks for request code 1, so the result of this call is handled there.
     */
    final void openTextEditor() {
        startActivityForResult(new Intent(getApplicationContext(), WPETextActivity.class), 1);
    }

    /**
     * Hides the alpha bar if it is showing and removes every sticker border.
     */
    final void hideTextEditor() {
        if (this.textEditLayout.getVisibility() == View.VISIBLE) {
            this.textEditLayout.setVisibility(View.GONE);
        }
        clearAllBorders();
    }

    /**
     * Acts only for a text sticker: it shows the alpha bar and, when textAlpha is non-zero,
     * restores the bar's value. That setProgress fires onProgressChanged, which writes the value
     * to every text sticker whose border is visible.
     */
    private void refreshEditorVisibility() {
        if (this.currentView instanceof TextStickerView) {
            if (this.textEditLayout.getVisibility() == View.GONE) {
                this.textEditLayout.setVisibility(View.VISIBLE);
            }
            if (this.textAlpha != 0) {
                this.alphaSeekBar.setProgress(this.textAlpha);
            }
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size. createBitmap throws if the
     * width or height is 0.
     */
    public Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public void onHideControls() {
        this.textEditLayout.setVisibility(View.GONE);
    }

    /**
     * For "gone", the reported view becomes current and the text bar is hidden for either sticker
     * kind. Any other state goes through refreshEditorVisibility.
     */
    @Override
    public void onControlsState(View view, String state) {
        if (state.equals("gone")) {
            if (view != this.currentView) {
                this.currentView = view;
            }
            if (this.currentView instanceof StickerView) {
                this.textEditLayout.setVisibility(View.GONE);
            }
            if (this.currentView instanceof TextStickerView) {
                this.textEditLayout.setVisibility(View.GONE);
                return;
            }
            return;
        }
        refreshEditorVisibility();
    }

    @Override
    public void onEdit() {
    }

    public void clearAllBorders() {
        int childCount = this.stickerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = this.stickerLayout.getChildAt(i);
            if (childAt instanceof TextStickerView) {
                ((TextStickerView) childAt).setBorderVisibility(false);
            }
            if (childAt instanceof StickerView) {
                ((StickerView) childAt).setBorderVisibility(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The intent and its extras must be non-null here. Missing keys fall back to the defaults
        // given, for example a 200 dp square.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Bundle extras = intent.getExtras();
            TextInfo textInfo = new TextInfo();
            textInfo.setPosX(extras.getInt("X", 0));
            textInfo.setPosY(extras.getInt("Y", 0));
            textInfo.setWidth(extras.getInt("wi", dpToPixels(this, 200)));
            textInfo.setHeight(extras.getInt("he", dpToPixels(this, 200)));
            textInfo.setText(extras.getString("text", ""));
            textInfo.setFontName(extras.getString("fontName", ""));
            textInfo.setTextColor(extras.getInt("tColor", Color.parseColor("#4149b6")));
            textInfo.setTextAlpha(extras.getInt("tAlpha", 100));
            textInfo.setShadowColor(extras.getInt("shadowColor", Color.parseColor("#7641b6")));
            textInfo.setShadowProg(extras.getInt("shadowProg", 5));
            textInfo.setBgColor(extras.getInt("bgColor", 0));
            textInfo.setBgDrawable(extras.getString("bgDrawable", "0"));
            textInfo.setTextGradientImage(extras.getString("txtgrtimg", "0"));
            textInfo.setBgAlpha(extras.getInt("bgAlpha", 255));
            textInfo.setRotation(extras.getFloat("rotation", 0.0f));
            // The top-most child must be a TextStickerView, or the cast throws.
            if (this.editMode) {
                ((TextStickerView) this.stickerLayout.getChildAt(this.stickerLayout.getChildCount() - 1)).setTextInfo(textInfo);
                this.editMode = false;
                return;
            }
            // The new sticker is added on top with its border shown, so the alpha bar acts on it
            // straight away.
            TextStickerView mpTextView = new TextStickerView(this);
            this.stickerLayout.addView(mpTextView);
            mpTextView.setTextInfo(textInfo);
            mpTextView.setOnTouchCallbackListener(this);
            mpTextView.setBorderVisibility(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Back and photo clicks come here; the edit and save buttons use buttonClickListener instead.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fbacktext:
                onBackPressed();
                return;
            case R.id.twm_imgPhoto:
                hideTextEditor();
                return;
            default:
                return;
        }
    }

    /**
     * setContentView must come before bindViews, because bindViews looks views up in that layout.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.text_watermark);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bindViews();
    }

    /**
     * The value is stored in textAlpha and applied to every text sticker whose border is visible;
     * image stickers are skipped. fromUser is not checked, so values set from code apply as well.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekBar2:
                this.textAlpha = progress;
                int childCount = this.stickerLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = this.stickerLayout.getChildAt(i);
                    if ((childAt instanceof TextStickerView) && ((TextStickerView) childAt).getBorderVisibility()) {
                        ((TextStickerView) childAt).setTextAlpha(progress);
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Touching a different view clears all borders first. The text bar is hidden while the finger
     * is down and comes back on touch-up for a text sticker.
     */
    @Override
    public void onTouchDown(View view) {
        if (view != this.currentView) {
            clearAllBorders();
            this.currentView = view;
        }
        if (this.currentView instanceof StickerView) {
            this.textEditLayout.setVisibility(View.GONE);
        }
        if (this.currentView instanceof TextStickerView) {
            this.textEditLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTouchUp(View view) {
        refreshEditorVisibility();
    }
}
