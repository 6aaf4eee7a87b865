/*
 * Fixed catalogue of coin packages, each tying together an image, a store SKU, a coin amount, a
 * money amount and a savings fraction; getShopArticleBySku resolves a store product id back to its
 * constant.
 */
package com.lanvario.boxingmanager.shop;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.exception.FinderException;

public enum ShopArticle {

	// image resource, sku, coins, real money, savings
	ONE(R.drawable.shop_coins_1000, new ShopArticleSku("frazier_1000"), new CoinsAmount(1000), new MoneyAmount(299), 0.00d), TWO(
			R.drawable.shop_coins_1800, new ShopArticleSku("frazier_1800"), new CoinsAmount(1800), new MoneyAmount(499), 0.07d), THREE(
			R.drawable.shop_coins_4200, new ShopArticleSku("frazier_4200"), new CoinsAmount(4200), new MoneyAmount(999), 0.21d), FOUR(
			R.drawable.shop_coins_10000, new ShopArticleSku("frazier_10000"), new CoinsAmount(10000), new MoneyAmount(1999), 0.33d), FIVE(
			R.drawable.shop_coins_16000, new ShopArticleSku("frazier_16000"), new CoinsAmount(16000), new MoneyAmount(2999), 0.38d), SIX(
			R.drawable.shop_coins_30000, new ShopArticleSku("frazier_30000"), new CoinsAmount(30000), new MoneyAmount(4999), 0.44d);

	private int imgResId;

	private ShopArticleSku sku;

	private CoinsAmount coinsAmount;

	private MoneyAmount moneyAmount;

	/**
	 * Fraction, e.g. 0.21 for THREE; ShopActivity negates it and formats it as a percentage.
	 */
	private double savings;

	ShopArticle(int imgResId, ShopArticleSku sku, CoinsAmount coinsAmount, MoneyAmount moneyAmount, double savings) {
		this.imgResId = imgResId;
		this.sku = sku;
		this.coinsAmount = coinsAmount;
		this.moneyAmount = moneyAmount;
		this.savings = savings;
	}

	public int getImgResId() {
		return imgResId;
	}

	public ShopArticleSku getShopArticleSku() {
		return sku;
	}

	public CoinsAmount getCoinsAmount() {
		return coinsAmount;
	}

	public MoneyAmount getMoneyAmount() {
		return moneyAmount;
	}

	/**
	 * True for every constant except ONE, whose savings are 0.00.
	 */
	public boolean isSavingByOffered() {
		return savings > 0d;
	}

	public double getSavings() {
		return savings;
	}

	/**
	 * Linear search comparing SKU strings; throws FinderException instead of returning null when
	 * nothing matches.
	 */
	public static ShopArticle getShopArticleBySku(ShopArticleSku sku) throws FinderException {
		for (ShopArticle t : ShopArticle.values()) {
			if (t.getShopArticleSku().getValue().equals(sku.getValue())) {
				return t;
			}
		}

		throw new FinderException("failed to load article according to sku=" + sku.getValue());
	}
}
