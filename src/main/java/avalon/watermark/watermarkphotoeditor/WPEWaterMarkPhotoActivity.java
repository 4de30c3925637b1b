/*
 * Shows the photo held in TempImageHolder and lets the user pick watermark images from the
 * Watermark asset folder. Each pick is added as a movable StickerView over the photo. The stickers
 * call back into this activity on touch; it tracks the current view, toggles sticker borders and
 * shows the alpha and hue seek bars, which then write to the image stickers whose border is
 * visible. The watermark list slides in and out, and listShown holds its state. Saving is handed
 * to PhotoSaveTask, and the static saveBitmap wrapper writes a PNG to external storage and asks
 * the media scanner to index it.
 */
package avalon.watermark.watermarkphotoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.sticker.lib.view.ComponentInfo;
import com.sticker.lib.view.StickerTouchListener;
import com.sticker.lib.view.StickerView;
import com.textassticker.TextStickerView;
import com.textassticker.TextTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class WPEWaterMarkPhotoActivity extends Activity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, StickerTouchListener, TextTouchListener {
    private ImageView photoImage;
    private ListView watermarkListView;
    private RelativeLayout listContainer;
    private RelativeLayout photoContainer;
    RelativeLayout stickerLayout;
    RelativeLayout seekBarContainer;
    /**
     * The last view reported by a touch or controls callback; it decides whose alpha and hue are
     * loaded into the seek bars.
     */
    View currentView;
    SeekBar alphaSeekBar;
    SeekBar hueSeekBar;
    PhotoStoreAdapter adapter;
    ArrayList<String> watermarkNames;
    ImageView homeButton;
    ImageView saveButton;
    ImageView watermarksButton;
    FrameLayout photoFrame;
    private View.OnClickListener buttonClickListener = new PhotoButtonClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new PhotoItemClickListener(this);
    private boolean isDragging = false;
    private boolean isScaling = false;
    private boolean isFirstTime = true;
    /**
     * Kept in step with listContainer's visibility by showWatermarkList and hideWatermarkList.
     */
    boolean listShown = false;
    private boolean imageSaved = false;
    private boolean imageChanged = false;
    private double lastDistance = 0.0d;
    private double lastAngle = 0.0d;
    private float rotation = 0.0f;
    private float touchX = 0.0f;
    private float touchY = 0.0f;
    private int offsetX = 0;
    private int offsetY = 0;
    private int activePointerId = -1;
    private int startX = 0;
    private int startY = 0;
    private int endX = 0;
    private int endY = 0;
    int pendingIndex = -1;
    private int marginLeft = 0;
    private int marginTop = 0;
    private int marginRight = 0;
    private int marginBottom = 0;
    private int imageWidth = 0;
    private int imageHeight = 0;
    private View.OnClickListener containerClickListener = new PhotoClickListener(this);

    /**
     * Scales by the system display density, not the given context's. The cast drops fractions: at
     * density 1.5, 25 dp is 37.5 and becomes 37 px, and at density 2.0, 70 dp becomes 140 px.
     */
    public static int dpToPixels(Context context, int dpValue) {
        context.getResources();
        return (int) (Resources.getSystem().getDisplayMetrics().density * dpValue);
    }

    /**
     * The path is relative to the assets root. Returns null when the asset can't be opened or its
     * bytes can't be decoded. The try-with-resources closes the stream in both cases.
     */
    public static Bitmap loadAssetBitmap(Context context, String str) {
        AssetManager assets = context.getAssets();
        Bitmap bitmap = null;
        try (InputStream in = assets.open(str)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
        }
        return bitmap;
    }

    /**
     * Adds a sticker 140 dp square centred on the photo, with its corner at half the photo size
     * minus 70 dp. For example, a 1080 × 720 px photo at density 2 gives a corner at (400, 220)
     * and a 280 px side. The new sticker shows its border and reports touches back to this
     * activity.
     */
    private void addStickerBitmap(int color, Bitmap bitmap) {
        ComponentInfo info = new ComponentInfo();
        info.setPosX((photoImage.getWidth() / 2) - dpToPixels(this, 70));
        info.setPosY((photoImage.getHeight() / 2) - dpToPixels(this, 70));
        info.setWidth(dpToPixels(this, 140));
        info.setHeight(dpToPixels(this, 140));
        info.setRotation(0.0f);
        info.setColor(color);
        info.setBitmap(bitmap);
        info.setColorType("colored");
        info.setType("STICKER");
        StickerView sticker = new StickerView(this);
        sticker.setComponentInfo(info);
        stickerLayout.addView(sticker);
        sticker.setOnTouchCallbackListener(this);
        sticker.setBorderVisibility(true);
    }

    /**
     * Writes a PNG into a folder named after the app on external storage, then asks the media
     * scanner to index it. PNG is lossless, so the quality value 90 has no effect. Returns false,
     * with no scan, when the file can't be written.
     */
    private boolean saveBitmapToGallery(Bitmap bitmap) {
        String externalStorageDirectory = Environment.getExternalStorageDirectory().toString();
        File dir = new File(externalStorageDirectory + "/" + getString(R.string.app_name));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // The millisecond (0–999) and a random part (0–9999) make names like "Image-4821-357.png".
        int millis = calendar.get(Calendar.MILLISECOND);
        String fNAME = "Image-" + new Random().nextInt(10000) + "-" + millis + ".png";
        File imageFile = new File(dir, fNAME);
        // The random part makes a name clash unlikely but possible. On a clash, the older file is
        // deleted and overwritten.
        if (imageFile.exists()) {
            imageFile.delete();
        }
        try (FileOutputStream fOut = new FileOutputStream(imageFile)) {
            // compress returns false, not throws, when the stream can't take the bytes.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut)) throw new IOException("PNG not written");
            fOut.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // The scan starts only after try-with-resources has closed the stream, so the scanner sees
        // the complete file. Its result arrives later through MediaScanListener.
        MediaScannerConnection.scanFile(this, new String[]{imageFile.toString()}, null, new MediaScanListener(this));
        return true;
    }

    /**
     * Static wrapper so code outside this class can reach the private PNG save; returns its
     * success flag.
     */
    static boolean saveBitmap(WPEWaterMarkPhotoActivity activity, Bitmap bitmap) {
        return activity.saveBitmapToGallery(bitmap);
    }

    static void showWatermark(WPEWaterMarkPhotoActivity activity, String name) {
        activity.showWatermarkAsset(name);
    }

    /**
     * Sizes the photo frame to the photo image's current pixel size and centres it. It then adds
     * the named Watermark asset as a sticker with colour 0 and slides the list away. An exception
     * stops the remaining steps and is swallowed, so steps that already ran stay applied.
     */
    private void showWatermarkAsset(String name) {
        try {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.photoContainer.getLayoutParams());
            layoutParams.width = photoImage.getWidth();
            layoutParams.height = photoImage.getHeight();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.photoFrame.setLayoutParams(layoutParams);
            addStickerBitmap(0, loadAssetBitmap(getApplicationContext(), "Watermark/" + name));
            hideWatermarkList();
        } catch (Exception e) {
        }
    }

    private void slideInList(View view) {
        this.listContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slidetotop));
    }

    private void slideOutList(View view) {
        this.listContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slidetobottom));
    }

    /**
     * Must run after setContentView, because findViewById searches that layout. The save button
     * starts disabled, and the watermark, home and save buttons share buttonClickListener.
     */
    private void bindViews() {
        stickerLayout = (RelativeLayout) findViewById(R.id.txt_stkr_rel);
        this.seekBarContainer = (RelativeLayout) findViewById(R.id.seekbar_container);
        alphaSeekBar = (SeekBar) findViewById(R.id.alpha_seekBar);
        hueSeekBar = (SeekBar) findViewById(R.id.hue_seekBar);
        alphaSeekBar.setOnSeekBarChangeListener(this);
        hueSeekBar.setOnSeekBarChangeListener(this);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.wm_flPhotoContainer);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(frameLayout.getLayoutParams());
        layoutParams.setMargins(0,0,0,0);
        layoutParams.width=FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height=FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity=Gravity.LEFT|Gravity.TOP;
        this.photoImage = (ImageView) findViewById(R.id.wm_imgPhoto);
        this.photoContainer = (RelativeLayout) findViewById(R.id.wm_PhotoContainer);
        this.photoContainer.setOnClickListener(this.containerClickListener);
        this.photoFrame = (FrameLayout) findViewById(R.id.wm_flPhotoContainer);
        this.homeButton = (ImageView) findViewById(R.id.wm_btnHome);
        this.homeButton.setOnClickListener(this.buttonClickListener);
        this.watermarksButton = (ImageView) findViewById(R.id.wm_btnWaterMarks);
        this.watermarksButton.setOnClickListener(this.buttonClickListener);
        this.saveButton = (ImageView) findViewById(R.id.wm_btnSave);
        this.saveButton.setEnabled(false);
        this.saveButton.setOnClickListener(this.buttonClickListener);
        // The names come from the same Watermark asset folder that showWatermarkAsset loads from,
        // so a list item's text is the file name to load.
        this.watermarkNames = loadWatermarkNames();
        this.adapter = new PhotoStoreAdapter(this, this, R.layout.wpephotostore_item, this.watermarkNames);
        this.listContainer = (RelativeLayout) findViewById(R.id.wm_ListViewContainer);
        this.watermarkListView = (ListView) findViewById(R.id.wm_lvWaterMarks);
        this.watermarkListView.setOnItemClickListener(this.itemClickListener);
        this.watermarkListView.setAdapter(this.adapter);
        this.photoImage.setImageBitmap(TempImageHolder.bitmap);
    }

    final void goBack() {
        onBackPressed();
    }

    /**
     * listShown keeps the slide-in from running again while the list is already up.
     */
    final void showListIfHidden() {
        if (!this.listShown) {
            showWatermarkList();
        }
    }

    /**
     * Builds a new PhotoSaveTask on each call and calls execute with 0.
     */
    final void saveInBackground() {
        new PhotoSaveTask(this).execute(0);
    }

    /**
     * Returns an empty list when the folder can't be listed; the IOException is printed, not
     * thrown.
     */
    private ArrayList<String> loadWatermarkNames() {
        ArrayList<String> arrayList = new ArrayList<>();
        AssetManager assets = getApplicationContext().getAssets();
        try {
            String[] list = assets.list("Watermark");
            for (String name : list) {
                arrayList.add(name);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * The slide-out animation is started and the container is set to GONE in the same call.
     */
    final void hideWatermarkList() {
        this.listShown = false;
        slideOutList(this.listContainer);
        this.listContainer.setVisibility(View.GONE);
    }

    /**
     * Also hides the seek bars and every sticker border, so no sticker stays selected while the
     * list is shown.
     */
    private void showWatermarkList() {
        this.listShown = true;
        slideInList(this.listContainer);
        this.listContainer.setVisibility(View.VISIBLE);
        hideControls();
    }

    /**
     * Sets the drag, scale, margin, offset, touch and rotation fields back to zero or false.
     * activePointerId and the saved and changed flags keep their values.
     */
    final void resetState() {
        this.isDragging = false;
        this.isScaling = false;
        this.startX = 0;
        this.startY = 0;
        this.endX = 0;
        this.endY = 0;
        this.marginTop = 0;
        this.marginBottom = 0;
        this.marginLeft = 0;
        this.marginRight = 0;
        this.offsetX = 0;
        this.offsetY = 0;
        this.touchY = 0.0f;
        this.touchX = 0.0f;
        this.offsetY = 0;
        this.offsetX = 0;
        this.rotation = 0.0f;
        this.lastDistance = 0.0d;
        this.lastAngle = 0.0d;
    }

    /**
     * Acts only when the current view is an image sticker. The hue bar is hidden for color type
     * "white" and shown otherwise, and then the bar container is made visible. String.valueOf
     * turns a null color type into "null", so a null shows the hue bar instead of throwing.
     */
    private void updateSeekBarVisibility() {
        if (currentView instanceof StickerView) {
            if (String.valueOf(((StickerView) currentView).getColorType()).equals("white")) {
                hueSeekBar.setVisibility(View.GONE);
            } else {
                hueSeekBar.setVisibility(View.VISIBLE);
            }
            if (seekBarContainer.getVisibility() == View.GONE) {
                seekBarContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    final void hideControls() {
        seekBarContainer.setVisibility(View.GONE);
        clearBorders();
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size. createBitmap throws if the
     * width or height is 0, so the view must already be laid out.
     */
    public Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    public void onHideControls() {
        seekBarContainer.setVisibility(View.GONE);
    }

    /**
     * For "gone", a newly reported view becomes current and its values are loaded into the bars,
     * and the bar container is hidden for either sticker kind. Any other state shows the bars
     * again through updateSeekBarVisibility.
     */
    @Override
    public void onControlsState(View view, String state) {
        if (state.equals("gone")) {
            if (view != currentView) {
                currentView = view;
                if (currentView instanceof StickerView) {
                    // setProgress fires onProgressChanged when the value changes, so the value is
                    // also written to every image sticker whose border is currently visible.
                    alphaSeekBar.setProgress(((StickerView) currentView).getAlphaProg());
                    hueSeekBar.setProgress(((StickerView) currentView).getHueProg());
                } else {
                    seekBarContainer.setVisibility(View.GONE);
                }
            }
            if (currentView instanceof StickerView) {
                seekBarContainer.setVisibility(View.GONE);
            }
            if (currentView instanceof TextStickerView) {
                seekBarContainer.setVisibility(View.GONE);
                return;
            }
            return;
        }
        updateSeekBarVisibility();
    }

    @Override
    public void onEdit() {
    }

    public void clearBorders() {
        int childCount = stickerLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = stickerLayout.getChildAt(i);
            if (childAt instanceof TextStickerView) {
                ((TextStickerView) childAt).setBorderVisibility(false);
            }
            if (childAt instanceof StickerView) {
                ((StickerView) childAt).setBorderVisibility(false);
            }
        }
    }

    /**
     * The base class handles back first, and the interstitial is shown afterwards.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AdsHelper.showInterstitial();
    }

    /**
     * Only the fbackg id is handled here; the photo screen's other buttons use
     * buttonClickListener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fbackg:
                goBack();
                return;
            default:
                return;
        }
    }

    /**
     * setContentView must come before bindViews. The Handler is created on the main thread, so
     * PhotoAutoClickRunnable runs there about 200 ms later.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.watermark);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bindViews();
        AdsHelper.loadInterstitial(this);
        new Handler().postDelayed(new PhotoAutoClickRunnable(this), 200);
    }

    /**
     * A visible border marks the selected sticker, so the value goes to every image sticker that
     * shows one, and text stickers are skipped. fromUser is not checked, so setProgress calls from
     * code apply their values too.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.alpha_seekBar: {
                int i = 0;
                int childCount = stickerLayout.getChildCount();
                while (i < childCount) {
                    View childAt = stickerLayout.getChildAt(i);
                    if ((childAt instanceof StickerView) && ((StickerView) childAt).getBorderVisbilty()) {
                        ((StickerView) childAt).setAlphaProg(progress);
                    }
                    i++;
                }
                return;
            }
            case R.id.hue_seekBar: {
                int childCount = stickerLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = stickerLayout.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        if (((StickerView) childAt).getBorderVisbilty()) {
                            ((StickerView) childAt).setHueProg(progress);
                        }
                    }
                }
                return;
            }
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

    @Override
    public void onTouchDown(View view) {
        if (view != currentView) {
            // Borders are cleared before the bars are loaded, so the setProgress calls below can't
            // push this sticker's values onto others through onProgressChanged.
            clearBorders();
            currentView = view;
            if (currentView instanceof StickerView) {
                alphaSeekBar.setProgress(((StickerView) currentView).getAlphaProg());
                hueSeekBar.setProgress(((StickerView) currentView).getHueProg());
            } else {
                seekBarContainer.setVisibility(View.GONE);
            }
        }

        // The bars stay hidden while the finger is down and come back in onTouchUp.
        if (currentView instanceof StickerView) {
            seekBarContainer.setVisibility(View.GONE);
        }

        if (currentView instanceof TextStickerView) {
            seekBarContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Releasing a touch shows the bars for an image sticker and slides the watermark list away if
     * it was open.
     */
    @Override
    public void onTouchUp(View view) {
        updateSeekBarVisibility();
        if (listShown) {
            hideWatermarkList();
        }
    }
}
