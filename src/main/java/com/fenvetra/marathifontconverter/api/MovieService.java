package com.fenvetra.marathifontconverter.api;

import com.fenvetra.marathifontconverter.models.AllCat;
import com.fenvetra.marathifontconverter.models.AllLang;
import com.fenvetra.marathifontconverter.models.AllMainStatus;
import com.fenvetra.marathifontconverter.models.HomeStatus;
import com.fenvetra.marathifontconverter.models.TrendCatStatus;
import com.fenvetra.marathifontconverter.models.UserDetail;

import i.D;
import i.L;
import i.N;

import retrofit2.b.b_2;
import retrofit2.b.d_2;
import retrofit2.b.e_2;
import retrofit2.b.j_2;
import retrofit2.b.m;
import retrofit2.b.o;
import retrofit2.b.r;

public interface MovieService {

    @e_2("status.php")
    retrofit2.d_2<AllMainStatus> getMainStatus(@r("page")
                                          int page,
                                     @r("api") String api,
                                     @r("language") String language);

    @e_2("images.php")
    retrofit2.d_2<AllMainStatus> getMainImages(@r("page")
                                          int page,
                                     @r("api") String api,
                                     @r("language") String language);

    @e_2("allcat.php")
    retrofit2.d_2<AllCat> getAllCat();

    @e_2("catstatus.php")
    retrofit2.d_2<AllMainStatus> getCatStatus(@r("page")
                                         int page,
                                    @r("type")
                                         int type,
                                    @r("cat")
                                         int cat,
                                    @r("api") String api,
                                    @r("language") String language);

    @e_2("homestatus.php")
    retrofit2.d_2<HomeStatus> getHomeStatus(@r("api") String api,
                                       @r("language") String language);

    @e_2("trendcatstatus.php")
    retrofit2.d_2<TrendCatStatus> getTrendCatStatus(
                                              @r("cat")
                                                   int cat,
                                              @r("type")
                                                   int type,
                                              @r("api") String api,
                                              @r("language") String language);


    @j_2
    @m("newupload.php")
    retrofit2.d_2<ResponseModel> vidUpload(@o("postdata") L postdata, @o D.c_2 partvideo);

    @e_2("updatecount.php")
    retrofit2.d_2<String> updateVideoCount(@r("id")
                                      int id, @r("what")
                                      int what, @r("count")
                                      int count);

    @d_2
    @m("userReport.php")
    retrofit2.d_2<N> addSupport(@b_2("email") String email,
                                          @b_2("name") String name,
                                          @b_2("message") String message);

    @e_2("updatecount.php")
    retrofit2.d_2<String> updateCount(@r("id")
                                 int id, @r("what")
                                 int what, @r("count")
                                 int count);


    @e_2("userdetail.php")
    retrofit2.d_2<UserDetail> userDetails(@r("uid")
                                     String id, @r("current")
                                     int current);

    @e_2("userstatus.php")
    retrofit2.d_2<AllMainStatus> getUserStausAll(@r("page")
                                     int page, @r("uid")
                                     String id, @r("language")
                                     String language);

    @e_2("language.php")
    retrofit2.d_2<AllLang> languageAll();

}
