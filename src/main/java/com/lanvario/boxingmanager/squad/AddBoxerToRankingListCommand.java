/*
 * Adds a boxer to the country-tier ranking of his weight category. execute loads the stored
 * rankings, addToBoxerRanking appends a record for the boxer to that same list in place,
 * BoxerRankingDistributor reorders the list by points, and the stored rows are then replaced with
 * the result.
 */
package com.lanvario.boxingmanager.squad;

import android.database.sqlite.SQLiteDatabase;

import com.lanvario.boxingmanager.db.BoxerRankingDao;
import com.lanvario.boxingmanager.ranking.BoxerRankingDistributor;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerRanking;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

class AddBoxerToRankingListCommand {

    void execute(final Boxer boxer, final SQLiteDatabase db) {
        final AssociationTear associationTear = AssociationTear.COUNTRY;
        BoxerRankingDao dao = new BoxerRankingDao(db);
        // The read here and the flush below both get the COUNTRY tier and the boxer's weight
        // category, so they address the same set of rows.
        List<BoxerRanking> records = dao.findByWeightCategory(associationTear, boxer.getWeightCategory());

        Set<BoxerRanking> updated = recalc(records, associationTear, boxer);

        // Flushing comes first so the set written next replaces the stored rows instead of being
        // added beside them.
        dao.flush(associationTear, boxer.getWeightCategory());
        dao.create(updated);
    }

    private Set<BoxerRanking> recalc(final List<BoxerRanking> rankingList,
                                     final AssociationTear associationTear, final Boxer boxer) {

        // The list is changed in place, so the distributor below ranks the new boxer together with
        // the loaded records.
        addToBoxerRanking(boxer, associationTear, rankingList);
        Set<BoxerRanking> out = new BoxerRankingDistributor(rankingList, BoxerRankingDistributor.COMPARE_BY_POINTS).getRanking(boxer.getWeightCategory());

        return out;
    }

    private void addToBoxerRanking(final Boxer boxer, final AssociationTear tear,
                                   final List<BoxerRanking> rankingList) {

        // On an empty list this stays Float.MAX_VALUE, where 1.0f is below float precision, so the
        // step below is at least one ulp.
        float minPoints = Float.MAX_VALUE;
        Iterator<BoxerRanking> iter = rankingList.iterator();
        while (iter.hasNext()) {
            BoxerRanking boxerRanking = iter.next();
            if (boxerRanking.getPoints() < minPoints) {
                minPoints = boxerRanking.getPoints();
            }
        }

        // The new boxer starts just below the current lowest score: a lowest of 10.0 gives him
        // 9.0. At 2.0 or below nothing is subtracted, so a lowest of 1.5 gives him 1.5 too, tying
        // the weakest boxer.
        if (minPoints > 2.0f) {
            minPoints -= Math.max(1.0f, Math.ulp(minPoints));
        }

        BoxerRanking record = new BoxerRanking();
        record.setAssociationTear(tear);
        record.setChampion(false);
        record.setWeightCategory(boxer.getWeightCategory());
        record.setPoints(minPoints);
        record.setBoxerId(boxer.getId());

        rankingList.add(record);
    }
}
