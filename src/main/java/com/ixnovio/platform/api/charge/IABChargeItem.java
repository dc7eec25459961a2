/*
 * A plain holder of an order id and a product id; only getOrderId belongs to ChargeItem, so the
 * product id is reached through this type.
 */
package com.ixnovio.platform.api.charge;

/**
 * A charge item for one product; the only kind that Charge reads.
 */
public class IABChargeItem implements ChargeItem {
	private String orderId;
	private String productId;

	@Override
	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
}
