/*
 * Screen that lists the player's squad as tiles in a scrolling view and acts as forwarder for each
 * boxer's menu actions. On every resume it registers with the EventBus, reads an optional boxer
 * from the current intent, shows a wait dialog and starts LoadBoxerTask for the player's company.
 * The result arrives as a BoxerLoadedEvent on the main thread, which builds one tile per loaded
 * boxer together with the current time slot and, after the next layout pass, scrolls to the
 * requested boxer. Menu actions either start other screens through Forwarder or open dialogs whose
 * results redraw a tile or reopen the squad screen.
 */
package com.lanvario.boxingmanager.squad;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.boxer.AssociationTearSwitchCommand;
import com.lanvario.boxingmanager.boxer.AssociationTearSwitchLayer;
import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.fightschedule.FightScheduleParams;
import com.lanvario.boxingmanager.schedule.GetCurrentTimeSlotCommand;
import com.lanvario.boxingmanager.shared.BomaTile;
import com.lanvario.boxingmanager.shared.Forwarder;
import com.lanvario.boxingmanager.shared.InGameActivity;
import com.lanvario.boxingmanager.util.Constants;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerBasket;
import com.lanvario.boxingmanager.vos.BoxerRanking;
import com.lanvario.boxingmanager.vos.FightSchedule;
import com.lanvario.boxingmanager.vos.TimeSlot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SquadOverviewActivity extends InGameActivity
        implements SquadOverviewForwarder, AmateurOverviewForwarder {

    /**
     * Extra key under which a Serializable Boxer may be passed in; when present, the list scrolls
     * to that boxer once the tiles are laid out.
     */
    public final static String INTENT_PARAM_BOXER = "INTENT_PARAM_BOXER";
    private String LOG_TAG = getClass().getName();

    /**
     * Created once in onCreate and filled with tiles each time a BoxerLoadedEvent arrives.
     */
    private SquadTilesView scrollView;

    /**
     * If not null: immediately show the corresponding boxer
     */
    private Boxer displayedBoxer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.squad_overview);

        // create tile view
        scrollView = new SquadTilesView(this, this, this);
        // Height 0 with weight 10 makes the scroll view take its weighted share of the container's
        // remaining vertical space instead of a fixed height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 10);
        params.setMargins(0, 0, 0, 0);
        scrollView.setLayoutParams(params);
        scrollView.setPadding(8, 8, 8, 8);
        scrollView.setBackgroundColor(Color.parseColor("#5f3e39"));

        // add scroll view
        LinearLayout mainContainer = (LinearLayout) findViewById(R.id.squad_container);
        // Inserted at index 1, that is after the first child view the layout already holds.
        mainContainer.addView(scrollView, 1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes the following onResume evaluate the new extras,
        // because eval reads getIntent().
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        eval(getIntent());
    }

    private void eval(Intent intent) {
        // Registered on each resume and unregistered in onPause; EventBus throws if the same
        // subscriber registers twice, so these two calls must stay paired.
        EventBus.getDefault().register(this);

        Bundle intentExtras = intent.getExtras();
        // If the intent has no extras, displayedBoxer keeps the value from an earlier evaluation;
        // extras without the key set it to null.
        if (null != intentExtras) {
            displayedBoxer = (Boxer) intentExtras.getSerializable(INTENT_PARAM_BOXER);
        }

        // Dismissed in onBoxerLoadedEvent once the load result arrives.
        showPleaseWaitDialog();

        // load my boxer
        new LoadBoxerTask(this, Constants.MY_COMPANY).start();
    }

    /**
     * Delivered on the main thread, so the tiles and dialogs can be touched here whichever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBoxerLoadedEvent(BoxerLoadedEvent event) {
        if (!event.isBoxerSuccessfulLoaded()) {
            Log.e(LOG_TAG, "failed to load my boxer!");
            dismissPleaseWaitDialog();
            showErrorMsg();
        } else {
            Set<BoxerBasket> boxers = event.getBoxer();
            List<BomaTile> tiles = new ArrayList<>();
            // Each BoxerBasket becomes one tile, in the order the set iterates.
            for (Iterator<BoxerBasket> iter = boxers.iterator(); iter.hasNext();) {
                tiles.add(new BomaTile(iter.next()));
            }

            // draw our boxer containers
            TimeSlot currentSlot;
            try {
                // Any exception while reading the slot aborts drawing: an error message is shown
                // and no tiles are created.
                currentSlot = new GetCurrentTimeSlotCommand(
                        SquadOverviewActivity.this).execute();
            } catch (Exception e) {
                Log.e(getClass().getName(), "failed to load current slot!", e);
                showErrorMsg();
                return;
            }
            SquadOverviewActivity.this.scrollView.createTileViews(tiles, currentSlot);
            final LinearLayout mainContainer =
                    (LinearLayout) SquadOverviewActivity.this.findViewById(R.id.squad_container);

            // Scrolling must wait for layout, because the tiles just created have no positions
            // until the next layout pass.
            addGlobalLayoutListener(mainContainer);
            SquadOverviewActivity.this.dismissPleaseWaitDialog();
        }
    }

    private void addGlobalLayoutListener(final LinearLayout mainContainer) {
        // scroll to the displayed boxer
        ViewTreeObserver vto = mainContainer.getViewTreeObserver();

        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call so the scroll happens once per load and not on every
                // later layout change.
                mainContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if (null != displayedBoxer) {
                    // A new BomaTile built from the boxer identifies which tile to scroll to.
                    scrollView.smoothScrollTo(new BomaTile(displayedBoxer));
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause so events posted while the screen is paused are not
        // delivered; onResume registers again and reloads.
        EventBus.getDefault().unregister(this);

        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void toFightSchedule(Boxer boxer) {
        Intent intent;
        try {
            // With a stored schedule the fight preview for its fight id opens; when the lookup
            // throws FinderException the fight schedule screen is opened for this boxer instead.
            FightSchedule fightSchedule = new SquadOverviewCommand(this).getFightSchedule(boxer);
            intent = Forwarder.toFightPreview(fightSchedule.getFightId(), this);
        } catch (FinderException e) {
            intent = Forwarder.toFightSchedule(new FightScheduleParams(boxer), this);
        } catch (NoRunningGameException e) {
            // Without a running game no screen is opened.
            return;
        }

        startActivity(intent);
    }

    @Override
    public void toFightHistory(Boxer boxer) {
        Intent intent = Forwarder.toBoxerFightHistory(boxer, this);

        startActivity(intent);
    }

    @Override
    public void toAssociationSwitch(final Boxer boxer) {
        SquadOverviewCommand.BoxerData boxerData;
        try {
            // Tear and permissions must load before the layer can be shown; any failure shows an
            // error and opens nothing.
            boxerData = new SquadOverviewCommand(this).getBoxerData(boxer.getId());
        } catch (Exception e) {
            Log.e(getClass().getName(), "failed to load boxer permissions!", e);
            showErrorMsg();
            return;
        }

        // Kept in a named variable because inside the anonymous listener below, this refers to the
        // listener.
        final SquadOverviewActivity activity = this;

        AssociationTearSwitchLayer.AssociationTearSwitchListener listener =
                new AssociationTearSwitchLayer.AssociationTearSwitchListener() {

                    @Override
                    public void onChanged(AssociationTear originalTear, AssociationTear targetTear) {
                        try {
                            // The switch command returns the boxer's new ranking, which is drawn
                            // onto that boxer's existing tile without reloading the whole list.
                            BoxerRanking boxerRanking =
                                    new AssociationTearSwitchCommand(activity).execute(boxer, originalTear, targetTear);

                            View boxerTileView = scrollView.getBoxerContainer(boxer);
                            scrollView.drawRanking(boxerTileView, boxerRanking);
                        } catch (Exception e) {
                            Log.e(getClass().getName(), "failed to craft tear switch!", e);
                            showErrorMsg();
                        }
                    }

                    @Override
                    public void onCancelled() {
                    }
                };

        AssociationTearSwitchLayer layer =
                new AssociationTearSwitchLayer(this, this.getResources(), boxer, boxerData.permissions,
                        boxerData.tear, listener);
        layer.show();
    }

    @Override
    public void removeBoxerFromSquad(final Boxer boxer) {

        final SquadOverviewActivity activity = this;

        new RemoveBoxerFromSquadView(boxer, this, this.getResources(),
                new RemoveBoxerFromSquadView.RemoveBoxerFromSquadListener() {
                    // After a removal the squad screen is started again, so the boxer list goes
                    // through the load path once more.
                    @Override
                    public void onExecuted() {
                        // open squad overview
                        startActivity(Forwarder.toSquad(activity));
                    }

                    @Override
                    public void onCancelled() {
                    }
                }).execute();
    }

    @Override
    public void toAmateurOverview() {
        // Opens the amateur overview with freshly constructed default parameters.
        startActivity(Forwarder.toAmateurOverview(new AmateurOverviewParams(), this));
    }
}
