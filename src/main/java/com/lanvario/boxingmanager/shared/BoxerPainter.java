/*
 * Puts a boxer's three image layers (main, gloves, shorts) into the matching ImageViews of a
 * container, and removes them again. The drawables come from the BOXER_TORSO bitmap pool. The
 * gloves and shorts variants are picked by the highest permission the boxer holds for that bundle,
 * while the main layer takes no permission. Views are found through a caller-supplied map from
 * layer to view id, and both methods need all three layers in it.
 */
package com.lanvario.boxingmanager.shared;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lanvario.boxingmanager.bitmap.BitmapPool;
import com.lanvario.boxingmanager.bitmap.BitmapPoolFactory;
import com.lanvario.boxingmanager.bitmap.BitmapType;
import com.lanvario.boxingmanager.shop.Permission;
import com.lanvario.boxingmanager.shop.PermissionBundle;
import com.lanvario.boxingmanager.squad.BoxerImg;
import com.lanvario.boxingmanager.squad.BoxerImgLayer;
import com.lanvario.boxingmanager.vos.BoxerPermissions;

import java.util.Map;

public class BoxerPainter {

	/**
	 * If a layer is missing from resIds, resIds.get returns null, and unboxing that null for
	 * findViewById throws a NullPointerException.
	 */
	public static void drawBoxerImages(BoxerImg boxerImg, BoxerPermissions boxerPermissions, View containerToBeFound,
			Map<BoxerImgLayer, Integer> resIds, Resources resources) {
		BitmapPool bitmapPool = BitmapPoolFactory.getPool(BitmapType.BOXER_TORSO);
		BoxerImgLayer layer = BoxerImgLayer.MAIN;
		// The main layer's resource depends only on the BoxerImg, not on any permission.
		Drawable drawable = bitmapPool.getDrawable(boxerImg.getImgResId(layer), resources);
		ImageView mainImageView = (ImageView) containerToBeFound.findViewById(resIds.get(layer));
		mainImageView.setImageDrawable(drawable);

		layer = BoxerImgLayer.GLOVES;
		// The gloves resource depends on the boxer's highest gloves permission, so unlocked gear
		// changes which drawable the pool returns; shorts below work the same way.
		Permission permission = boxerPermissions.getHighestPermission(PermissionBundle.GLOVES);
		drawable = bitmapPool.getDrawable(boxerImg.getImgResId(layer, permission), resources);
		ImageView glovesImageView = (ImageView) containerToBeFound.findViewById(resIds.get(layer));
		glovesImageView.setImageDrawable(drawable);

		layer = BoxerImgLayer.SHORTS;
		permission = boxerPermissions.getHighestPermission(PermissionBundle.SHORTS);
		drawable = bitmapPool.getDrawable(boxerImg.getImgResId(layer, permission), resources);
		ImageView shortsImageView = (ImageView) containerToBeFound.findViewById(resIds.get(layer));
		shortsImageView.setImageDrawable(drawable);
	}

	/**
	 * Setting null drops each view's reference to its pooled drawable. BoxerNotice calls this
	 * before dismissing its dialog.
	 */
	public static void clearBoxerImages(View containerToBeFound, Map<BoxerImgLayer, Integer> resIds) {
		BoxerImgLayer layer = BoxerImgLayer.MAIN;
		ImageView mainImageView = (ImageView) containerToBeFound.findViewById(resIds.get(layer));
		mainImageView.setImageDrawable(null);

		layer = BoxerImgLayer.GLOVES;
		ImageView glovesImageView = (ImageView) containerToBeFound.findViewById(resIds.get(layer));
		glovesImageView.setImageDrawable(null);

		layer = BoxerImgLayer.SHORTS;
		ImageView shortsImageView = (ImageView) containerToBeFound.findViewById(resIds.get(layer));
		shortsImageView.setImageDrawable(null);
	}

}
