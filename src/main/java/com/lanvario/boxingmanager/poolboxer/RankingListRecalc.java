/*
 * Re-ranks every section from the stored rankings. All rankings are read once, grouped by tier and
 * weight, ordered by points through BoxerRankingDistributor, and written back section by section.
 * No transaction is opened here, so the caller decides whether the flush-and-create pairs are
 * applied together.
 */
package com.lanvario.boxingmanager.poolboxer;

import android.database.sqlite.SQLiteDatabase;

import com.lanvario.boxingmanager.db.BoxerRankingDao;
import com.lanvario.boxingmanager.ranking.BoxerRankingDistributor;
import com.lanvario.boxingmanager.ranking.RankingSections;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.BoxerRanking;
import com.lanvario.boxingmanager.vos.WeightCategory;

import java.util.List;
import java.util.Set;

public class RankingListRecalc { // PERFORMANCE CRITICAL maybe just push and pop instead of complete read'n'write

    public static void execute(SQLiteDatabase db) {
        BoxerRankingDao dao = new BoxerRankingDao(db);
        List<BoxerRanking> rankings = dao.findAll();
        RankingSections sections = new RankingSections();
        sections.setRankings(rankings);

        for (AssociationTear tear : AssociationTear.ALL) {
            for (WeightCategory weight : WeightCategory.ALL) {
                List<BoxerRanking> sectionRankings = sections.getRankings(tear, weight);
                Set<BoxerRanking> updatedRankings = new BoxerRankingDistributor(sectionRankings, BoxerRankingDistributor.COMPARE_BY_POINTS).getRanking(weight);
                // Flushing before create replaces the section's rows instead of adding a second
                // copy.
                dao.flush(tear, weight);
                dao.create(updatedRankings);
            }
        }
    }

}
