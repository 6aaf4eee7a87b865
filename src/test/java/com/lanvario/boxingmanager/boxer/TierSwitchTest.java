/*
 * Checks the command that moves a boxer to another association tier, both through the squad tile's
 * dialog and in the database. The dialog's spinner must preselect the next higher tier and allow
 * the switch only to a tier other than the boxer's own. After the switch, the boxer must hold a
 * non-champion ranking in the target tier and none in the old one, with both ranking lists still
 * gapless. His scheduled fight must be gone and the tile must show the new rank and tier image. A
 * second test samples the points a boxer enters a tier with.
 */
package com.lanvario.boxingmanager.boxer;

import static com.lanvario.boxingmanager.squad.SquadSteps.db;
import static com.lanvario.boxingmanager.squad.SquadSteps.dialog;
import static com.lanvario.boxingmanager.squad.SquadSteps.tiles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvario.boxingmanager.AppHost;
import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.bitmap.BitmapCache;
import com.lanvario.boxingmanager.db.BoxerRankingDao;
import com.lanvario.boxingmanager.db.FightScheduleDao;
import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.shared.AssociationSpinnerEntry;
import com.lanvario.boxingmanager.squad.SquadSteps;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerRanking;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TierSwitchTest {

    /**
     * Reads the tier of the spinner's selected entry.
     */
    private static AssociationTear selected(Spinner spinner) {
        return ((AssociationSpinnerEntry) spinner.getSelectedItem()).getAssociationTear();
    }

    /** The list's boxers hold the ranks 1..n, and whether the boxer is among them. */
    private static boolean rankedWith(SQLiteDatabase db, AssociationTear tear, Boxer boxer) {
        // The tier's ranking list for the boxer's weight category.
        List<BoxerRanking> list = new BoxerRankingDao(db).findByWeightCategory(tear, boxer.getWeightCategory());
        // One flag per rank slot: a list of three entries must fill ranks 1, 2 and 3.
        boolean[] taken = new boolean[list.size()];
        boolean found = false;
        for (BoxerRanking ranking : list) {
            // Rank r marks slot r - 1. A rank above the list size throws an index error, and a
            // repeated rank leaves some other slot unmarked, which the loop below reports.
            taken[ranking.getRank() - 1] = true;
            // The OR keeps found true once the boxer has been seen.
            found |= ranking.getBoxerId().equals(boxer.getId());
        }
        for (boolean rank : taken) {
            assertTrue(rank);
        }
        return found;
    }

    @Test
    public void tierSwitchMovesRankingEntry() throws Exception {
        Activity squad = SquadSteps.newGameSquad();
        View tile = tiles(squad).get(0);
        Boxer boxer = SquadSteps.boxer(tile).getBoxer();
        AssociationTear original = SquadSteps.boxer(tile).getRanking().getAssociationTear();
        // The tier above the boxer's, which the dialog is expected to offer first.
        AssociationTear target = original.higher();

        SquadSteps.tileMenu(tile, R.drawable.anim_menu_association_switch);
        Dialog layer = dialog();
        Spinner spinner = (Spinner) layer.findViewById(R.id.boxer_association_tear_switch_spinner);
        View button = layer.findViewById(R.id.boxer_association_tear_switch_button);
        assertEquals(target, selected(spinner));
        assertTrue(button.isEnabled());
        // his own tier is no switch
        spinner.setSelection(positionOf(spinner, original));
        AppHost.idle();
        assertEquals(original, selected(spinner));
        assertFalse(button.isEnabled());
        spinner.setSelection(positionOf(spinner, target));
        AppHost.idle();
        assertTrue(button.isEnabled());

        button.performClick();
        AppHost.idle();
        // The click performs the switch and closes the dialog.
        assertFalse(layer.isShowing());
        SQLiteDatabase db = db(squad);
        BoxerRanking moved = new BoxerRankingDao(db).findByBoxerId(boxer.getId());
        assertEquals(target, moved.getAssociationTear());
        assertFalse(moved.isChampion());
        // The boxer is listed in the target tier and missing from the old one, and both lists keep
        // gapless ranks.
        assertTrue(rankedWith(db, target, boxer));
        assertFalse(rankedWith(db, original, boxer));
        // The finder throws FinderException when no fight is scheduled for the boxer; getting past
        // the call means a fight remained.
        try {
            new FightScheduleDao(db).findByBoxerId(boxer.getId());
            throw new AssertionError("his fight is kept");
        } catch (FinderException expected) {
        }
        // The tile's rank label is refreshed with the moved ranking's new rank.
        assertEquals(squad.getString(R.string.ranking_list_rank_pattern, moved.getRank()),
                ((TextView) tile.findViewById(R.id.boxer_panel_ranking)).getText().toString());
        // Compared by reference: the tile must show the very Bitmap that BitmapCache holds for the
        // target tier's image.
        assertTrue(((BitmapDrawable) ((ImageView) tile.findViewById(R.id.boxer_panel_tear)).getDrawable()).getBitmap()
                == BitmapCache.getInstance().getBitmap(target.getImgResId(), squad.getResources()).getBitmap());
    }

    /**
     * Finds the spinner position whose entry holds the tier, and fails the test if the tier is not
     * offered.
     */
    private static int positionOf(Spinner spinner, AssociationTear tear) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (((AssociationSpinnerEntry) spinner.getItemAtPosition(i)).getAssociationTear() == tear) {
                return i;
            }
        }
        throw new AssertionError(tear + " not offered");
    }

    /**
     * Repeats 100 times, so that if the points vary between calls, many results are checked: world
     * entries fall in [600, 610), continental in [300, 310) and country in [100, 110).
     */
    @Test
    public void newEntryPointsFollowTheTier() {
        for (int i = 0; i < 100; i++) {
            float world = AssociationTearSwitchCommand.getNewEntryPoints(AssociationTear.WORLD);
            float continental = AssociationTearSwitchCommand.getNewEntryPoints(AssociationTear.CONTINENTAL);
            float country = AssociationTearSwitchCommand.getNewEntryPoints(AssociationTear.COUNTRY);
            assertTrue(world >= 600 && world < 610);
            assertTrue(continental >= 300 && continental < 310);
            assertTrue(country >= 100 && country < 110);
        }
    }
}
