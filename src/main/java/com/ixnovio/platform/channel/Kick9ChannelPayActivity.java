/*
 * Builds a full-screen payment screen from the order fields passed as intent extras. onCreate
 * reads those extras and a console-game flag, then measures the display to get scale factors
 * against a 1136x640 design. It stacks a transparent frame, a background container, an icon and
 * back-game navigator, and a ListView of three ChargeModel rows. Each row is a clone of one
 * template model, stamped with the order fields plus extras for its item type. Leaving through the
 * back key or the back-game button returns a cancel result, while a payment result from a child
 * activity can return the order id. Every result uses code 3999 for console games and 4000
 * otherwise.
 */
package com.ixnovio.platform.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixnovio.channel.common.Constants;
import com.ixnovio.channel.helper.KCLog;
import com.ixnovio.platform.channel.utils.KNPlatformResource;
import com.ixnovio.platform.channel.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class Kick9ChannelPayActivity extends Activity {
	/**
	 * Result code passed to setResult when the k9_channel_is_console_game string resource is
	 * exactly "1"; 4000 is used in every other case.
	 */
	public static final int KNPLATFORM_CHANNEL_CONSOLE_GAME = 3999; // console game
	public final static int KNPLATFORM_CHANNEL_ONLINE_GAME = 4000; //online game
	public static final int REQUEST_CODE = 9999;

	private static final String TAG = Kick9ChannelPayActivity.class.getSimpleName();
	private Activity activity;

	private ImageView iconView;
	private RelativeLayout content;
	private ImageView backGameView;

	private RelativeLayout container;
	private RelativeLayout.LayoutParams containerParams;

	private RelativeLayout.LayoutParams contentParams;

	private boolean isLandscape;
	/**
	 * Raw display pixels, filled in by isLandscape(); the pair is also the size of the full-screen
	 * frame.
	 */
	private int width_;
	private int height_;
	/**
	 * Ratios of display size to the design size, with the axes swapped in portrait. Every pixel
	 * literal in this class is a design unit multiplied by one of these two factors.
	 */
	private float scale_w;
	private float scale_h;
	private ListView chargeItemList;
	private RelativeLayout.LayoutParams chargeListParams;
	/**
	 * Template that getModel clones for every list row.
	 */
	private ChargeModel model;
 	private List<ChargeModel> models;
 	/**
 	 * Order fields copied from intent extras in initData and stamped unchanged onto each row
 	 * model.
 	 */
 	private String productName;
	private String orderId;
	private String count;
	private String ali_price;
	private String thirdOrderId;
	private String uid;
	private String productDesc;
	private String partner;
	private String seller_name;
	private String ali_notify_url;
	private String tn;

	private RelativeLayout frameBound;
	private RelativeLayout.LayoutParams frameBoundParams;
	/**
	 * Set only from the string resource; it picks the result code and is passed to the row
	 * adapter.
	 */
	private boolean isConsoleGame = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;

		// initData must run first, because the row models built inside showProfileView copy its
		// fields; model must also exist before then, since getModel clones it.
		initData();
		model = new ChargeModel();
		models = new ArrayList<ChargeModel>();

		// isLandscape() also fills width_, height_, scale_w and scale_h, so it must come before
		// any layout math. For a 1920x1080 display it gives scale_w ≈ 1.690 and scale_h = 1.6875,
		// so width = (int)(1050 × 1.690) = 1774 and height = (int)(595 × 1.6875) = 1004.
		isLandscape = isLandscape();
		int width, height, content_w, content_h;
		if(isLandscape) {
			width = (int) (1050.0F * scale_w);
		} else {
			width = (int) (600.0F * scale_w);
		}
		if (isLandscape) {
			height = (int) (595.0F * scale_h);
		}else {
			height = (int) (1107.0F * scale_h);
		}
		content_w = width;
		// The content area is the container minus a 148-unit header band, matching
		// contentParams.topMargin. In the 1080-pixel-high example, that is 1004 − 249 = 755.
		content_h = height - (int) (scale_h * 148.0F);

		frameBound = new RelativeLayout(this);
		frameBoundParams = new RelativeLayout.LayoutParams(width_,height_);
		frameBound.setBackgroundColor(Color.TRANSPARENT);

		content = new RelativeLayout(this);
		container = new RelativeLayout(this);
		container.setBackgroundResource(KNPlatformResource.getInstance()
				.getDrawableResourceId(this, isLandscape ? "k9_channel_bg_landscape" : "k9_channel_bg_portrait"));
		containerParams = new RelativeLayout.LayoutParams(width, height);
		containerParams.topMargin = isLandscape ? (int) (45.0F * scale_h) : (int) (29.0F * scale_h);
		containerParams.leftMargin = isLandscape ? (int) (43.0F * scale_h) : (int) (20.0F * scale_w);

		contentParams = new RelativeLayout.LayoutParams(content_w + 1000, content_h);
		contentParams.topMargin =   (int) (148.0F * scale_h);
		contentParams.leftMargin = 0;

		container.addView(content, contentParams);

		 // The navigator is added after the content view, so its icon and button are drawn above
		 // it.
		 if (isLandscape){
		    	addNavigatorLandscape();
		 }else {
		    	addNavigatorPortrait();
		 }

		showProfileView();

		frameBound.addView(container,containerParams);
		// Final nesting: frame holds container, and container holds the content view, the
		// navigator views and the charge list.
		this.setContentView(frameBound,frameBoundParams);
	}

	private void initData() {
		// The flag comes from a string resource looked up by name, and only the exact value "1"
		// selects console mode.
		int isConsole_id = this.getResources().getIdentifier("k9_channel_is_console_game", "string", getPackageName());
		String isConsoleGame = getString(isConsole_id);
		if (!TextUtils.isEmpty(isConsoleGame) && isConsoleGame.equals("1")){
			this.isConsoleGame = true;
		}

		// Each extra is read by key, and a missing key leaves its field null; nulls are copied
		// as-is into the row models.
		Bundle bundle = getIntent().getExtras();
		orderId = bundle.getString("orderid");
		thirdOrderId = bundle.getString("3rd_orderid");
		count = bundle.getString("count");
		ali_price = bundle.getString("ali_price");
		productName = bundle.getString("productname");
		uid = bundle.getString("uid");
		productDesc = bundle.getString("desc");
		partner = bundle.getString("partner");
		seller_name = bundle.getString("seller_name");
		ali_notify_url = bundle.getString("ali_notify_url");
		tn = bundle.getString("tn");

		KCLog.d("tn", tn);

		KCLog.d("productName", productName);
		KCLog.d("orderId", orderId);
		KCLog.d("thirdOrderId", thirdOrderId);
		KCLog.d("count", count);
		KCLog.d("ali_price", ali_price);
		KCLog.d("uid", uid);
		KCLog.d("productDesc", productDesc);
		KCLog.d("partner", partner);
		KCLog.d("seller_name", seller_name);
		KCLog.d("ali_notify_url", ali_notify_url);
	}

	/**
	 * Disabling backGameView makes further clicks on it do nothing while the two-step animation
	 * runs. Only when the slide-up animation ends does the activity set a cancel result and
	 * finish.
	 */
	public void 	onBackGamePressed() {
		this.backGameView.setEnabled(false);
		Animation ani = AnimationUtils.loadAnimation(this,KNPlatformResource.getInstance().getAnimationResourceId(this, "k9_channel_back_game_slide_down"));
		ani.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				Animation aniUp = AnimationUtils.loadAnimation(activity,KNPlatformResource.getInstance().getAnimationResourceId(Kick9ChannelPayActivity.this, "k9_channel_back_game_slide_up"));
				aniUp.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						Intent callbackIntent = new Intent();
						// Cancel payload: "error" is "-1" and "msg" is "cancel", under the same
						// result code rule as a successful payment.
						callbackIntent.putExtra("error", "-1");
						callbackIntent.putExtra("msg", "cancel");
						if (isConsoleGame){
							activity.setResult(KNPLATFORM_CHANNEL_CONSOLE_GAME, callbackIntent);
						}else {
							activity.setResult(KNPLATFORM_CHANNEL_ONLINE_GAME, callbackIntent);
						}
						activity.finish();
						// Called after finish so the slide-out runs as the exit transition; 0
						// means the screen shown underneath gets no enter animation.
						overridePendingTransition(0,KNPlatformResource.getInstance().getAnimationResourceId(activity, "k9_channel_slideout_down"));
					}
				});
				backGameView.startAnimation(aniUp);
			}
		});
		backGameView.startAnimation(ani);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only a back-key ACTION_DOWN is consumed here. Because it returns true without calling
		// super, that event reaches no later handler; ACTION_UP and all other keys pass through.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				onBackGamePressed();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * The icon sits top-left. The back-game button is right-aligned inside the content width:
	 * leftMargin = contentWidth − 20 units − buttonWidth. On a 1080x1920 portrait display: 1012 −
	 * 33 − 258 = 721. Both image sizes use scale_h on both axes, which keeps their aspect ratio.
	 */
	private void addNavigatorPortrait() {
		int iconHeight = (int) (50.0F * scale_h);
		int iconWidth = (int) (150.0F * scale_h);
		int backGameHeight = (int) (30.0F * scale_h);
		int backGameWidth = (int) (153.0F * scale_h);
		RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
		leftParams.topMargin = (int) Math.floor(15.0F * scale_h);
		leftParams.leftMargin = (int) (26.0F * scale_w);

		iconView = new ImageView(this);
		iconView.setBackgroundResource(KNPlatformResource.getInstance()
				.getDrawableResourceId(this, "k9_channel_icon"));

		RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(backGameWidth, backGameHeight);
		rightParams.topMargin = (int) Math.floor(25.0F * scale_h);
		rightParams.leftMargin = getContentWidth() - (int) (20.0F * scale_w) - backGameWidth;

		backGameView = new ImageView(this);
		backGameView.setBackgroundResource(KNPlatformResource.getInstance()
				.getDrawableResourceId(this, "k9_channel_back_game_portrait"));
		backGameView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackGamePressed();
			}
		});

		container.addView(iconView, leftParams);
		container.addView(backGameView, rightParams);

	}

	/**
	 * Same placement math as the portrait navigator; here getContentWidth supplies the 1040-unit
	 * landscape width.
	 */
	private void addNavigatorLandscape() {
		int iconHeight = (int) (50.0F * scale_h);
		int iconWidth = (int) (150.0F * scale_h);
		int backGameHeight = (int) (30.0F * scale_h);
		int backGameWidth = (int) (153.0F * scale_h);
		RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
		leftParams.topMargin = (int) Math.floor(15.0F * scale_h);
		leftParams.leftMargin = (int) (26.0F * scale_w);

		iconView = new ImageView(this);
		iconView.setBackgroundResource(KNPlatformResource.getInstance()
				.getDrawableResourceId(this, "k9_channel_icon"));

		RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(backGameWidth, backGameHeight);
		rightParams.topMargin = (int) Math.floor(25.0F * scale_h);
		rightParams.leftMargin = getContentWidth() - (int) (20.0F * scale_w) - backGameWidth;

		backGameView = new ImageView(this);
		backGameView.setBackgroundResource(KNPlatformResource.getInstance()
				.getDrawableResourceId(this, "k9_channel_back_game_portrait"));
		backGameView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackGamePressed();
			}
		});

		container.addView(iconView, leftParams);
		container.addView(backGameView, rightParams);

	}

	public int getWidth() {
		return this.width_;
	}

	public int getHeight() {
		return this.height_;
	}

	/**
	 * Design-unit widths scaled to pixels: 1040 units in landscape, 600 in portrait.
	 */
	public int getContentWidth() {
		return isLandscape ? (int) (1040.0F * scale_w) : (int) (600.0F * scale_w);
	}

	public int getContentHeight() {
		return isLandscape ? (int) (595.0F * scale_h) : (int) (957.0F * scale_h);
	}

	public int getScreenWidth() {
		return this.width_;
	}

	public int getScreenHeight() {
		return this.height_;
	}

	public float getWidthScale() {
		return this.scale_w;
	}

	public float getHeightScale() {
		return this.scale_h;
	}

	/**
	 * Besides answering the question, this records the display size and the scale factors. A
	 * display whose height is not less than its width, including a square one, counts as portrait.
	 */
	public boolean isLandscape() {
  		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		width_ = dm.widthPixels;
		height_ = dm.heightPixels;
		// scale against a 1136x640 design size
		if (dm.heightPixels < dm.widthPixels) {
			scale_w = width_ / 1136.0F;
			scale_h = height_ / 640.0F;
		} else {
			scale_w = width_ / 640.0F;
			scale_h = height_ / 1136.0F;
		}
		return (dm.heightPixels < dm.widthPixels);
	}

	public ImageView getBackView() {
		return iconView;
	}

	private void showProfileView() {
		// The list is 970 design units high in both orientations. Its width is the display width
		// minus 105 units in landscape, or the full display width in portrait.
		int listHeight = (int) (970.0F * scale_h);
		int listWidth = 0;
		if (isLandscape) {
			listWidth = (int) (this.width_ - 105.0F * scale_w);
		} else {
			listWidth = this.width_;
		}
		chargeListParams = new RelativeLayout.LayoutParams(listWidth, listHeight);
		chargeListParams.topMargin = isLandscape ? (int) (80.0F * scale_h) : (int) (90.0F * scale_h);
		chargeListParams.leftMargin = 0;

		chargeItemList = new ListView(this);
		chargeItemList.setBackgroundColor(Color.TRANSPARENT);

		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams((isLandscape ? (int) (1070.0F * scale_w) : (int) (640.0F * scale_w)), (int) (20.0F * scale_h));

		// A 20-unit-high empty footer leaves space after the last row. It is added before
		// setAdapter, which older platform versions require.
		final RelativeLayout footerView = new RelativeLayout(this);
		footerView.setLayoutParams(layoutParams);
		chargeItemList.addFooterView(footerView);

		models = getChargeModels();
		ChargeItemAdapter adapter = new ChargeItemAdapter(this, models, isLandscape,isConsoleGame);
		chargeItemList.setAdapter(adapter);
		chargeItemList.setDivider(new ColorDrawable(UIUtils.CN_BG_WHITE));
		// The divider is 5 design units thick, scaled by height in landscape and by width in
		// portrait.
		chargeItemList.setDividerHeight((int) (isLandscape ? getHeightScale() * 5 : getWidthScale() * 5));
		// A transparent cache color hint keeps the list background from being filled while
		// scrolling.
		chargeItemList.setCacheColorHint(Color.TRANSPARENT);
		chargeItemList.setVerticalScrollBarEnabled(false);
		chargeItemList.setHorizontalScrollBarEnabled(false);

		container.addView(chargeItemList, chargeListParams);
	}

	/**
	 * Each row starts as a clone of the template and gets every order field. Then the item type
	 * adds its own data: PLATFORM_INFO adds the saved "gameRoleName" (default "kick9 player") and
	 * the uid, CHARGE_INFO adds the application label, and PAY_TYPE adds nothing.
	 */
	private ChargeModel getModel( ChargeModel.CHARGE_ITEM item) {
		ChargeModel r = model.clone();
		r.setItem(item);
		r.setProductDesc(productDesc);
		r.setNotifyurl(ali_notify_url);
		r.setPartner(partner);
		r.setSellername(seller_name);
		r.setOrderid(orderId);
		r.setThirdOrderId(thirdOrderId);
		r.setAmount(ali_price);
		r.setProductCount(count);
		r.setProductName(productName);
		r.setTn(tn);

		switch (item) {
			case PLATFORM_INFO:// add user info
				// The SharedPreferences file name must match the one that stores gameRoleName; if
				// the key is absent, the default name is shown.
				String PREFS_NAME = "com.ixnovio.platform";
				SharedPreferences profile = getSharedPreferences(PREFS_NAME,
						MODE_PRIVATE);
				String username = profile.getString("gameRoleName", "kick9 player");
				r.setUserName(username);
				r.setUserId(uid);
				break;
			case CHARGE_INFO:
			    String gameName = getApplicationName();
				r.setGameName(gameName);
				break;
			case PAY_TYPE:

				break;
			default:
				break;
		}
		return r;
	}

	/**
	 * Rows are always built in this fixed order, which sets their order in the list.
	 * onActivityResult reads the order id from index 0, and every row carries the same order id.
	 */
	public List<ChargeModel> getChargeModels() {
		List<ChargeModel> r = new ArrayList<ChargeModel>();
		r.add(getModel( ChargeModel.CHARGE_ITEM.PLATFORM_INFO));
		r.add(getModel( ChargeModel.CHARGE_ITEM.CHARGE_INFO));
		r.add(getModel( ChargeModel.CHARGE_ITEM.PAY_TYPE));
		return r;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Kick9ChannelPayActivity.this.finish();
			}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Resolves the label shown to users for this app's own package through the PackageManager.
	 */
	public String getApplicationName() {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;

		try {
			packageManager = getApplicationContext().getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}

		return (String) packageManager.getApplicationLabel(applicationInfo);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			// Constants.TYPE is reset to 0 before the payload is read, whatever the result turns
			// out to be.
			Constants.TYPE = 0;
			Bundle bundle = data.getExtras();
			String payResult = bundle.getString("pay_result");

			Intent callbackIntent = new Intent();

			if(payResult.equalsIgnoreCase("success")){
				// Toasts are looked up by resource name; when the resource is missing,
				// getIdentifier returns 0 and the toast is skipped.
				int id = activity.getResources().getIdentifier("k9_pay_success", "string", activity.getPackageName());
				if (id > 0){
					Toast.makeText(activity, activity.getString(id), 2000).show();
				}
				// Console games get only "orderid" back; online games also get "3rd_orderid".
				callbackIntent.putExtra("orderid",models.get(0).getOrderid());
				if(isConsoleGame){
					activity.setResult(KNPLATFORM_CHANNEL_CONSOLE_GAME, callbackIntent);
				}else {
					callbackIntent.putExtra("3rd_orderid", thirdOrderId);
					activity.setResult(KNPLATFORM_CHANNEL_ONLINE_GAME, callbackIntent);
				}
				activity.finish();

			} else if(payResult.equalsIgnoreCase("fail")){

				data.putExtra("error", "-2");
				data.putExtra("message", "failed");
				int id = activity.getResources().getIdentifier("k9_pay_fail", "string", activity.getPackageName());
				if (id > 0){
					Toast.makeText(activity, activity.getString(id),2000).show();
				}
			} else if(payResult.equalsIgnoreCase("cancel")) {
				data.putExtra("error", "-1");
				data.putExtra("message", "cancelled");
				int id = activity.getResources().getIdentifier("k9_pay_cancel", "string", activity.getPackageName());
				if (id > 0){
					Toast.makeText(activity, activity.getString(id),2000).show();
				}
			}
		}
	}

}
