/*
 * Wraps the Play in-app billing service behind RemoteStoreConnection. bindService stores the
 * listener and binds to the Play Store's billing service; when the binder arrives, its interface
 * is kept in mService and the listener is told the connection exists. getStoreArticles asks for
 * SKU details of every ShopArticle and pairs each returned entry with its enum constant, localised
 * title and price. askForPurchase launches the store's buy flow under BOMA_REQUEST_CODE, and
 * purchaseExecuted, fed from the activity's result callback, parses the purchase, consumes it and
 * reports the bought article to the listener.
 */
package com.lanvario.boxingmanager.shop;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.util.LogLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides a facade/mediator/wrapper for a Google Play Store API
 * connection and makes the API data abvailable via a
 * {@link com.lanvario.boxingmanager.shop.RemoteStoreConnection} interface.
 * 
 * 
 */
class PlayStoreConnection implements RemoteStoreConnection {

	/**
	 * Used both to bind the service and as the activity that receives the buy flow's result.
	 */
	private Activity activity;

	/**
	 * Passed when starting the buy intent; purchaseExecuted ignores any result that does not carry
	 * this same code.
	 */
	private static final int BOMA_REQUEST_CODE = 3242;

	/**
	 * Null until onServiceConnected runs and again after onServiceDisconnected; getStoreArticles,
	 * askForPurchaseIntern and unbindService test it before use.
	 */
	private IInAppBillingService mService;

	/**
	 * Set by bindService before binding, so it is in place when onServiceConnected calls it.
	 */
	private RemoteStoreConnectionListener listener;

	private ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
			listener.connectionEstablished();
		}
	};

	PlayStoreConnection(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void bindService(RemoteStoreConnectionListener list) {
		this.listener = list;

		// The action names the billing service and setPackage restricts resolution to the Play
		// Store package, since Android rejects implicit intents for binding services.
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		// BIND_AUTO_CREATE starts the service if needed; the binder arrives asynchronously through
		// mServiceConn.
		activity.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void unbindService() {
		// Skips unbinding when no binder has been received or after a disconnect.
		if (mService != null) {
			activity.unbindService(mServiceConn);
		}
	}

	@Override
	public Map<ShopArticle, StoreArticle> getStoreArticles() throws RemoteException {
		// Stays empty when the service is not bound or the query fails, so callers get no articles
		// rather than an error.
		Map<ShopArticle, StoreArticle> articleMap = new HashMap<ShopArticle, StoreArticle>();

		if (mService != null) {

			ArrayList<String> skuList = new ArrayList<String>();
			// Asks for every SKU declared in ShopArticle, in enum order.
			for (ShopArticle shopArticle : ShopArticle.values()) {
				skuList.add(shopArticle.getShopArticleSku().getValue());
			}
			Bundle querySkus = new Bundle();
			querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
			// The first argument is the billing API version 3, and "inapp" selects one-time
			// products rather than subscriptions.
			Bundle skuDetails = mService.getSkuDetails(3, activity.getPackageName(), "inapp", querySkus);

			int response = skuDetails.getInt("RESPONSE_CODE");
			// Only 0 means success; any other code leaves the map empty.
			if (response != 0) {
				print(Log.ERROR, "received invalid RESPONSE_CODE=" + response + "!");
			} else {
				ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
				for (String thisResponse : responseList) {
					// A malformed entry is logged and skipped so the remaining entries can still
					// be listed.
					try {

						JSONObject object = new JSONObject(thisResponse);
						String sku = object.getString("productId");
						String localTitle = object.getString("title");
						String localPrice = object.getString("price");

						// Maps the returned productId back to its enum constant; SKUs unknown to
						// ShopArticle are dropped.
						for (ShopArticle shopArticle : ShopArticle.values()) {
							if (shopArticle.getShopArticleSku().getValue().equals(sku)) {
								articleMap.put(shopArticle, new StoreArticle(shopArticle, localTitle, localPrice));
								break;
							}
						}
					} catch (JSONException e) {
						print(Log.ERROR, "failed to parse article data!", e);
					}
				}
			}
		}

		return articleMap;
	}

	@Override
	public void askForPurchase(StoreArticle article) {
		try {
			askForPurchaseIntern(article);
		} catch (Exception e) {
			print(Log.ERROR, "failed to start purchase txn!", e);
		}
	}

	private void askForPurchaseIntern(StoreArticle article) throws RemoteException, IntentSender.SendIntentException {
		if (mService == null) {
			print(Log.WARN, "invalid AppBillingService=null found!");
		} else {
			// The last argument is the developer payload, left empty.
			Bundle buyIntentBundle = mService.getBuyIntent(3, activity.getPackageName(), article.getShopArticle()
					.getShopArticleSku().getValue(), "inapp", "");
			int responseCode = buyIntentBundle.getInt("RESPONSE_CODE");
			if (responseCode != 0) {
				print(Log.WARN, "invalid responseCode=" + responseCode + " for buy intent found!");
			} else {
				PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
				// The result returns to the activity's onActivityResult with BOMA_REQUEST_CODE,
				// which must route it to purchaseExecuted; the three zeros add no intent flags.
				activity.startIntentSenderForResult(pendingIntent.getIntentSender(), BOMA_REQUEST_CODE, new Intent(),
						Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
			}
		}
	}

	@Override
	public void purchaseExecuted(int requestCode, int resultCode, Intent data) {
		// The activity forwards every result here, so results of other requests only reach the
		// log.
		if (requestCode != BOMA_REQUEST_CODE) {
			print(Log.WARN, "found invalid request code=" + requestCode);
		} else {
			@SuppressWarnings("unused")
			int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			@SuppressWarnings("unused")
			String purchaseSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

			Activity activity = PlayStoreConnection.this.activity;
			// A cancelled or failed purchase is only logged; the listener is not called.
			if (resultCode != android.app.Activity.RESULT_OK) {
				print(Log.WARN, "found invalid response result=" + resultCode);
			} else {
				try {
					JSONObject jo = new JSONObject(purchaseData);
					String sku = jo.getString("productId");

					try {
						// Throws FinderException if the SKU matches no ShopArticle, in which case
						// nothing is consumed or reported.
						ShopArticle article = ShopArticle.getShopArticleBySku(new ShopArticleSku(sku));

						String purchaseToken = jo.getString("purchaseToken");
						try {
							// Consuming lets the same consumable product be bought again; a
							// RemoteException here is logged and the listener is still told about
							// the purchase.
							int response = mService.consumePurchase(3, this.activity.getPackageName(), purchaseToken);
							print(Log.INFO, "consumed purchase; response=" + response);
						} catch (RemoteException e) {
							print(Log.ERROR, "failed to consume purchase!", e);
						}

						listener.purchaseExecuted(article);

						if (LogLevel.INFO) {
							print(Log.INFO, "bought article=[" + sku + "]!");
						}
					} catch (FinderException e) {
						print(Log.ERROR, e.toString(), e);
					}
				} catch (JSONException e) {
					print(Log.ERROR, "failed to parse purchase data!", e);
				}
			}
		}
	}

	private void print(int level, String msg) {
		print(level, msg, null);
	}

	/**
	 * Maps android.util.Log levels to calls; levels other than ERROR, WARN and INFO are dropped,
	 * and only ERROR logs the exception.
	 */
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
	}

}
