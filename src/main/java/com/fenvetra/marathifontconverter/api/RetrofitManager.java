/*
 * Builds, per instance, two Retrofit clients that share one 10 MB OkHttp disk cache under the app
 * cache directory. getRetrofit uses the network while connected and accepts cached replies up to 7
 * days stale when offline. getCachedRetrofit always accepts cached replies up to 7 days stale.
 * Connectivity is checked again on each request. clean cancels in-flight calls, drops both clients
 * and empties the cache, so the next getter call rebuilds everything.
 */
package com.fenvetra.marathifontconverter.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Cache;
import okhttp3.CacheControl;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {


    public static final String TAG = "RetrofitManager";

    public static final String HEADER_CACHE_CONTROL = "Cache-Control";
    public static final String HEADER_PRAGMA = "Pragma";
    public static final String BASE_URL = System.getProperty("fontconverter.server", "http://server.example/fontconverter/");

    /**
     * Used both for the connectivity service and for the cache directory.
     */
    private Context mContext;

    private Retrofit mRetrofit;
    private OkHttpClient mOkHttpClient;

    private Retrofit mCachedRetrofit;
    private OkHttpClient mCachedOkHttpClient;

    private Cache mCache;

    public RetrofitManager(Context context) {
        mContext = context;
    }

    /**
     * Any exception while querying connectivity is logged and treated as offline, which switches
     * requests to the stale-cache path.
     */
    private boolean isConnected() {
        try {
            ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // A network that is still connecting counts as online.
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            Log.w(TAG, e.toString());
        }

        return false;
    }

    /**
     * Created once and shared by both clients. If creation fails, mCache stays null, the builders
     * receive null (which gives a client without a cache), and the next call tries again.
     */
    private Cache provideCache() {
        if (mCache == null) {
            try {
                mCache = new Cache(new File(mContext.getCacheDir(), "http-cache"),
                        10 * 1024 * 1024); // 10 MB
            } catch (Exception e) {
                Log.e(TAG, "Could not create Cache!");
            }
        }

        return mCache;
    }

    private Interceptor provideCacheInterceptor() {
        return chain -> {
            okhttp3.Response response = chain.proceed(chain.request());

            // re-write response cache headers: no max age when online, 7 days max stale when offline
            CacheControl cacheControl;
            if (isConnected()) {
                cacheControl = new CacheControl.Builder()
                        .maxAge(0, TimeUnit.SECONDS)
                        .build();
            } else {
                cacheControl = new CacheControl.Builder()
                        .maxStale(7, TimeUnit.DAYS)
                        .build();
            }
            okhttp3.Response.Builder builder = response.newBuilder();
            builder.removeHeader(HEADER_PRAGMA);
            builder.removeHeader(HEADER_CACHE_CONTROL);
            builder.header(HEADER_CACHE_CONTROL, cacheControl.toString());
            return builder.build();
        };
    }

    /**
     * Used as an application interceptor, so it runs before the cache lookup on every call. When
     * offline, max-stale lets a reply stored 3 days ago be served, but not one stored 8 days ago.
     */
    private Interceptor provideOfflineCacheInterceptor() {
        return chain -> {
            Request request = chain.request();

            // when offline, allow cached responses up to 7 days old
            if (!isConnected()) {
                CacheControl cacheControl = new CacheControl.Builder()
                        .maxStale(7, TimeUnit.DAYS)
                        .build();
                Request.Builder b = request.newBuilder();
                b.removeHeader(HEADER_PRAGMA);
                b.removeHeader(HEADER_CACHE_CONTROL);
                b.cacheControl(cacheControl);
                request = b.build();
            }

            return chain.proceed(request);
        };
    }

    /**
     * Same request rewrite as the offline interceptor but without the connectivity check, so it
     * applies even while online.
     */
    private Interceptor provideForcedOfflineCacheInterceptor() {
        return chain -> {
            Request request = chain.request();
            CacheControl cacheControl = new CacheControl.Builder()
                    .maxStale(7, TimeUnit.DAYS)
                    .build();

            Request.Builder b = request.newBuilder();
            b.removeHeader(HEADER_PRAGMA);
            b.removeHeader(HEADER_CACHE_CONTROL);
            b.cacheControl(cacheControl);
            request = b.build();

            return chain.proceed(request);
        };
    }

    /**
     * cancelAll stops queued and running calls, whose callbacks then get onFailure. evictAll
     * deletes stored entries, and mCache is nulled so provideCache builds a fresh Cache next time.
     */
    public void clean() {
        if (mOkHttpClient != null) {
            mOkHttpClient.dispatcher().cancelAll();
        }

        if (mCachedOkHttpClient != null) {
            mCachedOkHttpClient.dispatcher().cancelAll();
        }

        mRetrofit = null;
        mCachedRetrofit = null;

        if (mCache != null) {
            try {
                mCache.evictAll();
            } catch (IOException e) {
                Log.e(TAG, "Error cleaning http cache");
            }
        }
        mCache = null;
    }

    /**
     * Built on first use. The offline interceptor runs before the cache and the header rewriter
     * after the network, both around the shared cache.
     */
    public Retrofit getRetrofit() {
        if (mRetrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addInterceptor(provideOfflineCacheInterceptor())
                    .addNetworkInterceptor(provideCacheInterceptor())
                    .cache(provideCache());


            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setLenient();
            Gson gson = gsonBuilder.create();

            mOkHttpClient = builder.build();
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(mOkHttpClient)
                    .build();
        }

        return mRetrofit;
    }

    /**
     * Built on first use with only the forced stale-cache rewrite, on the same Cache object that
     * getRetrofit uses.
     */
    public Retrofit getCachedRetrofit() {
        if (mCachedRetrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addInterceptor(provideForcedOfflineCacheInterceptor())
                    .cache(provideCache());

            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setLenient();
            Gson gson = gsonBuilder.create();

            mCachedOkHttpClient = builder.build();
            mCachedRetrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(mCachedOkHttpClient)
                    .build();
        }

        return mCachedRetrofit;
    }

}
