package com.ixnovio.platform.api.requestmodel;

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

	public String getProductId() {
		return get("productid");
	}

	public void setType(String type) {
		put("type", type);
	}
}
