/*
 * Shows the player's squad as a ListView inside a given container. There is one row per boxer, in
 * the order BoxerListOrderer returns, plus a teaser row for adding a boxer while places are free.
 * The first execute call creates the list as the container's only child; later calls find it at
 * index 0 and swap the adapter's contents, so the container must hold nothing else. Boxer rows
 * report taps to the ClickListener, the teaser row starts AddNewBoxerToSquadButler, and every row
 * slides in with a delay that grows by position.
 */
package com.lanvario.boxingmanager.office;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.bitmap.BitmapCache;
import com.lanvario.boxingmanager.bitmap.BitmapPool;
import com.lanvario.boxingmanager.bitmap.BitmapPoolFactory;
import com.lanvario.boxingmanager.bitmap.BitmapType;
import com.lanvario.boxingmanager.bitmap.RecyclingBitmapDrawable;
import com.lanvario.boxingmanager.squad.AddNewBoxerToSquadButler;
import com.lanvario.boxingmanager.squad.AmateurOverviewForwarder;
import com.lanvario.boxingmanager.squad.BoxerImg;
import com.lanvario.boxingmanager.squad.BoxerImgLayer;
import com.lanvario.boxingmanager.util.BoxerListOrderer;
import com.lanvario.boxingmanager.util.Constants;
import com.lanvario.boxingmanager.vos.BoxerBasket;
import com.lanvario.boxingmanager.vos.BoxerPerformance;

import java.util.List;
import java.util.Set;

class OfficeSquadButler {
	private Resources resources;
	/**
	 * Receives taps on boxer rows; teaser rows do not call it.
	 */
	private ClickListener listener;
	/**
	 * Passed on to a new AddNewBoxerToSquadButler each time the teaser is tapped.
	 */
	private AmateurOverviewForwarder amateurForwarder;
	private Context context;
	
	OfficeSquadButler(Context context, Resources resources, ClickListener listener, AmateurOverviewForwarder amateurForwarder) {
		this.context = context;
		this.resources = resources;
		this.listener = listener;
		this.amateurForwarder = amateurForwarder;
	}
	
	/**
	 * The list returned by reorder gets a teaser appended, so it must be mutable. On a refresh the
	 * adapter is cleared and refilled, and the list scrolls back to its first row.
	 */
	void execute(Set<BoxerBasket> boxerSet, ViewGroup container) {
		List<BoxerBasket> boxerList = BoxerListOrderer.reorder(boxerSet);
		checkForTeaserInsert(boxerList);
		if (container.getChildCount() == 0) {
			ListView listView = createListView(boxerList);
			container.addView(listView);
		} else {
			ListView listView = (ListView) container.getChildAt(0);
			BoxerListAdapter adapter = (BoxerListAdapter) listView.getAdapter();
			adapter.clear();
			adapter.addAll(boxerList);
			adapter.notifyDataSetChanged();
			listView.setSelectionAfterHeaderView();
		}
	}
	
	// an entry without boxer is shown as a teaser row for adding a new boxer
	private void checkForTeaserInsert(List<BoxerBasket> boxers) {
		// A full squad gets no teaser, and the teaser always goes last. If SQUAD_PLACES were 5,
		// four boxers would yield five rows with a teaser last, while five boxers would yield five
		// boxer rows.
		if (boxers.size() < Constants.SQUAD_PLACES) {
			boxers.add(new BoxerBasket(null));
		}
	}
	
	/**
	 * The list gets a 2-pixel tinted divider; its rows are inflated in getView from
	 * office_boxer_list_elem.
	 */
	private ListView createListView(List<BoxerBasket> boxers) {
		ListView listView = new ListView(context);
		listView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		listView.setDivider(new ColorDrawable(0xffa4becb));
		listView.setDividerHeight(2);
		
		BoxerListAdapter adapter = new BoxerListAdapter(context,
														R.layout.ranking_list_elem,
														R.id.line1,
														boxers);
		listView.setAdapter(adapter);
		return listView;
	}
	
	/**
	 * Callback for a tap on a boxer row, given that row's basket.
	 */
	interface ClickListener {
		void onClick(BoxerBasket boxer);
	}
	
	/**
	 * Adapter whose rows are either boxer rows or teaser rows. Both are inflated from the same
	 * layout, so a recycled view can switch from one kind to the other.
	 */
	private class BoxerListAdapter extends ArrayAdapter<BoxerBasket> {
		public BoxerListAdapter(Context context, int layout, int resId, List<BoxerBasket> items) {
			super(context, layout, resId, items);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A null boxer marks the teaser entry appended by checkForTeaserInsert.
			BoxerBasket basket = getItem(position);
			
			View row;
			if (basket.getBoxer() != null) {
				row = getStandardBoxerView(basket, convertView, parent);
			} else {
				row = getTeaserView(convertView, parent);
			}
			// Each bind restarts the slide-in, and the offset grows with position: row 0 starts
			// after 100 ms and row 3 after 400 ms, giving a cascade. Scrolling rebinds rows and
			// replays the animation.
			long animDuration = 200;
			Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in);
			anim.setDuration(animDuration);
			anim.setStartOffset((position + 1) * 100);
			row.startAnimation(anim);
			return row;
		}
		
		/**
		 * convertView may be a former teaser row with most views hidden, so every view here is set
		 * VISIBLE again as well as filled.
		 */
		private View getStandardBoxerView(final BoxerBasket basket, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				LayoutInflater inflater = LayoutInflater.from(getContext());
				row = inflater.inflate(R.layout.office_boxer_list_elem, parent, false);
			}
			
			// Heads come from the pooled BOXER_HEAD bitmaps; the association and weight icons come
			// from the shared BitmapCache.
			BitmapPool boxerHeadPool = BitmapPoolFactory.getPool(BitmapType.BOXER_HEAD);
			BoxerImg boxerImg = basket.getBoxer().getBoxerImg();
			Drawable boxerHead = boxerHeadPool.getDrawable(boxerImg.getImgResId(BoxerImgLayer.HEAD), resources);
			ImageView boxerHeadView = (ImageView) row.findViewById(R.id.office_boxer_list_elem_boxer_head);
			boxerHeadView.setImageDrawable(boxerHead);
			
			ImageView imgView = (ImageView) row.findViewById(R.id.office_boxer_list_elem_boxer_tear);
			int resId = basket.getRanking().getAssociationTear().getImgResId();
			Drawable boxerTear = BitmapCache.getInstance().getBitmap(resId, resources);
			imgView.setImageDrawable(boxerTear);
			imgView.setVisibility(View.VISIBLE);
			
			imgView = (ImageView) row.findViewById(R.id.office_boxer_list_elem_boxer_weight);
			resId = basket.getBoxer().getWeightCategory().getImgResId();
			Drawable boxerWeightCategory = BitmapCache.getInstance().getBitmap(resId, resources);
			imgView.setImageDrawable(boxerWeightCategory);
			imgView.setVisibility(View.VISIBLE);
			
			int rank = basket.getRanking().getRank();
			String rankFormatted = resources.getString(R.string.ranking_list_rank_pattern, rank);
			// Ranks below 10 get a leading space, so rank 7 is padded by one character to line up
			// with two-digit ranks.
			if (rank < 10) {
				rankFormatted = " " + rankFormatted;
			}
			TextView textView = (TextView) row.findViewById(R.id.office_boxer_list_elem_boxer_rank);
			textView.setText(rankFormatted);
			textView.setVisibility(View.VISIBLE);
			
			textView = (TextView) row.findViewById(R.id.office_boxer_list_elem_boxer_name);
			textView.setVisibility(View.VISIBLE);
			String name = basket.getBoxer().getName();
			textView.setText(name);
			
			BoxerPerformance performance = basket.getPerformance();
			textView = (TextView) row.findViewById(R.id.office_boxer_list_elem_boxer_performance_win);
			textView.setText(Integer.toString(performance.getWin()));
			textView.setVisibility(View.VISIBLE);
			
			textView = (TextView) row.findViewById(R.id.office_boxer_list_elem_boxer_performance_loss);
			textView.setText(Integer.toString(performance.getLoss()));
			textView.setVisibility(View.VISIBLE);
			
			textView = (TextView) row.findViewById(R.id.office_boxer_list_elem_boxer_performance_draw);
			textView.setText(Integer.toString(performance.getDraw()));
			textView.setVisibility(View.VISIBLE);
			
			// The listener captures this row's basket and is replaced on each bind, so a recycled
			// row never reports its previous boxer.
			row.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					listener.onClick(basket);
				}
			});
			
			return row;
		}
		
		/**
		 * A recycled boxer row keeps its old texts and icons, so every boxer-specific view is
		 * hidden here. The head view shows the boxer0_head placeholder instead.
		 */
		private View getTeaserView(View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				LayoutInflater inflater = LayoutInflater.from(getContext());
				row = inflater.inflate(R.layout.office_boxer_list_elem, parent, false);
			}
			
			ImageView imgView = (ImageView) row.findViewById(R.id.office_boxer_list_elem_boxer_head);
			RecyclingBitmapDrawable headTeaserDrawable = BitmapCache.getInstance().getBitmap(R.drawable.boxer0_head, resources);
			imgView.setImageDrawable(headTeaserDrawable);
			
			imgView = (ImageView) row.findViewById(R.id.office_boxer_list_elem_boxer_tear);
			imgView.setVisibility(View.INVISIBLE);
			
			imgView = (ImageView) row.findViewById(R.id.office_boxer_list_elem_boxer_weight);
			imgView.setVisibility(View.INVISIBLE);
			
			TextView textView = (TextView) row.findViewById(R.id.office_boxer_list_elem_boxer_rank);
			textView.setVisibility(View.INVISIBLE);
			
			textView = (TextView) row.findViewById(R.id.office_boxer_list_elem_boxer_name);
			textView.setVisibility(View.INVISIBLE);
			
			textView = (TextView) row.findViewById(R.id.office_boxer_list_elem_boxer_performance_win);
			textView.setVisibility(View.INVISIBLE);
			
			textView = (TextView) row.findViewById(R.id.office_boxer_list_elem_boxer_performance_loss);
			textView.setVisibility(View.INVISIBLE);
			
			textView = (TextView) row.findViewById(R.id.office_boxer_list_elem_boxer_performance_draw);
			textView.setVisibility(View.INVISIBLE);
			
			row.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A new butler is built on each tap from the outer context, resources and
					// forwarder.
					AddNewBoxerToSquadButler butler = new AddNewBoxerToSquadButler(context, resources, amateurForwarder);
					butler.addBoxerToSquad();
				}
			});
			
			return row;
		}
	}
}
