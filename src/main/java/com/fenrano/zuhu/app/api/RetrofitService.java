/*
 * Builds one Retrofit client lazily and hands it out as the Api interface, each of whose methods
 * maps to one server endpoint. The three accessors all go through the synchronized getApi, so the
 * first call from any thread builds the client and every later call reuses it. The base URL is a
 * string resource, read through the application context that applicationContext fetches by
 * reflection. Calls return raw ResponseBody, so callers decode each reply themselves.
 */
package com.fenrano.zuhu.app.api;

import android.content.Context;

import com.fenrano.zuhu.app.R;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The app's API. getApi, getApiService and getInstance are three names for the same service, whose
 * base URL is the string resource api_base_url. Every parameter travels encrypted and hex-encoded
 * (LoadCard), except the plain fcm token; every reply comes back the same way, except
 * checkAppUpdate's plain JSON.
 */
public class RetrofitService {
    /**
     * Built on first use and then kept for the life of the process; only getApi writes it, under
     * the class lock.
     */
    private static Api api;

    /**
     * synchronized keeps two threads from both seeing null and building two clients.
     */
    public static synchronized Api getApi() {
        if (api == null) {
            // No converter factory is added, so only the built-in ResponseBody and RequestBody
            // types work; every method must return Call<ResponseBody>.
            api = new Retrofit.Builder()
                    .baseUrl(applicationContext().getString(R.string.api_base_url))
                    .build()
                    .create(Api.class);
        }
        return api;
    }

    public static Api getApiService() {
        return getApi();
    }

    public static Api getInstance() {
        return getApi();
    }

    // No caller hands over a Context, so the running application is asked for (ActivityThread).
    private static Context applicationContext() {
        try {
            // The method is looked up by name because it is not in the public SDK; invoke(null)
            // works because it is static.
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            // Any reflection failure surfaces as an unchecked exception, so getApi fails instead
            // of building a client with no base URL.
            throw new IllegalStateException(e);
        }
    }

    public interface Api {

        /**
         * The only endpoint that takes no parameters.
         */
        @GET("checkAppUpdate")
        Call<ResponseBody> checkAppUpdate();

        @FormUrlEncoded
        @POST("appInit")
        Call<ResponseBody> appInit(@Field("token") String token, @Field("fcm_token") String fcmToken,
                                   @Field("mobile") String mobile, @Field("device_id") String androidId,
                                   @Field("platform") String platform);

        @FormUrlEncoded
        @POST("mobileNumberLogin")
        Call<ResponseBody> mobileNumberLogin(@Field("mobile") String mobile, @Field("device_id") String androidId,
                                             @Field("platform") String platform);

        @FormUrlEncoded
        @POST("verifyOtp")
        Call<ResponseBody> verifyOtp(@Field("token") String token, @Field("otp") String otp,
                                     @Field("fcm_token") String fcmToken, @Field("mobile") String mobile,
                                     @Field("device_id") String androidId, @Field("platform") String platform);

        /**
         * This login identifies the user by email and id_token instead of a mobile number.
         */
        @FormUrlEncoded
        @POST("login")
        Call<ResponseBody> login(@Field("device_id") String deviceId, @Field("id_token") String idToken,
                                 @Field("email") String email, @Field("platform") String platform);

        @Multipart
        @POST("updateProfile")
        Call<ResponseBody> updateProfile(@Part("token") RequestBody token, @Part("action") RequestBody action,
                                         @Part("user_name") RequestBody userName,
                                         @Part("company_name") RequestBody companyName,
                                         @Part("mobile_no1") RequestBody mobile1, @Part("mobile_no2") RequestBody mobile2,
                                         @Part("company_website") RequestBody website,
                                         @Part("company_email") RequestBody email,
                                         @Part("company_address") RequestBody address,
                                         @Part MultipartBody.Part companyLogo, @Part("mobile") RequestBody mobile,
                                         @Part("device_id") RequestBody androidId, @Part("platform") RequestBody platform);

        @FormUrlEncoded
        @POST("getHomeData")
        Call<ResponseBody> getHomeData(@Field("token") String token, @Field("mobile") String mobile,
                                       @Field("device_id") String androidId, @Field("platform") String platform);

        @FormUrlEncoded
        @POST("getCardList")
        Call<ResponseBody> getCardList(@Field("token") String token, @Field("type") String type,
                                       @Field("mobile") String mobile, @Field("device_id") String androidId,
                                       @Field("platform") String platform);

        @FormUrlEncoded
        @POST("getCardDetails")
        Call<ResponseBody> getCardDetails(@Field("token") String token, @Field("card_id") String cardId,
                                          @Field("mobile") String mobile, @Field("device_id") String androidId,
                                          @Field("platform") String platform);

        /**
         * The payment calls use user_id, app_version and device_type fields instead of token and
         * platform; Utils.getUserId, getDeviceId, getAppVersion and getDeviceType supply these
         * values.
         */
        @FormUrlEncoded
        @POST("createOrder")
        Call<ResponseBody> createOrder(@Field("user_id") String userId, @Field("device_id") String deviceId,
                                       @Field("app_version") String appVersion, @Field("device_type") String deviceType);

        @FormUrlEncoded
        @POST("verifyPayment")
        Call<ResponseBody> verifyPayment(@Field("user_id") String userId, @Field("order_id") String orderId,
                                         @Field("payment_id") String paymentId, @Field("signature") String signature,
                                         @Field("device_id") String deviceId, @Field("app_version") String appVersion,
                                         @Field("device_type") String deviceType);
    }
}
