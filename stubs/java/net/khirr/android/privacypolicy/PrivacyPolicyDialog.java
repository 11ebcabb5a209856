// Small working replacement for the Android-Privacy-Policy library: an AlertDialog with the policy lines and both
// links; Accept is remembered in SharedPreferences, so a later show() calls onAccept(false) at once.
package net.khirr.android.privacypolicy;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class PrivacyPolicyDialog {

    private final AppCompatActivity activity;
    private final String termsUrl;
    private final String privacyUrl;
    private final List<String> lines = new ArrayList<>();
    private OnClickListener listener;

    public PrivacyPolicyDialog(AppCompatActivity activity, String termsUrl, String privacyUrl) {
        this.activity = activity;
        this.termsUrl = termsUrl;
        this.privacyUrl = privacyUrl;
    }

    public void addPoliceLine(String line) {
        lines.add(line);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        final SharedPreferences prefs = activity.getSharedPreferences("privacy_policy", Context.MODE_PRIVATE);
        if (prefs.getBoolean("accepted", false)) {
            listener.onAccept(false);
            return;
        }
        StringBuilder message = new StringBuilder();
        for (String line : lines) {
            message.append("\u2022 ").append(line).append("\n\n");
        }
        message.append("Terms of service: ").append(termsUrl).append("\nPrivacy policy: ").append(privacyUrl);
        // Builds a plain AlertDialog with fixed English title and button texts and the links as
        // unclickable text, whereas the real library's dialog lets callers set these texts and
        // colours and shows tappable links.
        new AlertDialog.Builder(activity)
                .setTitle("Terms of service and privacy policy")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Accept", (dialog, which) -> {
                    prefs.edit().putBoolean("accepted", true).apply();
                    listener.onAccept(true);
                })
                .setNegativeButton("Cancel", (dialog, which) -> listener.onCancel())
                .show();
    }

    public interface OnClickListener {
        void onAccept(boolean isFirstTime);

        void onCancel();
    }
}
