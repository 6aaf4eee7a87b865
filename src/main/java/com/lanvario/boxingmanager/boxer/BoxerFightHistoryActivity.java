/*
 * Shows a boxer's fight history screen. On each resume, it reads the Boxer from the current intent
 * and loads its data through BoxerFightHistoryCommand. It then draws the boxer summary, the
 * past-fight list and the next scheduled fight. A missing extra or any load failure shows an error
 * message instead.
 */
package com.lanvario.boxingmanager.boxer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.shared.InGameActivity;
import com.lanvario.boxingmanager.vos.Boxer;

public class BoxerFightHistoryActivity extends InGameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boxer_fight_history);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading runs on every resume, not only on creation, so the screen is refreshed after
        // returning to it or after a new intent.
        eval(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes the following onResume load the boxer from the new
        // intent.
        setIntent(intent);
    }


    private void eval(Intent intent) {

        // The extra is keyed by the Boxer class name, so senders must use that key.
        Boxer boxer = (Boxer) intent.getSerializableExtra(Boxer.class.getName());
        if (boxer == null) {
            Log.e(getClass().getName(), "failed to load input parameter!");
            showErrorMsg();
        } else {
            BoxerFightHistoryCommand.Data data;
            try {
                data = new BoxerFightHistoryCommand(this).execute(boxer.getId());
            } catch (Exception ex) {
                Log.e(getClass().getName(), "failed to load data!", ex);
                showErrorMsg();
                // Returning here skips all drawing when any exception occurs during loading.
                return;
            }
            // The history list and next-fight section are drawn from the same Data, so they
            // reflect one consistent read.
            BoxerFightHistoryMyBoxerButler.drawBoxer(boxer, data.performance, data.ranking, this, getResources());

            ViewGroup container = (ViewGroup) findViewById(R.id.boxer_fight_history_list_container);
            BoxerFightHistoryListButler listButler = new BoxerFightHistoryListButler(this, getResources());
            listButler.drawFightHistory(data.fightBulletins, boxer, container);

            BoxerFightHistoryNextFightButler nextFightButler = new BoxerFightHistoryNextFightButler();
            nextFightButler.drawSchedule(data, this, getResources());
        }
    }


}
