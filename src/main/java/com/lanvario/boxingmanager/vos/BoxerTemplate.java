/*
 * Mutable holder with a no-argument constructor and one getter and one setter for each of its five
 * fields; the setters store whatever they receive, null included, without checks.
 */
package com.lanvario.boxingmanager.vos;

import com.lanvario.boxingmanager.squad.BoxerImg;

/**
 * Name, country and picture from which a new boxer or amateur is made.
 */
public class BoxerTemplate {

    private String firstName;

    private String lastName;

    private String nickName;

    private CountryCode countryCode;

    private BoxerImg boxerImg;

    /**
     * A template made here has all five fields null until the matching setters are called.
     */
    public BoxerTemplate() {
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public CountryCode getCountryCode() {
        return countryCode;
    }

    /**
     * Accepts null, in which case getCountryCode returns null.
     */
    public void setCountryCode(CountryCode countryCode) {
        this.countryCode = countryCode;
    }

    public BoxerImg getBoxerImg() {
        return boxerImg;
    }

    public void setBoxerImg(BoxerImg boxerImg) {
        this.boxerImg = boxerImg;
    }
}
