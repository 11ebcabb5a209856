package com.fenvetra.marathifontconverter;

import android.app.Application;

/**
 * Gives code without a Context (UserStatus' config) the application as one.
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static MyApplication getInstance() {
        return mInstance;
    }
}
