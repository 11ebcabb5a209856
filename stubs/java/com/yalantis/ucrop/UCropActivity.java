// Small working replacement for uCrop: a screen with no view of its own that cuts the centred part of the source with
// the aspect ratio, scales it down to the max size, writes it to the output file Uri and returns that Uri.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (InputStream in = getContentResolver().openInputStream((Uri) intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI))) {
            Bitmap source = BitmapFactory.decodeStream(in);
            if (source != null) {
                int width = source.getWidth();
                int height = source.getHeight();
                float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
                float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
                if (ratioX > 0 && ratioY > 0) {
                    // uCrop lets the user move and zoom the frame, but here it is the largest
                    // centred one with the ratio: 4000x3000 at 1:1 gives 3000x3000 from x 500.
                    if (width * ratioY > height * ratioX) {
                        width = Math.round(height * ratioX / ratioY);
                    } else {
                        height = Math.round(width * ratioY / ratioX);
                    }
                }
                int maxX = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
                int maxY = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
                Matrix matrix = new Matrix();
                if (maxX > 0 && maxY > 0 && (width > maxX || height > maxY)) {
                    float scale = Math.min((float) maxX / width, (float) maxY / height);
                    matrix.setScale(scale, scale);
                }
                Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height, matrix, true);
                String format = intent.getStringExtra(UCrop.EXTRA_COMPRESSION_FORMAT_NAME);
                try (OutputStream out = new FileOutputStream(output.getPath())) {
                    cropped.compress(format == null ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(format),
                            intent.getIntExtra(UCrop.EXTRA_COMPRESSION_QUALITY, 90), out);
                }
                setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
            }
        } catch (IOException e) {
            // After a read or write failure, or an undecodable source, no result is set, so the
            // caller gets RESULT_CANCELED, where uCrop answers UCrop.RESULT_ERROR.
            Log.e("UCropActivity", "crop failed", e);
        }
        finish();
    }
}
