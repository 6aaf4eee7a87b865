package com.lanvario.boxingmanager.squad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.lanvario.boxingmanager.AppHost;
import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.menu.Menu;
import com.lanvario.boxingmanager.shared.Forwarder;
import com.lanvario.boxingmanager.vos.BoxerBasket;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The player's steps to and on the squad screens, shared by the squad and boxer tests. */
public final class SquadSteps {

    private SquadSteps() {
    }

    /** The office as the main menu's resume opens it, from the created game's fight preview. */
    public static Activity office(Activity preview) throws Exception {
        return AppHost.launch(Forwarder.toOffice(preview));
    }

    /** A new game's squad overview: main menu, create, office, the office menu's squad button. */
    public static Activity newGameSquad() throws Exception {
        return squad(office(AppHost.createGame(AppHost.start())));
    }

    /**
     * Fights the created game's first fight from its preview, skipping the animation with the
     * blitz card bought from the first launch's coins; returns the victory ceremony.
     */
    public static Activity fightFirstFight(Activity preview) throws Exception {
        preview.findViewById(R.id.fight_preview_start_fight).performClick();
        final Activity fight = AppHost.next(preview);
        fight.findViewById(R.id.fight_tempo_controls_blitz_calc).performClick();
        AppHost.idle();
        answer(true);
        dialog().findViewById(R.id.shop_extern_card_purchase_container).performClick();
        AppHost.await(() -> started(fight));
        return AppHost.next(fight);
    }

    /** The office menu's squad button, then waits for the tiles. */
    public static Activity squad(Activity office) throws Exception {
        AppHost.menuEntry((Menu) office.findViewById(R.id.officeMenu), R.drawable.anim_menu_squad);
        return loaded(AppHost.next(office));
    }

    /** Waits until the squad's tiles are drawn. */
    public static Activity loaded(final Activity squad) throws Exception {
        AppHost.await(() -> squad.findViewById(R.id.boxerPanelIdle_add) != null);
        return squad;
    }

    /** The boxer tiles of a squad overview, in their order. */
    public static List<View> tiles(Activity squad) {
        ViewGroup tilesView = (ViewGroup) ((ViewGroup) squad.findViewById(R.id.squad_container)).getChildAt(1);
        ViewGroup strip = (ViewGroup) tilesView.getChildAt(0);
        List<View> tiles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (strip.getChildAt(i).getTag(R.id.boxer_view_id) instanceof BoxerBasket) {
                tiles.add(strip.getChildAt(i));
            }
        }
        return tiles;
    }

    public static BoxerBasket boxer(View tile) {
        return (BoxerBasket) tile.getTag(R.id.boxer_view_id);
    }

    /** Clicks a button of a tile's menu. */
    public static void tileMenu(View tile, int drawable) {
        AppHost.menuEntry((Menu) tile.findViewById(R.id.boxer_panel_animation_menu), drawable);
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks Yes (positive) or No of the latest alert dialog. */
    public static void answer(boolean yes) {
        ((AlertDialog) dialog()).getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE)
                .performClick();
        AppHost.idle();
    }

    public static String text(Dialog dialog) {
        return AppHost.describe(dialog.getWindow().getDecorView());
    }

    public static SQLiteDatabase db(Activity activity) throws Exception {
        return GameDatabaseHelper.getInstance(activity).getWritableDatabase();
    }

    public static boolean started(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity() != null;
    }
}
