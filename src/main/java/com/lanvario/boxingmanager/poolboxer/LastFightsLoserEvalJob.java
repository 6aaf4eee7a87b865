package com.lanvario.boxingmanager.poolboxer;

import com.lanvario.boxingmanager.db.FightBulletinDao;
import com.lanvario.boxingmanager.vos.Boxer;
import com.lanvario.boxingmanager.vos.FightBulletin;
import com.lanvario.boxingmanager.vos.TimeSlot;

import java.util.ArrayList;
import java.util.List;

/**
 * is called with a list of boxers that loose recently and if the boxer has lost
 * too many times or is too old, he will definitely choose the career finish :(
 */
class LastFightsLoserEvalJob {

    /**
     * takes all the boxers that were defeated in their last fights and consults the
     * red line. additionally the age will be taken in account too.
     *
     * @return list of last fight losers that hit the red line or are too old, v^)&
     */
    static List<Boxer> execute(List<Boxer> lastFightLosers, TimeSlot timeSlot,
                               FightBulletinDao fightBulletinDao) {

        // Input order is kept, and a boxer listed twice in the input is added twice.
        List<Boxer> redLinedBoxers = new ArrayList<>();

        for (Boxer boxer : lastFightLosers) {

            // oh, finally the red line!
            if (isRedLineCrossed(boxer, fightBulletinDao) || isToOld(boxer, timeSlot)) {
                redLinedBoxers.add(boxer);
            }
        }

        return redLinedBoxers;
    }

    /**
     * checks by selecting the last fights and go through them whether the red line was crossed
     * or not. boxer has to lose 3x within the first three or four fights or 5x within the first 9 fights!
     */
    private static boolean isRedLineCrossed(Boxer boxer, FightBulletinDao fightBulletinDao) {

        // checks at most 10 fights
        int redLineCheckSize = 10;
        // Counting starts at the first returned fight. Only positions 3, 4 and 9 are checked, so
        // fights 5 to 8 and 10 never trigger on their own.
        List<FightBulletin> fightBulletins = fightBulletinDao.findByBoxerId(boxer.getId(), redLineCheckSize);
        // One-based position of the fight being checked.
        int fightCounter = 1;
        int loosingCounter = 0;
        boolean redLineCrossed = false;
        for (FightBulletin fightBulletin : fightBulletins) {
            // Draws count as fights but not as losses.
            if (fightBulletin.hasWinner()) {
                Boxer loser = fightBulletin.getBoxer(fightBulletin.getWinnerSide().opposite());
                if (boxer.equals(loser)) {
                    loosingCounter++;
                }
            }
            // Example: loss, loss, win, loss gives 3 losses at position 4, so the line is crossed.
            // Five or more losses at position 9 also cross it. A boxer with fewer than 3 fights
            // never crosses.
            if (fightCounter == 3 && loosingCounter == 3 || fightCounter == 4 && loosingCounter == 3
                    || fightCounter == 9 && loosingCounter >= 5) {
                redLineCrossed = true;
                break;
            }
            fightCounter++;
        }
        return redLineCrossed;
    }

    /**
     * if the boxer is older than 42 then he will end his career. what a nice guy.
     */
    private static boolean isToOld(Boxer boxer, TimeSlot timeSlot) {
        // The comparison is strict: at 42 the boxer continues, at 43 he retires.
        return boxer.getAge(timeSlot) > 42;
    }

}
