/*
 * Declares the Retrofit multipart POST to upload_screenshot, sending the payment screenshot file
 * with the user, plan and payment ids as text parts.
 */
package com.app.filmywood.retrofit;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiInterface {

    @Multipart
    @POST("upload_screenshot")
    Call<ResponseBody> postData(@Part MultipartBody.Part screenshot, @Part("user_id") RequestBody userId,
                                @Part("plan_id") RequestBody planId, @Part("payment_id") RequestBody paymentId);
}
