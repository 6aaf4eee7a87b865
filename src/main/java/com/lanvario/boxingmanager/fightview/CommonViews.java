/*
 * Holds the views for the round announcement and the round report, and inflates header and content
 * table rows for the report table from layout resources. Each create call inflates a new row, so
 * the caller adds it to the report table itself.
 */
package com.lanvario.boxingmanager.fightview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.lanvario.boxingmanager.R;

class CommonViews {
	private View roundAnnouncement;
	private View roundReport;
	private ImageView roundReportGoon;
	private TextView roundAnnouncementText;
	private LinearLayout roundReportTableSocket;
	
	View getRoundAnnouncement() {
		return roundAnnouncement;
	}
	void setRoundAnnouncement(View roundAnnouncement) {
		this.roundAnnouncement = roundAnnouncement;
	}
	View getRoundReport() {
		return roundReport;
	}
	void setRoundReport(View roundReport) {
		this.roundReport = roundReport;
	}
	ImageView getRoundReportGoon() {
		return roundReportGoon;
	}
	void setRoundReportGoon(ImageView roundReportGoon) {
		this.roundReportGoon = roundReportGoon;
	}
	TextView getRoundAnnouncementText() {
		return roundAnnouncementText;
	}
	void setRoundAnnouncementText(TextView roundAnnouncementText) {
		this.roundAnnouncementText = roundAnnouncementText;
	}
	LinearLayout getRoundReportTableSocket() {
		return roundReportTableSocket;
	}
	void setRoundReportTableSocket(LinearLayout roundReportTableSocket) {
		this.roundReportTableSocket = roundReportTableSocket;
	}
	/**
	 * Inflating with a null root leaves the row unattached, and the cast needs the layout's root
	 * element to be a TableRow.
	 */
	TableRow createRoundReportTableRowHeader(Context context) {
		return (TableRow) LayoutInflater.from(context).inflate(R.layout.fight_round_report_row_head, null);
	}
	TableRow createRoundReportTableRowContent(Context context) {
		return (TableRow) LayoutInflater.from(context).inflate(R.layout.fight_round_report_row_content, null);
	}
}
