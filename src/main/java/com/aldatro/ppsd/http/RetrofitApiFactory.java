/*
 * Builds the process-wide OkHttp client, and the Retrofit instance on top of it, when the class
 * loads, and hands out API interfaces from that Retrofit. Every request passes through the
 * signing, response, header and logging interceptors in turn. reInitRetrofit rebuilds only
 * Retrofit and keeps the same client.
 */
package com.aldatro.ppsd.http;

import com.aldatro.ppsd.Constant;
import com.aldatro.ppsd.bean.SignConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitApiFactory {

    private static Retrofit retrofit;
    private static OkHttpClient mOkHttpClient;
    //超时时间
    private static int CONNECT_TIMEOUT = 20;
    private static int READ_TIMEOUT = 60;
    private static int WRITE_TIMEOUT = 30;
    //缓存大小 100M
    private static int CACHE_SIZE = 100 * 1024 * 1024;

    static {
        // The client must be built first: buildRetrofit hands mOkHttpClient to the builder, and
        // reversing these calls would pass null.
        buildOkHttpClient();
        buildRetrofit();
    }

    public static void reInitRetrofit(){
        // Rereads the base URL from Constant. Interfaces created earlier keep the old Retrofit and
        // its old base URL; only later createApi calls see the new one.
        buildRetrofit();
    }

    /*****
     * 构造Retrofit
     */
    private static void buildRetrofit() {
        retrofit = new Retrofit.Builder()
                .baseUrl(Constant.INSTANCE.getReleaseApiUrl())
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /*****
     * 构造OkHttpClient
     */
    private static void buildOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);

        //Log信息拦截器
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
            }
        });
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);//这里可以选择拦截级别

        // Application interceptors run in the order they are added. The body is signed before
        // OkHttpHeader adds headers, and the logging interceptor sees the request last, with the
        // signed body and all headers.
        mOkHttpClient = builder.addInterceptor(new SignInterceptor(
                new SignConfig("sign", "ts", "nonce") // 自定义key
        ))
                .addInterceptor(new ApiResponseInterceptor())
                .addInterceptor(new OkHttpHeader())
                .addInterceptor(httpLoggingInterceptor)
                .build();
    }


    public static <T> T createApi(final Class<T> cls) {
        return retrofit.create(cls);
    }
}
