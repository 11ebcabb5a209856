// Small working replacement for Matisse: a screen with no view of its own that opens the system picker for one
// image, copies it into the cache dir and returns the copy's path (Matisse.obtainPathResult) to the caller.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MatisseActivity extends Activity {

    public static final String EXTRA_MIME_TYPES = "extra_mime_types";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Hands off to the system document picker for a single item, whereas the real Matisse
            // shows its own in-app gallery grid and can allow several selections.
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_MIME_TYPES, getIntent().getStringArrayExtra(EXTRA_MIME_TYPES));
            startActivityForResult(pick, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
            File file = new File(getCacheDir(), "picked_" + System.currentTimeMillis() + "." + (extension == null ? "jpg" : extension));
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                FileUtils.copyInputStreamToFile(in, file);
                ArrayList<String> paths = new ArrayList<>();
                paths.add(file.getPath());
                // Only the path list is returned, while the real Matisse activity also returns the
                // chosen content Uris under a separate extra.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths));
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }
}
