/*
 * Shows a bottom sheet whose image button opens the Matisse picker for a single image, with camera
 * capture allowed, and then closes the sheet. setupDialog inflates the layout, keeps color and
 * pattern from the arguments and, when the sheet's behavior is a BottomSheetBehavior, attaches a
 * callback that logs state changes and dismisses the fragment once the sheet is swiped hidden. The
 * picked image is returned to the host Activity under request code 200, not to this fragment.
 */
package com.fenvetra.marathifontconverter.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenvetra.marathifontconverter.R;

public class FragmentModalBottomSheetPost extends BottomSheetDialogFragment {

    View contentView;
    Dialog dialogMy;
    int Image_Request_Code = 200;
    int color = 1;
    int pattern =1;
    LinearLayout imageUpload;

    /**
     * Returns the inflated view, which stays null until setupDialog has run; getDialogView is
     * likewise null before then.
     */
    public View getBottomView() {
        return contentView;
    }

    public Dialog getDialogView() {
        return dialogMy;
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        contentView = View.inflate(getContext(), R.layout.fragment_modal_bottomsheetpost, null);
        dialog.setContentView(contentView);
        dialogMy = dialog;

        // Arguments must be set before the sheet is shown; only color and pattern are kept.
        Bundle args = getArguments();
        args.getString("message");
        color = args.getInt("color");
        pattern = args.getInt("pattern");
        // After setContentView the view sits inside the sheet container, whose CoordinatorLayout
        // params carry the behavior that drives dragging and hiding.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams()).getBehavior();
        imageUpload = contentView.findViewById(R.id.image_button);
        imageUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host context must be an Activity, so the picker result goes to that
                // Activity's onActivityResult with Image_Request_Code.
                SelectionCreator builder = Matisse.from((Activity) FragmentModalBottomSheetPost.this.getContext()).choose(MimeType.ofImage(), false);
                builder.countable(false);
                builder.capture(true);
                // The authority must match a FileProvider declared by the app, so the camera can
                // write the captured photo to a shareable URI.
                builder.captureStrategy(new CaptureStrategy(true, "com.fenvetra.marathifontconverter", "FontConverter"));
                builder.maxSelectable(1);
                builder.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                builder.thumbnailScale(0.85f);
                builder.imageEngine(new GlideEngine());
                builder.showSingleMediaType(true);
                builder.forResult(Image_Request_Code);
                // The sheet closes right after the picker launches, so it is not left open beneath
                // the picker.
                dialog.dismiss();
            }
        });
        // A callback is attached only when the behavior exists and is a BottomSheetBehavior, so
        // other behaviors are left untouched.
        if (behavior != null) {
            if(BottomSheetBehavior.class.isInstance(behavior)) {
                ((BottomSheetBehavior) behavior).addBottomSheetCallback(mBottomSheetBehaviorCallback);
            }
        }
    }

    /**
     * Created as a field initializer, so it is already set when setupDialog registers it.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // Each case logs its state and stops
            switch (newState) {
                // Only HIDDEN reaches dismiss(); the sheet stays open when it settles back to
                // collapsed or expanded after a drag.
                case BottomSheetBehavior.STATE_COLLAPSED: {
                    Log.d("BSB", "collapsed");
                    break;
                }
                case BottomSheetBehavior.STATE_SETTLING: {
                    Log.d("BSB", "settling");
                    break;
                }
                case BottomSheetBehavior.STATE_EXPANDED: {
                    Log.d("BSB", "expanded");
                    break;
                }
                case BottomSheetBehavior.STATE_HIDDEN: {
                    Log.d("BSB", "hidden");
                    dismiss();
                    break;
                }
                case BottomSheetBehavior.STATE_DRAGGING: {
                    Log.d("BSB", "dragging");
                    break;
                }

            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            // slideOffset runs from -1 (hidden) through 0 (collapsed) to 1 (expanded).
            Log.d("BSB", "sliding " + slideOffset);
        }
    };
}
