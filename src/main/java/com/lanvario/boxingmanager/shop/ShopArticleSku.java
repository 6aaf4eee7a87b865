package com.lanvario.boxingmanager.shop;

/**
 * Immutable holder of a store product id (sku).
 */
public class ShopArticleSku {

	private final String value;

	public ShopArticleSku(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
