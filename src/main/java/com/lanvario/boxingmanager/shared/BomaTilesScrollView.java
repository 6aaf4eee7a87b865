/*
 * A horizontal scrolling strip with one view per BomaTile and a trailing idle view, which is shown
 * only while there are fewer tiles than getTilesCount. On the first call, createTileViews builds
 * the inner LinearLayout and the touch handling. Later calls reuse existing child views by
 * position through createView, append views for new tiles and remove the surplus ones. The idle
 * view is detached before the tiles are handled and attached again afterwards, so it always ends
 * up last. Subclasses supply the tag key, idle view, tile view creation and capacity.
 * getBoxerContainer finds a child by its tag, and smoothScrollTo matches that tag against a tile's
 * payload.
 */
package com.lanvario.boxingmanager.shared;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.squad.SquadTilesView;
import com.lanvario.boxingmanager.vos.TimeSlot;

import java.util.List;

public abstract class BomaTilesScrollView extends HorizontalScrollView {

    public BomaTilesScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // nothing to do at the moment
    }

    public void createTileViews(List<BomaTile> tiles, TimeSlot currentSlot) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        LinearLayout outerContainer;
        View idleContainer;
        // No child yet means this is the first call, so the single LinearLayout child and the
        // touch listener are set up only once.
        if(getChildCount() == 0) {
            outerContainer = new LinearLayout(getContext());
            outerContainer.setOrientation(LinearLayout.HORIZONTAL);
            idleContainer = createIdleView();
            // insert first layout into ancestor HorizontalScrollView
            addView(outerContainer);

            // gesture handling for the tiles
            GestureDetector mGestureDetector = new GestureDetector(
                    new SquadViewGestureDetector(this, getTileTag()));
            OnTouchListener mGesturelistener = new SquadViewOnTouchListener(mGestureDetector);
            setOnTouchListener(mGesturelistener);
        } else {
            outerContainer = (LinearLayout) getChildAt(0);
            // The idle view is removed first so that child index i lines up with tile index i in
            // handleTiles.
            idleContainer = detachIdleContainer(outerContainer);
        }

        handleTiles(tiles, outerContainer, metrics, currentSlot);
        attachIdleContainer(outerContainer, idleContainer, metrics, tiles);
    }

    private View detachIdleContainer(LinearLayout outerContainer) {
        View boxerContainer;
        try {
            // Looks the idle view up by its tag value under getTileTag; if the lookup fails, a new
            // idle view replaces it.
            boxerContainer = getBoxerContainer(SquadTilesView.IDLE_CONTAINER_TAG_VALUE);
            outerContainer.removeView(boxerContainer);
        } catch (Exception e) {
            Log.e(getClass().getName(), "error!", e);
            boxerContainer = createIdleView();
        }
        return boxerContainer;
    }

    private void attachIdleContainer(LinearLayout outerContainer, View idleContainer, DisplayMetrics metrics, List<BomaTile> tiles) {
        addToContainer(outerContainer, idleContainer, metrics);
        // Example: with 2 tiles and a capacity of 3 the idle view is visible; with 3 tiles it is
        // GONE.
        idleContainer.setVisibility(tiles.size() < getTilesCount() ? View.VISIBLE : View.GONE);
    }

    private void handleTiles(List<BomaTile> tiles, LinearLayout outerContainer, DisplayMetrics metrics, TimeSlot currentSlot) {
        boolean existingBoxerContainer;

        for(int i = 0; i < tiles.size(); i++) {
            BomaTile tile = tiles.get(i);
            View tileContainer = null;
            // Children are reused by position, so the view at index i is handed back to createView
            // for the tile at index i.
            existingBoxerContainer = outerContainer.getChildCount() > i;
            if(existingBoxerContainer) {
                tileContainer = outerContainer.getChildAt(i);
            }
            // createView receives null for a new position. For a reused position the returned view
            // is not added, so any update has to happen on the view that was passed in.
            tileContainer = createView(tile, tileContainer, currentSlot);
            if(!existingBoxerContainer) {
                addToContainer(outerContainer, tileContainer, metrics);
            }
        }

        // remove no longer used TileContainer objects from outer layout
        while(outerContainer.getChildCount() > tiles.size()) {
            // Removing at index tiles.size() repeatedly trims surplus views from the end until the
            // count matches the tile count.
            outerContainer.removeViewAt(tiles.size());
        }
    }

    private void addToContainer(LinearLayout outerContainer, View boxerContainer, DisplayMetrics metrics) {
        // The multiplication happens before the integer division. Example: a width of 1080 gives
        // 1080*17/20 = 918, and a height of 1920 gives 1920*8/10 = 1536.
        int width = metrics.widthPixels * 17/20;
        int height = metrics.heightPixels * 8/10;

        // set size...
        outerContainer.addView(boxerContainer, width, height);
    }

    public void smoothScrollTo(BomaTile tile) {
        try {
            View boxerContainer = getBoxerContainer(tile.getPayload());
            // The child's x position inside the scrolled LinearLayout serves directly as the
            // horizontal scroll target.
            int targetX = (int) boxerContainer.getX();
            smoothScrollTo(targetX, 0);
        } catch (FinderException e) {
            // scroll to target view not possible since not known
        }
    }

    public View getBoxerContainer(Object tagValue) throws FinderException {
        // Requires createTileViews to have run, since child 0 is assumed to be the LinearLayout
        // holding the tiles.
        ViewGroup topLinearLayout = (ViewGroup) getChildAt(0);
        View boxerContainer;
        int childCount = topLinearLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            boxerContainer = topLinearLayout.getChildAt(i);
            // Children without a tag under this key are skipped. If no child matches,
            // FinderException is thrown.
            Object tag = boxerContainer.getTag(getTileTag());
            if (tag != null && tag.equals(tagValue)) {
                return boxerContainer;
            }
        }
        throw new FinderException();
    }

    protected abstract int getTileTag();

    protected abstract View createIdleView();

    protected abstract View createView(BomaTile tile, View squadRingContainer, TimeSlot t);

    protected abstract int getTilesCount();
}
