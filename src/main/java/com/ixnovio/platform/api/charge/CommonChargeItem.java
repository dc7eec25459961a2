/*
 * Plain charge item that holds an order id and a coin count and can write both into a JSON object.
 */
package com.ixnovio.platform.api.charge;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonChargeItem implements ChargeItem {

    public String orderId;

    public long coinNumber;

    @Override
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public long getCoinNumber() {
        return coinNumber;
    }

    public void setCoinNumber(long coinNumber) {
        this.coinNumber = coinNumber;
    }

    /**
     * Writes the keys "orderid" and "coinnumber". If put throws JSONException, the stack trace is
     * printed and the object is returned with any keys added so far, so it is never null.
     */
    public JSONObject buildJson(){

        JSONObject j = null;
        try {
            j = new JSONObject();
            j.put("orderid",orderId);
            j.put("coinnumber",coinNumber);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return j;
    }

}
