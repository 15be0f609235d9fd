/*
 * Turns a failed network call into a short Toast for the user. A Retrofit HttpException is sorted
 * by status code: 400, 403, 405, 418 and 500 read a message from the error body with Gson, and 401
 * shows a fixed text and clears preferences. Unknown codes and other exception types show a
 * generic text. getDataForLogOut runs on 401 and 500, and only when the Context is a BaseActivity.
 */
package com.app.suvastika_default.util

import android.content.Context
import android.widget.Toast

import com.app.suvastika_default.baseclass.BaseActivity
import com.google.gson.Gson

import retrofit2.HttpException

object ValidationUtil {





    fun handlerGeneralError(context: Context?, throwable: Throwable) {
        // A null context ends the call here and nothing is shown, since a Toast needs one.
        if (context == null) return

        if (throwable is HttpException) {
            // If the error body is absent or cannot be parsed, the exception lands in the
            // catch below and a generic text is shown.
            try {
                when (throwable.code()) {
                    400 -> {
                        // The error body is parsed as ErrorBean and only its message is shown;
                        // 403, 405, 418 and 500 repeat this same parse.
                        val errorBean = Gson().fromJson(
                            throwable.response()?.errorBody()?.charStream(),
                            ErrorBean::class.java
                        )
                        Toast.makeText(context, errorBean.message, Toast.LENGTH_SHORT).show()

                    }

                    // 401 and 500 call getDataForLogOut only when context is a BaseActivity.
                    401 -> {
                        (context as? BaseActivity)?.getDataForLogOut()



                        // Shown after getDataForLogOut, when the context provides it, and before
                        // the stored preferences are removed.
                        Toast.makeText(context, "Access Token Expired! Please Login", Toast.LENGTH_SHORT).show()
                        // deletePreferences runs on the helper fetched for this context, not on
                        // MyApplication.prefsHelper, and it is reached even when context is not a
                        // BaseActivity.
                        SharedPreferenceUtil.getInstance(context).deletePreferences()
                    }

                    403 -> {
                        val errorBean = Gson().fromJson(
                            throwable.response()?.errorBody()?.charStream(),
                            ErrorBean::class.java
                        )
                        Toast.makeText(context, errorBean.message, Toast.LENGTH_SHORT).show()

                    }

                    405 -> {
                        val errorBean = Gson().fromJson(
                            throwable.response()?.errorBody()?.charStream(),
                            ErrorBean::class.java
                        )
                        Toast.makeText(context, errorBean.message, Toast.LENGTH_SHORT).show()

                    }

                    500 -> {
                        // Parsing comes first, so if the body cannot be read the catch shows the
                        // generic text and getDataForLogOut is never called.
                        val errorBean = Gson().fromJson(
                            throwable.response()?.errorBody()?.charStream(),
                            ErrorBean::class.java
                        )
                        (context as? BaseActivity)?.getDataForLogOut()
                        Toast.makeText(context, errorBean.message, Toast.LENGTH_SHORT).show()
                    }

                    418 -> {
                        val errorBean = Gson().fromJson(
                            throwable.response()?.errorBody()?.charStream(),
                            ErrorBean::class.java
                        )
                        Toast.makeText(context, errorBean.message, Toast.LENGTH_SHORT).show()

                    }
                    else -> Toast.makeText(context, "Some things went wrong!!", Toast.LENGTH_SHORT)
                        .show()
                }
            } catch (err: Exception) {
                Toast.makeText(context, "Some things went wrong!!", Toast.LENGTH_SHORT).show()
            }

        } else {

            // Non-HTTP failures, such as an IOException from the connection, get the same generic
            // text as unknown status codes.
            Toast.makeText(context, "Some things went wrong!!", Toast.LENGTH_SHORT).show()
        }
    }


    fun emailValidation() {

    }

}
