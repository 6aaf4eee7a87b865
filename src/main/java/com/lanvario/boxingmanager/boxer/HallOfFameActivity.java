/*
 * Shows the hall of fame: a list of retired boxers plus a details fragment for one of them. On
 * every resume, eval loads the retired boxers for Constants.MY_COMPANY through
 * LoadRetiredBoxerCommand and orders them with BoxerListOrderer. It then fills or refreshes a
 * ListView in the list container and shows the first boxer's details. Tapping a row swaps the
 * details fragment to that boxer. A load failure is logged and treated as an empty list.
 */
package com.lanvario.boxingmanager.boxer;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.bitmap.BitmapCache;
import com.lanvario.boxingmanager.bitmap.BitmapPool;
import com.lanvario.boxingmanager.bitmap.BitmapPoolFactory;
import com.lanvario.boxingmanager.bitmap.BitmapType;
import com.lanvario.boxingmanager.squad.BoxerImg;
import com.lanvario.boxingmanager.squad.BoxerImgLayer;
import com.lanvario.boxingmanager.util.BoxerListOrderer;
import com.lanvario.boxingmanager.util.Constants;
import com.lanvario.boxingmanager.vos.BoxerRetired;

import java.util.ArrayList;
import java.util.List;

public class HallOfFameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must provide retired_boxer_list_container and retired_boxer_details_fragment,
        // which eval and showRetiredBoxerDetails look up by id.
        this.setContentView(R.layout.hall_of_fame);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Stores the new intent so getIntent in the following onResume returns it rather than the
        // one that started the activity.
        this.setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on each resume. Returning to the screen therefore reloads the list and resets the
        // details to the first boxer.
        eval(this.getIntent());
    }

    /**
     * Loads the retired boxer and presents them ...
     */
    private void eval(Intent intent) {
        // load retired boxer ...
        List<BoxerRetired> boxerList = BoxerListOrderer.reorder
                (loadRetiredBoxer());

        // provide list view ...
        ViewGroup outerContainer = (ViewGroup) findViewById(R.id
                .retired_boxer_list_container);
        // The ordered list from this call is what the adapter shows, and on the first call it is
        // also what the click listener indexes.
        prepareListView(boxerList, outerContainer);

        // ... and show first boxer details
        if (!boxerList.isEmpty()) {
            showRetiredBoxerDetails(boxerList.get(0));
        }
    }

    /**
     * Calls the command to load the retired boxer ...
     */
    private List<BoxerRetired> loadRetiredBoxer() {
        List<BoxerRetired> list;
        try {
            // Any exception from the command is caught and logged. The caller then gets an empty
            // list, so the screen shows no rows instead of failing.
            list = new LoadRetiredBoxerCommand(this).execute
                    (Constants.MY_COMPANY);
        } catch (Exception e) {
            Log.e(getClass().getName(),"failed to load retired boxer!",
            e);
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Prepares the list of retired boxer
     */
    private void prepareListView(final List<BoxerRetired> boxerList, final
                                 ViewGroup container) {
        // First call creates the list and attaches the click listener with this call's boxerList.
        // Later calls only refresh the adapter's contents. The listener keeps the list object it
        // was given on that first call.
        if (container.getChildCount() == 0) {
            ListView listView = createListView(boxerList);
            adOnClickListener(listView, boxerList);
            container.addView(listView);
        } else {
            ListView listView = (ListView) container.getChildAt(0);
            RetiredBoxerAdapter adapter = (RetiredBoxerAdapter)
                    listView.getAdapter();
            adapter.clear();
            adapter.addAll(boxerList);
            adapter.notifyDataSetChanged();
            // Moves the selection back to the first item after any headers, so a reload starts at
            // the top.
            listView.setSelectionAfterHeaderView();
        }
    }

    /**
     * Adds an OnItemClickListener to show retired boxer details ...
     */
    private void adOnClickListener(ListView listView, final List<BoxerRetired>
            boxerList) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int
                    viewPosition, long id) {
                // For an ArrayAdapter, the item id equals the row position. Ids at or past the
                // list size are logged and ignored. With 3 boxers, id 3 is rejected and ids 0 to 2
                // open details.
                if (id >= boxerList.size()) {
                    Log.e(getClass().getName(), "invalid id=" + id +
                            " found!");
                } else {
                    BoxerRetired boxer = boxerList.get((int) id);
                    showRetiredBoxerDetails(boxer);
                }
            }
        });
    }

    /**
     * Displays the details of the selected retired boxer
     */
    private void showRetiredBoxerDetails(BoxerRetired boxer) {
        // Each selection creates a new fragment rather than updating the current one.
        HallOfFameDetailsFragment fragment = new HallOfFameDetailsFragment();
        fragment.setBoxer(boxer);
        FragmentTransaction fragmentTxn = getFragmentManager().beginTransaction();
        fragmentTxn.replace(R.id.retired_boxer_details_fragment, fragment);
        fragmentTxn.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Every shown boxer adds a back stack entry, including the automatic one on each resume.
        // Back therefore steps through earlier detail fragments before leaving the activity.
        fragmentTxn.addToBackStack(null);
        fragmentTxn.commit();
    }

    /**
     * Creates a new list view using a list adapter
     */
    private ListView createListView(List<BoxerRetired> boxerList) {
        ListView listView = new ListView(this);
        listView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setDivider(new ColorDrawable(0xffa4becb));
        listView.setDividerHeight(2);
        RetiredBoxerAdapter adapter = new RetiredBoxerAdapter(this, R
                .layout.hall_of_fame_list_elem, R.id.line1,
                boxerList);
        listView.setAdapter(adapter);
        return listView;
    }

    /**
     * Adapter for list items. Creates an animation as well ...
     */
    private class RetiredBoxerAdapter extends ArrayAdapter<BoxerRetired> {

        public RetiredBoxerAdapter(Context context, int resource, int
                textViewResourceId, List<BoxerRetired> objects) {
            super(context, resource, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View row, ViewGroup parent) {
            // Recycled rows are reused as they are, so each view below is refilled on every call.
            if (row == null) {
                row = LayoutInflater.from(getContext()).inflate(R.layout
                        .hall_of_fame_list_elem, parent, false);
            }

            // get the retired boxer
            BoxerRetired record = getItem(position);

            // set head
            BitmapPool bitmapPool = BitmapPoolFactory.getPool(BitmapType.BOXER_HEAD);
            BoxerImg boxerImg = record.getBoxerImg();
            // getResources here is the enclosing activity's, because the adapter is an inner
            // class.
            Drawable drawable = bitmapPool.getDrawable(boxerImg.getImgResId
                    (BoxerImgLayer.HEAD), getResources());
            ImageView headImage = (ImageView) row.findViewById(R.id
                    .retired_boxer_head);
            headImage.setImageDrawable(drawable);

            // set assoc
            ImageView tearImage = (ImageView) row.findViewById(R.id
                    .retired_boxer_tear);
            int imgResId = record.getTear().getImgResId();
            Drawable bitmap =  BitmapCache.getInstance().getBitmap(imgResId,
                    getResources());
            tearImage.setImageDrawable(bitmap);
            // The tear, weight and rank views are made visible each time a row is bound, whatever
            // their state in the inflated layout.
            tearImage.setVisibility(View.VISIBLE);

            // set weight cat
            ImageView weightImage = (ImageView) row.findViewById(R.id
                    .retired_boxer_weight);
            imgResId = record.getWeightCategory().getImgResId();
            bitmap = BitmapCache.getInstance().getBitmap(imgResId,
                    getResources());
            weightImage.setImageDrawable(bitmap);
            weightImage.setVisibility(View.VISIBLE);

            // set rank
            int rank = record.getLastRank();
            String rankFormatted = getResources().getString(R
                    .string.ranking_list_rank_pattern, rank);
            // Single-digit ranks get a leading space so that, for example, rank 4 lines up under
            // rank 11.
            if (rank < 10) {
                rankFormatted = " " + rankFormatted;
            }
            TextView rankView = (TextView) row.findViewById(R.id
                    .retired_boxer_rank);
            rankView.setText(rankFormatted);
            rankView.setVisibility(View.VISIBLE);

            // set name
            TextView nameView = (TextView) row.findViewById(R.id
                    .retired_boxer_name);
            nameView.setText(record.getName());

            // set W/L/D
            TextView winView = (TextView) row.findViewById(R.id
                    .retired_boxer_performance_win);
            // Counts are turned into strings first, because TextView.setText(int) would look the
            // number up as a string resource id.
            winView.setText(Integer.toString(record.getWin()));
            TextView lossView = (TextView) row.findViewById(R.id
                    .retired_boxer_performance_loss);
            lossView.setText(Integer.toString(record.getLoss()));
            TextView drawView = (TextView) row.findViewById(R.id
                    .retired_boxer_performance_draw);
            drawView.setText(Integer.toString(record.getDraw()));

            // Same 150 ms slide-in as the history list. It starts on every bind, so it replays
            // whenever a row is recycled.
            long animDuration = 150;
            Animation animation = AnimationUtils.loadAnimation(
                    getContext(), R.anim.push_left_in);
            animation.setDuration(animDuration);
            row.startAnimation(animation);
            // ... return
            return row;
        }
    }
}
