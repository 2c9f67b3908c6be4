/*
 * Shows the subscription plans and handles screenshot uploads for failed payments. It fetches the
 * plan list with a Volley POST that carries the stored user id, parses the JSON into
 * SubscriptionPlanModel items and hands them to SubscribePanAdapter. When the adapter reports a
 * failed transaction, the plan and payment ids go into fields and a support dialog opens. Its
 * image view starts a single-image picker, whose result arrives in onActivityResult, which uploads
 * the picture with the user, plan and payment ids through Retrofit. A successful upload swaps the
 * support dialog for a confirmation dialog that leads to the profile screen.
 */
package com.app.filmywood.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.app.filmywood.HelperClasses.StaticClasses;
import com.app.filmywood.MainActivity;
import com.app.filmywood.Models.SubscriptionPlanModel;
import com.app.filmywood.R;
import com.app.filmywood.TransactionHelpFailedActivity;
import com.app.filmywood.VolleyPacks.URLS;
import com.app.filmywood.VolleyPacks.VolleySingleton;
import com.app.filmywood.adapters.SubscribePanAdapter;
import com.app.filmywood.retrofit.ApiClient;
import com.app.filmywood.retrofit.ApiInterface;
import com.app.filmywood.util.SharedPreferencesUtility;
import com.app.filmywood.util.Util;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class SubscriptionPlansFragment extends Fragment {

    View view;
    TextView goldplan, sliverplan, subalert, subalerttext;
    Animation animFadeIn;
    RecyclerView recyclerView;
    ShimmerFrameLayout shimmer;
    SharedPreferencesUtility utility;
    ImageButton backImageButton;
    ArrayList<SubscriptionPlanModel> arrayList = new ArrayList<>();
    /**
     * uid is read once in onCreateView and sent with both the plan request and the screenshot
     * upload; payment_Id is filled only by the adapter's failure callback.
     */
    String uid,payment_Id;
    /**
     * planId is set together with payment_Id in the failure callback and read by onActivityResult,
     * so an upload sends whichever ids the latest failure reported.
     */
    String text, planId;
    LinearLayout getPaynow2, paynow;
    /**
     * Holds the "issubscribe" argument; only the exact string "1" shows the subscription alert
     * texts.
     */
    String isSubscribe = "";
    /**
     * Kept as a field so the upload callbacks, which run later, can dismiss the same dialog that
     * started the picker.
     */
    Dialog refundDialog;
    /**
     * The progress indicator is shown in this class only while the screenshot upload runs, and
     * both upload callbacks dismiss it.
     */
    private KProgressHUD hud;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_subscription_plans, container, false);

        shimmer = view.findViewById(R.id.shimmer_view_container_subscribe);
        // The shimmer runs until the plan request ends; success, a status other than "1", a JSON
        // error and a network error each hide and stop it.
        shimmer.startShimmer();
        animFadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        goldplan = view.findViewById(R.id.textview_one);
        sliverplan = view.findViewById(R.id.textview_two);
        // Both plan headings share one Animation instance, so they fade in together.
        goldplan.setAnimation(animFadeIn);
        sliverplan.setAnimation(animFadeIn);
        utility = SharedPreferencesUtility.getInstance(getContext());
        uid = utility.getString(SharedPreferencesUtility.Key.id, "");
        subalert = view.findViewById(R.id.txt_sub_alert);
        subalerttext = view.findViewById(R.id.txt_sub_alert_text);

        backImageButton = view.findViewById(R.id.backImageButton);
        backImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getActivity().onBackPressed();
            }
        });
        recyclerView = view.findViewById(R.id.plans_recyclerview);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        hud = StaticClasses.showProgressDialog(hud, getContext());

        // The fragment needs an "issubscribe" string in its arguments; any value other than "1",
        // such as "0", hides both alert views.
        isSubscribe = getArguments().getString("issubscribe");
        if (isSubscribe.equals("1")) {

            subalert.setVisibility(View.VISIBLE);
            subalerttext.setVisibility(View.VISIBLE);
            subalert.setAnimation(animFadeIn);
            subalerttext.setAnimation(animFadeIn);
        } else {
            subalert.setVisibility(View.GONE);
            subalerttext.setVisibility(View.GONE);
        }

        // The request is sent only after every view is bound, because its callbacks touch
        // recyclerView and shimmer.
        setData();

        return view;
    }

    private void setData() {

        // Posts user_id as a form field to url_get_plans. The response must be a JSON object with
        // message, status and is_subscribed_user, plus a data array when status is "1".
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLS.url_get_plans, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.d("YOUResponse you", jsonObject.getString("message"));
                    String message = jsonObject.getString("message");
                    String status = jsonObject.getString("status");
                    // The value is discarded, but getString still throws JSONException if the key
                    // is absent, which sends the response to the catch branch with no list shown.
                    jsonObject.getString("is_subscribed_user");
                    // Only status "1" builds the list; any other status just logs the server
                    // message.
                    if (status.equals("1")) {
                        Log.d("Message", response);
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        // The list is cleared before refilling, so a repeated request replaces the
                        // rows instead of appending duplicates.
                        arrayList.clear();
                        // An empty data array still reaches the adapter below, which then gets an
                        // empty list.
                        if (dataArray.length() != 0) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject dataList = dataArray.getJSONObject(i);
                                // Every field is read as a string; one missing key in any plan
                                // throws and abandons the whole list, leaving the adapter unset.
                                SubscriptionPlanModel model = new SubscriptionPlanModel(
                                        dataList.getString("id"),
                                        dataList.getString("plan_name"),
                                        dataList.getString("plan_price"),
                                        dataList.getString("discount_price"),
                                        dataList.getString("plan_days"),
                                        dataList.getString("status"),
                                        dataList.getString("created_date"),
                                        dataList.getString("is_plan_purchased")
                                );
                                arrayList.add(model);
                            }
                        }

                        // A new adapter is built on each successful response; its failure callback
                        // stores the ids before opening the dialog, because the upload reads those
                        // fields.
                        SubscribePanAdapter subscribePanAdapter = new SubscribePanAdapter(arrayList, getContext(), getActivity(), new SubscribePanAdapter.FailedTransaction() {
                            @Override
                            public void OnFailed(String planidpara, String paymentId) {
                                planId = planidpara;
                                payment_Id = paymentId;
                                failedPaymentPop();
                            }
                        });
                        recyclerView.setAdapter(subscribePanAdapter);

                        shimmer.setVisibility(View.GONE);
                        shimmer.stopShimmer();

                    } else {

                        shimmer.setVisibility(View.GONE);
                        shimmer.stopShimmer();
                        Log.d("mesage", message);

                    }

                } catch (JSONException e) {
                    shimmer.setVisibility(View.GONE);
                    shimmer.stopShimmer();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                error.printStackTrace();
                shimmer.setVisibility(View.GONE);
                shimmer.stopShimmer();
            }
        }) {
            // For a POST, Volley sends these params as a form-encoded body.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", uid);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("Accept", "application/json");
                return params;
            }


        };
        // The request goes onto the shared queue, and Volley delivers both listeners on the main
        // thread, so they may touch views directly.
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);

    }

    /**
     * A new dialog is built on every reported failure. Because it ignores back presses and outside
     * touches, only the close button or an upload outcome dismisses it.
     */
    private void failedPaymentPop() {

        refundDialog = new Dialog(getContext(),R.style.CustomDialog);
        refundDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        refundDialog.setContentView(R.layout.support);
        refundDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        refundDialog.show();
        refundDialog.setCancelable(false);
        refundDialog.setCanceledOnTouchOutside(false);

        TextView textView = refundDialog.findViewById(R.id.popupHeadingText);
        // The heading opens the help screen while this dialog stays open underneath.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getContext(), TransactionHelpFailedActivity.class));
            }
        });

        ImageButton imageButton = refundDialog.findViewById(R.id.img_close_image);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refundDialog.dismiss();
            }
        });


        ImageView uploadimage = refundDialog.findViewById(R.id.upload_image_view);
        uploadimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Starts a single-image picker with videos excluded and folder browsing on; the
                // chosen image is read in onActivityResult.
                ImagePicker.create(getActivity())
                        .single()
                        .includeVideo(false)
                        .folderMode(true)
                        .theme(R.style.ImagePickerTheme)
                        .start();
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // shouldHandle picks out picker results; any other request passes straight to super.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            // Get the picked image
            Image image = ImagePicker.getFirstImageOrNull(data);
            Toast.makeText(getContext(), image.getPath(), Toast.LENGTH_SHORT).show();

            File file = new File(image.getPath());
            // The image goes in a multipart part named "screenshot" under its own file name, and
            // each id is sent as a text/plain part.
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("screenshot", file.getName(), requestFile);

            RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), uid);
            RequestBody payment_ID = RequestBody.create(MediaType.parse("text/plain"), payment_Id);
            RequestBody planID = RequestBody.create(MediaType.parse("text/plain"), planId);

            new ApiClient(getContext());
            ApiInterface apiClient = ApiClient.getClient().create(ApiInterface.class);
            // postData takes the parts in the order screenshot, user, plan, payment, which differs
            // from the order they are built above.
            Call<ResponseBody> uploadFile = apiClient.postData(body, userId, planID, payment_ID);

            // The indicator stays up until either callback below dismisses it.
            hud.show();
            uploadFile.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {

                    // Any HTTP answer arrives here; on an error status the dialog stays for another try.
                    hud.dismiss();
                    if (!response.isSuccessful()) {
                        Util.showErrorToast(getContext(), getString(R.string.upload_failed));
                        return;
                    }
                    refundDialog.dismiss();
                    makeQueryPopUp();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On a transport failure both dialogs close and the error is shown.
                    Util.showErrorToast(getContext(), getString(R.string.upload_failed));
                    refundDialog.dismiss();
                    hud.dismiss();
                }
            });

        }

        // super runs for every result, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Confirms that the screenshot was received. Unlike the support dialog, this one closes on
     * back press but still ignores outside touches.
     */
    private void makeQueryPopUp() {

        Dialog queryPop = new Dialog(getContext(),R.style.CustomDialog);
        queryPop.requestWindowFeature(Window.FEATURE_NO_TITLE);
        queryPop.setContentView(R.layout.query_popup);
        queryPop.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
        queryPop.show();
        queryPop.setCancelable(true);
        queryPop.setCanceledOnTouchOutside(false);

        Button close_popup_button = queryPop.findViewById(R.id.close_popup_button);
        close_popup_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the host activity to be MainActivity; the false flag is passed
                // unchanged to its loadFragment.
                queryPop.dismiss();

                ((MainActivity)getContext()).loadFragment(new ProfileFragment(), false);

            }
        });


    }
}
