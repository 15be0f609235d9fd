/*
 * Stores the running Application in a static field and builds the shared-preferences helper once
 * in onCreate; until onCreate runs, getInstance returns null and reading the lateinit prefsHelper
 * throws.
 */
package com.app.suvastika_default.util

import android.annotation.SuppressLint
import android.app.Application

class MyApplication : Application() {
    private val TAG = MyApplication::class.simpleName



    override fun onCreate() {
        super.onCreate()
        instance = this
        prefsHelper = SharedPreferenceUtil.getInstance(this)
    }

    companion object {
        private var instance: MyApplication? = null
        @Synchronized
        fun getInstance(): MyApplication? {
            return instance
        }

        @SuppressLint("StaticFieldLeak")
        lateinit var prefsHelper: SharedPreferenceUtil
    }
}
