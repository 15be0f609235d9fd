/*
 * Declares the backend's REST endpoints for Retrofit, which builds the implementation at runtime
 * from these annotations. Each method maps to one HTTP call whose relative path is resolved
 * against the configured base URL. Each returns an RxJava Observable that makes the request when
 * it is subscribed to. Data goes out as form fields, as a HashMap body turned into the request
 * body by the configured converter, or as values placed into the path and query string. Calls for
 * signed-in actions take the whole Authorization header value from the caller every time.
 */
package com.app.suvastika_default.webservices

import com.app.suvastika_default.response.CounStateCityResponse
import com.app.suvastika_default.response.DeiviceSettingSpinnerResponse
import com.app.suvastika_default.response.DeviceAlertResponse
import com.app.suvastika_default.response.DeviceDetailResponse
import com.app.suvastika_default.response.ElectricityCountryResponse
import com.app.suvastika_default.response.ForgotPasswordResponse
import com.app.suvastika_default.response.LoginMobileWithOtpResponse
import com.app.suvastika_default.response.LoginResponse
import com.app.suvastika_default.response.NewDeviceDetailResponse
import com.app.suvastika_default.response.SignupResponse
import com.app.suvastika_default.response.UpdateElectricityUnitValueResponse
import com.app.suvastika_ess.device.DeviceListResponse

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface Api {

    @POST("api/consumer/register")
    @FormUrlEncoded
    fun userSignUpApi(
        @Field("name") name :String,
        @Field("email") email :String,
        @Field("confirm_email") confirm_email :String,
        @Field("password") password :String,
        @Field("confirm_password") confirm_password :String,
        @Field("country_id") country_id :String,
        @Field("state_id") state_id :String,
        @Field("city_id") city_id :String,
        @Field("mobile_number") mobile_number :String,
        @Field("mob_prefix") mob_prefix :String
    ): Observable<SignupResponse>

    /**
     * A shorter sign-up that sends one mobile_or_email value in place of separate email and mobile
     * fields, and returns the same SignupResponse type as register.
     */
    @POST("api/consumer/signup")
    @FormUrlEncoded
    fun userSignUpNewApi(
        @Field("name") name :String,
        @Field("mobile_or_email") mobile_or_email :String,
        @Field("password") password :String
    ): Observable<SignupResponse>

    /**
     * This call and the resend below take the same email_verification_key value and both return
     * SignupResponse.
     */
    @POST("api/consumer/verification-account")
    @FormUrlEncoded
    fun userOtpVerificationApi(@Field("otp") otp :String,@Field("email_verification_key") email_verification_key :String): Observable<SignupResponse>

    @POST("api/consumer/verification-resent-otp")
    @FormUrlEncoded
    fun userVerificationResendOtpApi(@Field("email_verification_key") email_verification_key :String): Observable<SignupResponse>

    /**
     * Unlike the other form calls, this one also sends the Authorization header next to its three
     * password fields.
     */
    @POST("api/consumer/change-password")
    @FormUrlEncoded
    fun userChangePasswordApi(@Header("Authorization") authorization: String ,@Field("old_password") old_password :String,
                              @Field("new_password") new_password :String,
                              @Field("confirm_password") confirm_password :String
                             ): Observable<SignupResponse>


    /**
     * The HashMap keys become the body's field names through the converter, so callers must use
     * the names the server expects; login and signin are separate paths taking the same map and
     * returning LoginResponse.
     */
    @POST("api/consumer/login")
    fun userLoginApi(@Body map: HashMap<String, String>): Observable<LoginResponse>

    @POST("api/consumer/signin")
    fun userLoginNewApi(@Body map: HashMap<String, String>): Observable<LoginResponse>


    @POST("api/consumer/login-by-phone")
    fun userMobileWithOtpApi(@Body map: HashMap<String, String>): Observable<LoginMobileWithOtpResponse>

    @POST("api/consumer/login-otp-verified")
    fun MobileOtpVerificationApi(@Body map: HashMap<String, String>): Observable<LoginMobileWithOtpResponse>


    @POST("api/consumer/reset-password")
    fun userForgotResetApi(@Body map: HashMap<String, String>): Observable<SignupResponse>


    @FormUrlEncoded
    @POST("api/consumer/forgot-password")
    fun userForgotPasswordApi(@Field("email")  email: String): Observable<ForgotPasswordResponse>


    @POST("api/consumer/reset-password-link-check")
    fun userForgotOtpVerificationApi(
        @Body map : HashMap<String,String>
    ): Observable<SignupResponse>


    @POST("api/consumer/profile-update")
    fun userUpdateProfileApi(@Header("Authorization") authorization: String,@Body map: HashMap<String, String>): Observable<LoginResponse>


    @POST("api/consumer/email-or-mobile-update-otp")
    fun emailOrMobileUpdateApi(@Header("Authorization") authorization: String,@Body map: HashMap<String, String>): Observable<LoginResponse>

    @POST("api/consumer/email-or-mobile-update-otp-verify")
    fun emailOrMobileUpdateVerifyApi(@Header("Authorization") authorization: String,@Body map: HashMap<String, String>): Observable<LoginResponse>


    @GET("api/country/list")
    fun getCountryApi(): Observable<CounStateCityResponse>

    /**
     * Query values are URL-encoded and appended to the path; for example, getCityApi("5", "12")
     * requests api/city/list?country_id=5&state_id=12.
     */
    @GET("api/state/list")
    fun getStateApi(@Query("country_id") country_id:String): Observable<CounStateCityResponse>

    @GET("api/city/list")
    fun getCityApi(@Query("country_id") country_id:String,@Query("state_id") state_id:String): Observable<CounStateCityResponse>


    @GET("api/consumer/common/currencies")
    fun userElectricityCountryApi(@Header("Authorization") authorization: String): Observable<ElectricityCountryResponse>


    @GET("api/consumer/device/list")
    fun getdDeviceListApi(@Header("Authorization") authorization: String): Observable<DeviceListResponse>


    @GET("api/consumer/device/alertlog/{id}")
    fun userDeviceAlertApi(@Header("Authorization") authorization: String,@Path("id") id :Int): Observable<DeviceAlertResponse>

    /**
     * detailv2 takes an Int id and returns NewDeviceDetailResponse, while the detail call below
     * takes a String id and returns DeviceDetailResponse.
     */
    @GET("api/consumer/device/detailv2/{id}")
    fun userDeviceDetailApi(@Header("Authorization") authorization: String,@Path("id") id :Int): Observable<NewDeviceDetailResponse>

    @GET("api/consumer/device/detail/{id}")
    fun userDetailApi(@Header("Authorization") authorization: String,@Path("id") id :String): Observable<DeviceDetailResponse>


    /**
     * The three path slots are filled by name; for example, apiType "mode", deviceId 7 and value 2
     * give api/consumer/setting/mode/7/2, and apiType "priority" builds the same path shape as
     * userToggleStatusApi.
     */
    @GET("api/consumer/setting/{apiType}/{deviceId}/{value}")
    fun userSettingSpinnerApi(@Header("Authorization") authorization: String,@Path("apiType") apiType:String,
                              @Path("deviceId") deviceId:Int,@Path("value") value:Int): Observable<DeiviceSettingSpinnerResponse>

    @GET("api/consumer/setting/priority/{deviceId}/{value}")
    fun userToggleStatusApi(@Header("Authorization") authorization: String,@Path("deviceId") id:Int,
                              @Path("value") value:String): Observable<DeiviceSettingSpinnerResponse>


    /**
     * deviceId goes in the path and the HashMap supplies the body; for example, device 7 posts to
     * api/consumer/setting/device/7/echarges.
     */
    @POST("api/consumer/setting/device/{deviceId}/echarges")
fun hitElectricityUnitUpdateApi(@Header("Authorization") authorization: String, @Path("deviceId") deviceId:Int,
                                @Body map: HashMap<String, String>): Observable<UpdateElectricityUnitValueResponse>


    /**
     * DELETE sends no body, and Retrofit URL-encodes the String id before placing it in the path.
     */
    @DELETE("api/consumer/device/delete/{id}")
    fun userDeletedApi(@Header("Authorization") authorization: String, @Path("id") id: String): Observable<DeviceListResponse>


    /**
     * Adding a device and adding feedback both post a map body and parse the reply as
     * DeviceListResponse, the same type the list and delete calls return.
     */
    @POST("api/consumer/device/add")
    fun userAddDeviceApi(@Header("Authorization") authorization: String, @Body map: HashMap<String, String>): Observable<DeviceListResponse>

    @POST("api/consumer/feedback/add")
    fun userAddFeedbackApi(@Header("Authorization") authorization: String,@Body map: HashMap<String, String>): Observable<DeviceListResponse>

    /**
     * The reset flow's resend is form-encoded with a single token field, unlike the reset-password
     * and link-check calls, which post a map body.
     */
    @POST("api/consumer/reset-password-resent-otp")
    @FormUrlEncoded
    fun userForgotResendOtpApi(@Field("token") token :String): Observable<SignupResponse>



}
