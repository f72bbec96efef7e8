/*
 * Lazily builds one RetrofitService on an OkHttp client whose interceptor stamps a token header on
 * each outgoing request. Later calls return the cached service, so the client, the Gson converter
 * and the RxJava2 call adapter are set up once per process.
 */
package com.valranor.api;

import com.valranor.uitl.SharedPrefUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求实例，每个请求的header都带上保存的token
 */
public class RetrofitFactory {

    private static RetrofitService retrofitService;

    public static RetrofitService getInstance() {
        if (retrofitService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // 请求时才读取token，登录后的请求就带上新的token
                            Request request = chain.request().newBuilder()
                                    .header("token", SharedPrefUtil.getIntance().getToken())
                                    .build();
                            // proceed passes the rewritten request down the chain; the response
                            // comes back unchanged, leaving parsing to the converter and adapter.
                            return chain.proceed(request);
                        }
                    })
                    .build();
            // Gson turns response bodies into objects, and the RxJava2 adapter lets service
            // methods return RxJava2 types such as Observable.
            retrofitService = new Retrofit.Builder()
                    .baseUrl(ApiService.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(RetrofitService.class);
        }
        return retrofitService;
    }
}
