/*
 * Holds one purchase for Transaction. Its fields fill the confirmation dialog, then become request
 * pairs, with quantity and unitPrice sent as decimal strings.
 */
package com.ixnovio.platform.api.transaction;

/**
 * An item that the player buys with platform coins: unit price times quantity.
 */
public class BillingItem {
	private String productId;
	private String productName;
	private String description;
	/**
	 * Sent as "thirdbillingid". A null value becomes an empty path segment in the URL.
	 */
	private String thirdBillingId;
	private long quantity;
	/**
	 * Multiplied by quantity for the dialog's total, e.g. unitPrice 50 and quantity 3 show 150.
	 */
	private long unitPrice;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getThirdBillingId() {
		return thirdBillingId;
	}

	public void setThirdBillingId(String thirdBillingId) {
		this.thirdBillingId = thirdBillingId;
	}

	public long getQuantity() {
		return quantity;
	}

	public void setQuantity(long quantity) {
		this.quantity = quantity;
	}

	public long getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(long unitPrice) {
		this.unitPrice = unitPrice;
	}
}
