/*
 * Holds a shop article together with the title and price text shown for it; the constructor stores
 * localPriceDesc as the title and localCurrencyPrice as the price.
 */
package com.lanvario.boxingmanager.shop;

class StoreArticle {

	private ShopArticle shopArticle;
	private String localTitle;
	private String localPrice;

	StoreArticle(ShopArticle shopArticle, String localPriceDesc, String localCurrencyPrice) {
		this.shopArticle = shopArticle;
		this.localTitle = localPriceDesc;
		this.localPrice = localCurrencyPrice;
	}

	public String getLocalPrice() {
		return localPrice;
	}

	public String getLocalTitle() {
		return localTitle;
	}

	public ShopArticle getShopArticle() {
		return shopArticle;
	}
}
