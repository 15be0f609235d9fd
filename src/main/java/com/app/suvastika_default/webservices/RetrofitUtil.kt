package com.app.suvastika_default.webservices

import com.app.suvastika_default.util.Constants

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitUtil {
    /**
     * The system property api.base.url, when set, takes the place of Constants.BASE_URL, so that
     * runs and tests point the app at a server on this machine.
     */
    fun createBaseApiService(): Api {
        return Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url") ?: Constants.BASE_URL)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(Api::class.java)
    }
}
