/*
 * Wraps strings and file paths as OkHttp request bodies and multipart parts.
 */
package com.app.suvastika_default.webservices

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object ApiUtils {
    /**
     * Created once, on first access to the object, by RetrofitUtil.createBaseApiService.
     */
    private val servicesInterface = RetrofitUtil.createBaseApiService()

    /**
     * A null value stays null, and any other string becomes a text/plain body.
     */
    fun getRequestBody(value: String?): RequestBody? {
        if (value == null)
            return null
        else {
            val body = value.toRequestBody("text/plain".toMediaTypeOrNull())
            return body
        }
    }

    private fun getMultipartBody(filePath: String ?, keyName: String): MultipartBody.Part? {
        if (!filePath.isNullOrEmpty()) {
            val file = File(filePath)

            if (file.exists()) {
                val surveyBody = file.asRequestBody("*/*".toMediaTypeOrNull())
                val body = MultipartBody.Part.createFormData(keyName, file.name, surveyBody)
                return body
            } else
                return null
        } else
            return null
    }

    /**
     * Each path adds one entry, null included, so the result lines up index for index with
     * filePathList, and every part shares one field name.
     */
    private fun getMultipartArray(filePathList: ArrayList<String>, fileName: String): List<MultipartBody.Part?> {
        val partList = ArrayList<MultipartBody.Part?>()
        for (path in filePathList) {
            partList.add(getMultipartBody(path, fileName))
        }
        return partList
    }

}
