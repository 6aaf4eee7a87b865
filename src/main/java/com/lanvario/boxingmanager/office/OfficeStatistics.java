/*
 * Aggregates a list of company performance records into one set of office figures: wins, losses
 * and draws are summed over every record, while champion counts are taken per association tier.
 * The constructor does all the work, so the getters only return stored values.
 */
package com.lanvario.boxingmanager.office;

import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.CompanyPerformance;

import java.io.Serializable;
import java.util.List;

/**
 * Custom Object that holds the company statistics that are shown in the office.
 */
class OfficeStatistics implements Serializable {

    private int win;
    private int loss;
    private int draw;

    private int championCountry;
    private int championContinent;
    private int championWorld;

    OfficeStatistics(List<CompanyPerformance> companyPerformances) {
        win = 0;
        loss = 0;
        draw = 0;

        championCountry = 0;
        championContinent = 0;
        championWorld = 0;

        // An empty list leaves all six values at zero.
        for (CompanyPerformance performance : companyPerformances) {
            win = win + performance.getWin();
            loss = loss + performance.getLoss();
            draw = draw + performance.getDraw();

            // Champion counts are assigned, not added, so if several records share a tier the last
            // one in list order sets the value.
            if (AssociationTear.COUNTRY.equals(performance.getTear())) {
                championCountry = performance.getChampion();
            } else if (AssociationTear.CONTINENTAL.equals(performance.getTear())) {
                championContinent = performance.getChampion();
            } else {
                // Any tier other than country or continental, including a null tier, lands here
                // and counts as world.
                championWorld = performance.getChampion();
            }
        }
    }

    int getCompanyWin() {
        return win;
    }

    int getCompanyLoss() {
        return loss;
    }

    int getCompanyDraw() {
        return draw;
    }

    int getCountryChampions() {
        return championCountry;
    }

    int getContinentalChampions() {
        return championContinent;
    }

    int getWorldChampions() {
        return championWorld;
    }
}
