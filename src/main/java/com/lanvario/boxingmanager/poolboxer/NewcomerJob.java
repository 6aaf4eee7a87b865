/*
 * Tops up every ranking section (association tier by weight category) with newly generated boxers
 * and prepares them for play. execute reads the current time slot, then runs four steps inside one
 * database transaction: it generates and stores boxers for each section, applies long-term
 * training to their skills, adds them to the rankings and grants random equipment permissions. All
 * four steps share one BoxerSections holding the generated boxers, so the later steps work only on
 * this run's newcomers. An exception before setTransactionSuccessful lets endTransaction roll back
 * the whole run, but permission failures are only logged inside PermissionDistributor and do not
 * undo it.
 */
package com.lanvario.boxingmanager.poolboxer;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvario.boxingmanager.boxer.AssociationTearSwitchCommand;
import com.lanvario.boxingmanager.db.BoxerRankingDao;
import com.lanvario.boxingmanager.db.BoxerSkillsDao;
import com.lanvario.boxingmanager.db.CompanyDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.ranking.BoxerRankingDistributor;
import com.lanvario.boxingmanager.ranking.RankingSectionKey;
import com.lanvario.boxingmanager.ranking.RankingSections;
import com.lanvario.boxingmanager.schedule.GetCurrentTimeSlotCommand;
import com.lanvario.boxingmanager.shared.BoxerSkillsConfig;
import com.lanvario.boxingmanager.shared.LoadBoxerTemplatesCommandNg;
import com.lanvario.boxingmanager.shared.SkillsMaxRange;
import com.lanvario.boxingmanager.squad.CreateBoxerSequence;
import com.lanvario.boxingmanager.training.TrainingEngine;
import com.lanvario.boxingmanager.util.AppConfig;
import com.lanvario.boxingmanager.util.Constants;
import com.lanvario.boxingmanager.vos.AssociationTear;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.BoxerExt;
import com.lanvario.boxingmanager.vos.BoxerId;
import com.lanvario.boxingmanager.vos.BoxerPerformance;
import com.lanvario.boxingmanager.vos.BoxerRanking;
import com.lanvario.boxingmanager.vos.BoxerRankingSkills;
import com.lanvario.boxingmanager.vos.BoxerSkills;
import com.lanvario.boxingmanager.vos.BoxerTemplate;
import com.lanvario.boxingmanager.vos.BoxerTemplates;
import com.lanvario.boxingmanager.vos.Company;
import com.lanvario.boxingmanager.vos.CountryCode;
import com.lanvario.boxingmanager.vos.TimeSlot;
import com.lanvario.boxingmanager.vos.WeightCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

class NewcomerJob {

    /**
     * Supplies the database helper, the current time slot command and the template loader.
     */
    private Context context;

    NewcomerJob(Context context) {
        this.context = context;
    }

    /**
     * The time slot is read before beginTransaction, so that read is not part of the transaction.
     */
    void execute() throws NoRunningGameException, FinderException {
        SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        TimeSlot today = new GetCurrentTimeSlotCommand(context).execute(db);
        try {
            db.beginTransaction();
            // Generation also stores the boxers through storeBoxers, so the following steps run on
            // boxers already written in this transaction.
            BoxerSections boxerSections = createBoxers(today, db);
            applyLongstandingTraining(boxerSections, today, db);
            addToRankings(boxerSections, db);
            distributeBoxerItems(boxerSections, db);
            // Without this mark, endTransaction discards every write above.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Collects the new boxers' ids across all weights of one tier and makes one call per tier,
     * because the permission odds depend only on the tier.
     */
    private void distributeBoxerItems(BoxerSections sections, SQLiteDatabase db) {
        for (AssociationTear tear : AssociationTear.ALL) {
            List<BoxerId> boxerIds = new ArrayList<>();
            for (WeightCategory weight : WeightCategory.ALL) {
                List<BoxerExt> boxers = sections.getBoxers(tear, weight);
                for (BoxerExt boxer : boxers) {
                    boxerIds.add(boxer.getBoxer().getId());
                }
            }
            PermissionDistributor.distributeBoxerItems(boxerIds, tear, db);
        }
    }

    /**
     * Merges the newcomers into the stored rankings. For each section, every new boxer adds one
     * entry to the existing entries, carrying the entry points that AssociationTearSwitchCommand
     * gives for that tier. The combined list is then re-ranked by points. The section's stored
     * rows are flushed and replaced by the redistributed set, so each section is written once per
     * run.
     */
    private void addToRankings(BoxerSections sections, SQLiteDatabase db) {
        BoxerRankingDao dao = new BoxerRankingDao(db); // PERFORMANCE OPTIMIZE - dont read all rankings!
        List<BoxerRanking> rankings = dao.findAll();
        RankingSections rankingSections = new RankingSections();
        rankingSections.setRankings(rankings);
        for (WeightCategory weight : WeightCategory.ALL) {
            for (AssociationTear tear : AssociationTear.ALL) {
                List<BoxerRanking> sectionRankings = rankingSections.getRankings(tear, weight);
                List<BoxerExt> boxers = sections.getBoxers(tear, weight);
                for (BoxerExt boxer : boxers) {
                    float points = AssociationTearSwitchCommand.getNewEntryPoints(tear);
                    BoxerRanking ranking = new BoxerRanking(tear, -1, false, weight, boxer.getBoxer().getId(), points);
                    sectionRankings.add(ranking);
                }
                // The distributor orders the section by points, and its result, not
                // sectionRankings, is what gets stored.
                Set<BoxerRanking> updatedRankings = new BoxerRankingDistributor(sectionRankings, BoxerRankingDistributor.COMPARE_BY_POINTS).getRanking(weight);
                dao.flush(tear, weight);
                dao.create(updatedRankings);
            }
        }
    }

    /**
     * Runs TrainingEngine's long-standing training for today on each new boxer's in-memory skills,
     * then writes those skills back as one update per boxer.
     */
    private void applyLongstandingTraining(BoxerSections sections, TimeSlot today, SQLiteDatabase db) {
        BoxerSkillsDao dao = new BoxerSkillsDao(db);
        for (WeightCategory weight : WeightCategory.ALL) {
            for (AssociationTear tear : AssociationTear.ALL) {
                List<BoxerExt> boxers = sections.getBoxers(tear, weight);
                for (BoxerExt boxer : boxers) {
                    new TrainingEngine().applyLongstandingTraining(boxer.getBoxer(), boxer.getSkills(), today);
                    dao.update(boxer.getSkills());
                }
            }
        }
    }

    /**
     * Builds a made-up fight record from age: three wins per year above 23, all counted as
     * knockouts. Example: age 27 gives 4 years, so 12 wins and 12 KO wins; age 23 or younger gives
     * 0.
     */
    private BoxerPerformance calcPseudoPerformance(BoxerExt boxer, TimeSlot today) {
        BoxerPerformance performance = BoxerPerformance.createInitialBoxerPerformance(boxer.getBoxer().getId());
        int yearsToHandle = boxer.getBoxer().getAge(today) - 23;
        int win = 0;
        if (yearsToHandle > 0) {
            win = yearsToHandle * 3;
        }
        performance.setWin(win);
        performance.setWinByKo(win);
        return performance;
    }

    /**
     * Fills each section up to 50 entries: a section holding 46 gets 4 newcomers, and one holding
     * 50 or more gets none. Templates and current section sizes are loaded once and shared by
     * every section. After generation, the boxers are stored with companies drawn from the full
     * company list minus Constants.MY_COMPANY.
     */
    private BoxerSections createBoxers(TimeSlot now, SQLiteDatabase db) throws FinderException {
        BoxerTemplates templates = new LoadBoxerTemplatesCommandNg(context).execute();
        BoxerRankingDao dao = new BoxerRankingDao(db); // PERFORMANCE OPTIMIZE - dont read all rankings!
        RankingSkillsSections sections = dao.findAllRankingToSkills(RankingSectionKey.getAll());
        int rankingSizeMaxBound = 50;
        BoxerSections boxers = new BoxerSections();
        for (WeightCategory weight : WeightCategory.ALL) {
            for (AssociationTear tear : AssociationTear.ALL) {
                List<BoxerRankingSkills> sectionRankings = sections.getRankings(tear, weight);
                int amount = rankingSizeMaxBound - sectionRankings.size();
                if (amount > 0) {
                    List<BoxerExt> created = createBoxers(tear, weight, amount, templates, now);
                    boxers.add(created, weight, tear);
                }
            }
        }
        List<Company> companies = new CompanyDao(db).findAll();
        // MY_COMPANY is taken out of the pool. If this leaves the list empty while boxers were
        // generated, companies.get in storeBoxers fails and the run rolls back.
        companies.remove(Constants.MY_COMPANY);
        storeBoxers(boxers, companies, now, db);
        return boxers;
    }

    /**
     * Gives each boxer a uniformly random company and a pseudo performance based on its age, then
     * stores both through CreateBoxerSequence.
     */
    private void storeBoxers(BoxerSections sections, List<Company> companies, TimeSlot today, SQLiteDatabase db) {
        for (WeightCategory weight : WeightCategory.ALL) {
            for (AssociationTear tear : AssociationTear.ALL) {
                List<BoxerExt> boxers = sections.getBoxers(tear, weight);
                for (BoxerExt boxer : boxers) {
                    // Math.random() is in [0,1), so the cast yields an index from 0 to size-1;
                    // with 4 companies, 0.99 gives index 3.
                    Company company = companies.get((int) (Math.random() * companies.size()));
                    boxer.getBoxer().setCompany(company);
                    BoxerPerformance boxerPerformance = calcPseudoPerformance(boxer, today);
                    CreateBoxerSequence.execute(boxer, boxerPerformance, db);
                }
            }
        }
    }

    /**
     * Builds amount boxers for one section without touching the database. Each boxer draws a
     * template at random (the same template can be drawn twice), a skills ceiling from
     * SkillsMaxRange for the tier, and a birth date for the tier's career span; the weight comes
     * from the section. An empty template list would make templates.get fail.
     */
    private List<BoxerExt> createBoxers(AssociationTear tear, WeightCategory weight, int amount, BoxerTemplates templatesBundle, TimeSlot now) { // PERFORMANCE OPTIMIZE dont create so much objects but move them around if required!
        List<BoxerTemplate> templates = extractBoxerTemplates(tear, templatesBundle);
        List<BoxerExt> result = new ArrayList<>();
        for (int i = 0; i < amount; i++) {
            BoxerTemplate template = templates.get((int) (Math.random() * templates.size()));
            SkillsMaxRange skillsMaxRange = SkillsMaxRange.randomByAssociationTear(tear);
            Long dateOfBirth = createDateOfBirth(tear, now);
            Boxer boxer = Boxer.fromTemplate(template, dateOfBirth, weight);
            BoxerSkills skills = BoxerSkillsConfig.createSkills(skillsMaxRange);
            BoxerExt boxerExt = new BoxerExt(boxer, skills);
            result.add(boxerExt);
        }
        return result;
    }

    /**
     * The career-year span grows with the tier: COUNTRY 0 to 3, CONTINENTAL 2 to 5, any other tier
     * 5 to 7. BoxerSkillsConfig turns the span and now into a random birth date.
     */
    private static Long createDateOfBirth(AssociationTear tear, TimeSlot now) { // FEATURE - dont hardcode min-max ranges of career years -> make them configurable
        int careerYearsMinLimit;
        int careerYearsMaxLimit;
        if (AssociationTear.COUNTRY.equals(tear)) {
            careerYearsMinLimit = 0;
            careerYearsMaxLimit = 3;
        } else if (AssociationTear.CONTINENTAL.equals(tear)) {
            careerYearsMinLimit = 2;
            careerYearsMaxLimit = 5;
        } else {
            careerYearsMinLimit = 5;
            careerYearsMaxLimit = 7;
        }
        return BoxerSkillsConfig.createRandomDateOfBirth(now, careerYearsMinLimit, careerYearsMaxLimit);
    }

    /**
     * COUNTRY boxers use templates whose country matches the three-letter ISO country of the
     * configured locale. Other tiers, and a locale with no matching template, use the full
     * template set.
     */
    private List<BoxerTemplate> extractBoxerTemplates(AssociationTear tear, BoxerTemplates templatesBundle) {
        List<BoxerTemplate> byCountryCode;
        if (AssociationTear.COUNTRY.equals(tear)) {
            Locale locale = AppConfig.getLocale();
            CountryCode countryCode = CountryCode.getByLetterCode(locale.getISO3Country());
            byCountryCode = templatesBundle.getByCountryCode(countryCode);
            if (!byCountryCode.isEmpty()) {
                return byCountryCode;
            }
        }
        byCountryCode = templatesBundle.getAll();
        return byCountryCode;
    }

}
