/*
 * Shows a countdown dialog whose length depends on a time slot taken from the intent, then moves
 * to the office. If the countdown runs out, the next slot's schedules are created and the time
 * slot is increased before moving on; if the user closes it early, a shop offer to disable the
 * countdown appears first. The dialog is rebuilt on every resume and torn down on every pause.
 */
package com.lanvario.boxingmanager.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.office.OfficeParams;
import com.lanvario.boxingmanager.schedule.GetCurrentTimeSlotCommand;
import com.lanvario.boxingmanager.schedule.IncreaseTimeSlotCommand;
import com.lanvario.boxingmanager.schedule.TaskGuide;
import com.lanvario.boxingmanager.shared.Forwarder;
import com.lanvario.boxingmanager.util.GamePreferences;
import com.lanvario.boxingmanager.vos.TimeSlot;

public class RoundEndCountdownActivity extends AppCompatActivity {

	private RoundEndCountdownLayer msgDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.round_end_countdown);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Replaces the stored intent so the following onResume evaluates the new extras instead of
		// those that first started the activity.
		this.setIntent(intent);
	}	

	@Override
	protected void onResume() {
		super.onResume();

		eval(getIntent());
	}

	@Override
	protected void onPause() {
		// Hiding also cancels the timer, so a paused activity never reaches onCountdownFinish;
		// onResume then starts a fresh countdown from its full length.
		if(msgDialog != null) {
			msgDialog.hide();
			msgDialog = null;
		}
		
		super.onPause();
	}

	private void eval(Intent intent) {
		RoundEndCountdownParams params = (RoundEndCountdownParams) intent.getSerializableExtra(RoundEndCountdownParams.class
				.getName());

		TimeSlot timeSlot;
		if(params != null && params.isTimeSlotAvailable()) {
			timeSlot = params.getTimeSlot();
		} else {
			// Without params or a time slot, 360 is used, which falls in the layer's highest band
			// and gives a 15-second countdown.
			timeSlot = new TimeSlot(360);
		}
		
		msgDialog = new RoundEndCountdownLayer(this, getResources(), 
				new RoundEndCountdownLayer.RoundEndCountdownListener() { 
				
				@Override
				public void onClose() {
					showShop();
				}

				@Override
				public void onCountdownFinish() {
					try {
						// GetCurrentTimeSlotCommand runs before IncreaseTimeSlotCommand, so the
						// schedules are built from the slot as it was before the increase.
						TaskGuide.createNextSlotSchedules(new GetCurrentTimeSlotCommand(
								RoundEndCountdownActivity.this).execute(), RoundEndCountdownActivity.this);
						TimeSlot timeSlot = new IncreaseTimeSlotCommand(RoundEndCountdownActivity.this).execute();
						toOffice(timeSlot);
					} catch (Exception e) {
						// On any failure the office is opened without the new time slot.
						Log.e(getClass().getName(), "failed to increase time slot!", e);
						toOffice();
					}
					
				}
			});
		msgDialog.show(timeSlot);		
	}

	private void showShop() {
		// Offers the DISABLE_COUNTDOWN permission; accepting stores the preference through
		// GamePreferences, and either answer ends in the office.
		PermissionOrder order = PermissionOrder.createOrder(Permission.DISABLE_COUNTDOWN);
		ShopCardOffer shopCardOffer = new ShopCardOffer(order, getResources(), RoundEndCountdownActivity.this,
				new ShopCardOffer.CardOfferListener() {

					@Override
					public void onAccepted() {
						GamePreferences.disabledRoundEndCountdown(RoundEndCountdownActivity.this);
						toOffice();
					}

					@Override
					public void onDenied() {
						toOffice();
					}
				});
		shopCardOffer.show();
	}

	private void toOffice() {
		startActivity(Forwarder.toOffice(RoundEndCountdownActivity.this));
	}
	
	private void toOffice(TimeSlot timeSlot) {
		startActivity(Forwarder.toOffice(new OfficeParams(timeSlot), RoundEndCountdownActivity.this));
	}
}
