/*
 * Shows one retired boxer's details: name, torso portrait, country flag, three belt images and the
 * win, loss and draw counts. The boxer comes in through setBoxer, which keeps it in a field and
 * also in the fragment's arguments bundle. onStart fills the layout that onCreateView inflated.
 * Belt images come from the shared BitmapCache instance, while the portrait and flag come from the
 * pools that BitmapPoolFactory returns for each BitmapType.
 */
package com.lanvario.boxingmanager.boxer;

import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.bitmap.BitmapCache;
import com.lanvario.boxingmanager.bitmap.BitmapPool;
import com.lanvario.boxingmanager.bitmap.BitmapPoolFactory;
import com.lanvario.boxingmanager.bitmap.BitmapType;
import com.lanvario.boxingmanager.squad.BoxerImgLayer;
import com.lanvario.boxingmanager.vos.BoxerRetired;

public class HallOfFameDetailsFragment extends Fragment {
	
	/**
	 * Stays null until setBoxer runs or onStart reads it back from the arguments; while it is
	 * null, onStart only logs an error and leaves the views unfilled.
	 */
	private BoxerRetired boxer;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's host adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.hall_of_fame_details, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// onStart runs after onCreateView, so getView() returns the inflated layout here. The
		// boxer is read again on every start; a fragment that the system recreated, as on a turn
		// of the device, takes it from its arguments.
		if( boxer==null && getArguments()!=null ) {
			boxer = (BoxerRetired)getArguments().getSerializable(BoxerRetired.class.getName());
		}
		if( boxer==null ) {
			Log.e(getClass().getName(),"failed to show retired boxer data!");
		} else {
			
			// FIXME: extract it to combine with BOXER details creators
			TextView nameView = (TextView)getView().findViewById(R.id.retired_boxer_details_name);
			nameView.setText(boxer.getName());
			
			// FIXME: optimize loading here, add a cache!
			BitmapPool bitmapPool = BitmapPoolFactory.getPool(BitmapType.BOXER_TORSO);
			ImageView portraitView = (ImageView)getView().findViewById(R.id.retired_boxer_details_portrait);
			// The portrait is the MAIN layer image of the boxer's picture, loaded from the torso
			// pool; the flag below uses the flag pool with the country code's resource id.
			Drawable drawable = bitmapPool.getDrawable(boxer.getBoxerImg().getImgResId(BoxerImgLayer.MAIN),getResources()); // FIXME: optimize this as well
			portraitView.setImageDrawable(drawable);
			
			
			// FIXME: optimize loading here
			bitmapPool = BitmapPoolFactory.getPool(BitmapType.FLAG);
			ImageView flagView = (ImageView)getView().findViewById(R.id.retired_boxer_flag);
			drawable = bitmapPool.getDrawable(boxer.getCountryCode().getImgResId(),getResources());
			flagView.setImageDrawable(drawable);

			
			// Runs only in the branch where boxer is non-null, which drawPerformance relies on
			// since it dereferences the field without a check.
			drawPerformance(getView());
		}

	}
	
	/**
	 * Each belt shows belt_yes or belt_no according to its own champion flag, so a world champion
	 * who never held the continental title gets belt_yes in the world slot and belt_no in the
	 * continental slot. The three counts are written as decimal text, so 12 wins shows "12".
	 */
	private void drawPerformance(View cont) {

		int imgResId;
		Drawable bitmap;
		
		ImageView worldBeltView = (ImageView)cont.findViewById(R.id.retired_boxer_details_belt_world);
		if( boxer.isWorldChampion() ) {
			imgResId = R.drawable.belt_yes;
		} else {
			imgResId = R.drawable.belt_no;
		}
		bitmap = BitmapCache.getInstance().getBitmap(imgResId,getResources());
		worldBeltView.setImageDrawable(bitmap);
		
		ImageView continentalBeltView = (ImageView)cont.findViewById(R.id.retired_boxer_details_belt_continental);
		if( boxer.isContinentChampion() ) {
			imgResId = R.drawable.belt_yes;
		} else {
			imgResId = R.drawable.belt_no;
		}
		bitmap = BitmapCache.getInstance().getBitmap(imgResId,getResources());
		continentalBeltView.setImageDrawable(bitmap);
		
		ImageView countryBeltView = (ImageView)cont.findViewById(R.id.retired_boxer_details_belt_country);
		if( boxer.isCountryChampion() ) {
			imgResId = R.drawable.belt_yes;
		} else {
			imgResId = R.drawable.belt_no;
		}
		bitmap = BitmapCache.getInstance().getBitmap(imgResId,getResources());
		countryBeltView.setImageDrawable(bitmap);		

		TextView winView = (TextView)cont.findViewById(R.id.retired_boxer_details_performance_win);
		winView.setText(Integer.toString(boxer.getWin()));

		TextView lossView = (TextView)cont.findViewById(R.id.retired_boxer_details_performance_loss);
		lossView.setText(Integer.toString(boxer.getLoss()));
		
		TextView drawView = (TextView)cont.findViewById(R.id.retired_boxer_details_performance_draw);
		drawView.setText(Integer.toString(boxer.getDraw()));
		
	}

	/**
	 * The bundle key is the BoxerRetired class name, the same key onStart reads, and the boxer is
	 * stored as a Serializable. Android's Fragment rejects setArguments once the fragment is
	 * active, so call this before the fragment is added.
	 */
	void setBoxer(BoxerRetired boxer) {
		this.boxer = boxer;
		Bundle arguments = new Bundle();
		arguments.putSerializable(BoxerRetired.class.getName(), boxer);
		setArguments(arguments);
	}
	
}
