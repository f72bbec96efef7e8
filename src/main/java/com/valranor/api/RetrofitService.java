/*
 * Declares the Retrofit HTTP endpoints, mostly as RxJava Observables. Endpoints returning BaseObj
 * types fit BaseObserver, and those returning Gson JsonObject fit BaseStringObserver, whose
 * toString() parse reads the JSON text. Bodies come from HashMapRequest. Paths come from
 * ApiService constants or from a {path} placeholder filled at call time. Several methods share a
 * name and differ only in parameters, which Java overloading allows since Retrofit reads each
 * method's own annotations.
 */
package com.valranor.api;

import com.google.gson.JsonObject;
import com.valranor.base.BaseObj;
import com.valranor.bean.AboutBean;
import com.valranor.bean.UserInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RetrofitService {

    /**
     * The {path} methods take the endpoint name at call time; for example,
     * baseJsonPost(ApiService.FEEDBACK, body) posts to feedback relative to the Retrofit base URL.
     */
    @GET("{path}")
    Observable<BaseObj<AboutBean>> baseGet(@Path("path") String path);

    @GET("{path}")
    Observable<JsonObject> baseJsonGet(@Path("path") String path);

    @GET("{path}")
    Observable<BaseObj<UserInfo>> baseParameterGet(@Path("path") String path, @QueryMap HashMap<String, String> paraMap);


    @POST("{path}")
    Observable<BaseObj<UserInfo>> baseParameterPost(@Path("path") String path, @Body RequestBody paraMap);


    @POST("{path}")
    Observable<BaseObj<AboutBean>> basePost(@Path("path") String path);


    @POST("{path}")
    Observable<JsonObject> baseJsonPost(@Path("path") String path);


    @POST("{path}")
    Observable<JsonObject> baseJsonPost(@Path("path") String path, @Body RequestBody body);


    @GET("{path}")
    Observable<JsonObject> baseJsonGet(@Path("path") String path, @QueryMap HashMap<String, String> body);

    /**
     * Pairs a multipart file part with token and uId, which are sent as query parameters rather
     * than as form fields.
     */
    @POST("{path}")
    @Multipart
    Observable<BaseObj<String>> baseFileRequest(@Path("path") String path,
                                                    @Query("token") String token,
                                                    @Query("uId") String uId,
                                                    @Part MultipartBody.Part file);


    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String fileUrl);

    /**
     * Returns a Call rather than an Observable, so the caller executes or enqueues it directly.
     */
    @GET("{path}")
    Call<ResponseBody> download1(@Path("path") String url);

    /**
     * Takes a part map such as the one HashMapRequest.uploadFIle builds.
     */
    @Multipart
    @POST("app_getImgStr")
    Observable<BaseObj<JsonObject>> updateFIle(@PartMap Map<String, RequestBody> params);


    @Multipart
    @POST("updateuserlogo")
    Observable<JsonObject> uploadUserHead(@PartMap Map<String, RequestBody> params);


    /**
     * Shares its path with login(RequestBody) but returns the raw JsonObject instead of a
     * BaseObj<UserInfo> envelope.
     */
    @POST(ApiService.LOGIN)
    Observable<JsonObject> login1(@Body RequestBody paraMap);

    //登录
    @POST(ApiService.LOGIN)
    Observable<BaseObj<UserInfo>> login(@Body RequestBody paraMap);


    //token是否失效
    @GET(ApiService.VALIDATETOKEN)
    Observable<JsonObject> checkToken();


    //二级搜索下的类型
    @POST(ApiService.SEARCHTYPE)
    Observable<JsonObject> searchType(@Body RequestBody paraMap);


    //二级搜索
    @POST(ApiService.TWOTYPEWORD)
    Observable<JsonObject> searchTypeTwo(@Body RequestBody paraMap);

    //二级搜索下的数据
    @POST(ApiService.TYPE_SEARCH_CIHUI)
    Observable<JsonObject> searchType2Word(@Body RequestBody paraMap);


    //搜索
    @POST(ApiService.SEARCH)
    Observable<JsonObject> search(@Body RequestBody paraMap);


    //搜索详情
    @POST(ApiService.WORDDETAIL)
    Observable<JsonObject> wordDetail(@Body RequestBody paraMap);

    //意见反馈
    @POST(ApiService.FEEDBACK)
    Observable<JsonObject> feedBack(@Body RequestBody paraMap);


    //发表留言
    @POST(ApiService.MESSAGEBOARDADD)
    Observable<JsonObject> leaveWord(@Body RequestBody paraMap);

    //回复留言
    @POST(ApiService.REPLYMEEAGE)
    Observable<JsonObject> replyMessage(@Body RequestBody paraMap);


    //留言列表
    @POST(ApiService.MESSAGEBOARDLIST)
    Observable<JsonObject> messageList(@Body RequestBody paraMap);

    //收藏
    @POST(ApiService.FAVORITE)
    Observable<JsonObject> collect(@Body RequestBody paraMap);

    //取消 收藏
    @POST(ApiService.FAVORITE)
    Observable<JsonObject> cancleCollect(@Body RequestBody paraMap);

    //收藏列表
    @POST(ApiService.FAVORITELIST)
    Observable<JsonObject> favoriteList(@Body RequestBody paraMap);

    //修改密码
    @POST(ApiService.CHANGEPWD)
    Observable<JsonObject> updatgePwd(@Body RequestBody paraMap);


    @POST("{path}")
    Observable<BaseObj<UserInfo>> login1(@Path("path") String path, @QueryMap HashMap<String, String> map);


    @GET("abouts")
    Observable<BaseObj<AboutBean>> login1();


    @POST("{path}")
    Observable<BaseObj<UserInfo>> login2(@Path("path") String path, @Query("loginName") String name, @Query("password") String pwd);

    @POST("app_login")
    Observable<JsonObject> login3(@Query("loginName") String name, @Query("password") String pwd);


    @GET("app_login")
    Observable<BaseObj<UserInfo>> loginGet(@QueryMap HashMap<String, String> hashMap);

    @POST("app_login")
    Observable<BaseObj<UserInfo>> loginPost(@QueryMap HashMap<String, String> hashMap);


    @POST("login")
    Observable<BaseObj<UserInfo>> login(@Query("jobNumber") String name, @Query("pwd") String pwd);


    @POST("login")
    Observable<BaseObj<UserInfo>> login(@QueryMap HashMap<String, String> hashMap);






}
