package avalon.watermark.watermarkphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.IOException;

/**
 * Composes the text of a text watermark: typed into previewText, coloured, textured or given a
 * background through the option tabs, and handed back to WPEWaterMarkTextActivity by "Done".
 */
public class WPETextActivity extends Activity implements View.OnClickListener {
    EditText previewText;
    View optionsLayout;
    /** The option tab shown again once the keyboard is gone: the last one picked. */
    View defaultTab;
    View startTabButton;
    boolean keyboardHidden = true;
    ImageView backgroundImage;
    /** Asset path of the picked background, "0" for none. */
    String backgroundPath;
    /** The picked text colour, 0 for none. */
    int selectedColor;
    String textureType;
    /** Asset path of the picked texture or gradient, "0" for none. */
    String texturePath;
    int[] tabIds = {R.id.laykeyboard, R.id.txt_tabColor, R.id.txt_tabTexture, R.id.txt_tabGradient, R.id.txt_tabBackground};
    /** The panel of each tab in tabIds; the keyboard tab has none. */
    View[] panels;

    /**
     * The keyboard is up when the root view is clearly shorter than the screen. Its visible part
     * counts, since the keyboard may only cover the root rather than shrink it.
     */
    static boolean activityRootViewHasSmallHeight(WPETextActivity activity, View root) {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = Math.min(root.getHeight(), visible.bottom);
        return height < activity.getResources().getDisplayMetrics().heightPixels * 3 / 4;
    }

    /** Marks the tab with this id and shows its panel alone. */
    void selectTab(int id) {
        for (int i = 0; i < tabIds.length; i++) {
            View tab = findViewById(tabIds[i]);
            tab.setSelected(tabIds[i] == id);
            tab.setAlpha(tabIds[i] == id ? 1.0f : 0.5f);
            if (panels[i] != null) {
                panels[i].setVisibility(tabIds[i] == id ? View.VISIBLE : View.GONE);
            }
        }
    }

    /** Back to plain text: no colour, texture or background. */
    void resetViews() {
        selectedColor = 0;
        textureType = null;
        texturePath = "0";
        backgroundPath = "0";
        previewText.getPaint().setShader(null);
        previewText.setTextColor(Color.BLACK);
        backgroundImage.setImageBitmap(null);
        backgroundImage.setVisibility(View.GONE);
    }

    private String[] assetNames(String folder) {
        try {
            return getAssets().list(folder);
        } catch (IOException e) {
            return new String[0];
        }
    }

    private ListView bindList(int id, String folder) {
        ListView list = (ListView) findViewById(id);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, assetNames(folder)));
        return list;
    }

    /** One square per colour of R.array.text_colors; a tap colours the text and drops any shader. */
    private void bindColors() {
        LinearLayout row = (LinearLayout) findViewById(R.id.txt_colorRow);
        int size = WPEWaterMarkTextActivity.dpToPixels(this, 40);
        TypedArray colors = getResources().obtainTypedArray(R.array.text_colors);
        for (int i = 0; i < colors.length(); i++) {
            final int color = colors.getColor(i, Color.BLACK);
            View swatch = new View(this);
            swatch.setBackgroundColor(color);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = size / 4;
            row.addView(swatch, params);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = color;
                    textureType = null;
                    texturePath = "0";
                    previewText.getPaint().setShader(null);
                    previewText.setTextColor(color);
                }
            });
        }
        colors.recycle();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.wpetext);
        previewText = (EditText) findViewById(R.id.txt_previewText);
        backgroundImage = (ImageView) findViewById(R.id.txt_imgBackground);
        optionsLayout = findViewById(R.id.txt_optionsLayout);
        bindColors();
        ListView textures = bindList(R.id.txt_lvTextures, "textures");
        textures.setOnItemClickListener(new TextureClickListener(this, "textures"));
        ListView gradients = bindList(R.id.txt_lvGradients, "gradient");
        gradients.setOnItemClickListener(new TextureClickListener(this, "gradient"));
        ListView backgrounds = bindList(R.id.txt_lvBackgrounds, "txtbg");
        backgrounds.setOnItemClickListener(new TextBackgroundClickListener(this));
        panels = new View[]{null, findViewById(R.id.txt_colorPanel), textures, gradients, backgrounds};
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
        findViewById(R.id.txt_btnDone).setOnClickListener(this);
        startTabButton = findViewById(R.id.laykeyboard);
        defaultTab = findViewById(R.id.txt_tabColor);
        previewText.getRootView().getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this));
        previewText.post(new ResetAndClickRunnable(this));
    }

    /** Returns the text and what was picked for it, as WPEWaterMarkTextActivity reads them. */
    private void done() {
        String text = previewText.getText().toString();
        if (text.length() == 0) {
            Toast.makeText(this, "Please type some text", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("text", text);
        if (selectedColor != 0) {
            intent.putExtra("tColor", selectedColor);
        }
        intent.putExtra("txtgrtimg", texturePath);
        intent.putExtra("bgDrawable", backgroundPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        InputMethodManager keyboard = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        switch (view.getId()) {
            case R.id.txt_btnDone:
                done();
                return;
            case R.id.laykeyboard:
                selectTab(R.id.laykeyboard);
                previewText.requestFocus();
                keyboard.showSoftInput(previewText, 0);
                return;
            default:
                // An option tab: the keyboard goes down and the tab's panel shows.
                keyboard.hideSoftInputFromWindow(previewText.getWindowToken(), 0);
                defaultTab = view;
                keyboardHidden = true;
                optionsLayout.setVisibility(View.VISIBLE);
                selectTab(view.getId());
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
