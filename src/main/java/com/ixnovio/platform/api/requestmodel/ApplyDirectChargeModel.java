/*
 * The request model for "charge"; the setters only store named parameters through
 * ApiRequestModel.put, and getProductId reads one back with get.
 */
package com.ixnovio.platform.api.requestmodel;

import android.text.TextUtils;

import com.ixnovio.platform.login.model.ApiRequestModel;

/**
 * A direct charge: uid, token, network type, product id and third order id.
 */
public class ApplyDirectChargeModel extends ApiRequestModel {
	public ApplyDirectChargeModel() {
		super("charge");
	}

	public void setThirdOrderId(String thirdOrderId) {
		put("thirdorderid", thirdOrderId);
	}

	public void setProductId(String productId) {
		put("productid", productId);
	}

	/**
	 * Null when none was set or it is empty: the bridge passes "" for a missing product id.
	 */
	public String getProductId() {
		String productId = get("productid");
		// setProductId("") followed by getProductId() gives null, the same as never setting it.
		return TextUtils.isEmpty(productId) ? null : productId;
	}

	public void setType(String type) {
		put("type", type);
	}
}
