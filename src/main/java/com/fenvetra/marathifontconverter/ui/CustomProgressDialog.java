/*
 * Builds a small dialog in code: a horizontal row holding a spinner and the message, padded on all
 * sides.
 */
package com.fenvetra.marathifontconverter.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner beside a message, laid out in code. It cannot be cancelled by the user.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, String message) {
        super(context);
        // Requested before setContentView, because window features must be requested before any
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 16 dp to pixels; at density 2.0 this gives 32 px, with any fraction dropped by
        // the cast.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);

        TextView textView = new TextView(context);
        textView.setText(message);
        // Left padding only, which puts the same gap between the spinner and the text as around
        // the edges.
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(textView);

        setContentView(layout);
        setCancelable(false);
    }
}
