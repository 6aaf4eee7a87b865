/*
 * Shows the saved games from the launching intent's "GAMES" extra as a list and opens the chosen
 * one. Each onResume rebuilds the list from the current intent. onNewIntent replaces that intent
 * first, so a relaunch that brings this activity to the front shows the newer list. Picking a row
 * stores that game as the running one, writes its description back on a background thread and
 * moves to the office screen.
 */
package com.lanvario.boxingmanager.loadgame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.shared.Forwarder;
import com.lanvario.boxingmanager.util.AppConfig;
import com.lanvario.boxingmanager.util.GamePreferences;
import com.lanvario.boxingmanager.vos.GameDesc;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class GameListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent() would keep returning the first intent, and onResume would show
        // the stale list.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        eval(getIntent());
    }

    private void eval(final Intent intent) {
        // A fresh ListView and adapter are built on every resume and set as the whole content
        // view, replacing the previous one.
        ListView listView = new ListView(this);
        final ArrayList<GameDesc> games = getGameDescList();
        GameDescAdapter adapter = new GameDescAdapter(this, R.layout.game_list_elem, R.id.line1, games);
        listView.setAdapter(adapter);

        final Context activity = this;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                GameDesc gameDesc = games.get(position);
                GamePreferences.setRunningGameId(activity, gameDesc.getId());
                // updated() is called before the description is handed to UpdateGameDescTask. The
                // task's write runs on its own thread and is not awaited, so the office screen may
                // open before the write finishes.
                gameDesc.updated();
                (new UpdateGameDescTask(activity, gameDesc)).start();
                startActivity(Forwarder.toOffice(activity));
            }
        });

        setContentView(listView);
    }

    private ArrayList<GameDesc> getGameDescList() {
        Serializable gamesObj = getIntent().getSerializableExtra("GAMES");
        // With no extra, an empty list is shown rather than failing.
        if (gamesObj == null) {
            return new ArrayList<>();
        }

        // Unchecked cast: the sender must put an ArrayList of GameDesc under this key.
        return (ArrayList<GameDesc>) gamesObj;
    }

    private static class GameDescAdapter extends ArrayAdapter<GameDesc> {

        public GameDescAdapter(Context context, int resource, int textViewResourceId, ArrayList<GameDesc> objects) {
            super(context, resource, textViewResourceId, objects);
        }

        @Override
        public View getView(int pos, View gldView, ViewGroup parent) {
            // A recycled row is reused when one is given, and a new one is inflated only
            // otherwise; false leaves attaching it to the ListView.
            if (gldView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                gldView = inflater.inflate(R.layout.game_list_elem, parent, false);
            }

            GameDesc gameDesc = getItem(pos);

            // name
            TextView i1Tv = (TextView) gldView.findViewById(R.id.gameListElem_game_name);
            i1Tv.setText(gameDesc.getName());

            // update date
            DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, AppConfig.getLocale());
            TextView updatedView = (TextView) gldView.findViewById(R.id.gameListElem_game_updated);
            // getUpdated() is read as milliseconds since the epoch and printed in the short
            // date-time style of AppConfig's locale.
            String updatedTxt = df.format(new Date(gameDesc.getUpdated()));
            updatedView.setText(updatedTxt);

            return gldView;
        }
    }
}
