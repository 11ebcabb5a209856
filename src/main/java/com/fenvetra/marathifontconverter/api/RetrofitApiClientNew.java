/*
 * Lazily builds one process-wide Retrofit instance with long timeouts and a lenient Gson
 * converter; callers create service interfaces such as MovieService from it.
 */
package com.fenvetra.marathifontconverter.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitApiClientNew {
    private static Retrofit retrofit = null;
    private static Gson gson;
    /**
     * Read from the fontconverter.server system property, with a fallback. Retrofit requires a
     * trailing slash so relative paths like status.php resolve under this directory.
     */
    private static final String BASE_URL = System.getProperty("fontconverter.server", "http://server.example/fontconverter/");

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setLenient();
        gson = gsonBuilder.create();
    }

    private RetrofitApiClientNew() {

    }

    /**
     * Synchronized so that concurrent first calls build only one instance; every later call
     * returns that same object.
     */
    public static synchronized Retrofit getClient() {


        if (retrofit == null) {

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            // Connect, write and read each allow 300 seconds, and this applies to every call made
            // through this client, including the multipart upload.
            httpClient.connectTimeout(300, TimeUnit.SECONDS);
            httpClient.writeTimeout(300, TimeUnit.SECONDS);
            httpClient.readTimeout(300, TimeUnit.SECONDS);

            OkHttpClient client = httpClient.build();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(BASE_URL);
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
            retrofitBuilder.client(client);
            retrofit = retrofitBuilder.build();
        }
        return retrofit;
    }
}
