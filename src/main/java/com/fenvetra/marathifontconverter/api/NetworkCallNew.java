package com.fenvetra.marathifontconverter.api;

import android.content.Context;
import android.util.Log;

import c.b.a.b_2;

import com.google.gson.q;
import com.fenvetra.marathifontconverter.models.VideoPojo;

import i.C;
import i.D;
import i.L;

import java.io.File;

import org.greenrobot.eventbus.e_2;

import retrofit2.K;
import retrofit2.d_2;
import retrofit2.f_2;

public class NetworkCallNew {

    public static void VideoUploadNew(String videoPath,
                                            VideoPojo videoPojo,
                                            Context context,
                                            ProgressRequestBody.UploadCallbacks uploadCallbacks)
    {

        MovieService mMovieService = RetrofitApiClientNew.getClient().a(MovieService.class);

        File videoFile = new File(videoPath);

        ProgressRequestBody videoBody = new ProgressRequestBody(videoFile, uploadCallbacks);
        D.c_2 filePart = D.c_2.a("uploaded_file", videoFile.getName(), videoBody);

        q gson = new q();
        String postdata = gson.a(videoPojo);

        L postDatass = L.create(C.b("application/json; charset=utf-8"),postdata);

        d_2<ResponseModel> call = mMovieService.vidUpload(postDatass,filePart);
        call.a(new f_2<ResponseModel>() {
            @Override
            public void onResponse(d_2<ResponseModel> call, K<ResponseModel> response) {
                ResponseModel responseModel = response.a();
                if (responseModel != null) {

                    Log.e("Response code ", " Response Message: "+responseModel.getMessage());
                    e_2.a().a(new EventModel("response",responseModel.getMessage()));

                    b_2.a("Response code "+response.b()+" Response Message: "+responseModel.getMessage());
                } else {
                    e_2.a().a(new EventModel("response","ResponseModel is NULL"));
                }
            }

            @Override
            public void onFailure(d_2<ResponseModel> call, Throwable t) {

                e_2.a().a(new EventModel("response",t.getMessage()));

                Log.e("Response Error ", " Response Message: "+t.getMessage());
            }
        });
    }


}
