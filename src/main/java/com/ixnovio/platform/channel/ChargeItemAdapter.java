package com.ixnovio.platform.channel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class ChargeItemAdapter extends BaseAdapter {
	// TODO issue 9
	private final List<ChargeModel> models;

	public ChargeItemAdapter(Activity activity, List<ChargeModel> models, boolean isLandscape, boolean isConsoleGame) {
		this.models = models;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return new View(parent.getContext());
	}
}
