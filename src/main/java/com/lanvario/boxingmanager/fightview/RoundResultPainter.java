/*
 * Draws the round-by-round report of a fight and the running round's announcement. drawRoundReport
 * clears the report container and goes through every ended round. It adds one row per round and
 * starts a new table with a header of boxer surnames every six rounds. Afterwards the icon font is
 * applied to the whole container. drawRunningRound can also be called alone to refresh only the
 * announcement text.
 */
package com.lanvario.boxingmanager.fightview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lanvario.boxingmanager.bitmap.BitmapCache;
import com.lanvario.boxingmanager.bitmap.RecyclingBitmapDrawable;
import com.lanvario.boxingmanager.fight.FightBox;
import com.lanvario.boxingmanager.fight.FightResult;
import com.lanvario.boxingmanager.fight.FightSettings;
import com.lanvario.boxingmanager.fight.RingSide;
import com.lanvario.boxingmanager.fight.RoundNumber;
import com.lanvario.boxingmanager.fight.RoundResult;
import com.lanvario.boxingmanager.util.FontManager;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static com.lanvario.boxingmanager.R.drawable.fight_draw_icon;
import static com.lanvario.boxingmanager.R.drawable.fight_loss_icon;
import static com.lanvario.boxingmanager.R.drawable.fight_win_icon;
import static com.lanvario.boxingmanager.R.id.fight_round_report_boxer_left_name;
import static com.lanvario.boxingmanager.R.id.fight_round_report_boxer_right_name;
import static com.lanvario.boxingmanager.R.id.fight_round_report_table_left_col;
import static com.lanvario.boxingmanager.R.id.fight_round_report_table_middle_col;
import static com.lanvario.boxingmanager.R.id.fight_round_report_table_right_col;
import static com.lanvario.boxingmanager.R.string.fight_round_number;
import static com.lanvario.boxingmanager.R.string.fight_round_number_short;
import static com.lanvario.boxingmanager.fight.RingSide.LEFT;
import static com.lanvario.boxingmanager.fight.RingSide.RIGHT;

class RoundResultPainter {

    /**
     * Rebuilds the whole report each call, so calling it again after each round gives the same
     * layout rather than adding more rows.
     */
    static void drawRoundReport(
            RoundNumber lastEndedRound, FightBox fightBox, CommonViews commonViews,
            Context activityContext, Resources resources) {

        LinearLayout tableSocket = commonViews.getRoundReportTableSocket();
        // Clearing first stops tables from earlier calls from adding up.
        tableSocket.removeAllViews();

        TableLayout table = null;
        FightResult fightResult = fightBox.getFightResult();

        // Goes from the first round up to and including lastEndedRound. If lastEndedRound is below
        // the first round, the loop body never runs and only the font and announcement are
        // updated.
        for (RoundNumber roundNumber = RoundNumber.FIRST;
             lastEndedRound.getValue() >= roundNumber.getValue();
             roundNumber = roundNumber.next())
        {

            RoundResult roundResult = fightResult.getRoundResult(roundNumber);
            // The table is carried from one pass to the next; getTable only replaces it when a new
            // block of six starts.
            table = getTable(table, roundNumber, tableSocket, commonViews, activityContext, fightBox.getFightSettings());
            TableRow contentRow = commonViews.createRoundReportTableRowContent(activityContext);

            setRoundReportIcons(contentRow, roundResult, roundNumber, resources);

            table.addView(contentRow);
        }

        // Called after all rows are added, so the whole filled container is passed to
        // markAsIconContainer.
        Typeface iconFont = FontManager.getTypeface(activityContext, "fonts/fontawesome-webfont.ttf");
        FontManager.markAsIconContainer(tableSocket, iconFont);

        drawRunningRound(fightBox, commonViews, resources);
    }


    /**
     * Returns a new table for rounds whose value leaves remainder 1 when divided by 6, such as 1,
     * 7 and 13, and otherwise returns the table it was given. Example: round 7 gives 7 % 6 = 1, so
     * a second table with its own name header is appended. The first round passed must start a
     * block, or the caller gets null back.
     */
    private static TableLayout getTable(
            TableLayout table, RoundNumber roundNumber,
            LinearLayout tableSocket, CommonViews commonViews, Context activityContext,
            FightSettings settings) {

        // The new table is added to the socket before its header, so tables appear in round order.
        if (roundNumber.getValue() % 6 == 1) {
            table = new TableLayout(activityContext);
            table.setLayoutParams(new TableLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
            tableSocket.addView(table);

            TableRow rowHeader = commonViews.createRoundReportTableRowHeader(activityContext);
            drawBoxerNames(rowHeader, settings);
            table.addView(rowHeader);
        }

        return table;
    }

    /**
     * Fills in the last name of each side's boxer; the header row must hold views with both name
     * ids.
     */
    private static void drawBoxerNames(ViewGroup container, FightSettings settings) {
        TextView leftNameView  = (TextView) container.findViewById(fight_round_report_boxer_left_name);
        leftNameView.setText(settings.getBoxer(LEFT).getLastName());

        TextView rightNameView = (TextView) container.findViewById(fight_round_report_boxer_right_name);
        rightNameView.setText(settings.getBoxer(RIGHT).getLastName());
    }

    /**
     * Shows the round now running in the announcement text, using its number as the format
     * argument.
     */
    static void drawRunningRound(FightBox fightBox, CommonViews commonViews, Resources resources) {
        RoundNumber runningRound = fightBox.getRunningRound();

        TextView view = commonViews.getRoundAnnouncementText();
        view.setText(resources.getString(fight_round_number, runningRound.getValue()));
    }

    /**
     * Picks a draw icon for both sides by default. Only an indisputable result gives a win and a
     * loss icon. Any winner other than LEFT, including null, puts the win icon on the right side.
     */
    private static void setRoundReportIcons(TableRow tableRow, RoundResult roundResult,
                                            RoundNumber roundNumber, Resources resources) {

        int winningBoxerIcon = fight_win_icon; int loosingBoxerIcon = fight_loss_icon;
        int leftSideIcon = fight_draw_icon;    int rightSideIcon = fight_draw_icon;

        if(roundResult.isIndisputable()) {
            if (RingSide.LEFT.equals(roundResult.getWinner())) {
                leftSideIcon = winningBoxerIcon;
                rightSideIcon = loosingBoxerIcon;
            } else {
                leftSideIcon = loosingBoxerIcon;
                rightSideIcon = winningBoxerIcon;
            }
        }

        ImageView leftImageView = (ImageView) tableRow.findViewById(fight_round_report_table_left_col);
        // Icons are fetched from the shared BitmapCache by resource id, so rows reuse drawables
        // instead of decoding each one.
        RecyclingBitmapDrawable bitmap = BitmapCache.getInstance().getBitmap(leftSideIcon, resources);
        leftImageView.setImageDrawable(bitmap);

        ImageView rightImageView = (ImageView) tableRow.findViewById(fight_round_report_table_right_col);
        bitmap = BitmapCache.getInstance().getBitmap(rightSideIcon, resources);
        rightImageView.setImageDrawable(bitmap);

        TextView roundNumberView = (TextView) tableRow.findViewById(fight_round_report_table_middle_col);
        // The middle column shows the short form of the round number.
        roundNumberView.setText(resources.getString(fight_round_number_short, roundNumber.getValue()));
    }
}
