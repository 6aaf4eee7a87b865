/*
 * Holds a fighter as one flat object: name parts, country, birth time in milliseconds, weight
 * category, image and five float skill values. fromBoxer builds one from a Boxer plus its
 * BoxerSkills. toBoxer and toBoxerSkills split it back into those two objects, so a round trip
 * carries every field except the id and the company. getAge measures age against a game time slot
 * in 364-day years.
 */
package com.lanvario.boxingmanager.vos;

import com.lanvario.boxingmanager.squad.BoxerImg;
import com.lanvario.boxingmanager.util.GameDate;

import java.io.Serializable;
import java.util.Calendar;

public class Amateur implements Serializable {

    private String firstName;

    /**
     * A primitive long, so it reads 0 until setId is called; neither fromBoxer nor toBoxer touches
     * it.
     */
    private long id;

    private String lastName;

    private String nickName;

    private CountryCode countryCode;

    /**
     * Milliseconds, compared directly with Calendar.getTimeInMillis in getAge; it is boxed, so
     * getAge throws a NullPointerException while it is unset.
     */
    private Long dateOfBirth;

    private float attack;

    private float defense;

    private float strength;

    private float agility;

    private float stamina;

    private WeightCategory weightCategory;

    private BoxerImg boxerImg;

    public Amateur(){

    }

    public Long getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(Long dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public WeightCategory getWeightCategory() {
        return weightCategory;
    }

    public void setWeightCategory(WeightCategory weightCategory) {
        this.weightCategory = weightCategory;
    }

    public BoxerImg getBoxerImg(){
        return boxerImg;
    }

    public void setBoxerImg(BoxerImg boxerImg){
        this.boxerImg = boxerImg;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFirstName() {
        return firstName;
    }

    public long getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNickName() {
        return nickName;
    }

    public CountryCode getCountryCode(){
        return countryCode;
    }

    public void setCountryCode(CountryCode cc){
        this.countryCode = cc;
    }

    /**
     * Joins the parts as first 'nick' last, for example A 'B' C; string concatenation prints any
     * null part as the text null.
     */
    public String getName() {
        return firstName + " '" + nickName + "' " + lastName;
    }

    public float getAgility() {
        return agility;
    }

    public void setAgility(float agility) {
        this.agility = agility;
    }

    public float getAttack() {
        return attack;
    }

    public void setAttack(float attack) {
        this.attack = attack;
    }

    public float getDefense() {
        return defense;
    }

    public void setDefense(float defense) {
        this.defense = defense;
    }

    public float getStamina() {
        return stamina;
    }

    public void setStamina(float stamina) {
        this.stamina = stamina;
    }

    public float getStrength() {
        return strength;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public int getAge(TimeSlot timeSlot){
        Calendar c = GameDate.toCalendar(timeSlot);
        // a game year is 364 days in milliseconds
        long result = (c.getTimeInMillis() - getDateOfBirth())/31449600000L;
        // The quotient is truncated, not rounded: 728 days after birth gives 2, while 727 days
        // gives 1; a birth less than one game year after the slot gives 0, and a later one gives a
        // negative age.
        return (int)result;
    }


    /**
     * Copies the identity fields from the Boxer and the five skills from skills; the Boxer's id
     * and company are not carried over, so the result keeps id 0.
     */
    public static Amateur fromBoxer(Boxer boxer, BoxerSkills skills){
        Amateur result = new Amateur();
        result.setFirstName(boxer.getFirstName());
        result.setLastName(boxer.getLastName());
        result.setNickName(boxer.getNickName());
        result.setDateOfBirth(boxer.getDateOfBirth());
        result.setBoxerImg(boxer.getBoxerImg());
        result.setCountryCode(boxer.getCountryCode());
        result.setWeightCategory(boxer.getWeightCategory());

        result.setAttack(skills.getAttack());
        result.setDefense(skills.getDefense());
        result.setStrength(skills.getStrength());
        result.setAgility(skills.getAgility());
        result.setStamina(skills.getStamina());
        return result;
    }

    /**
     * The new Boxer gets the given company but no BoxerId, and Boxer.hashCode and equals throw
     * while the id is null, so set one before comparing it or putting it in a hash collection.
     */
    public Boxer toBoxer(Company company){
        Boxer result = new Boxer();
        result.setFirstName(this.getFirstName());
        result.setLastName(this.getLastName());
        result.setNickName(this.getNickName());
        result.setDateOfBirth(this.getDateOfBirth());
        result.setBoxerImg(this.getBoxerImg());
        result.setCountryCode(this.getCountryCode());
        result.setCompany(company);
        result.setWeightCategory(this.getWeightCategory());
        return result;
    }

    /**
     * Returns a new BoxerSkills holding only the five skill values; the identity goes to the Boxer
     * built by toBoxer.
     */
    public BoxerSkills toBoxerSkills(){
        BoxerSkills result = new BoxerSkills();
        result.setAttack(this.getAttack());
        result.setDefense(this.getDefense());
        result.setStrength(this.getStrength());
        result.setAgility(this.getAgility());
        result.setStamina(this.getStamina());
        return result;
    }
}
