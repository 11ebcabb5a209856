/*
 * Uploads a video file and its metadata in one multipart POST and reports the outcome through the
 * default EventBus instead of a return value. The file is wrapped in ProgressRequestBody so upload
 * progress reaches the given callbacks, and the VideoPojo is serialized to JSON for the postdata
 * part. The call runs asynchronously on the shared RetrofitApiClientNew client. Each outcome posts
 * an EventModel tagged "response", so subscribers must register before this is called.
 */
package com.fenvetra.marathifontconverter.api;

import android.content.Context;
import android.util.Log;

import com.orhanobut.logger.Logger;

import com.google.gson.Gson;
import com.fenvetra.marathifontconverter.models.VideoPojo;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class NetworkCallNew {

    public static void VideoUploadNew(String videoPath,
                                            VideoPojo videoPojo,
                                            Context context,
                                            ProgressRequestBody.UploadCallbacks uploadCallbacks)
    {

        MovieService mMovieService = RetrofitApiClientNew.getClient().create(MovieService.class);

        File videoFile = new File(videoPath);

        ProgressRequestBody videoBody = new ProgressRequestBody(videoFile, uploadCallbacks);
        // "uploaded_file" is the form field name sent to the server; the filename is the last
        // segment of videoPath.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("uploaded_file", videoFile.getName(), videoBody);

        Gson gson = new Gson();
        String postdata = gson.toJson(videoPojo);

        RequestBody postdataBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),postdata);

        Call<ResponseModel> call = mMovieService.vidUpload(postdataBody,filePart);
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                // body() is null for non-2xx responses or an empty body. Both cases post the same
                // fixed text, so subscribers cannot tell them apart.
                ResponseModel responseModel = response.body();
                if (responseModel != null) {

                    Log.e("Response code ", " Response Message: "+responseModel.getMessage());
                    EventBus.getDefault().post(new EventModel("response",responseModel.getMessage()));

                    Logger.d("Response code "+response.code()+" Response Message: "+responseModel.getMessage());
                } else {
                    EventBus.getDefault().post(new EventModel("response","ResponseModel is NULL"));
                }
            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {

                // Runs on network errors or conversion failures. t.getMessage() may be null and is
                // posted as it is.
                EventBus.getDefault().post(new EventModel("response",t.getMessage()));

                Log.e("Response Error ", " Response Message: "+t.getMessage());
            }
        });
    }


}
