/*
 * Screen that creates a new game. On resume it shows a please-wait dialog, registers itself on the
 * default EventBus and starts a CreateGameTask thread. The thread's GameCreatedEvent arrives on
 * the main thread, where the activity unregisters, closes the dialog, and then shows an error or
 * opens the fight preview for the new fight.
 */
package com.lanvario.boxingmanager.creategame;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.shared.Forwarder;
import com.lanvario.boxingmanager.shared.InGameActivity;
import com.lanvario.boxingmanager.util.LogLevel;
import com.lanvario.boxingmanager.vos.FightSchedule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateGameActivity extends InGameActivity {

    /**
     * False until onResume handles the current intent; onNewIntent clears it so that a new intent
     * starts another creation.
     */
    private boolean intentEvaluated;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.create_game);

    }

    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	
    	// Replaces the stored intent so the getIntent call in onResume sees the new one.
    	setIntent(intent);
    	intentEvaluated = false;
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Each intent is evaluated only once, so a plain resume does not start another creation task.
    	if( !intentEvaluated ) {
    		intentEvaluated = true;
    		eval(getIntent());
    	}
    }

    @Override
    protected void onDestroy() {
    	// Covers an activity that is destroyed before the event arrives; the check skips
    	// unregistering when onGameCreatedEvent has already done it.
    	if( EventBus.getDefault().isRegistered(this) ) {
    		EventBus.getDefault().unregister(this);
    	}
    	super.onDestroy();
    }

    private void eval(Intent intent) {
		showPleaseWaitDialog(R.string.creating_new_game, false);
		// EventBus throws if a subscriber registers twice, so the guard keeps a repeated eval from
		// failing.
		if( !EventBus.getDefault().isRegistered(this) ) {
			EventBus.getDefault().register(this);
		}
		new CreateGameTask(this,getResources()).start(); // FIXME: destroy thread somehow?	
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
	public void onGameCreatedEvent(GameCreatedEvent event) {
    	
    	// Unregistering first means this activity receives no further creation events.
    	EventBus.getDefault().unregister(this);
    	dismissPleaseWaitDialog();
    	if( !event.isGameSuccessfullyCreated() ) {
    		showErrorMsg();
    	} else {
    		if( LogLevel.INFO ) Log.i(getClass().getName(), "game="+"["+event.getGameDesc().getId().longValue()+" | "+event.getGameDesc().getName()+"] created!");
    		gameCreated(event.getFightSchedule());
    	}

	}

	private void gameCreated(FightSchedule fightSchedule) {
		// The fight preview is opened for the fight id of the schedule that
		// CreateGameSettingCommand created.
		startActivity(Forwarder.toFightPreview(fightSchedule.getFightId(), this));
		// FIXME: test if this class has to be finish()-ed?
	}
}
