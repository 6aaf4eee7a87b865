/*
 * Lists the store's coin packages and handles buying them. onCreate shows a wait dialog and binds
 * a PlayStoreConnection; once the connection reports it is established, the store's articles are
 * fetched and one inflated view per available ShopArticle is added, and tapping a view starts the
 * purchase. Activity results are forwarded to the connection, which calls back purchaseExecuted to
 * credit the coins, post an account update event and show a confirmation.
 */
package com.lanvario.boxingmanager.shop;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.bitmap.BitmapCache;
import com.lanvario.boxingmanager.shared.InGameActivity;
import com.lanvario.boxingmanager.shared.UserInstructor;
import com.lanvario.boxingmanager.shared.UserInstructorType;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShopActivity extends InGameActivity {

	private RemoteStoreConnection conn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shop);

		// Dismissed from connectionEstablished once the article list has been built.
		showPleaseWaitDialog(R.string.connecting, true);

		// start a connection to Google Play store.
		conn = new PlayStoreConnection(this);
		// Binding is asynchronous; the article list is built only from the listener's
		// connectionEstablished callback.
		conn.bindService(connectionListener);

		addLongTouchListener();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Releases the billing service binding; the connection skips this when no binder was
		// received.
		conn.unbindService();
	}

	private RemoteStoreConnectionListener connectionListener = new RemoteStoreConnectionListener() {
		@Override
		public void connectionEstablished() {
			createShopArticles();

			dismissPleaseWaitDialog();
		}

		@Override
		public void purchaseExecuted(ShopArticle article) {
			// Credits the coin amount of the article's enum constant, not a value from the store
			// response.
			UserAccountSupervisor.credit(article.getCoinsAmount(), ShopActivity.this);

			// Posts UserAccountUpdatedEvent on the default EventBus after the credit.
			sendUserAccountUpdatedEvent();

			String msg = getString(R.string.shop_purchase_successful_completed);
			new UserInstructor(ShopActivity.this, getResources(), new UserInstructor.UserInstructorListener() {
				@Override
				public void onClose() {
				}
			}).show(msg, UserInstructorType.POSITIVE);
		}
	};

	private void createShopArticles() {
		try {
			// Any exception, including RemoteException, is logged and shown as a toast, leaving
			// the list empty.
			Map<ShopArticle, StoreArticle> articleData = conn.getStoreArticles();
			createShopArticlesIntern(articleData);
		} catch (Exception e) {
			print(Log.ERROR, "failed to create shop article list!", e);
		}
	}

	private void createShopArticlesIntern(Map<ShopArticle, StoreArticle> articleData) {
		LinearLayout outerContainer = (LinearLayout) findViewById(R.id.shop_article_outer_cont);

		// Iterating the enum keeps views in declaration order, since the HashMap from
		// getStoreArticles has no order; articles the store did not return are skipped.
		for (ShopArticle shopArticle : ShopArticle.values()) {
			StoreArticle playStoreArticle = articleData.get(shopArticle);

			if (playStoreArticle != null) {
				createShopArticle(outerContainer, playStoreArticle);
			}
		}
	}

	private void createShopArticle(LinearLayout outerContainer, StoreArticle article) {
		View mainContainer = LayoutInflater.from(this).inflate(R.layout.shop_article, null);

		ImageView imageView = (ImageView) mainContainer.findViewById(R.id.shop_article_coins_img);
		Drawable drawable = BitmapCache.getInstance().getBitmap(article.getShopArticle().getImgResId(),
				getResources());
		imageView.setImageDrawable(drawable);

		TextView amountView = (TextView) mainContainer.findViewById(R.id.shop_article_coins_amount);
		amountView.setText(getResources().getString(R.string.coins_amount_formatted, article.getShopArticle()
				.getCoinsAmount().getAmountFormatted()));

		TextView priceView = (TextView) mainContainer.findViewById(R.id.shop_article_price);
		// The price is the store's localised string, not the MoneyAmount from the enum.
		priceView.setText(article.getLocalPrice());

		if (article.getShopArticle().isSavingByOffered()) {
			ImageView savingImageView = (ImageView) mainContainer.findViewById(R.id.shop_article_special_img);
			savingImageView.setVisibility(View.VISIBLE);

			// Savings are negated and formatted as a percentage, e.g. 0.07 becomes -7% in an
			// English locale.
			String savings = NumberFormat.getPercentInstance(Locale.getDefault()).format(
					article.getShopArticle().getSavings() * -1);

			TextView savingsView = (TextView) mainContainer.findViewById(R.id.shop_article_special_txt);
			savingsView.setText(savings);
		}

		addOnArticleClickListener(mainContainer, article);

		outerContainer.addView(mainContainer);
	}

	private void addOnArticleClickListener(View view, final StoreArticle article) {

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				conn.askForPurchase(article);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result, whatever its request code, goes to the connection, which filters on its
		// own code.
		conn.purchaseExecuted(requestCode, resultCode, data);
	}

	private void sendUserAccountUpdatedEvent() {
		EventBus.getDefault().post(new UserAccountUpdatedEvent());
	}

	private void print(int level, String msg) {
		print(level, msg, null);
	}

	private void print(int level, String msg, Exception e) {
		if (Log.ERROR == level) {
			if (e != null) {
				Log.e(this.getClass().getName(), msg, e);
			} else {
				Log.e(this.getClass().getName(), msg);
			}
		} else if (Log.WARN == level) {
			Log.w(this.getClass().getName(), msg);
		} else if (Log.INFO == level) {
			Log.i(this.getClass().getName(), msg);
		}

		// Unlike PlayStoreConnection.print, every message, including those at levels that are not
		// logged, also shows as a long toast.
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	private void addLongTouchListener() {
		View view = findViewById(R.id.shop_article_outer_cont);
		// The long-touch listener receives the same connectionListener as the store connection.
		new ShopLongTouchListener(view, this, connectionListener);
	}
}
