/*
 * Implements the store connection entirely in-process: binding reports the connection as
 * established at once, and the article list is built locally from each ShopArticle's coin amount
 * and money price. Any purchase request succeeds immediately through the listener.
 */
package com.lanvario.boxingmanager.shop;

import android.content.Intent;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

class StoreConnectionMockup implements RemoteStoreConnection {

	private RemoteStoreConnectionListener list;

	@Override
	public void bindService(RemoteStoreConnectionListener list) {
		this.list = list;
		this.list.connectionEstablished();
	}

	@Override
	public void unbindService() {
		// do nothing
	}

	@Override
	public Map<ShopArticle, StoreArticle> getStoreArticles() throws RemoteException {
		final Map<ShopArticle, StoreArticle> map = new HashMap<ShopArticle, StoreArticle>();
		for (ShopArticle shopArticle : ShopArticle.values()) {
			final StoreArticle storeArticle = new StoreArticle(shopArticle, shopArticle.getCoinsAmount()
					.getAmountFormatted() + " Coins", shopArticle.getMoneyAmount()
					.getFormatted());
			map.put(shopArticle, storeArticle);
		}
		return map;
	}
	
	@Override
	public void askForPurchase(StoreArticle article){
		// bindService must have been called first, since the listener is only set there; otherwise
		// list is null here.
		list.purchaseExecuted(article.getShopArticle());		
	}

	@Override
	public void purchaseExecuted(int requestCode, int resultCode, Intent data) {
		// nothing to do
	}

}
