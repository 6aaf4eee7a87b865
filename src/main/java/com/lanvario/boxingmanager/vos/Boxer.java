/*
 * Holds a boxer's identity: a BoxerId, name parts, country, image, birth time in milliseconds,
 * weight category and owning company. fromTemplate creates one from a BoxerTemplate with a chosen
 * birth time and category. getAge measures it against a game time slot. Equality and hashing go
 * through the BoxerId alone, which must be set before either is used.
 */
package com.lanvario.boxingmanager.vos;

import com.lanvario.boxingmanager.squad.BoxerImg;
import com.lanvario.boxingmanager.util.GameDate;

import java.io.Serializable;
import java.util.Calendar;

public class Boxer implements Serializable {


    /**
     * The only field that equals and hashCode use; the no-argument constructor and fromTemplate
     * leave it null.
     */
    private BoxerId id;

    private String firstName;

    private String lastName;

    private String nickName;

    private CountryCode countryCode;

    private BoxerImg boxerImg;

    private Long dateOfBirth;

    private WeightCategory weightCategory;

    private Company company;


    public Boxer(){

    }


    public WeightCategory getWeightCategory() {
        return weightCategory;
    }

    public void setWeightCategory(WeightCategory weightCategory) {
        this.weightCategory = weightCategory;
    }

    public Boxer(BoxerId id) {
        this.id = id;
    }

    public Long getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(Long dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public BoxerImg getBoxerImg(){
        return boxerImg;
    }

    public void setBoxerImg(BoxerImg boxerImg){
        this.boxerImg = boxerImg;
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

    public CountryCode getCountryCode(){
        return countryCode;
    }

    public void setCountryCode(CountryCode cc){
        this.countryCode = cc;
    }

    public String getName() {
        return firstName + " '" + nickName + "' " + lastName;
    }

    /**
     * Takes the names, image and country from the template but the birth time and weight category
     * from the arguments; it sets no id or company.
     */
    public static Boxer fromTemplate(BoxerTemplate boxerTemplate, Long dateOfBirth, WeightCategory weightCategory){
        Boxer result = new Boxer();
        result.setFirstName(boxerTemplate.getFirstName());
        result.setLastName(boxerTemplate.getLastName());
        result.setNickName(boxerTemplate.getNickName());
        result.setDateOfBirth(dateOfBirth);
        result.setBoxerImg(boxerTemplate.getBoxerImg());
        result.setCountryCode(boxerTemplate.getCountryCode());
        result.setWeightCategory(weightCategory);
        return result;
    }

    public int getAge(TimeSlot timeSlot){
        Calendar c = GameDate.toCalendar(timeSlot);
        // a game year is 364 days in milliseconds
        long result = (c.getTimeInMillis() - getDateOfBirth())/31449600000L;
        // Uses the same truncating 364-day division as Amateur.getAge, so a birth 1092 days before
        // the slot gives 3.
        return (int)result;
    }

    /**
     * Throws instead of hashing when id is null, so a Boxer built by fromTemplate cannot go into a
     * HashSet or HashMap until setId is called.
     */
    @Override
    public int hashCode() {
        if(id == null){
            throw new RuntimeException("invalid boxer id=null found!");
        }
        return getId().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if(id == null){
            throw new RuntimeException("invalid boxer id=null found!");
        }
        // The cast means obj must be a Boxer, since other types throw a ClassCastException; a
        // Boxer argument with a null id throws the RuntimeException below.
        Boxer boxer = (Boxer) obj;
        if(boxer.getId() == null){
            throw new RuntimeException("invalid boxer id=null found!");
        }
        return getId().equals(boxer.getId());
    }


}
