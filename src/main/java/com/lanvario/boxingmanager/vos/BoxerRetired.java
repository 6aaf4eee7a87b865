/*
 * Holds a frozen copy of a boxer's profile together with the tier, last rank and fight record the
 * boxer had on leaving active play. fromBoxer builds it by reading one Boxer, one BoxerRanking and
 * one BoxerPerformance. toBoxer goes back the other way but restores only the profile fields, so
 * the tier, rank, record and title flags exist only on this object. Identity for equals and
 * hashCode is the id alone, and both methods throw a RuntimeException when an id is null, so the
 * id must be set before the object is compared or put into a hash-based collection.
 */
package com.lanvario.boxingmanager.vos;

import com.lanvario.boxingmanager.squad.BoxerImg;

import java.io.Serializable;

public class BoxerRetired implements Serializable {

    /**
     * Sole key for equals and hashCode; set by the constructor and replaceable through setId,
     * which moves the object to a different hash bucket if done while it sits in a HashSet or
     * HashMap.
     */
    private BoxerId id;

    private String firstName;
    private String lastName;
    private String nickName;

    private CountryCode countryCode;
    private BoxerImg boxerImg;
    /**
     * Boxed, so it may be null; it is passed between Boxer and this object as is, with no unit
     * conversion here.
     */
    private Long dateOfBirth;

    private WeightCategory weightCategory;
    private Company company;

    /**
     * Taken from BoxerRanking.getAssociationTear and, together with lastRank, records where the
     * boxer stood in the rankings at retirement.
     */
    private AssociationTear tear;
    private int lastRank;

    /**
     * Fight record counters copied from BoxerPerformance; nothing here ties winByKo to win or
     * lossByKo to loss.
     */
    private int win;
    private int winByKo;
    private int loss;
    private int lossByKo;
    private int draw;

    /**
     * Title flags copied from BoxerPerformance; toBoxer carries none of them back.
     */
    private boolean countryChampion;
    private boolean continentChampion;
    private boolean worldChampion;

    public WeightCategory getWeightCategory() {
        return weightCategory;
    }

    public void setWeightCategory(WeightCategory category) {
        weightCategory = category;
    }

    public BoxerRetired(BoxerId id) {
        this.id = id;
    }

    public boolean isContinentChampion() {
        return continentChampion;
    }

    public void setContinentChampion(boolean continentChampion) {
        this.continentChampion = continentChampion;
    }

    public boolean isCountryChampion() {
        return countryChampion;
    }

    public void setCountryChampion(boolean countryChampion) {
        this.countryChampion = countryChampion;
    }

    public boolean isWorldChampion() {
        return worldChampion;
    }

    public void setWorldChampion(boolean worldChampion) {
        this.worldChampion = worldChampion;
    }

    public Long getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(Long dob) {
        this.dateOfBirth = dob;
    }

    public BoxerImg getBoxerImg() {
        return boxerImg;
    }

    public void setBoxerImg(BoxerImg img) {
        this.boxerImg = img;
    }

    public void setId(BoxerId id) {
        this.id = id;
    }

    public BoxerId getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNickName() {
        return nickName;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public CountryCode getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(CountryCode code) {
        this.countryCode = code;
    }

    /**
     * Joins the three name parts with the nickname in single quotes, so "Joe", "Iron", "Smith"
     * gives Joe 'Iron' Smith; because string concatenation is used, a null part shows up as the
     * text null.
     */
    public String getName() {
        return firstName + " '" + nickName + "' " + lastName;
    }

    public int getDraw() {
        return draw;
    }

    public void setDraw(int draw) {
        this.draw = draw;
    }

    public int getLastRank() {
        return lastRank;
    }

    public void setLastRank(int lastRank) {
        this.lastRank = lastRank;
    }

    public int getLoss() {
        return loss;
    }

    public void setLoss(int loss) {
        this.loss = loss;
    }

    public int getLossByKo() {
        return lossByKo;
    }

    public void setLossByKo(int lossByKo) {
        this.lossByKo = lossByKo;
    }

    public AssociationTear getTear() {
        return tear;
    }

    public void setTear(AssociationTear tear) {
        this.tear = tear;
    }

    public int getWin() {
        return win;
    }

    public void setWin(int win) {
        this.win = win;
    }

    public int getWinByKo() {
        return winByKo;
    }

    public void setWinByKo(int winByKo) {
        this.winByKo = winByKo;
    }

    /**
     * Copies the id and profile fields from boxer, the tier and rank from ranking, and the
     * counters and title flags from performance; each of the three arguments is dereferenced, so
     * none may be null.
     */
    public static BoxerRetired fromBoxer(Boxer boxer, BoxerRanking ranking, BoxerPerformance performance) {
        BoxerRetired bRetired = new BoxerRetired(boxer.getId());
        bRetired.setFirstName(boxer.getFirstName());
        bRetired.setLastName(boxer.getLastName());
        bRetired.setNickName(boxer.getNickName());
        bRetired.setDateOfBirth(boxer.getDateOfBirth());
        bRetired.setBoxerImg(boxer.getBoxerImg());
        bRetired.setCountryCode(boxer.getCountryCode());
        bRetired.setCompany(boxer.getCompany());
        bRetired.setWeightCategory(boxer.getWeightCategory());
        bRetired.setTear(ranking.getAssociationTear());
        bRetired.setLastRank(ranking.getRank());
        bRetired.setWin(performance.getWin());
        bRetired.setWinByKo(performance.getWinByKo());
        bRetired.setLoss(performance.getLoss());
        bRetired.setLossByKo(performance.getLossByKo());
        bRetired.setDraw(performance.getDraw());
        bRetired.setCountryChampion(performance.isCountryChampion());
        bRetired.setContinentChampion(performance.isContinentChampion());
        bRetired.setWorldChampion(performance.isWorldChampion());
        return bRetired;
    }


    /**
     * Builds a fresh Boxer and sets only the id, names, date of birth, image, country, company and
     * weight category; any other Boxer state stays at whatever new Boxer() gives it.
     */
    public Boxer toBoxer() {
        Boxer boxer = new Boxer();
        boxer.setId(this.getId());
        boxer.setFirstName(this.getFirstName());
        boxer.setLastName(this.getLastName());
        boxer.setNickName(this.getNickName());
        boxer.setDateOfBirth(this.getDateOfBirth());
        boxer.setBoxerImg(this.getBoxerImg());
        boxer.setCountryCode(this.getCountryCode());
        boxer.setCompany(this.getCompany());
        boxer.setWeightCategory(this.getWeightCategory());
        return boxer;
    }

    @Override
    public int hashCode() {
        // A null id has no meaningful hash, so the object is rejected rather than being hashed to
        // a fixed value.
        if (id == null) {
            throw new RuntimeException("invalid boxer id=null found!");
        }
        return id.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Equality rests on the two ids alone; both this id and the other object's id must be
        // non-null, and the other object must be a BoxerRetired.
        if (id == null) {
            throw new RuntimeException("invalid boxer id=null found!");
        }
        BoxerRetired other = (BoxerRetired) obj;
        if (other.getId() == null) {
            throw new RuntimeException("invalid boxer id=null found!");
        }
        return id.equals(other.getId());
    }

}
