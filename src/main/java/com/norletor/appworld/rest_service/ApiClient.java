package com.norletor.appworld.rest_service;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the school server. The base URL is a setting: the system property
 * "appworld.base_url" (ending in "/"), else the school's own server.
 */
public class ApiClient {
    private static final String BASE_URL = "https://app.portal.example/";
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        String baseUrl = System.getProperty("appworld.base_url", BASE_URL);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
