/*
 * Builds and sends the app's share, copy and save actions for text and images. Image paths follow
 * one pipeline: overlayBitmapToCenter can first draw an icon and a play_get badge onto the bitmap.
 * The bitmap is then written as a JPEG under FontConverter in external storage, turned into a
 * content Uri by FileProvider with the app's authority, and passed to an ACTION_SEND intent that
 * grants read permission. Every shared or copied text here includes the sharestring read from
 * UserStatus.getConfig. Variants fixed to WHATSAPP_ID set the intent's package. The sdk field is
 * set once when the class loads, and only copyText reads it.
 */
package com.fenvetra.marathifontconverter.utils;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.ClipboardManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.fenvetra.marathifontconverter.R;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class ShareUtil {

    /**
     * Cached API level that copyText uses to choose between the two clipboard classes.
     */
    static int sdk;
    public final static String DOWNLOAD_ID = "com.android.download";
    public final static String SHARE_ID = "com.android.all";
    /**
     * Package name passed to isWhatsappInstalled and to setPackage, so that intents resolve only
     * within that app.
     */
    public final static String WHATSAPP_ID = "com.whatsapp";

    static {
        sdk = Build.VERSION.SDK_INT;
    }

    /**
     * Copies msg, a blank line, the sharestring, " :- " and appname to the clipboard, but the
     * toast shows only msg. For msg "abc", appname "X" and sharestring S, the clip is "abc", an
     * empty line, then "S :- X".
     */
    public static void copyText(String msg, Context context, String appname) {

        // Below API 11 only the android.text ClipboardManager exists, so it is used with setText.
        // Later levels build a ClipData instead.
        if (sdk < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(msg + "\n\n" + UserStatus.getConfig(context).getSharestring() + " :- " + appname);

            Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // "Clip" is the ClipData label, not part of the copied text.
            ClipData clip = ClipData
                    .newPlainText("Clip", msg + "\n\n" + UserStatus.getConfig(context).getSharestring() + " :- " + appname);
            Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();

            clipboard.setPrimaryClip(clip);

        }
    }

    public static void galleryAddPic(String mCurrentPhotoPath, Context context) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(mCurrentPhotoPath);

        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * maps to false. Any package name can be checked, not only WHATSAPP_ID.
     */
    public static boolean isWhatsappInstalled(String WHATSAPP_PACKAGE_NAME, Context context) {

        PackageManager packageManager = context.getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(WHATSAPP_PACKAGE_NAME, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Draws icon near the bottom-left and the play_get drawable at the bottom-right of a copy
     * of base, with the app name as text. base itself is left unchanged. For a 1000x800
     * base, the icon is 150x150 at (20, 626), the text baseline is at y 776, and play_get is
     * scaled to 150x45 at (846, 731).
     */
    public static Bitmap overlayBitmapToCenter(Bitmap base, Bitmap icon, Context context) {
        String appname = context.getResources().getString(R.string.app_name);
        // The badge is decoded from resources again on every call.
        Bitmap playstore = BitmapFactory.decodeResource(context.getResources(), R.drawable.play_get);
        int baseWidth = base.getWidth();
        int baseHeight = base.getHeight();
        // The icon side is 15% of the base width, truncated to int. The icon is forced square
        // whatever its own aspect.
        int iconSize = (int) (baseWidth * 0.15);
        Bitmap scaledIcon = Bitmap.createScaledBitmap(icon, iconSize, iconSize, false);
        int iconWidth = scaledIcon.getWidth();
        double iconHeight = scaledIcon.getHeight();
        // The badge takes the icon's width and 30% of its height, truncated. The false filter flag
        // means scaling without bilinear filtering.
        Bitmap scaledPlayStore = Bitmap.createScaledBitmap(playstore, iconWidth, (int) (iconHeight * 0.3), false);
        int color = Color.WHITE;
        Paint paint = new Paint();
        float textSize = 24;

        paint.setColor(color);
        paint.setTextSize(textSize);

        // This affects only the drawText call, since the bitmap draws pass a null Paint.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        float height = scaledIcon.getHeight();

        // The icon's top sits icon height plus textSize above the bottom. So the icon's bottom
        // edge, the text baseline and the badge's bottom edge all fall at baseHeight - textSize.
        // Because the name starts at the same leftMargin, its glyphs rise over the lower part of
        // the icon.
        float iconAboveBottom = (int) (height + textSize);
        float leftMargin = (float) (baseWidth * 0.02);
        // The badge's right edge stays 4 px inside the base's right edge, whatever the base width.
        float playStoreX = (float) (baseWidth - scaledPlayStore.getWidth() - 4);
        float playStoreY = baseHeight - scaledPlayStore.getHeight() - textSize;
        // Same size and config as base, so the result can stand in for it in callers.
        Bitmap bmOverlay = Bitmap.createBitmap(baseWidth, baseHeight, base.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        // An identity Matrix copies base at the origin, unscaled, covering the whole new bitmap.
        canvas.drawBitmap(base, new Matrix(), null);
        canvas.drawBitmap(scaledIcon, leftMargin, baseHeight - iconAboveBottom, null);
        canvas.drawText(appname, leftMargin, baseHeight - textSize, paint);
        canvas.drawBitmap(scaledPlayStore, playStoreX, playStoreY, null);
        return bmOverlay;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into FontConverter under external storage, scans it
     * and toasts the path. Returns null when that folder cannot be made, or, with an error toast
     * and no scan, when the write throws.
     */
    public static String saveImage(Bitmap finalBitmap, Context context) {
        BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher);
        String root = Environment.getExternalStorageDirectory()
                .getAbsolutePath();

        // The file name is EHS_ followed by the current epoch milliseconds.
        String fname = "EHS_" + System.currentTimeMillis() + ".jpg";

        File myDir = new File(root + "/FontConverter");
        // Starts true so an existing folder passes. Otherwise it takes mkdirs' result, which is
        // false when the folder could not be made.
        boolean isDirectoryCreated = true;
        if (!myDir.exists())
            isDirectoryCreated = myDir.mkdirs();
        FileOutputStream out = null;
        String oPath = null;
        // Without a folder, oPath stays null and nothing is written, scanned or toasted.
        if (isDirectoryCreated) {
            File file = new File(myDir, fname);
            oPath = file.getAbsolutePath();

            try {
                out = new FileOutputStream(file);
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, context.getResources().getString(R.string.wentwrong), Toast.LENGTH_LONG).show();
                return null;
            }
            // The scan and the success toast run only after the stream closed without throwing.
            galleryAddPic(oPath, context);
            Toast.makeText(
                    context,
                    "IMAGE SAVED At: "
                            + oPath, Toast.LENGTH_LONG).show();

        }

        return oPath;
    }

    /**
     * Shares an existing file through a chooser, with text made of the sharestring, " :- ", a
     * newline and appUrl. getUriForFile throws IllegalArgumentException when the file lies outside
     * the paths configured for the authority, and that exception propagates to the caller.
     */
    public static void share(Context context, File file) {

        // The authority must equal the one declared for the app's FileProvider; every
        // getUriForFile call in this class passes the same string.
        Uri uri = FileProvider.getUriForFile(context, "com.fenvetra.marathifontconverter", file);
        Intent Share = new Intent();
        Share.setAction(Intent.ACTION_SEND);
        String shareBody = UserStatus.getConfig(context).getSharestring() + " :- \n" + context.getResources().getString(R.string.appUrl);

        // Logs the share body at error level under the tag ShareString.
        Log.e("ShareString", shareBody);

        Share.putExtra(Intent.EXTRA_TEXT, shareBody);
        Share.putExtra(Intent.EXTRA_STREAM, uri);
        Share.setType("image/*");
        // Lets the receiving app read the content Uri; without this grant the target cannot open
        // the file.
        Share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // If nothing can handle the chooser, the ActivityNotFoundException is turned into a
            // Toasty error with app_not_installed on the application context.
            context.startActivity(Intent.createChooser(Share, " " + context.getResources().getString(R.string.app_name)));
        } catch (ActivityNotFoundException e) {
            Toasty.error(context.getApplicationContext(), context.getResources().getString(R.string.app_not_installed), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Sends the sharestring, a newline and appUrl as plain text, starting the intent directly
     * without a chooser.
     */
    public static void shareApp(Context context) {
        Intent Share = new Intent();
        Share.setAction(Intent.ACTION_SEND);
        Share.putExtra(Intent.EXTRA_TEXT, UserStatus.getConfig(context).getSharestring() + "\n" + context.getResources().getString(R.string.appUrl));
        Share.setType("text/plain");
        context.startActivity(Share);
    }

    /**
     * Saves like saveImage, then shares the file with the share string and head as text, with no
     * toast or media scan. Returns the path, or null when the folder cannot be made, or, with an
     * error toast and no share, when writing the file or making its Uri throws.
     */
    public static String shareImage(Bitmap finalBitmap, Context context, String head) {
        BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher);

        // Same EHS_<millis>.jpg naming as saveImage, with the time taken from Date instead of
        // System.currentTimeMillis.
        String fname = "EHS_" + new Date().getTime() + ".jpg";

        String root = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        String oPath = null;
        File myDir = new File(root + "/FontConverter");
        boolean isDirectoryCreated = true;
        if (!myDir.exists())
            isDirectoryCreated = myDir.mkdirs();
        FileOutputStream out = null;
        Uri uri = null;
        if (isDirectoryCreated) {
            File file = new File(myDir, fname);
            oPath = file.getAbsolutePath();
            try {
                out = new FileOutputStream(file);
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                // Runs only after the file is written and closed. If anything above throws, nothing
                // is shared.
                uri = FileProvider.getUriForFile(context, "com.fenvetra.marathifontconverter", file);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, context.getResources().getString(R.string.wentwrong), Toast.LENGTH_LONG).show();
                return null;
            }
            Intent Share = new Intent();
            Share.setAction(Intent.ACTION_SEND);
            // The text starts with two newlines, then the sharestring, " :- " and head. For head
            // "H" and sharestring S it is an empty line, another empty line, then "S :- H".
            Share.putExtra(Intent.EXTRA_TEXT,
                    "\n\n" + UserStatus.getConfig(context).getSharestring() + " :- " + head);
            Share.putExtra(Intent.EXTRA_STREAM, uri);
            Share.setType("image/*");
            Share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Unlike share, this startActivity is outside any try, so an ActivityNotFoundException
            // reaches the caller.
            context.startActivity(Intent.createChooser(Share, "Tamil Status DP 2019"));
        }


        return oPath;
    }

    /**
     * Works like shareImage, but only when WHATSAPP_ID is installed, with the intent bound to that
     * package and the Uri logged. When the package is absent it toasts and returns the message
     * text itself, so a non-null result is not always a file path. Null still means the folder
     * could not be made or the write or Uri step failed.
     */
    public static String shareImageWhatsapp(Bitmap finalBitmap, Context context, String head) {

        if (isWhatsappInstalled(WHATSAPP_ID, context)) {
            BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_launcher);

            String fname = "EHS_" + new Date().getTime() + ".jpg";


            String root = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            String oPath = null;
            File myDir = new File(root + "/FontConverter");
            boolean isDirectoryCreated = true;
            if (!myDir.exists())
                isDirectoryCreated = myDir.mkdirs();
            FileOutputStream out = null;
            Uri uri = null;
            if (isDirectoryCreated) {
                File file = new File(myDir, fname);

                oPath = file.getAbsolutePath();

                try {
                    out = new FileOutputStream(file);
                    finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                    uri = FileProvider.getUriForFile(context, "com.fenvetra.marathifontconverter", file);
                    Log.e("URI", uri.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, context.getResources().getString(R.string.wentwrong), Toast.LENGTH_LONG).show();
                    return null;
                }
                Intent Share = new Intent();
                Share.setAction(Intent.ACTION_SEND);
                Share.putExtra(Intent.EXTRA_TEXT,
                        "\n\n" + UserStatus.getConfig(context).getSharestring() + " :- " + head);
                // setPackage limits resolution to that package, so the chooser offers only its
                // targets.
                Share.setPackage(WHATSAPP_ID);

                Share.putExtra(Intent.EXTRA_STREAM, uri);
                Share.setType("image/*");

                Share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(Intent.createChooser(Share, "Tamil Status DP 2019 2019"));
            }


            return oPath;
        } else {
            // Toasts the same text that is returned.
            Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            return "WhatsApp not Installed";
        }

    }

    /**
     * Draws the launcher foreground icon and the play_get badge onto a copy of finalBitmap with
     * overlayBitmapToCenter, then saves and shares that copy as shareImage does. It returns the
     * path, or null on the same failures.
     */
    public static String shareImageWithOverlay(Bitmap finalBitmap, Context context, String head) {
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher_foreground);

        // Reassigning the parameter leaves the caller's bitmap untouched; only the new copy is
        // written.
        finalBitmap = overlayBitmapToCenter(finalBitmap, icon, context);
        String fname = "EHS_" + new Date().getTime() + ".jpg";

        String root = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        String oPath = null;
        File myDir = new File(root + "/FontConverter");
        boolean isDirectoryCreated = true;
        if (!myDir.exists())
            isDirectoryCreated = myDir.mkdirs();
        FileOutputStream out = null;
        Uri uri = null;
        if (isDirectoryCreated) {

            File file = new File(myDir, fname);

            oPath = file.getAbsolutePath();

            try {
                out = new FileOutputStream(file);
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();

                uri = FileProvider.getUriForFile(context, "com.fenvetra.marathifontconverter", file);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, context.getResources().getString(R.string.wentwrong), Toast.LENGTH_LONG).show();
                return null;
            }
            Intent Share = new Intent();
            Share.setAction(Intent.ACTION_SEND);
            Share.putExtra(Intent.EXTRA_TEXT,
                    "\n\n" + UserStatus.getConfig(context).getSharestring() + " :- " + head);
            Share.putExtra(Intent.EXTRA_STREAM, uri);
            Share.setType("image/*");
            Share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(Share, "Tamil Status DP 2019"));
        }

        return oPath;
    }

    /**
     * Plain-text send of msg, a blank line, the sharestring, " :- " and head, started without a
     * chooser.
     */
    public static void shareText(String msg, Context context, String head) {

        Intent waIntent = new Intent(Intent.ACTION_SEND);

        waIntent.setType("text/plain");
        waIntent.putExtra(Intent.EXTRA_TEXT,
                msg + "\n\n" + UserStatus.getConfig(context).getSharestring() + " :- " + head);
        context.startActivity(waIntent);
    }

    /**
     * Builds the same text as shareText, bound to WHATSAPP_ID. When that package is missing, only
     * a toast is shown and no intent is started.
     */
    public static void shareTextWhatsapp(String msg, Context context, String head) {

        if (isWhatsappInstalled(WHATSAPP_ID, context)) {
            Intent waIntent = new Intent(Intent.ACTION_SEND);

            waIntent.setPackage(WHATSAPP_ID);
            waIntent.setType("text/plain");
            waIntent.putExtra(Intent.EXTRA_TEXT,
                    msg + "\n\n" + UserStatus.getConfig(context).getSharestring() + " :- " + head);
            context.startActivity(waIntent);
        } else {
            Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Image share fixed to WHATSAPP_ID. Unlike shareImageWhatsapp it does not check the install
     * first; it relies on catching ActivityNotFoundException and passing whatsapp_not_installed to
     * Toasty.error.
     */
    public static void shareWhatsapp(Context context, File file){

        Uri uri = null;
        try {
            // Wrapped so that a file outside the FileProvider paths ends in the wentwrong toast
            // and an early return instead of an exception.
            uri = FileProvider.getUriForFile(context, "com.fenvetra.marathifontconverter", file);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getResources().getString(R.string.wentwrong), Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setPackage(WHATSAPP_ID);
        // Same body as share: the sharestring, " :- ", a newline, then appUrl.
        String shareBody = UserStatus.getConfig(context).getSharestring() + " :- \n" + context.getResources().getString(R.string.appUrl);
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toasty.error(context.getApplicationContext(), context.getResources().getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT, true).show();
        }
    }

}
