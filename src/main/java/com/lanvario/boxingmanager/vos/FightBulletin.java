/*
 * Records the outcome of one fight between a left-side and a right-side boxer: the points for
 * each, the rounds scheduled and started, the time slot, the tier, and each boxer's rank before
 * and after. RingSide chooses between the paired fields: LEFT selects the left ones, and any other
 * value, null included, selects the right. A non-null winner marks a knockout; otherwise the
 * points decide. getWinnerSide is only meaningful after hasWinner returns true.
 */
package com.lanvario.boxingmanager.vos;

import com.lanvario.boxingmanager.exception.FinderException;
import com.lanvario.boxingmanager.fight.RingSide;

import java.io.Serializable;

public class FightBulletin implements Serializable {

    private FightId fightId;
    private Boxer boxerLeft;
    private Boxer boxerRight;
    private int boxerLeftPoints;
    private int boxerRightPoints;
    private int roundsScheduled;
    private int roundsStarted;
    private TimeSlot timeSlot;
    private Boxer winner;
    private AssociationTear associationTear;

    private int boxerLeftRankBeforeFight;
    private int boxerLeftRankAfterFight;
    private int boxerRightRankBeforeFight;
    private int boxerRightRankAfterFight;

    public AssociationTear getAssociationTear() {
        return associationTear;
    }

    public void setAssociationTear(AssociationTear associationTear) {
        this.associationTear = associationTear;
    }

    /**
     * beforeFight chooses the pre-fight or the post-fight rank, so the side and the flag together
     * address four fields; setRank writes the same field this method reads.
     */
    public int getRank(RingSide side, boolean beforeFight) {
        return RingSide.LEFT.equals(side) ? (beforeFight ? boxerLeftRankBeforeFight : boxerLeftRankAfterFight) :
                (beforeFight ? boxerRightRankBeforeFight : boxerRightRankAfterFight);
    }

    public void setRank(RingSide side, boolean beforeFight, int rank) {
        if (RingSide.LEFT.equals(side)) {
            if (beforeFight) {
                boxerLeftRankBeforeFight = rank;
            } else {
                boxerLeftRankAfterFight = rank;
            }
        } else {
            if (beforeFight) {
                boxerRightRankBeforeFight = rank;
            } else {
                boxerRightRankAfterFight = rank;
            }
        }
    }

    /**
     * Finds the boxer whose company id equals that of company, checking the left boxer first, so
     * if both boxers belong to that company the left one is returned. company, both boxers and
     * their companies must be non-null; when neither boxer matches, a FinderException naming the
     * company id is thrown.
     */
    public Boxer getBoxer(Company company) throws FinderException {
        Boxer boxerLeft = getBoxer(RingSide.LEFT);
        if (company.getId().equals(boxerLeft.getCompany().getId())) {
            return boxerLeft;
        }
        Boxer boxerRight = getBoxer(RingSide.RIGHT);
        if (company.getId().equals(boxerRight.getCompany().getId())) {
            return boxerRight;
        }
        throw new FinderException("failed to load boxer according to company=" + company.getId().getValue());
    }

    public Boxer getBoxer(RingSide side) {
        return RingSide.LEFT.equals(side) ? boxerLeft : boxerRight;
    }

    /**
     * Only an argument equal to the left boxer yields the right boxer; anything else, including a
     * boxer not in this fight, yields the left boxer.
     */
    public Boxer getOpposite(Boxer boxer) {
        return getBoxer(RingSide.LEFT).equals(boxer) ? getBoxer(RingSide.RIGHT) : getBoxer(RingSide.LEFT);
    }

    /**
     * Follows the same rule as getOpposite: only a match with the left boxer gives LEFT, and any
     * other argument gives RIGHT.
     */
    public RingSide getRingSide(Boxer boxer) {
        return boxerLeft.equals(boxer) ? RingSide.LEFT : RingSide.RIGHT;
    }

    public Boxer getBoxerLeft() {
        return boxerLeft;
    }

    public void setBoxerLeft(Boxer boxerLeft) {
        this.boxerLeft = boxerLeft;
    }

    public int getBoxerLeftPoints() {
        return boxerLeftPoints;
    }

    public void setBoxerLeftPoints(int boxerLeftPoints) {
        this.boxerLeftPoints = boxerLeftPoints;
    }

    public Boxer getBoxerRight() {
        return boxerRight;
    }

    public void setBoxerRight(Boxer boxerRight) {
        this.boxerRight = boxerRight;
    }

    public int getBoxerRightPoints() {
        return boxerRightPoints;
    }

    public void setBoxerRightPoints(int boxerRightPoints) {
        this.boxerRightPoints = boxerRightPoints;
    }

    public FightId getFightId() {
        return fightId;
    }

    public void setFightId(FightId fightId) {
        this.fightId = fightId;
    }

    public int getRoundsScheduled() {
        return roundsScheduled;
    }

    public void setRoundsScheduled(int roundsScheduled) {
        this.roundsScheduled = roundsScheduled;
    }

    public int getRoundsStarted() {
        return roundsStarted;
    }

    public void setRoundsStarted(int roundsStarted) {
        this.roundsStarted = roundsStarted;
    }

    public TimeSlot getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(TimeSlot timeSlot) {
        this.timeSlot = timeSlot;
    }

    public Boxer getWinner() {
        return winner;
    }

    public void setWinner(Boxer winner) {
        this.winner = winner;
    }

    /**
     * Read from the left boxer only, so the left boxer must be set.
     */
    public WeightCategory getWeightCategory() {
        return getBoxer(RingSide.LEFT).getWeightCategory();
    }

    /**
     * Treats any non-null winner as a knockout, so a points decision must leave winner null for
     * the point totals to decide it.
     */
    public boolean isWonByKnockout() {
        return getWinner() != null;
    }

    /**
     * True for a knockout or for unequal points; equal points with no winner means a draw.
     */
    public boolean hasWinner() {
        return isWonByKnockout() || (getBoxerLeftPoints() != getBoxerRightPoints());
    }

    /**
     *
     * @return side of the winner, if the match has winner
     */
    public RingSide getWinnerSide() {
        // With no knockout, the higher points total wins, so 115 to 113 gives LEFT; on a 114 to
        // 114 draw the comparison fails and RIGHT is returned, which is why hasWinner must be
        // checked first. On a knockout the winner is compared with the left boxer, and any
        // non-match counts as RIGHT.
        return isWonByKnockout() ?
                (getWinner().equals(getBoxerLeft()) ? RingSide.LEFT : RingSide.RIGHT)
                :
                (getBoxerLeftPoints() > getBoxerRightPoints() ? RingSide.LEFT : RingSide.RIGHT);
    }

}
