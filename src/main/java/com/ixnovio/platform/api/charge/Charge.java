/*
 * Sends a direct game-coin purchase request for the first IABChargeItem in the given array and
 * reports the result through a DirectChargeListener. It fills an ApplyDirectChargeModel with basic
 * parameters, the order and product ids, the stored user id and token, and the network type. It
 * then shows a non-cancelable progress dialog on the UI thread and queues a Volley request.
 * Success replies go to ChargeResponseListener and transport errors are reported with code -3. The
 * listener and the newest dialog sit in static fields, so each call replaces what earlier calls
 * stored.
 */
package com.ixnovio.platform.api.charge;

import android.app.Activity;

import com.ixnovio.channel.common.Constants;
import com.ixnovio.platform.KNPlatform;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixnovio.platform.api.Error;
import com.ixnovio.platform.api.requestmodel.ApplyDirectChargeModel;
import com.ixnovio.platform.helper.http.CustomVolleyRequest;
import com.ixnovio.platform.helper.ui.CustomProgressDialog;
import com.ixnovio.platform.login.VariableManager;
import com.ixnovio.platform.resource.KNPlatformResource;

import java.util.HashMap;
import java.util.Map;

public class Charge {

    private static final String TAG = "Charge";

    static CustomProgressDialog loadingDialog;

    public static DirectChargeListener listener;

    /**
     * 返回码
     * <p/>
     * -3： 通讯失败
     * -8： 应用侧传参错误
     */

    public static void directChargeForGameCoin(final ChargeItem[] items, DirectChargeListener listener) {
        _directChargeForGameCoin(items, listener);
    }


    private static void _directChargeForGameCoin(final ChargeItem[] items, DirectChargeListener directChargeListener) {

        // Error replies read this static field, not the parameter, so a later call also redirects
        // the error callback of any request still pending.
        listener = directChargeListener;

        ApplyDirectChargeModel applyDirectChargeModel = new ApplyDirectChargeModel();
        applyDirectChargeModel.setBasicParams();

        // Only the first IABChargeItem counts: its order id and product id are copied and the loop
        // stops, so other items, including CommonChargeItem, are ignored.
        for (ChargeItem item : items) {

            if (item instanceof IABChargeItem) {
                applyDirectChargeModel.setThirdOrderId( item.getOrderId());
                applyDirectChargeModel.setProductId(((IABChargeItem) item).getProductId());
                break;
            }

        }

        // When no IABChargeItem was found, or its product id was null, the product id is still
        // null here, so code -8 (caller parameter error) is reported and no request is sent.
        if (applyDirectChargeModel.getProductId() == null) {
            //productId为空
            Error error = new Error();
            error.setCode(-8);
            error.setMessage(KNPlatformResource.getInstance().getString(KNPlatform.getInstance().getRootActivity(), "k9_openapi_bad_response"));
            listener.onError(error);
            return;
        }

        String uid = VariableManager.getInstance().getUserId();
        String token = VariableManager.getInstance().getToken();

        applyDirectChargeModel.setUid(uid);
        applyDirectChargeModel.setToken(token);
        applyDirectChargeModel.setType(Constants.getNetType(KNPlatform.getInstance().getRootActivity()));

        //向正服提交申请购买的productId

        final Activity activity = KNPlatform.getInstance().getRootActivity();
        // The request queue is built from the root activity, the same one that hosts the dialog.
        final RequestQueue queue = CustomVolleyRequest.getRequestQueue(activity);

        // The dialog must be created and shown on the UI thread. A failure in show() is caught so
        // the request is still sent. This call's replies dismiss its own dialog, kept in dialog[0].
        final CustomProgressDialog[] dialog = new CustomProgressDialog[1];
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog goes into both the shared static field and this call's own slot, so a
                // reply dismisses the dialog its own call created.
                loadingDialog = dialog[0] = new CustomProgressDialog(activity);
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);
                try {
                    loadingDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        Map<String, String> params = new HashMap<>();
        // The POST parameter map is empty, and the dialog slot is passed so the success handler
        // can dismiss the same dialog.
        queue.add(new CustomVolleyRequest(applyDirectChargeModel.toUrl(), params, new ChargeResponseListener(activity, dialog), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                try {
                    dialog[0].dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Error error = new Error();
                // Code -3 marks a communication failure, as listed in the return codes above.
                error.setCode(-3);
                error.setMessage(KNPlatformResource.getInstance().getString(KNPlatform.getInstance().getRootActivity(), "k9_openapi_bad_response"));
                listener.onError(error);
            }
        }));

    }


    /**
     * Callback for a direct charge: one method receives the success result string, the other
     * receives an Error with a code and message.
     */
    public interface DirectChargeListener {

        /**
         * 购买成功
         */
        void onComplete(String result);

        /**
         * 购买失败
         */
        void onError(Error error);

    }

}
