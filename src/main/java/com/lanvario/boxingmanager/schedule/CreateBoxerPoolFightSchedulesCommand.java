/*
 * Builds new random fight pairings for the boxers returned by BoxerDao.findByCompany for the
 * excluded company, and stores them in one transaction. execute first marks both boxers of every
 * stored schedule as occupied, then groups all extended rankings by AssociationTear and
 * WeightCategory. The outer calcSchedules walks every cell, and the inner one pairs each free
 * client with a random free opponent. The single occupiedBoxers list is shared and grows across
 * all cells, so no boxer gets two new fights in one run.
 */
package com.lanvario.boxingmanager.schedule;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.db.BoxerDao;
import com.lanvario.boxingmanager.db.BoxerRankingDao;
import com.lanvario.boxingmanager.db.FightBulletinDao;
import com.lanvario.boxingmanager.db.FightScheduleDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.fightschedule.FightOpponentType;
import com.lanvario.boxingmanager.fightschedule.PickFightOpponentsJob;
import com.lanvario.boxingmanager.ranking.RankingExtSections;
import com.lanvario.boxingmanager.util.Constants;
import com.lanvario.boxingmanager.util.GameDate;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerRankingExt;
import com.lanvario.boxingmanager.vos.Company;
import com.lanvario.boxingmanager.vos.FightBulletin;
import com.lanvario.boxingmanager.vos.FightSchedule;
import com.lanvario.boxingmanager.vos.TimeSlot;
import com.lanvario.boxingmanager.vos.WeightCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class CreateBoxerPoolFightSchedulesCommand {
	private Context context;

	CreateBoxerPoolFightSchedulesCommand(Context context) {
		this.context = context;
	}

	/**
	 * Reading, pairing and inserting all happen inside one transaction: any exception skips
	 * setTransactionSuccessful, and endTransaction in finally then rolls back, so no partial set
	 * of schedules is saved.
	 */
	void execute(Company toExclude, TimeSlot now) throws FinderException,
			NoRunningGameException {
		SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.beginTransaction();

			FightScheduleDao dao = new FightScheduleDao(db);
			List<FightSchedule> fixedSchedules = dao.findAll();
			// Seeds the occupied list with two ids per stored schedule; it is a List, so
			// duplicates are kept and contains is a linear scan.
			List<BoxerId> occupiedBoxers = extractBoxerIds(fixedSchedules);
			List<Boxer> globalBoxersList = new BoxerDao(db).findByCompany(
					toExclude, false);
			// The map lets extractClients drop ranking entries whose boxer is not among the boxers
			// loaded here.
			Map<BoxerId, Boxer> globalBoxers = toMap(globalBoxersList);
			Set<BoxerRankingExt> globalRankings = new BoxerRankingDao(db).findAllExtended();
			FightBulletinDao bulletinDao = new FightBulletinDao(db);

			List<FightSchedule> schedules = calcSchedules(now,
					globalBoxers, globalRankings, occupiedBoxers, bulletinDao);
			// Receives every pairing from every cell at once; the list may be empty if no pair
			// could be formed.
			dao.create(schedules);

			db.setTransactionSuccessful();
		} catch (SQLException e) {
			throw e;
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Cells are handled in the order of AssociationTear.ALL, then WeightCategory.ALL, so boxers
	 * paired in an earlier cell are already occupied for later cells.
	 */
	private List<FightSchedule> calcSchedules(TimeSlot now,
			Map<BoxerId, Boxer> globalBoxers, Set<BoxerRankingExt> globalRankings,
			List<BoxerId> occupiedBoxers, FightBulletinDao dao) throws FinderException {
		RankingExtSections sections = toRankingExtSections(globalRankings);
		List<FightSchedule> result = new ArrayList<>();
		for (AssociationTear tear : AssociationTear.ALL) {
			for (WeightCategory weight : WeightCategory.ALL) {
				Set<BoxerRankingExt> sectionRankings = sections.getRankings(tear, weight);
				// Clients are collected before this cell's pairing starts, which is why the inner
				// loop checks occupancy again for each client.
				List<Boxer> clients = extractClients(sectionRankings, occupiedBoxers, globalBoxers);
				List<FightSchedule> cellSchedules = calcSchedules(now,
						tear, clients, sectionRankings, occupiedBoxers, dao);
				result.addAll(cellSchedules);
			}
		}
		return result;
	}

	/**
	 * For example, with clients A, B and C, if A is paired with C, then B is tried next and C is
	 * skipped, because C was marked occupied while A was handled.
	 */
	private List<FightSchedule> calcSchedules(TimeSlot now,
			AssociationTear tear, List<Boxer> clients, Set<BoxerRankingExt> rankings,
			List<BoxerId> occupiedBoxers, FightBulletinDao dao) throws FinderException {
		List<FightSchedule> schedules = new ArrayList<FightSchedule>();
		for (Boxer client : clients) {
			if (!occupiedBoxers.contains(client.getId())) {
				FightOpponentType opponentType = getFightOpponentType(client, dao);
				List<BoxerRankingExt> opponentCandidates = PickFightOpponentsJob
						.getOpponentCandidates(client, rankings, opponentType);
				// Candidates are filtered after PickFightOpponentsJob picks them, so boxers of
				// MY_COMPANY and boxers booked earlier in this run are never chosen.
				removeOccupied(opponentCandidates, occupiedBoxers);
				if (!opponentCandidates.isEmpty()) {
					BoxerRankingExt opponent = pickOpponent(opponentCandidates);
					// Both ids are marked before the next client is tried, so neither can appear
					// again as a client or as an opponent.
					occupiedBoxers.add(client.getId());
					occupiedBoxers.add(opponent.getBoxer().getId());
					// The slot depends only on the tier and the current slot, so all pairings of
					// one tier in this run share a target slot.
					TimeSlot targetSlot = PickFightOpponentsJob
							.calcFightTimeSlot(tear, now);
					FightSchedule schedule = toFightSchedule(targetSlot,
							tear, client, opponent.getBoxer());
					schedules.add(schedule);
				}
			}
		}
		return schedules;
	}

	private FightOpponentType getFightOpponentType(Boxer boxer,
			FightBulletinDao dao) {
		// The boxer's bulletins from the DAO decide, through PickFightOpponentsJob, which kind of
		// opponent is sought.
		List<FightBulletin> bulletins = dao.findByBoxerId(boxer.getId(), 6);
		return PickFightOpponentsJob.getFightOpponentType(boxer, bulletins);
	}

	/**
	 * Math.random lies in [0, 1), so the index lies in 0..size-1; with 3 candidates and 0.7 the
	 * index is (int) 2.1 = 2. An empty list would fail, so the caller checks isEmpty first.
	 */
	private BoxerRankingExt pickOpponent(List<BoxerRankingExt> opponentCandidates) {
		return opponentCandidates.get((int) (Math.random() * opponentCandidates
				.size()));
	}

	/**
	 * Removes entries in place through the iterator, which avoids a
	 * ConcurrentModificationException; the list it gets must therefore allow removal.
	 */
	private void removeOccupied(List<BoxerRankingExt> opponentCandidates, List<BoxerId> occupiedBoxers) {
		Iterator<BoxerRankingExt> it = opponentCandidates.iterator();
		while (it.hasNext()) {
			BoxerRankingExt ranking = it.next();
			if (Constants.MY_COMPANY.equals(ranking.getBoxer().getCompany())) {
				it.remove();
				continue;
			} else if (occupiedBoxers.contains(ranking.getBoxer().getId())) {
				it.remove();
			}
		}
	}

	/**
	 * The order of clients follows the Set's iteration order, and that order decides who picks an
	 * opponent first.
	 */
	private List<Boxer> extractClients(Set<BoxerRankingExt> rankings,
			List<BoxerId> occupiedBoxers, Map<BoxerId, Boxer> globalBoxers) {
		List<Boxer> result = new ArrayList<Boxer>();
		for (BoxerRankingExt ranking : rankings) {
			BoxerId boxerId = ranking.getBoxer().getId();
			if (!occupiedBoxers.contains(boxerId)) {
				Boxer boxer = globalBoxers.get(boxerId);
				if (boxer != null) {
					result.add(boxer);
				}
			}
		}
		return result;
	}

	/**
	 * If two boxers share an id, the later one replaces the earlier one.
	 */
	private Map<BoxerId, Boxer> toMap(List<Boxer> boxerList) {
		Map<BoxerId, Boxer> result = new HashMap<>();
		for (Boxer boxer : boxerList) {
			result.put(boxer.getId(), boxer);
		}
		return result;
	}

	/**
	 * The client goes on the left and the opponent on the right, and each company id is read from
	 * its boxer, so both boxers need a company. The start time is a random day taken from the
	 * slot.
	 */
	private FightSchedule toFightSchedule(TimeSlot timeSlot,
			AssociationTear associationTear, Boxer boxer, Boxer opponent) {
		FightSchedule schedule = new FightSchedule();
		schedule.setAssociationTear(associationTear);
		schedule.setTimeSlot(timeSlot);
		schedule.setStartTime(GameDate.toRandomDayOfMonth(timeSlot));
		schedule.setBoxerLeftId(boxer.getId());
		schedule.setBoxerRightId(opponent.getId());
		schedule.setCompanyIdLeft(boxer.getCompany().getId());
		schedule.setCompanyIdRight(opponent.getCompany().getId());
		return schedule;
	}

	private List<BoxerId> extractBoxerIds(List<FightSchedule> in) {
		List<BoxerId> result = new ArrayList<>();
		for (FightSchedule schedule : in) {
			result.add(schedule.getBoxerLeftId());
			result.add(schedule.getBoxerRightId());
		}
		return result;
	}

	/**
	 * Puts every ranking into its section, so getRankings can later return one tier and weight
	 * cell.
	 */
	private RankingExtSections toRankingExtSections(Set<BoxerRankingExt> rankings) {
		RankingExtSections sections = new RankingExtSections();
		for (BoxerRankingExt record : rankings) {
			sections.addRanking(record);
		}
		return sections;
	}

}
