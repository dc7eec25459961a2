/*
 * A bean for one pay-screen row. item tells ChargeItemAdapter which layout to draw, and the
 * strings hold the user, the order and the payment parameters that the Pay button copies into its
 * intent. clone is shallow, and the copy shares the same immutable Strings and enum constant.
 */
package com.ixnovio.platform.channel;

/**
 * One row of the pay screen: its kind and the order's fields.
 */
public class ChargeModel implements Cloneable {
	public enum CHARGE_ITEM {
		PLATFORM_INFO, CHARGE_INFO, PAY_TYPE
	}

	@Override
	public ChargeModel clone() {
		try {
			return (ChargeModel) super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot occur while the class implements Cloneable; the AssertionError spares callers
			// a checked exception.
			throw new AssertionError(e);
		}
	}

	/**
	 * Selects the row layout in ChargeItemAdapter.getView and must not be null there.
	 */
	private CHARGE_ITEM item;
	private String productDesc;
	private String notifyurl;
	private String partner;
	private String sellername;
	private String orderid;
	private String thirdOrderId;
	/**
	 * Kept as text: shown after "Price: " and sent as the "ali_price" extra, never parsed here.
	 */
	private String amount;
	private String productCount;
	private String productName;
	/**
	 * Sent only as the "tn" extra of the pay intent; no row displays it.
	 */
	private String tn;
	private String userName;
	private String userId;
	private String gameName;

	public CHARGE_ITEM getItem() {
		return item;
	}

	public void setItem(CHARGE_ITEM item) {
		this.item = item;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getNotifyurl() {
		return notifyurl;
	}

	public void setNotifyurl(String notifyurl) {
		this.notifyurl = notifyurl;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getSellername() {
		return sellername;
	}

	public void setSellername(String sellername) {
		this.sellername = sellername;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getThirdOrderId() {
		return thirdOrderId;
	}

	public void setThirdOrderId(String thirdOrderId) {
		this.thirdOrderId = thirdOrderId;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getProductCount() {
		return productCount;
	}

	public void setProductCount(String productCount) {
		this.productCount = productCount;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
}
