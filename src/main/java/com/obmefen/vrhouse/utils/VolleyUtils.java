/*
 * Sends HTTP requests through the app's shared Volley queue and hands the reply as text to a
 * ResponsedResult callback. getData checks connectivity and, for GET, calls getVolley, which
 * expects JSON; postVolley3 posts form fields and returns the raw text. Both share one static
 * progress dialog: each request dismisses any dialog still showing before it may open a new one,
 * and both listeners dismiss it again. A failed request reaches the callback as an empty string,
 * so callers treat "" as an error.
 */
package com.obmefen.vrhouse.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.obmefen.vrhouse.App;
import com.obmefen.vrhouse.R;
import com.obmefen.vrhouse.view.CircleProgressBar;

import java.util.Map;

import org.json.JSONObject;

public class VolleyUtils {
    protected static final String TAG = "VolleyUtils";
    /**
     * Only one dialog is tracked at a time, and whichever listener runs first dismisses the dialog
     * that is current at that moment.
     */
    protected static ProgressDialog progress = null;
    /**
     * Timeout in milliseconds for the first attempt, passed to DefaultRetryPolicy.
     */
    private static final int VOLLEY_TIMEOUT = 30000;
    /**
     * Retries after the first attempt, so a request makes at most two attempts.
     */
    private static final int VOLLEY_REQUEST_TIMES = 1;
    public static int statusCode;


    /**
     * When offline only a toast is shown and res is never called; when isGet is false nothing is
     * sent, and res is not called either.
     */
    public static void getData(Boolean isGet, String url, Map<String, String> params, Context activity, boolean hasDialog, ResponsedResult res) {
        if (!NetworkUtils.checkNetWork(activity)) {
            Log.e("network", "" + !NetworkUtils.checkNetWork(activity));
            Toast.makeText(activity, "网络走丢了！", Toast.LENGTH_SHORT).show();
        } else {
            if (isGet)
                getVolley(url, activity, hasDialog, res);
        }
    }


    /**
     * A null request body makes JsonObjectRequest send a GET.
     */
    private static void getVolley(String url, final Context activity, boolean hasDialog, final ResponsedResult res) {
        try {
            RequestQueue requestQueue = App.getHttpQueue();
            // Closes a dialog left by an earlier request before a new one may be opened.
            if (progress != null && progress.isShowing())
                progress.dismiss();
            if (hasDialog) {
                progress = ProgressDialog.show(activity, "", "");
                // Replaces the dialog's default content with the circle layout, which must contain
                // the CircleProgressBar progressWithArrow looked up below.
                progress.setContentView(R.layout.circleprogress);
                // The transparent window background leaves only the circle visible, without the
                // dialog frame.
                progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                CircleProgressBar roundProgressBar = progress.findViewById(R.id.progressWithArrow);
                roundProgressBar.setColorSchemeResources(android.R.color.holo_green_light,
                        android.R.color.holo_orange_light, android.R.color.holo_red_light);
                // A user can dismiss the dialog with Back, but the request keeps running.
                progress.setCancelable(true);
            }
            JsonObjectRequest objRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    if (progress != null && progress.isShowing())
                        progress.dismiss();
                    // Appending "" turns the parsed object back into JSON text, which callers
                    // parse again.
                    res.getResult(jsonObject + "");
                }
            }, new Response.ErrorListener() {
                //请求后台出错
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e(TAG, "VolleyError:" + volleyError.toString());
                    if (progress != null && progress.isShowing())
                        progress.dismiss();
                    try {
                        // networkResponse is null for failures with no HTTP reply, such as
                        // timeouts, so this line throws into the catch and the slow-network toast
                        // appears.
                        byte[] htmlBodyBytes = volleyError.networkResponse.data;
                        Log.e(TAG, new String(htmlBodyBytes), volleyError);
                        // If the body text lacks this word, no toast is shown.
                        if (new String(htmlBodyBytes).contains("NoConnectionError")) {
                            Toast.makeText(activity, "网络走丢了…", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "网络加载缓慢…", Toast.LENGTH_SHORT).show();
                    }
                    // This runs after either branch, so res receives "" on every error.
                    res.getResult("");
                }
            });
            // The tag lets these GET requests be cancelled as a group with cancelAll("obj").
            objRequest.setTag("obj");
            // The default backoff of 1.0 doubles the timeout on the retry: 30000 ms first, then
            // 60000 ms, about 90 s at worst.
            objRequest.setRetryPolicy(new DefaultRetryPolicy(VOLLEY_TIMEOUT, VOLLEY_REQUEST_TIMES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // add returns at once, and a listener runs when the queue delivers the result.
            requestQueue.add(objRequest);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "网络加载缓慢…", Toast.LENGTH_SHORT).show();
            res.getResult("");
        }
    }

    /**
     * Sends params as a form-encoded POST and passes the raw response text to respons; a failure
     * passes "".
     */
    public static void postVolley3(Activity activity, String url, final Map<String, String> params, boolean hasDialog, final VolleyUtils.ResponsedResult respons) {
        try {
            if (progress != null && progress.isShowing())
                progress.dismiss();
            if (hasDialog) {
                progress = ProgressDialog.show(activity, "", "");
                progress.setContentView(R.layout.circleprogress);
                progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                CircleProgressBar roundProgressBar = progress.findViewById(R.id.progressWithArrow);
                roundProgressBar.setColorSchemeResources(android.R.color.holo_green_light,
                        android.R.color.holo_orange_light, android.R.color.holo_red_light);
                progress.setCancelable(true);
            }


            RequestQueue requestQueue = App.getHttpQueue();
            // StringRequest hands the reply to the listener as text without parsing it.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (progress != null && progress.isShowing())
                                progress.dismiss();
                            Log.i(TAG, "POST获取成功");
                            Log.i(TAG, response + "");
                            respons.getResult(response);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progress != null && progress.isShowing())
                        progress.dismiss();
                    Log.i(TAG, "POST获取失败");
                    Log.i(TAG, error + "");
                    respons.getResult("");
                }
            }) {
                @Override
                public String getBodyContentType() {
                    // Volley's default params encoding is UTF-8, which gives
                    // "application/x-www-form-urlencoded; charset=UTF-8".
                    return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley URL-encodes this map into the body; a null or empty map sends no
                    // body.
                    return params;
                }
            };
            // Same 30-second timeout and single retry as the GET path.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(VOLLEY_TIMEOUT, VOLLEY_REQUEST_TIMES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "网络加载缓慢…", Toast.LENGTH_SHORT).show();
            respons.getResult("");
        }
    }


    /**
     * Callback that receives the reply text, or "" when a request fails.
     */
    public interface ResponsedResult {
        public void getResult(String res);
    }
}
