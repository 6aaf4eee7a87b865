/*
 * Shows the opponent candidates for the boxer passed in the intent's FightScheduleParams, with a
 * details fragment for the selected candidate. Every onResume evaluates the current intent again,
 * so the candidate list is reloaded each time the screen comes back, and the first candidate's
 * details are shown without a tap. Tapping a row loads that opponent's skills and permissions and
 * replaces the details fragment. The fragment's button calls createFightSchedule, which stores the
 * schedule and forwards to the fight preview. Failures while loading are logged and reported
 * through showErrorMsg.
 */
package com.lanvario.boxingmanager.fightschedule;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.lanvario.boxingmanager.bitmap.BitmapPool;
import com.lanvario.boxingmanager.bitmap.BitmapPoolFactory;
import com.lanvario.boxingmanager.bitmap.BitmapType;
import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.ranking.LoadBoxerRankingCommand;
import com.lanvario.boxingmanager.shared.BoxerNotice;
import com.lanvario.boxingmanager.shared.Forwarder;
import com.lanvario.boxingmanager.shared.InGameActivity;
import com.lanvario.boxingmanager.shared.LoadSkillsAndPermissionsCommand;
import com.lanvario.boxingmanager.squad.BoxerImg;
import com.lanvario.boxingmanager.squad.BoxerImgLayer;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerPerformance;
import com.lanvario.boxingmanager.vos.BoxerPermissions;
import com.lanvario.boxingmanager.vos.BoxerRanking;
import com.lanvario.boxingmanager.vos.BoxerRankingExt;
import com.lanvario.boxingmanager.vos.FightSchedule;

import java.util.List;

public class FightScheduleActivity extends InGameActivity {
	/**
	 * Set from the params in doWorkIntern and read later by createFightSchedule, so it holds the
	 * boxer of the most recently evaluated intent.
	 */
	private Boxer boxer;
	/**
	 * The intent whose notice has already been shown. It is compared by reference with
	 * getIntent(), so a new intent shows its own notice once.
	 */
	private Intent msgShownIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fight_schedule);
    }

    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	// Without setIntent, the next onResume would evaluate the old intent through getIntent().
    	setIntent(intent);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Runs on every resume, not only on creation, so returning to the screen reloads the
    	// candidates.
    	eval(getIntent());
    }
    
    private void eval(Intent intent) {
    	// The params are read from the extra keyed by this class's fully qualified name. A missing
    	// extra gives null, and the NullPointerException that follows is caught in doWork.
    	final FightScheduleParams params = (FightScheduleParams) intent
    		.getSerializableExtra(FightScheduleParams.class.getName());
    	doWork(params);
    }
    
    private void doWork(final FightScheduleParams params) {
    	try {
    		doWorkIntern(params);
    	} catch (Exception e) {
    		Log.e(getClass().getName(),
    			"failed to load opponent candidates!", e);
    		showErrorMsg();
    	}
    }
    
    private void doWorkIntern(final FightScheduleParams params)
    throws NoRunningGameException, FinderException {
    	boxer = params.getBoxer();
    	final BoxerRanking boxerRanking =
    		new LoadBoxerRankingCommand(this).execute(boxer.getId());
		// Only the ranking's association tear is used; it limits the candidates to the boxer's own
		// tear.
		final AssociationTear associationTear =
			boxerRanking.getAssociationTear();
		
		final List<BoxerRankingExt> opponentCandidates =
			getOpponentCandidates(associationTear, boxer);
		
		final ViewGroup outerContainer = (ViewGroup) findViewById(
			R.id.fight_schedule_list_container);
		prepareListView(opponentCandidates, outerContainer);
		
		// With no candidates, no fragment transaction runs and the details container keeps
		// whatever it showed before.
		if (opponentCandidates.isEmpty() == false)
			execFragmentTransaction(opponentCandidates.get(0));
		
		// A null msg means no notice; the close callback does nothing. Each intent's notice shows
		// once, not again on later resumes.
		if (params.hasMsg() && getIntent() != msgShownIntent) {
			msgShownIntent = getIntent();
			final BoxerPermissions permissions =
				new LoadBoxerPermissionsCommand(this)
					.execute(boxer.getId());
			new BoxerNotice(this, getResources(), new BoxerNotice.BoxerNoticeListener() {
				@Override
				public void onClose() {
				}
			}).show(boxer, permissions, params.getMsg());
		}
    }
    
    private void prepareListView(List<BoxerRankingExt> boxerList,
    ViewGroup container) {
		// The first call creates the ListView and attaches it. Later calls reuse that view
		// together with its adapter and click listener, and only replace the adapter's contents.
		if (container.getChildCount() == 0) {
			ListView listView = createListView(boxerList);
			adOnClickListener(boxerList, listView);
			container.addView(listView);
		} else {
			ListView listView = (ListView) container.getChildAt(0);
			BoxerListAdapter adapter =
				(BoxerListAdapter) listView.getAdapter();
			adapter.clear();
			adapter.addAll(boxerList);
			adapter.notifyDataSetChanged();
			// Moves the selection back to the first row after the list is refilled.
			listView.setSelectionAfterHeaderView();
		}
    }
    
    private ListView createListView(List<BoxerRankingExt> boxerList) {
		ListView listView = new ListView(this);
		listView.setLayoutParams(new AbsListView.LayoutParams(
			AbsListView.LayoutParams.MATCH_PARENT,
			AbsListView.LayoutParams.WRAP_CONTENT));
		// ARGB colour with full alpha, drawn as a 2-pixel line between rows.
		listView.setDivider(new ColorDrawable(0xffa4becb));
		listView.setDividerHeight(2);
		BoxerListAdapter adapter = new BoxerListAdapter(this,
			R.layout.fight_schedule_list_elem, R.id.line1, boxerList);
		listView.setAdapter(adapter);
		return listView;
    }
	
    private void adOnClickListener(final List<BoxerRankingExt> opponentCandidates,
    ListView listView) {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int viewPosition, long id) {
				// For an ArrayAdapter the item id equals the row position, so the id indexes the
				// candidate list directly. Ids past the end are logged and ignored.
				if (id >= opponentCandidates.size()) {
					Log.e(getClass().getName(),
						"invalid id=" + id + " found!");
				} else {
					final BoxerRankingExt opponent =
						opponentCandidates.get((int) id);
					execFragmentTransaction(opponent);
				}
			}
		});
    }
    
    private void execFragmentTransaction(BoxerRankingExt opponent) {
    	final LoadSkillsAndPermissionsCommand.SkillsAndPermissions sap;
    	// If the skills can't be loaded, the error is only logged and the details pane stays as it
    	// was.
    	try {
    		sap = new LoadSkillsAndPermissionsCommand(this)
    			.execute(opponent.getBoxer().getId());
    	} catch (Exception e) {
    		Log.e(getClass().getName(),
    			"failed to load skills and permissions!", e);
    		return;
    	}
    	
    	final FightScheduleDetailsFragment fragment =
    		new FightScheduleDetailsFragment();
    	fragment.setBoxer(opponent, sap.getAdjustedSkills(),
    		sap.getBoxerPermissions());
    	FragmentTransaction fragmentTxn =
    		getFragmentManager().beginTransaction();
    	fragmentTxn.replace(R.id.fight_schedule_details_container, fragment);
    	fragmentTxn.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		// Every selection is added to the back stack, so Back first steps through the opponents
		// shown earlier before it leaves the screen.
		fragmentTxn.addToBackStack(null);
		fragmentTxn.commit();
    }
    
    private List<BoxerRankingExt> getOpponentCandidates(
    AssociationTear associationTear, Boxer boxer)
    throws NoRunningGameException {
   		return new PickFightOpponentCommand(this)
			.execute(boxer, associationTear);
    }
    
    /**
     * Called by the details fragment's button, and uses the boxer field set by the latest
     * doWorkIntern. On success it opens the fight preview for the new schedule's fight id.
     */
    void createFightSchedule(Boxer opponent) {
    	try {
			final FightSchedule schedule =
				new CreateFightScheduleCommand(this)
					.execute(boxer, opponent);
			startActivity(
				Forwarder.toFightPreview(schedule.getFightId(), this));
    	} catch (Exception e) {
    		Log.e(getClass().getName(), "failed to create fight schedule"
    			+ " for boxer=" + boxer.getId().longValue(), e);
    		showErrorMsg();
    	}
    }
    
	/**
	 * Binds each BoxerRankingExt to one row: head image, formatted rank, name, and the counts of
	 * KO wins, KO losses and draws.
	 */
	private class BoxerListAdapter extends ArrayAdapter<BoxerRankingExt> {
		public BoxerListAdapter(Context context, int layout, int resId,
		List<BoxerRankingExt> list) {
			super(context, layout, resId, list);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// A recycled view is reused as it is; only a null view is inflated, with attachToRoot
			// false because the ListView adds it itself.
			if (view == null) {
				LayoutInflater factory = LayoutInflater.from(getContext());
				view = factory
					.inflate(R.layout.fight_schedule_list_elem, parent, false);
			}
			
			BoxerRankingExt record = getItem(position);

	    	// Boxer image
	    	final BitmapPool bitmapPool =
	    		BitmapPoolFactory.getPool(BitmapType.BOXER_HEAD);
	    	final BoxerImg boxerImg = record.getBoxer().getBoxerImg();
	    	final Drawable drawable =
	    		bitmapPool.getDrawable(boxerImg.getImgResId(BoxerImgLayer.HEAD), getResources());
	    	final ImageView imageView = (ImageView) view
	    		.findViewById(R.id.office_boxer_list_elem_boxer_head);
	    	imageView.setImageDrawable(drawable);

			// Rank
			final int rank = record.getBoxerRanking().getRank();
	    	final String rankFormatted = getResources().getString(
	    		R.string.ranking_list_rank_pattern, rank);
	        final TextView rankView =
	        	(TextView) view.findViewById(R.id.fight_schedule_list_elem_boxer_rank);
	        rankView.setText(rankFormatted);
	        
	        // Boxer name
	        final TextView nameView =
	        	(TextView) view.findViewById(R.id.fight_schedule_list_elem_boxer_name);
	        nameView.setText(record.getBoxer().getName());
	        
	        // Boxer performance
	        final BoxerPerformance performance =
	        	record.getBoxerPerformance();
	        final TextView winView = (TextView) view
	        	.findViewById(R.id.fight_schedule_list_elem_boxer_performance_win);
	        winView.setText(Integer.toString(performance.getWinByKo()));
	        final TextView lossView = (TextView) view
	        	.findViewById(R.id.fight_schedule_list_elem_boxer_performance_loss);
	        lossView.setText(Integer.toString(performance.getLossByKo()));
	        final TextView drawView = (TextView) view
	        	.findViewById(R.id.fight_schedule_list_elem_boxer_performance_draw);
	        drawView.setText(Integer.toString(performance.getDraw()));
	        
	        // Animation
			final long animDuration = 150;
			final Animation animation = AnimationUtils.loadAnimation(
				getContext(), R.anim.push_left_in);
			animation.setDuration(animDuration);
			// Runs on every bind, so rows recycled while scrolling slide in again.
			view.startAnimation(animation);
			
			return view;
		}
	}
}
