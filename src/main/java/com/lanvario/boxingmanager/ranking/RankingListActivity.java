/*
 * Shows a ranking list for one association tier and weight class, chosen with a spinner and a
 * radio group, plus a details fragment for one boxer of that list. Every resume resets the view to
 * world heavyweight. Every change of selection goes through showRankings: it loads the list with
 * RankingListCommand, fills or refills the single ListView in ranking_list_container, and opens
 * the details of the first entry. A row click opens the details of that row.
 * execFragmentTransaction loads skills, permissions and the current time slot before it swaps the
 * fragment, and removes the fragment instead when the index is out of range or loading fails.
 */
package com.lanvario.boxingmanager.ranking;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.schedule.GetCurrentTimeSlotCommand;
import com.lanvario.boxingmanager.shared.AssociationSpinnerEntry;
import com.lanvario.boxingmanager.shared.Forwarder;
import com.lanvario.boxingmanager.shared.InGameActivity;
import com.lanvario.boxingmanager.shared.LoadSkillsAndPermissionsCommand;
import com.lanvario.boxingmanager.util.Constants;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerPerformance;
import com.lanvario.boxingmanager.vos.BoxerRankingExt;
import com.lanvario.boxingmanager.vos.TimeSlot;
import com.lanvario.boxingmanager.vos.WeightCategory;

import java.util.ArrayList;
import java.util.List;

public class RankingListActivity extends InGameActivity {

    /**
     * Assigned once in onCreate and read by both listeners, so each one can combine its own new
     * value with the other widget's current value.
     */
    private Spinner spinner;
    private RadioGroup radioGroup;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The radio group must be looked up before the spinner listener is added, because
        // selecting a spinner item reads radioGroup through getSelectedWeightCategory.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ranking_list);
        addWeightRadioButtonListener();
        addAssociationSpinnerListener();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that the getIntent call in onResume sees the latest one and not
        // the intent that first started the activity.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen always resets the list to world
        // heavyweight.
        eval(getIntent());
    }

    private void eval(final Intent intent) {
        // The list is loaded directly and the widgets are reset afterwards; if resetting changes a
        // selection, the listeners load the same world heavyweight list again.
        showRankings(AssociationTear.WORLD, WeightCategory.HEAVYWEIGHT);
        setInitialSpinnerAndRadioGroupValues();
    }

    private void setInitialSpinnerAndRadioGroupValues() {
        if (spinner != null) {
            // Position 0 is the WORLD entry, given the order in which
            // addAssociationSpinnerListener adds entries, so this matches the list that eval has
            // just shown.
            spinner.setSelection(0);
        }
        if (radioGroup != null) {
            radioGroup.check(R.id.ranking_list_radio_heavyweight);
        }
    }

    private void addAssociationSpinnerListener() {
        spinner = (Spinner) findViewById(R.id.ranking_list_associations_spinner);

        // The order of the entries fixes the spinner positions: 0 is world, 1 is continental and 2
        // is country.
        List<AssociationSpinnerEntry> entries = new ArrayList<AssociationSpinnerEntry>();
        entries.add(new AssociationSpinnerEntry(this, AssociationTear.WORLD));
        entries.add(new AssociationSpinnerEntry(this, AssociationTear.CONTINENTAL));
        entries.add(new AssociationSpinnerEntry(this, AssociationTear.COUNTRY));

        ArrayAdapter<AssociationSpinnerEntry> dataAdapter = new ArrayAdapter<AssociationSpinnerEntry>(this,
                android.R.layout.simple_spinner_item, entries);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(final AdapterView<?> parent, final View view, final int pos, final long id) {
                AssociationSpinnerEntry selected = (AssociationSpinnerEntry) parent.getItemAtPosition(pos);
                // The new tier comes from the chosen item, and the weight is read from the radio
                // group as it stands.
                showRankings(selected.getAssociationTear(), getSelectedWeightCategory());
            }

            public void onNothingSelected(final AdapterView<?> adapterView) {
            }
        });
    }

    private AssociationTear getSelectedAssociationTear() {
        // The cast holds because the adapter set in addAssociationSpinnerListener holds only
        // AssociationSpinnerEntry items.
        AssociationSpinnerEntry selected = (AssociationSpinnerEntry) spinner.getSelectedItem();
        return selected.getAssociationTear();
    }

    private WeightCategory getSelectedWeightCategory() {
        int checkedId = radioGroup.getCheckedRadioButtonId();
        return getWeightCategoryByElemId(checkedId);
    }

    /**
     * Maps a radio button id to its weight class. Any other id, including -1 when no button is
     * checked, falls through to HEAVYWEIGHT, so the method never returns null.
     */
    private WeightCategory getWeightCategoryByElemId(final int checkedId) {
        WeightCategory category;

        switch (checkedId) {
            case R.id.ranking_list_radio_lightweight:
                category = WeightCategory.LIGHTWEIGHT;
                break;
            case R.id.ranking_list_radio_middleweight:
                category = WeightCategory.MIDDLEWEIGHT;
                break;
            default:
                category = WeightCategory.HEAVYWEIGHT;
        }
        return category;
    }

    private void addWeightRadioButtonListener() {
        radioGroup = (RadioGroup) findViewById(R.id.ranking_list_weight_radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                // Uses the checkedId passed to the callback rather than reading the group again,
                // and reads the tier from the spinner's current item.
                showRankings(getSelectedAssociationTear(), getWeightCategoryByElemId(checkedId));
            }
        });
    }

    /**
     * Shared by the initial load and both selection listeners. It always opens the details of
     * entry 0 afterwards; when the list is empty, 0 >= size 0 and execFragmentTransaction removes
     * the old details instead.
     */
    private void showRankings(final AssociationTear tier, final WeightCategory weightCategory) {
        ViewGroup outerContainer = (ViewGroup) findViewById(R.id.ranking_list_container);
        List<BoxerRankingExt> rankings = getBoxerRankings(tier, weightCategory);
        prepareListView(rankings, outerContainer);
        execFragmentTransaction(rankings, 0);
    }

    /**
     * Builds a new command on each call. A NoRunningGameException shows an error and yields an
     * empty list, so the screen shows no rows and no details. The android SQLException is
     * unchecked and is not caught here.
     */
    private List<BoxerRankingExt> getBoxerRankings(final AssociationTear tier, final WeightCategory weightCategory) {
        List<BoxerRankingExt> boxerRankings;
        try {
            boxerRankings = new RankingListCommand(this).getBoxerRankings(tier, weightCategory);
        } catch (NoRunningGameException e) {
            Log.e(getClass().getName(), "failed to load ranking list!", e);
            showErrorMsg();
            boxerRankings = new ArrayList<BoxerRankingExt>();
        }

        return boxerRankings;
    }

    private void prepareListView(final List<BoxerRankingExt> rankings, final ViewGroup container) {
        // The first call creates the ListView and makes it child 0 of the container; later calls
        // find it at index 0 and only swap the adapter's contents, so the click listener is
        // attached once.
        if (container.getChildCount() == 0) {
            ListView listView = createListView(rankings);
            adOnClickListener(listView, rankings);
            container.addView(listView);
        } else {
            ListView listView = (ListView) container.getChildAt(0);
            RankingListAdapter adapter = (RankingListAdapter) listView.getAdapter();
            // The adapter is cleared and refilled in place, and notifyDataSetChanged redraws the
            // rows.
            adapter.clear();
            adapter.addAll(rankings);
            adapter.notifyDataSetChanged();
            // Scrolls back to the top, so a new selection does not keep the scroll position of the
            // previous list.
            listView.setSelectionAfterHeaderView();
        }
    }

    private ListView createListView(final List<BoxerRankingExt> rankings) {
        ListView listView = new ListView(this);
        listView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        listView.setDivider(new ColorDrawable(0xffa4becb));
        // The divider height is given in pixels.
        listView.setDividerHeight(2);
        // R.id.line1 is only the text view id handed to ArrayAdapter; getView below fills the row
        // itself, so that id is never written to.
        RankingListAdapter adapter = new RankingListAdapter(this, R.layout.ranking_list_elem, R.id.line1, rankings);
        listView.setAdapter(adapter);
        return listView;
    }

    private void adOnClickListener(final ListView listView, final List<BoxerRankingExt> rankings) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(final AdapterView<?> adapterView, final View view, final int viewPosition,
                    final long id) {
                // ArrayAdapter reports an item's position as its id, so id is the row index into
                // the rankings list that was captured when the view was created.
                execFragmentTransaction(rankings, id);
            }

        });
    }

    /**
     * Binds one BoxerRankingExt to a ranking_list_elem row: rank, name, win/loss/draw counts, and
     * background colours that mark the player's own boxers.
     */
    private class RankingListAdapter extends ArrayAdapter<BoxerRankingExt> {

        public RankingListAdapter(final Context context, final int resource, final int textViewResourceId,
                final List<BoxerRankingExt> objects) {
            super(context, resource, textViewResourceId, objects);
        }

        @SuppressWarnings("boxing")
        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            // Recycled rows are reused and only inflated when none is offered. Every view is
            // rewritten below, so no value from an earlier row remains.
            View row = convertView;
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                row = inflater.inflate(R.layout.ranking_list_elem, parent, false);
            }

            BoxerRankingExt record = getItem(position);
            int rank = record.getBoxerRanking().getRank();
            // The rank is formatted through the ranking_list_rank_pattern string resource, which
            // the details fragment uses as well.
            String rankFormatted = getResources().getString(R.string.ranking_list_rank_pattern, rank);
            TextView rankView = (TextView) row.findViewById(R.id.ranking_list_elem_boxer_rank);
            rankView.setText(rankFormatted);

            TextView nameView = (TextView) row.findViewById(R.id.ranking_list_elem_boxer_name);
            nameView.setText(record.getBoxer().getName());

            View firstLine = row.findViewById(R.id.ranking_list_elem_boxer_name_cont);
            View secondLine = row.findViewById(R.id.ranking_list_elem_boxer_performance_cont);
            // A boxer counts as the player's own when its company id equals
            // Constants.MY_COMPANY_ID. equals is called on the constant, so a null company id
            // simply takes the else branch.
            if (Constants.MY_COMPANY_ID.equals(record.getBoxer().getCompany().getId())) {
                firstLine.setBackgroundColor(ContextCompat.getColor(super.getContext(), R.color.ranking_list_my_boxer_background1));
                secondLine.setBackgroundColor(ContextCompat.getColor(super.getContext(), R.color.ranking_list_my_boxer_background2));
            } else {
                firstLine.setBackgroundColor(ContextCompat.getColor(super.getContext(), R.color.ranking_list_not_my_boxer_background1));
                secondLine.setBackgroundColor(ContextCompat.getColor(super.getContext(), R.color.ranking_list_not_my_boxer_background2));
            }

            BoxerPerformance performance = record.getBoxerPerformance();
            TextView winView = (TextView) row.findViewById(R.id.ranking_list_elem_boxer_performance_win);
            winView.setText(Integer.toString(performance.getWin()));

            TextView lossView = (TextView) row.findViewById(R.id.ranking_list_elem_boxer_performance_loss);
            lossView.setText(Integer.toString(performance.getLoss()));

            TextView drawView = (TextView) row.findViewById(R.id.ranking_list_elem_boxer_performance_draw);
            drawView.setText(Integer.toString(performance.getDraw()));

            // The 150 ms slide-in animation runs on every bind, including recycled rows that come
            // into view while scrolling.
            long animDuration = 150;
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in);
            animation.setDuration(animDuration);
            row.startAnimation(animation);

            return row;
        }
    }

    /**
     * index comes either from showRankings (always 0) or from a row click (the row position).
     */
    private void execFragmentTransaction(final List<BoxerRankingExt> rankings, final long index) {
        // An index past the end, for example 0 on an empty list, clears the details pane rather
        // than throwing from rankings.get.
        if (index >= rankings.size()) {
            Log.e(getClass().getName(), "invalid id=" + index + " found!");
            removeDetailsFragment();
            return;
        }

        // The cast to int is safe once the range check has passed, because the index is below the
        // list size.
        final BoxerRankingExt rankingRecord = rankings.get((int) index);

        final LoadSkillsAndPermissionsCommand.SkillsAndPermissions skillsAndPermissions;
        final TimeSlot timeSlot;
        // If loading the skills or the time slot fails, an error is shown and the details fragment
        // shown before is removed.
        try {
            skillsAndPermissions = new LoadSkillsAndPermissionsCommand(this).execute(rankingRecord.getBoxer().getId());
            timeSlot = new GetCurrentTimeSlotCommand(this).execute();
        } catch (Exception e) {
            Log.e(getClass().getName(), "failed to load skills and permissions!", e);
            showErrorMsg();
            removeDetailsFragment();
            return;
        }

        RankingListDetailsFragment fragment = new RankingListDetailsFragment();
        // The data is handed over before the fragment is committed, because the fragment reads it
        // in onStart and finds nothing if it is missing.
        fragment.setBoxerRankingRecord(rankingRecord, skillsAndPermissions.getAdjustedSkills(), skillsAndPermissions.getBoxerPermissions(), timeSlot);

        FragmentTransaction fragmentTxn = getFragmentManager().beginTransaction();
        fragmentTxn.replace(R.id.ranking_list_details_fragment, fragment);
        fragmentTxn.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Each details view is put on the back stack, so Back steps through the details shown
        // before.
        fragmentTxn.addToBackStack(null);
        fragmentTxn.commit();
    }

    private void removeDetailsFragment() {
        Fragment current = getFragmentManager().findFragmentById(R.id.ranking_list_details_fragment);
        if (current != null) {
            // This removal is not added to the back stack.
            getFragmentManager().beginTransaction().remove(current).commit();
        }
    }

    /**
     * Package-private entry point for the details fragment's history button.
     */
    void showFightHistory(final Boxer boxer) {
        Intent intent = Forwarder.toBoxerFightHistory(boxer, this);
        startActivity(intent);
    }
}
