/*
 * Retrofit interface for the server's PHP endpoints, resolved against the base URL of whichever
 * Retrofit instance creates it (RetrofitApiClientNew or RetrofitManager). GET methods send their
 * arguments as query parameters, and the Gson converter decodes replies into the model classes.
 * vidUpload sends a multipart body and addSupport sends a form-encoded body. Each method only
 * returns an unstarted Call; nothing goes out until execute or enqueue is called.
 */
package com.fenvetra.marathifontconverter.api;

import com.fenvetra.marathifontconverter.models.AllCat;
import com.fenvetra.marathifontconverter.models.AllLang;
import com.fenvetra.marathifontconverter.models.AllMainStatus;
import com.fenvetra.marathifontconverter.models.HomeStatus;
import com.fenvetra.marathifontconverter.models.TrendCatStatus;
import com.fenvetra.marathifontconverter.models.UserDetail;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface MovieService {

    /**
     * Query parameters are added in argument order, so getMainStatus(2, "a", "x") requests
     * status.php?page=2&api=a&language=x.
     */
    @GET("status.php")
    retrofit2.Call<AllMainStatus> getMainStatus(@Query("page")
                                          int page,
                                     @Query("api") String api,
                                     @Query("language") String language);

    @GET("images.php")
    retrofit2.Call<AllMainStatus> getMainImages(@Query("page")
                                          int page,
                                     @Query("api") String api,
                                     @Query("language") String language);

    @GET("allcat.php")
    retrofit2.Call<AllCat> getAllCat();

    /**
     * Same paging, api and language parameters as getMainStatus, plus type and cat, which pick the
     * category listing.
     */
    @GET("catstatus.php")
    retrofit2.Call<AllMainStatus> getCatStatus(@Query("page")
                                         int page,
                                    @Query("type")
                                         int type,
                                    @Query("cat")
                                         int cat,
                                    @Query("api") String api,
                                    @Query("language") String language);

    @GET("homestatus.php")
    retrofit2.Call<HomeStatus> getHomeStatus(@Query("api") String api,
                                       @Query("language") String language);

    /**
     * Unlike getCatStatus there is no page parameter, so one call returns a single, unpaged
     * result.
     */
    @GET("trendcatstatus.php")
    retrofit2.Call<TrendCatStatus> getTrendCatStatus(
                                              @Query("cat")
                                                   int cat,
                                              @Query("type")
                                                   int type,
                                              @Query("api") String api,
                                              @Query("language") String language);


    @Multipart
    @POST("newupload.php")
    retrofit2.Call<ResponseModel> vidUpload(@Part("postdata") RequestBody postdata, @Part MultipartBody.Part partvideo);

    /**
     * updateVideoCount and updateCount build identical requests to the same endpoint with the same
     * three parameters.
     */
    @GET("updatecount.php")
    retrofit2.Call<String> updateVideoCount(@Query("id")
                                      int id, @Query("what")
                                      int what, @Query("count")
                                      int count);

    /**
     * Fields are sent as an application/x-www-form-urlencoded body. The ResponseBody result is
     * handed back raw, without Gson conversion.
     */
    @FormUrlEncoded
    @POST("userReport.php")
    retrofit2.Call<ResponseBody> addSupport(@Field("email") String email,
                                          @Field("name") String name,
                                          @Field("message") String message);

    @GET("updatecount.php")
    retrofit2.Call<String> updateCount(@Query("id")
                                 int id, @Query("what")
                                 int what, @Query("count")
                                 int count);


    /**
     * uid is sent as a String, while current is an int.
     */
    @GET("userdetail.php")
    retrofit2.Call<UserDetail> userDetails(@Query("uid")
                                     String id, @Query("current")
                                     int current);

    @GET("userstatus.php")
    retrofit2.Call<AllMainStatus> getUserStausAll(@Query("page")
                                     int page, @Query("uid")
                                     String id, @Query("language")
                                     String language);

    @GET("language.php")
    retrofit2.Call<AllLang> languageAll();

}
