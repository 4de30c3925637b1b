package avalon.watermark.watermarkphotoeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

// Grid of the pictures the editors saved; ImageLoadTask fills it.
public class WPESave_Images_ShowActivity extends Activity {
    ArrayList<String> imagePaths;
    GalleryGridAdapter adapter;
    GridView gridView;
    // The cell opened in the viewer; removed when the viewer deletes its file.
    int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wpesave_images_show);

        findViewById(R.id.saved_btnBack).setOnClickListener(new SaveShowBackClickListener(this));
        gridView = (GridView) findViewById(R.id.saved_grid);
        new ImageLoadTask(this).execute();
    }

    /**
     * The png and jpg files in the app's folder on external storage, newest first. A missing
     * folder gives an empty list.
     */
    ArrayList<String> loadImagePaths() {
        ArrayList<String> paths = new ArrayList<String>();
        File dir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        File[] files = dir.listFiles();
        if (files == null) {
            return paths;
        }
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(".png") || name.endsWith(".jpg")) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The viewer gives RESULT_OK only when it deleted the file.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            adapter.removeAt(selectedIndex);
        }
    }
}
