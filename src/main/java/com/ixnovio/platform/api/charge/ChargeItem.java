/*
 * Common contract for charge items: each one supplies the application's third-party order id.
 */
package com.ixnovio.platform.api.charge;

public interface ChargeItem {

    /**
     * 返回应用方的第三方订单号
     */
    String getOrderId();

}
