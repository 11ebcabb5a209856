package com.fenvetra.marathifontconverter.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.gson.q;
import com.google.gson.r;

import i.B;
import i.E;
import i.H;
import i.d_2;
import i.f_2;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.M;
import retrofit2.a.a.a_2;

public class RetrofitManager {


    public static final String TAG = "RetrofitManager";

    public static final String HEADER_CACHE_CONTROL = "Cache-Control";
    public static final String HEADER_PRAGMA = "Pragma";
    public static final String BASE_URL = "http://server.example/fontconverter/";

    private Context mContext;

    private M mRetrofit;
    private E mOkHttpClient;

    private M mCachedRetrofit;
    private E mCachedOkHttpClient;

    private d_2 mCache;

    public RetrofitManager(Context context) {
        mContext = context;
    }

    private boolean isConnected() {
        try {
            ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            Log.w(TAG, e.toString());
        }

        return false;
    }

    private d_2 provideCache() {
        if (mCache == null) {
            try {
                mCache = new d_2(new File(mContext.getCacheDir(), "http-cache"),
                        10 * 1024 * 1024); // 10 MB
            } catch (Exception e) {
                Log.e(TAG, "Could not create Cache!");
            }
        }

        return mCache;
    }

    private B provideCacheInterceptor() {
        return chain -> {
            i.M response = chain.a(chain.l());

            // re-write response cache headers: no max age when online, 7 days max stale when offline
            f_2 cacheControl;
            if (isConnected()) {
                cacheControl = new f_2.a_2()
                        .a(0, TimeUnit.SECONDS)
                        .a();
            } else {
                cacheControl = new f_2.a_2()
                        .b(7, TimeUnit.DAYS)
                        .a();
            }
            i.M.a_2 builder = response.u();
            builder.b(HEADER_PRAGMA);
            builder.b(HEADER_CACHE_CONTROL);
            String s = cacheControl.toString();
            builder.b(HEADER_CACHE_CONTROL, s);
            return builder.a();
        };
    }

    private B provideOfflineCacheInterceptor() {
        return chain -> {
            H request = chain.l();

            // when offline, allow cached responses up to 7 days old
            if (!isConnected()) {
                f_2 cacheControl = new f_2.a_2()
                        .b(7, TimeUnit.DAYS)
                        .a();
                H.a_2 b = request.g();
                b.a(HEADER_PRAGMA);
                b.a(HEADER_CACHE_CONTROL);
                b.a(cacheControl);
                request = b.a();
            }

            return chain.a(request);
        };
    }

    private B provideForcedOfflineCacheInterceptor() {
        return chain -> {
            H request = chain.l();
            f_2 cacheControl = new f_2.a_2()
                    .b(7, TimeUnit.DAYS)
                    .a();

            H.a_2 b = request.g();
            b.a(HEADER_PRAGMA);
            b.a(HEADER_CACHE_CONTROL);
            b.a(cacheControl);
            request = b.a();

            return chain.a(request);
        };
    }

    public void clean() {
        if (mOkHttpClient != null) {
            mOkHttpClient.k().a();
        }

        if (mCachedOkHttpClient != null) {
            mCachedOkHttpClient.k().a();
        }

        mRetrofit = null;
        mCachedRetrofit = null;

        if (mCache != null) {
            try {
                mCache.a();
            } catch (IOException e) {
                Log.e(TAG, "Error cleaning http cache");
            }
        }
        mCache = null;
    }

    public M getRetrofit() {
        if (mRetrofit == null) {
            E.a_2 builder = new E.a_2()
                    .a(provideOfflineCacheInterceptor())
                    .b(provideCacheInterceptor())
                    .a(provideCache());


            r gsonBuilder = new r();
            gsonBuilder.b();
            q gson = gsonBuilder.a();

            mOkHttpClient = builder.a();
            mRetrofit = new M.a_2()
                    .a(BASE_URL)
                    .a(a_2.a(gson))
                    .a(mOkHttpClient)
                    .a();
        }

        return mRetrofit;
    }

    public M getCachedRetrofit() {
        if (mCachedRetrofit == null) {
            E.a_2 builder = new E.a_2()
                    .a(provideForcedOfflineCacheInterceptor())
                    .a(provideCache());

            r gsonBuilder = new r();
            gsonBuilder.b();
            q gson = gsonBuilder.a();

            mCachedOkHttpClient = builder.a();
            mCachedRetrofit = new M.a_2()
                    .a(BASE_URL)
                    .a(a_2.a(gson))
                    .a(mCachedOkHttpClient)
                    .a();
        }

        return mCachedRetrofit;
    }

}
