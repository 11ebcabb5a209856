/*
 * Bottom sheet that lets the user pick a target font for a text passed in as the "message"
 * argument. setupDialog inflates the sheet layout, wires six choices to activities and hooks a
 * callback onto the sheet's BottomSheetBehavior. Shree, Kruti and AMS each have their own
 * activity, while yogesh, surekh and shivaji all open OtherFont with a "font" extra naming the
 * choice. Every choice forwards the message and dismisses the dialog after starting its activity.
 * The callback logs state changes and slide offsets, and it dismisses the fragment when the sheet
 * is hidden.
 */
package com.fenvetra.marathifontconverter.Fragments;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenvetra.marathifontconverter.R;
import com.fenvetra.marathifontconverter.fontconverter.NewAMS;
import com.fenvetra.marathifontconverter.fontconverter.NewKruti;
import com.fenvetra.marathifontconverter.fontconverter.NewShree;
import com.fenvetra.marathifontconverter.fontconverter.OtherFont;

public class BottomSheetConvert extends BottomSheetDialogFragment {
    View contentView;
    LinearLayout shree,kruti,ams,yogesh,surekh,shivaji;
    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        contentView = View.inflate(getContext(), R.layout.bottomsheetconvert, null);
        // Arguments holding "message" must be set before the dialog is built. The message is read
        // once here, so every click listener sends the same text.
        final String message = getArguments().getString("message");
        dialog.setContentView(contentView);

        // This must follow setContentView, because the content view has no parent until the dialog
        // has placed it. The cast needs that parent's params to be CoordinatorLayout params, since
        // those carry the bottom sheet behavior.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        shree = contentView.findViewById(R.id.shree);
        kruti = contentView.findViewById(R.id.kruti);
        ams = contentView.findViewById(R.id.ams);
        yogesh = contentView.findViewById(R.id.yogesh);
        surekh = contentView.findViewById(R.id.surekh);
        shivaji = contentView.findViewById(R.id.shivaji);
        shree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NewShree.class);
                intent.putExtra("message",message);
                startActivity(intent);
                dialog.dismiss();

            }
        });
        kruti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NewKruti.class);
                intent.putExtra("message",message);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        ams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NewAMS.class);
                intent.putExtra("message",message);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        yogesh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), OtherFont.class);
                intent.putExtra("message",message);
                // OtherFont tells these three choices apart only by this extra, whose value is
                // yogesh, surekh or shivaji.
                intent.putExtra("font","yogesh");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        surekh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), OtherFont.class);
                intent.putExtra("message",message);
                intent.putExtra("font","surekh");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        shivaji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), OtherFont.class);
                intent.putExtra("message",message);
                intent.putExtra("font","shivaji");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        // The instanceof test already rejects null. It also keeps the cast from failing if the
        // parent uses a behavior other than BottomSheetBehavior.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).addBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
    }
    /**
     * Created as a field when the fragment is constructed, so it exists before setupDialog
     * registers it.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // each case logs its state and stops
            switch (newState) {
                // Only hidden dismisses; the sheet stays open when it settles back after a drag.
                case BottomSheetBehavior.STATE_COLLAPSED:
                    Log.d("BSB","collapsed");
                    break;
                case BottomSheetBehavior.STATE_SETTLING:
                    Log.d("BSB","settling");
                    break;
                case BottomSheetBehavior.STATE_EXPANDED:
                    Log.d("BSB","expanded");
                    break;
                case BottomSheetBehavior.STATE_HIDDEN:
                    Log.d("BSB","hidden");
                    dismiss();
                    break;
                case BottomSheetBehavior.STATE_DRAGGING:
                    Log.d("BSB","dragging");
                    break;
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            // Called for each change in position during a drag or settle, so one gesture logs many
            // lines.
            Log.d("BSB","sliding "+slideOffset);

        }
    };


}
