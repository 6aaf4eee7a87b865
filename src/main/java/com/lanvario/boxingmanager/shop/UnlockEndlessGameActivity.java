/*
 * Shows a negative-style message each time the screen starts, and closing it opens an offer card
 * for the endless-game unlock permission. Accepting the offer stores the unlock in game
 * preferences, and both answers then forward to the office screen.
 */
package com.lanvario.boxingmanager.shop;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.shared.Forwarder;
import com.lanvario.boxingmanager.shared.UserInstructor;
import com.lanvario.boxingmanager.shared.UserInstructorType;
import com.lanvario.boxingmanager.util.GamePreferences;

/**
 * Is intended for presenting the advertisement for the endless-game.
 */
public class UnlockEndlessGameActivity extends AppCompatActivity {

	private UserInstructor msgDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.game_end_unlock);
	}

	@Override
	protected void onStart() {
		super.onStart();
		evalRequest();
	}

	@Override
	protected void onStop() {
		// The dialog is hidden and dropped on stop because onStart builds a new one on every
		// start, so returning to the activity shows the message again.
		if (msgDialog != null) {
			msgDialog.hide();
			msgDialog = null;
		}
		super.onStop();
	}

	private void evalRequest() {
		final String msg = getString(R.string.shop_card_game_end_msg);
		msgDialog = new UserInstructor(this, getResources(),
				new UserInstructor.UserInstructorListener() {
					@Override
					public void onClose() {
						showShop();
					}
				});
		msgDialog.show(msg, UserInstructorType.NEGATIVE);
	}

	private void showShop() {
		final PermissionOrder order = PermissionOrder
				.createOrder(Permission.UNLOCK_ENDLES_GAME);
		new ShopCardOffer(order, getResources(), this,
				new ShopCardOffer.CardOfferListener() {
					@Override
					public void onAccepted() {
						// The unlock is saved before navigating, so the office screen already sees
						// the new state.
						GamePreferences.unlockEndlessGame(UnlockEndlessGameActivity.this);
						toOffice();
					}

					@Override
					public void onDenied() {
						toOffice();
					}
				}).show();
	}

	private void toOffice() {
		startActivity(Forwarder.toOffice(UnlockEndlessGameActivity.this));
	}

}
