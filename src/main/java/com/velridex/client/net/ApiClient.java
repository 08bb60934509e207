/*
 * Hands out one Retrofit per base URL and caches it. Each is built once, with Gson for bodies and
 * RxJava 2 call adapters, over an OkHttp client that adds the token header.
 */
package com.velridex.client.net;

import com.client.ytkorean.library_base.base.BaseApplication;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * computeIfAbsent runs the constructor at most once per key, so concurrent first calls for the
     * same URL share one instance.
     */
    private static final ConcurrentHashMap<String, ApiClient> BASEURL_APICLIENT_HASHMAP = new ConcurrentHashMap<>();

    public final Retrofit retrofit;

    private ApiClient(String baseUrl) {
        // The signed-in user's token goes with every request as the "token" header.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            // The token is read on each request, so a token set after the client was built still
            // applies; while it is null, no header is sent.
            if (BaseApplication.token != null) {
                request.header("token", BaseApplication.token);
            }
            return chain.proceed(request.build());
        }).build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static Retrofit getRetrofit(String baseUrl) {
        return BASEURL_APICLIENT_HASHMAP.computeIfAbsent(baseUrl, ApiClient::new).retrofit;
    }
}
