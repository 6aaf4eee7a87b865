/*
 * Callbacks a store connection fires once bound and after a purchase is parsed.
 */
package com.lanvario.boxingmanager.shop;

public interface RemoteStoreConnectionListener {

	public void connectionEstablished();

	public void purchaseExecuted(ShopArticle article);

}
