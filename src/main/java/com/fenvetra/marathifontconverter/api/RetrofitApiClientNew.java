package com.fenvetra.marathifontconverter.api;

import com.google.gson.q;
import com.google.gson.r;

import i.E;

import java.util.concurrent.TimeUnit;

import retrofit2.M;
import retrofit2.a.a.a_2;

public class RetrofitApiClientNew {
    private static M retrofit = null;
    private static q gson;
    private static final String BASE_URL = "http://server.example/fontconverter/";

    static {
        r gsonBuilder = new r();
        gsonBuilder.b();
        gson = gsonBuilder.a();
    }

    private RetrofitApiClientNew() {

    }

    public static synchronized M getClient() {


        if (retrofit == null) {

            E.a_2 httpClient = new E.a_2();
            httpClient.a(300, TimeUnit.SECONDS);
            httpClient.c(300, TimeUnit.SECONDS);
            httpClient.b(300, TimeUnit.SECONDS);

            E client = httpClient.a();

            M.a_2 retrofitBuilder = new M.a_2();
            retrofitBuilder.a(BASE_URL);
            retrofitBuilder.a(a_2.a(gson));
            retrofitBuilder.a(client);
            retrofit = retrofitBuilder.a();
        }
        return retrofit;
    }
}
