/*
 * Handles a pick in a texture or gradient list. It loads the chosen bitmap from the asset folder
 * that matches the listener's type and records the path and type on the text activity. It then
 * fills the preview text's glyphs with that bitmap through a BitmapShader set on the text paint.
 */
package avalon.watermark.watermarkphotoeditor;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.view.View;
import android.widget.AdapterView;

class TextureClickListener implements AdapterView.OnItemClickListener {
    final WPETextActivity activity;
    /**
     * Fixed when the listener is built. "textures" and "gradient" each pick a branch, and any
     * other value makes clicks do nothing.
     */
    String textureType;

    TextureClickListener(WPETextActivity activity, String type) {
        this.activity = activity;
        this.textureType = type;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.textureType.equals("textures")) {
            // The activity's textureType changes only when one of the two branches matches.
            this.activity.textureType = this.textureType;
            String itemAtPosition = adapterView.getItemAtPosition(position).toString();
            Bitmap bitmap = WPEWaterMarkPhotoActivity.loadAssetBitmap(this.activity.getApplicationContext(), "textures/" + itemAtPosition);
            this.activity.texturePath = "textures/" + itemAtPosition;
            this.activity.selectedColor = 0;
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            // The preview text is drawn in software before the bitmap shader is set on its paint.
            this.activity.previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            this.activity.previewText.getPaint().setShader(bitmapShader);
        } else if (this.textureType.equals("gradient")) {
            this.activity.textureType = this.textureType;
            String itemAtPosition = adapterView.getItemAtPosition(position).toString();
            Bitmap bitmap = WPEWaterMarkPhotoActivity.loadAssetBitmap(this.activity.getApplicationContext(), "gradient/" + itemAtPosition);
            this.activity.texturePath = "gradient/" + itemAtPosition;
            this.activity.selectedColor = 0;
            // Gradients tile across but clamp down, so pixels below the bitmap's height repeat its
            // bottom row instead of starting the gradient again.
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            // Set to software for the same reason as in the textures branch.
            this.activity.previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            this.activity.previewText.getPaint().setShader(bitmapShader);
        }
    }
}
