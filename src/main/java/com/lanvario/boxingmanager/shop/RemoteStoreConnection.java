/*
 * Contract for a store connection: bind with a listener, fetch the store's articles, start a
 * purchase, feed back the activity result, and unbind.
 */
package com.lanvario.boxingmanager.shop;

import android.content.Intent;
import android.os.RemoteException;

import java.util.Map;

public interface RemoteStoreConnection {

	public void bindService(RemoteStoreConnectionListener list);

	public void unbindService();

	public Map<ShopArticle, StoreArticle> getStoreArticles() throws RemoteException;

	public void askForPurchase(StoreArticle article);

	public void purchaseExecuted(int requestCode, int resultCode, Intent data);

}
