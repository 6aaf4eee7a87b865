/*
 * Keeps the amateur pool current within one database transaction. It removes amateurs older than
 * 23 at the current time slot and, if fewer than Constants.AMATEUR_PLACES remain, crafts new ones.
 * execute owns the transaction, doWork deletes and tops up, and getNameTemplates picks the
 * templates that AmateurConfigurator turns into amateurs.
 */
package com.lanvario.boxingmanager.squad;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lanvario.boxingmanager.db.AmateurDao;
import com.lanvario.boxingmanager.db.GameDatabaseHelper;
import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.exception.NoRunningGameException;
import com.lanvario.boxingmanager.schedule.GetCurrentTimeSlotCommand;
import com.lanvario.boxingmanager.shared.LoadBoxerTemplatesCommandNg;
import com.lanvario.boxingmanager.util.AppConfig;
import com.lanvario.boxingmanager.util.Constants;
import com.lanvario.boxingmanager.util.LogLevel;
import com.lanvario.boxingmanager.vos.Amateur;
import com.lanvario.boxingmanager.vos.BoxerTemplate;
import com.lanvario.boxingmanager.vos.BoxerTemplates;
import com.lanvario.boxingmanager.vos.CountryCode;
import com.lanvario.boxingmanager.vos.TimeSlot;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

// amateurs disappear and appears again by time
class AmateurLifecycleCommand {

    private Context context;

    AmateurLifecycleCommand(final Context context) {
        this.context = context;
    }

    void execute() throws FinderException, NoRunningGameException {
        SQLiteOpenHelper helper = GameDatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            // The delete and the create share one transaction. If doWork throws,
            // setTransactionSuccessful is skipped, and endTransaction in the finally block rolls
            // both back.
            db.beginTransaction();
            doWork(db);
            db.setTransactionSuccessful();
        } catch (FinderException ex) {
            Log.e(getClass().getName(), "failed to create amateurs", ex);
            throw ex;
        } finally {
            db.endTransaction();
        }
    }

    private void doWork(final SQLiteDatabase db) throws FinderException, NoRunningGameException {
        TimeSlot currentSlot = new GetCurrentTimeSlotCommand(context).execute(db);

        AmateurDao dao = new AmateurDao(db);
        List<Amateur> amateurs = dao.findAll();
        List<Amateur> toDelete = extractToOld(amateurs, currentSlot);
        if (toDelete.isEmpty() == false) {
            dao.delete(toDelete);

            if (LogLevel.DEBUG) {
                Log.d(getClass().getName(), "deleted " + toDelete.size() + " obsolete amateurs");
            }
        }

        // The count starts from the list loaded before the delete, so deleted amateurs are
        // subtracted by hand. If AMATEUR_PLACES were 12, then 10 loaded with 3 too old leaves 7
        // and asks for 5 new ones.
        int amateursAmount = amateurs.size() - toDelete.size();
        if (amateursAmount < Constants.AMATEUR_PLACES) {
            int amount = Constants.AMATEUR_PLACES - amateursAmount;
            List<Amateur> toCreate = craftAmateurs(amount, currentSlot);
            dao.create(toCreate);

            if (LogLevel.DEBUG) {
                Log.d(getClass().getName(), "created " + toCreate.size() + " new amateurs");
            }
        }
    }

    private List<Amateur> craftAmateurs(final int amount, final TimeSlot currentSlot) throws FinderException {
        List<BoxerTemplate> templates = getNameTemplates(amount);
        AmateurConfigurator configurator = new AmateurConfigurator();
        return configurator.craft(templates, currentSlot);
    }

    private List<Amateur> extractToOld(final List<Amateur> amateurs, final TimeSlot currentSlot) {
        List<Amateur> result = new ArrayList<Amateur>();
        for (Amateur amateur : amateurs) {
            // Strictly older than 23: an amateur aged 23 stays, one aged 24 is removed.
            if (amateur.getAge(currentSlot) > 23) {
                result.add(amateur);
            }
        }
        return result;
    }

    private List<BoxerTemplate> getNameTemplates(final int amount) throws FinderException {
        BoxerTemplates templates = new LoadBoxerTemplatesCommandNg(context).execute();

        List<BoxerTemplate> basket = new ArrayList<BoxerTemplate>();

        // The ISO3 country of the app locale selects the national templates; if that country has
        // none, all templates are used.
        Locale locale = AppConfig.getLocale();
        CountryCode countryCode = CountryCode.getByLetterCode(locale.getISO3Country());
        List<BoxerTemplate> templateList = templates.getByCountryCode(countryCode);
        if (templateList.isEmpty()) {
            templateList = templates.getAll();
        }
        // The basket holds 14 picks drawn with replacement: 8 from the national (or full) list and
        // 6 from all templates. National names therefore fill at least 8 of the 14 entries, and
        // the basket may repeat a template.
        for (int i = 0; i < 8; i++) {
            BoxerTemplate template = templateList.get((int) (Math.random() * templateList.size()));
            basket.add(template);
        }

        templateList = templates.getAll();
        for (int i = 0; i < 6; i++) {
            BoxerTemplate template = templateList.get((int) (Math.random() * templateList.size()));
            basket.add(template);
        }

        List<BoxerTemplate> result = new ArrayList<BoxerTemplate>();
        // Draws repeat too, and a repeated template is removed before being added again. The
        // result has no duplicates but can be shorter than amount: drawing A, B, A for amount 3
        // yields [B, A], so fewer amateurs are created.
        for (int i = 0; i < amount; i++) {
            BoxerTemplate template = getRandom(basket);
            result.remove(template);    // cancels out duplicates. (because user specific templates)
            result.add(template);
        }
        return result;
    }

    private BoxerTemplate getRandom(final List<BoxerTemplate> templates) {
        // Math.random() is below 1.0, so the index stays in 0..size-1 for a non-empty list.
        return templates.get((int) (Math.random() * templates.size()));
    }
}
