/*
 * Keeps small app settings in named SharedPreferences files: an AppConfig, first-run and tutorial
 * flags, mute, line counts, rate and skip flags, a splash image and an fcmid string. Each accessor
 * reopens its file on every call and reads or writes one key. getConfig and setConfig round-trip
 * all seven AppConfig fields through the "config" file, opened from MyApplication.getInstance()
 * rather than the passed context. Two helpers check for an active network and for the storage
 * permission.
 */
package com.fenvetra.marathifontconverter.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.fenvetra.marathifontconverter.MyApplication;
import com.fenvetra.marathifontconverter.pojo.AppConfig;

/**
 * Static accessors over several SharedPreferences files, all opened with MODE_PRIVATE.
 * Setters use commit, which writes synchronously on the calling thread.
 */
public class UserStatus {
    /**
     * Overwritten by every accessor just before use, so it holds no meaning between calls.
     */
    static SharedPreferences sp;

    /**
     * Missing keys fall back to defaults: update is 1 and the rest are fixed strings. The
     * arguments follow the AppConfig constructor order update, image, poststring, sharestring,
     * updatestring, adimage, adurl, which setConfig mirrors key for key.
     */
    public static AppConfig getConfig(Context context) {
        sp= MyApplication.getInstance().getSharedPreferences("config",Context.MODE_PRIVATE);
        AppConfig appConfig=new AppConfig(sp.getInt("update",1),sp.getString("image", "http://server.example/kannada/web/noti.png"),
                sp.getString("poststring","Share your Mind"),sp.getString("sharestring","DP & Status 2019"),sp.getString("updatestring","Update available for this Application"),sp.getString("adimage","http://status.example/web/adfont.png"),sp.getString("adurl","https://play.google.com/store/apps/details?id=com.fenvetra.marathifontconverter"));

        return appConfig;
    }

    public static int getDay(Context context) {
        sp = context.getSharedPreferences("date", Context.MODE_PRIVATE);
        // Returns 0 until setDay stores a value.
        return sp.getInt("day", 0);
    }

    public static void setDay(int value, Context context) {
        sp = context.getSharedPreferences("date", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putInt("day", value);
        mEditor.commit();
    }

    public static boolean getMute(Context context) {
        sp = context.getSharedPreferences("notimute", Context.MODE_PRIVATE);
        return sp.getBoolean("mute", false);
    }

    public static void setMute(boolean value, Context context) {
        sp = context.getSharedPreferences("notimute", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putBoolean("mute", value);
        mEditor.commit();
    }
    /**
     * Flags in the "First" file default to 0 and their setters write 1, so 1 means the matching
     * setter has run.
     */
    public static int getFirstCatTuto(Context context) {
        sp = context.getSharedPreferences("First", Context.MODE_PRIVATE);
        return sp.getInt("firstcat", 0);
    }

    public static void setFirstCatTuto(Context context) {
        sp = context.getSharedPreferences("First", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putInt("firstcat", 1);
        mEditor.commit();
    }

    public static void setFirstVFTuto(Context context) {
        sp = context.getSharedPreferences("First", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putInt("firstvf", 1);
        mEditor.commit();
    }

    public static int getFirstVFTuto(Context context) {
        sp = context.getSharedPreferences("First", Context.MODE_PRIVATE);
        return sp.getInt("firstvf", 0);
    }

    public static void setFirstVFITuto(Context context) {
        sp = context.getSharedPreferences("First", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putInt("firstvfi", 1);
        mEditor.commit();
    }

    public static int getFirstVFITuto(Context context) {
        sp = context.getSharedPreferences("First", Context.MODE_PRIVATE);
        return sp.getInt("firstvfi", 0);
    }


    public static void setFirstMainTuto(Context context) {
        sp = context.getSharedPreferences("First", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putInt("firstmain", 1);
        mEditor.commit();
    }

    public static int getFirstMainTuto(Context context) {
        sp = context.getSharedPreferences("First", Context.MODE_PRIVATE);
        return sp.getInt("firstmain", 0);
    }

    /**
     * Kept in its own "FirstMute" file, not in "First".
     */
    public static void setFirstMute(Context context) {
        sp = context.getSharedPreferences("FirstMute", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putInt("firstmainmute", 1);
        mEditor.commit();
    }

    public static int getFirstMute(Context context) {
        sp = context.getSharedPreferences("FirstMute", Context.MODE_PRIVATE);
        return sp.getInt("firstmainmute", 0);
    }


    /**
     * Inverted from the other flags: getFirst returns 1 until this writes 0.
     */
    public static void setFirst(Context context) {
        sp = context.getSharedPreferences("First", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putInt("first", 0);
        mEditor.commit();
    }

    public static int getFirst(Context context) {
        sp = context.getSharedPreferences("First", Context.MODE_PRIVATE);
        return sp.getInt("first", 1);
    }

    public static void setLineVideo(int value, Context context) {
        sp = context.getSharedPreferences("videolines", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putInt("videoline", value);
        mEditor.commit();
    }

    public static int getLineVideo(Context context) {
        sp = context.getSharedPreferences("videolines", Context.MODE_PRIVATE);
        // The line settings each default to 1 when never set.
        return sp.getInt("videoline", 1);
    }

    public static void setLineStatus(int value, Context context) {
        sp = context.getSharedPreferences("statuslines", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putInt("statusline", value);
        mEditor.commit();
    }

    public static int getLineStatus(Context context) {
        sp = context.getSharedPreferences("statuslines", Context.MODE_PRIVATE);
        return sp.getInt("statusline", 1);
    }

    public static void setLine(int value, Context context) {
        sp = context.getSharedPreferences("lines", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putInt("line", value);
        mEditor.commit();
    }

    public static int getLine(Context context) {
        sp = context.getSharedPreferences("lines", Context.MODE_PRIVATE);
        return sp.getInt("line", 1);
    }

    /**
     * No method in this class writes apikey, so this returns the default unless other code stores
     * that key in the "key" file.
     */
    public static String getKey(Context context){
        sp=context.getSharedPreferences("key",Context.MODE_PRIVATE);
        return sp.getString("apikey","YOUR_API_KEY");
    }

    /**
     * All seven fields go through one editor and one commit, so they are stored together.
     */
    public static void setConfig(AppConfig config, Context context) {
        sp=MyApplication.getInstance().getSharedPreferences("config",Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putInt("update",config.getUpdate());
        mEditor.putString("image",config.getImage());
        mEditor.putString("poststring",config.getPoststring());
        mEditor.putString("sharestring",config.getSharestring());
        mEditor.putString("updatestring",config.getUpdatestring());
        mEditor.putString("adimage",config.getAdimage());
        mEditor.putString("adurl",config.getAdurl());
        mEditor.commit();
    }

    public static boolean getUserStatus(Context context){
        sp=context.getSharedPreferences("user",Context.MODE_PRIVATE);
        // false until setUserStatus stores a value under "skip".
        return sp.getBoolean("skip",false);
    }

    public static void setUserStatus(boolean config, Context context) {
        sp=context.getSharedPreferences("user",Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putBoolean("skip",config);
        mEditor.commit();
    }

    public static boolean getRateStatus(Context context){
        sp=context.getSharedPreferences("rate",Context.MODE_PRIVATE);
        return sp.getBoolean("done",false);
    }

    public static void setRateStatus(boolean config, Context context) {
        sp=context.getSharedPreferences("rate",Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putBoolean("done",config);
        mEditor.commit();
    }

    public static void setMainImage(String url, Context context) {
        sp=context.getSharedPreferences("splash",Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString("image",url);
        mEditor.commit();
    }

    public static String getMainImage(Context context) {
        sp=context.getSharedPreferences("splash",Context.MODE_PRIVATE);
        // Returns the given default URL until setMainImage stores one.
        return sp.getString("image", "http://server.example/tachan/wish.png");
    }


    public static String getFCMID(Context context){
        sp=context.getSharedPreferences("FCM",Context.MODE_PRIVATE);
        return sp.getString("fcmid","");
    }

    public static void setFCMID(String config, Context context) {
        sp=context.getSharedPreferences("FCM",Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sp.edit();
        mEditor.putString("fcmid",config);
        mEditor.commit();
    }

    /**
     * True whenever ConnectivityManager reports an active network. It does not test whether any
     * server can be reached.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Compares the ContextCompat.checkSelfPermission result for WRITE_EXTERNAL_STORAGE with PERMISSION_GRANTED from API 23 on.
     * Nothing here asks the user for the permission.
     */
    public static boolean isStoragePermissionGranted(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }


}
