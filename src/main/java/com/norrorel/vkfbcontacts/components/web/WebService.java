/*
 * Builds one OkHttp client and two Retrofit instances on top of it, one per social network API,
 * and wraps each in its service object for callers to fetch through the getters. The constructor
 * must assign httpClient before calling retrofitWithUrl, because each builder reads that field; in
 * the other order Retrofit would be handed a null client and fail. Both services therefore share
 * the same client and, in debug builds, the same logging setup.
 */
package com.norrorel.vkfbcontacts.components.web;

import com.norrorel.vkfbcontacts.BuildConfig;
import com.norrorel.vkfbcontacts.components.web.facebook.FacebookService;
import com.norrorel.vkfbcontacts.components.web.vk.VKService;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class WebService {
    private final OkHttpClient httpClient;
    final VKService vkService;
    final FacebookService facebookService;

    public WebService() {
        httpClient = makeHttpClient();
        // Each base URL can be set by a system property (vk.api.url, fb.api.url).
        vkService = new VKService(retrofitWithUrl(System.getProperty("vk.api.url", "https://api.vk.com/")));
        facebookService = new FacebookService(retrofitWithUrl(System.getProperty("fb.api.url", "https://graph.facebook.com/")));
    }

    public VKService getVkService() {
        return vkService;
    }

    public FacebookService getFacebookService() {
        return facebookService;
    }

    /**
     * The RxJava adapter lets the REST interfaces return Observable, and the Gson converter parses
     * JSON bodies into the response classes; Retrofit rejects a base URL that does not end in a
     * slash.
     */
    private Retrofit retrofitWithUrl(String url) {
        return new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(url)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private OkHttpClient makeHttpClient() {
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        // Body-level logging prints full requests and responses, so it is added only when
        // BuildConfig.DEBUG is true; release builds get a plain client.
        if (BuildConfig.DEBUG) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);

            httpBuilder.addInterceptor(logging);
        }
        return httpBuilder.build();
    }
}
