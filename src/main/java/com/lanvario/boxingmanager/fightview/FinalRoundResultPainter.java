/*
 * Fills a container with score tables after a fight. Each call first empties the container, then
 * walks the rounds from the first to the last one fought and adds one row per round. A new table,
 * headed by both boxers' last names, starts at rounds 1, 7, 13 and so on, so a table holds at most
 * six rounds; the current table is carried through the loop. Round rows colour the winner and
 * loser and tag the knocked-out side. Unless the fight was won by knockout, a total-points row is
 * added to the last table.
 */
package com.lanvario.boxingmanager.fightview;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lanvario.boxingmanager.R;
import com.lanvario.boxingmanager.fight.FightResult;
import com.lanvario.boxingmanager.fight.FightResultSummary;
import com.lanvario.boxingmanager.fight.RingSide;
import com.lanvario.boxingmanager.fight.RoundNumber;
import com.lanvario.boxingmanager.fight.RoundResult;
import com.lanvario.boxingmanager.vos.FightBulletin;

/**
 * Displays fight results after the fight is over to the user. The result is shown as
 * tables with the points of both boxers per round.<br />
 * Six rounds are displayed per table; if the fight did not end by knockout,
 * a row with the total points is added.
 */
class FinalRoundResultPainter {

    private Context context;
    private Resources resources;
    private ViewGroup tableSocket;

    /**
     * These are colour resource ids, not colour values; ContextCompat.getColor resolves them when
     * a row is drawn.
     */
    private int winnerColor = R.color.fight_report_thumbs_o_up;
    private int loserColor = R.color.fight_report_thumbs_down;

    FinalRoundResultPainter(Context context,
                            Resources resources,
                            ViewGroup tableSocket) {
        this.context = context;
        this.resources = resources;
        this.tableSocket = tableSocket;
    }

    void drawFightResult(FightResult fightResult, FightBulletin bulletin) {
        // Removes the tables from an earlier call, so drawing again does not stack a second set of
        // tables.
        tableSocket.removeAllViews();
        TableLayout table = null;
        // The loop includes the last round: with a last round of 8 it draws rounds 1 through 8.
        for(RoundNumber roundNumber = RoundNumber.FIRST;
            fightResult.getLastRoundNumber().getValue() >= roundNumber.getValue();
            roundNumber = roundNumber.next()) {
            RoundResult roundResult = fightResult.getRoundResult(roundNumber);
            // Returns the table passed in, unless this round opens a new block of six rounds.
            table = getTable(table, roundNumber, bulletin);
            TableRow contentRow = (TableRow) LayoutInflater.from(context).inflate(R.layout.fight_final_report_row_content, null);
            drawOneRoundReport(contentRow, roundResult,	roundNumber);
            table.addView(contentRow);
        }

        FightResultSummary summary = fightResult.getSummary();
        // The total row goes into the table of the last round drawn, below its round rows.
        if(!summary.isWonByKnockout()) {
            TableRow contentRow = (TableRow) LayoutInflater.from(context).inflate(R.layout.fight_final_report_row_content, null);
            drawTotalPoints(contentRow, summary);
            table.addView(contentRow);
        }
    }

    private TableLayout getTable(TableLayout table, RoundNumber roundNumber, FightBulletin bulletin) {
        // Rounds 1, 7, 13 and so on leave a remainder of 1. For example, round 7 opens the second
        // table and round 8 is added to it.
        if((roundNumber.getValue() % 6) == 1) {
            table = new TableLayout(context);
            table.setLayoutParams(new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
            // The table is added to the container before its rows are filled, so the tables appear
            // in round order.
            tableSocket.addView(table);
            TableRow rowHeader = (TableRow) LayoutInflater.from(context).inflate(R.layout.fight_round_report_row_head, null);
            drawBoxerNames(rowHeader, bulletin);
            table.addView(rowHeader);
        }
        return table;
    }

    private void drawBoxerNames(ViewGroup container, FightBulletin bulletin) {
        TextView textView = (TextView) container.findViewById(R.id.fight_round_report_boxer_left_name);
        textView.setText(bulletin.getBoxer(RingSide.LEFT).getLastName());

        textView = (TextView) container.findViewById(R.id.fight_round_report_boxer_right_name);
        textView.setText(bulletin.getBoxer(RingSide.RIGHT).getLastName());
    }

    /**
     * Fills one round row: each side's points, the knockout tag on the loser's score, and the
     * round label in the middle column.
     */
    private void drawOneRoundReport(TableRow tableRow,
                             RoundResult roundResult,
                             RoundNumber roundNumber) {

        int leftSideColor;
        int rightSideColor;
        // Only a LEFT winner colours the left side as the winner; any other winner value colours
        // the right side as the winner.
        if(RingSide.LEFT.equals(roundResult.getWinner())){
            leftSideColor = winnerColor;
            rightSideColor = loserColor;
        } else {
            leftSideColor = loserColor;
            rightSideColor = winnerColor;
        }

        String msgLeft = Integer.toString(roundResult.getPoints(RingSide.LEFT));
        String msgRight = Integer.toString(roundResult.getPoints(RingSide.RIGHT));
        // The knockout tag goes on the loser's score. If LEFT won 10 to 7 by knockout, the right
        // column shows 7, then a space and the short knockout text.
        if(roundResult.endsByKnockout()) {
            String addMsg = " " + context.getString(R.string.fight_knockout_short_parenthesized);
            if(RingSide.LEFT.equals(roundResult.getWinner())) {
                msgRight += addMsg;
            } else {
                msgLeft += addMsg;
            }
        }

        TextView textView = (TextView) tableRow.findViewById(R.id.fight_final_report_table_left_col);
        textView.setText(msgLeft);
        textView.setTextColor(ContextCompat.getColor(context, leftSideColor));

        textView = (TextView) tableRow.findViewById(R.id.fight_final_report_table_right_col);
        textView.setText(msgRight);
        textView.setTextColor(ContextCompat.getColor(context, rightSideColor));

        textView = (TextView) tableRow.findViewById(R.id.fight_final_report_table_middle_col);
        // The round number is passed as a format argument to the round-label string resource.
        textView.setText(resources.getString(R.string.fight_round_number_short, roundNumber.getValue()));
    }

    /**
     * Fills the summary row. When the summary has no winner, both sides keep the neutral
     * question-circle colour.
     */
    private void drawTotalPoints(TableRow tableRow, FightResultSummary summary) {
        int leftSideColor = R.color.fight_report_question_circle;
        int rightSideColor = R.color.fight_report_question_circle;

        if(summary.hasWinner()) {
            if (RingSide.LEFT.equals(summary.getWinner())) {
                leftSideColor = winnerColor;
                rightSideColor = loserColor;
            } else {
                leftSideColor = loserColor;
                rightSideColor = winnerColor;
            }
        }

        TextView textView = (TextView) tableRow.findViewById(R.id.fight_final_report_table_left_col);
        textView.setText(Integer.toString(summary.getTotalPoints(RingSide.LEFT)));
        textView.setTextColor(ContextCompat.getColor(context, leftSideColor));
        // The 16 pixels of top padding set the totals apart from the round rows above; setPadding
        // replaces all four padding values.
        textView.setPadding(0,16,0,0);

        textView = (TextView) tableRow.findViewById(R.id.fight_final_report_table_right_col);
        textView.setText(Integer.toString(summary.getTotalPoints(RingSide.RIGHT)));
        textView.setTextColor(ContextCompat.getColor(context, rightSideColor));
        textView.setPadding(0,16,0,0);

        textView = (TextView) tableRow.findViewById(R.id.fight_final_report_table_middle_col);
        textView.setText(resources.getString(R.string.fight_result_sum));
        textView.setPadding(0,16,0,0);
    }

}
