/*
 * Offers the purchase that unlocks a squad boxer slot as a shop card and reports the result to a
 * listener. show builds a PermissionOrder for UNLOCK_SQUAD_BOXER_SLOT and shows a ShopCardOffer.
 */
package com.lanvario.boxingmanager.squad;

import android.content.Context;
import android.content.res.Resources;

import com.lanvario.boxingmanager.shop.Permission;
import com.lanvario.boxingmanager.shop.PermissionOrder;
import com.lanvario.boxingmanager.shop.ShopCardOffer;

class UnlockSquadBoxerSlotLayer {

	private Resources resources;
	private Context ctx;
	private UnlockSquadBoxerSlotListener caller;

	UnlockSquadBoxerSlotLayer(Resources resources, Context ctx, UnlockSquadBoxerSlotListener caller){
		this.resources = resources;
		this.ctx = ctx;
		this.caller = caller;
	}

	public void show() {

		PermissionOrder order = PermissionOrder.createOrder(Permission.UNLOCK_SQUAD_BOXER_SLOT);

		new ShopCardOffer(order, resources, ctx, new ShopCardOffer.CardOfferListener() {

			@Override
			public void onAccepted() {
				caller.onUnlocked();
			}

			@Override
			public void onDenied() {
				caller.onCancelled();
			}
		}).show();

	}
	
	/**
	 * Accepting the offer calls onUnlocked, and denying it calls onCancelled.
	 */
	public interface UnlockSquadBoxerSlotListener{
		void onUnlocked();
		void onCancelled();
	}

}
