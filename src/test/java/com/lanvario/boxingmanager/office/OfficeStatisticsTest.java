/*
 * Checks that OfficeStatistics folds a list of CompanyPerformance rows into company win, loss and
 * draw totals and per-tier champion counts, and that an empty list yields zeros.
 */
package com.lanvario.boxingmanager.office;

import static org.junit.Assert.assertEquals;

import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.CompanyPerformance;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class OfficeStatisticsTest {

    @Test
    public void winsLossesDrawsAreSummedAndChampionsTakenPerTier() {
        // Totals are wins 3+5+1+2 = 11, losses 1+2+6+0 = 9 and draws 2+0+1+1 = 4. The two COUNTRY
        // rows carry 4 and then 7 champions, and the later 7 is expected. The null-tier row's 2
        // lands on the world count.
        OfficeStatistics statistics = new OfficeStatistics(Arrays.asList(
                performance(AssociationTear.COUNTRY, 3, 1, 2, 4),
                performance(AssociationTear.CONTINENTAL, 5, 2, 0, 1),
                performance(null, 1, 6, 1, 2),
                performance(AssociationTear.COUNTRY, 2, 0, 1, 7)));

        assertEquals(11, statistics.getCompanyWin());
        assertEquals(9, statistics.getCompanyLoss());
        assertEquals(4, statistics.getCompanyDraw());
        // the last row of a tier decides; a row without tier counts as world
        assertEquals(7, statistics.getCountryChampions());
        assertEquals(1, statistics.getContinentalChampions());
        assertEquals(2, statistics.getWorldChampions());

        // An empty list must not fail; the sum of wins, losses and world champions is expected to
        // be 0.
        OfficeStatistics empty = new OfficeStatistics(Collections.<CompanyPerformance>emptyList());
        assertEquals(0, empty.getCompanyWin() + empty.getCompanyLoss() + empty.getWorldChampions());
    }

    /**
     * Builds one row through its setters; champion is the per-tier count the statistics read.
     */
    private static CompanyPerformance performance(AssociationTear tear, int win, int loss, int draw, int champion) {
        CompanyPerformance performance = new CompanyPerformance();
        performance.setTear(tear);
        performance.setWin(win);
        performance.setLoss(loss);
        performance.setDraw(draw);
        performance.setChampion(champion);
        return performance;
    }
}
