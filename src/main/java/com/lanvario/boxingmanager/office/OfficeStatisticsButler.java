/*
 * Writes an OfficeStatistics snapshot into the activity's six statistic text views, one number per
 * view, formatted with Integer.toString. It keeps only the activity reference and can be executed
 * again to refresh the values.
 */
package com.lanvario.boxingmanager.office;

import android.app.Activity;
import android.widget.TextView;

import com.lanvario.boxingmanager.R;

class OfficeStatisticsButler {

    private Activity activity;

    OfficeStatisticsButler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Views are looked up on every call, so the activity's layout must already be set and must
     * contain all six ids; because it changes views, it belongs on the UI thread.
     */
    void execute(OfficeStatistics statistics) {
        TextView tvWorldChampions = (TextView) activity.findViewById(R.id.office_statistics_world_champions);
        tvWorldChampions.setText(Integer.toString(statistics.getWorldChampions()));

        TextView tvContinentChampions = (TextView) activity.findViewById(R.id.office_statistics_continent_champions);
        tvContinentChampions.setText(Integer.toString(statistics.getContinentalChampions()));

        TextView tvCountryChampions = (TextView) activity.findViewById(R.id.office_statistics_country_champions);
        tvCountryChampions.setText(Integer.toString(statistics.getCountryChampions()));

        TextView tvCompanyWin = (TextView) activity.findViewById(R.id.office_statistics_company_win);
        tvCompanyWin.setText(Integer.toString(statistics.getCompanyWin()));

        TextView tvCompanyLoss = (TextView) activity.findViewById(R.id.office_statistics_company_loss);
        tvCompanyLoss.setText(Integer.toString(statistics.getCompanyLoss()));

        TextView tvCompanyDraw = (TextView) activity.findViewById(R.id.office_statistics_company_draw);
        tvCompanyDraw.setText(Integer.toString(statistics.getCompanyDraw()));
    }
}
