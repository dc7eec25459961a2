/*
 * Supplies the pay screen's list rows, one per ChargeModel, built in code rather than inflated.
 * The row's kind picks its content: user name and id, the order's details, or a Pay button. Every
 * size is a design pixel value times the activity's scale. Pay starts the payment activity for a
 * result, which Kick9ChannelPayActivity receives under its REQUEST_CODE.
 */
package com.ixnovio.platform.channel;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The pay screen's rows, built in code and scaled like the activity: the user, the order, and a
 * button that hands the order to the payment app.
 */
public class ChargeItemAdapter extends BaseAdapter {
	/** The action the payment app answers; its answer comes back in the extra "pay_result". */
	private static final String PAY_ACTION = "com.ixnovio.platform.channel.PAY";

	private final Activity activity;
	private final List<ChargeModel> models;
	private final boolean isLandscape;
	// the activity's scale of the screen's shorter side (its 640 design axis), as its divider uses
	private final float scale;

	/**
	 * activity must be a Kick9ChannelPayActivity, or the cast below throws ClassCastException.
	 */
	public ChargeItemAdapter(Activity activity, List<ChargeModel> models, boolean isLandscape, boolean isConsoleGame) {
		this.activity = activity;
		this.models = models;
		this.isLandscape = isLandscape;
		Kick9ChannelPayActivity payActivity = (Kick9ChannelPayActivity) activity;
		// Landscape takes the height scale and portrait the width scale. At 1.5, the 28 px text
		// becomes 42 px and the 200 x 70 button 300 x 105.
		scale = isLandscape ? payActivity.getHeightScale() : payActivity.getWidthScale();
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public Object getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new row each time: side by side in landscape, stacked in portrait.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ChargeModel model = models.get(position);
		// convertView is not reused: every call builds a fresh row, so nothing carries over from
		// an earlier position.
		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(isLandscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		row.setBackgroundColor(0xFFF2F2F2);
		// 30 px at the sides and 16 px top and bottom; at scale 0.5 the int casts truncate these
		// to 15 and 8.
		row.setPadding((int) (30.0F * scale), (int) (16.0F * scale), (int) (30.0F * scale), (int) (16.0F * scale));
		// A null item throws NullPointerException at this switch, so every model needs its kind
		// set.
		switch (model.getItem()) {
			case PLATFORM_INFO:
				addText(row, "Player: " + model.getUserName());
				addText(row, "ID: " + model.getUserId());
				break;
			case CHARGE_INFO:
				addText(row, "Game: " + model.getGameName());
				addText(row, "Product: " + model.getProductName());
				addText(row, "Count: " + model.getProductCount());
				addText(row, "Price: " + model.getAmount());
				// Concatenation turns a null field into "null", as in "Count: null". The bare
				// description goes through setText, where null shows as empty text.
				addText(row, model.getProductDesc());
				break;
			// PAY_TYPE, the only other kind, lands here.
			default:
				Button pay = new Button(activity);
				pay.setText("Pay");
				pay.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28.0F * scale);
				pay.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Every extra comes from this row's own model, so the PAY_TYPE model must
						// carry the order fields itself. Unset ones go as null extras.
						Intent intent = new Intent(PAY_ACTION);
						intent.putExtra("tn", model.getTn());
						intent.putExtra("ali_price", model.getAmount());
						intent.putExtra("orderid", model.getOrderid());
						intent.putExtra("3rd_orderid", model.getThirdOrderId());
						intent.putExtra("partner", model.getPartner());
						intent.putExtra("seller_name", model.getSellername());
						intent.putExtra("ali_notify_url", model.getNotifyurl());
						intent.putExtra("productname", model.getProductName());
						intent.putExtra("desc", model.getProductDesc());
						// The answer goes to the activity's onActivityResult under REQUEST_CODE;
						// the adapter hears nothing.
						activity.startActivityForResult(intent, Kick9ChannelPayActivity.REQUEST_CODE);
					}
				});
				row.addView(pay, new LinearLayout.LayoutParams((int) (200.0F * scale), (int) (70.0F * scale)));
				break;
		}
		return row;
	}

	// landscape shares the row's width out evenly
	private void addText(LinearLayout row, String text) {
		TextView view = new TextView(activity);
		view.setText(text);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28.0F * scale);
		int wrap = LinearLayout.LayoutParams.WRAP_CONTENT;
		// In landscape, width 0 with weight 1 splits the row equally, e.g. five CHARGE_INFO texts
		// get a fifth each. Portrait stacks them at their natural size.
		row.addView(view, new LinearLayout.LayoutParams(isLandscape ? 0 : wrap, wrap, isLandscape ? 1.0F : 0.0F));
	}
}
