/*
 * Gives each view model instance an Api service, built by RetrofitUtil on first access to
 * apiInterface.
 */
package com.app.suvastika_default.baseclass

import androidx.lifecycle.ViewModel

import com.app.suvastika_default.webservices.Api
import com.app.suvastika_default.webservices.RetrofitUtil

abstract class BaseViewModel : ViewModel() {
    val apiInterface: Api by lazy { RetrofitUtil.createBaseApiService() }



}
