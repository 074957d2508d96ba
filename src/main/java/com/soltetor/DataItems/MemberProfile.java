/*
 * A plain record of string fields that are filled by setters and kept as the signed-in member's
 * profile. Most fields have only a setter; just AmountPercent, User_Id and Password can be read
 * back here. After a Success sign-in, Activity_Login reads the stored profile, sets User_Id and
 * Password to the typed credentials and writes it back with setSelf, and LoginTest then reads both
 * through the getters.
 */
package com.soltetor.DataItems;

/**
 * A member as the service describes it, User_Id being its DIASENSEID; for the signed-in member,
 * User_Id and Password are the ones that WebService sends on every call. Stored through Gson by
 * PreferenceManager.setSelf.
 */
public class MemberProfile {

    /**
     * No field has a default, so any value that is not set stays null; Gson by default leaves null
     * fields out of the stored JSON.
     */
    String Company, Prefix, Username, AmountPercent, SalesPerson, Surname, Designation;
    String Building, Street, Area, City, State, Country;
    String Phone, Fax, Mobile, Mobile2, Email, Skype, Website, SkypeID;
    /**
     * The field names, capitals included, are the keys Gson stores, so renaming one would leave
     * earlier stored profiles without that value.
     */
    String User_Id, Password;

    public void setCompany(String company) {
        this.Company = company;
    }

    public void setPrefix(String prefix) {
        this.Prefix = prefix;
    }

    public void setUsername(String username) {
        this.Username = username;
    }

    /**
     * AmountPercent stays a string; nothing in this class parses it.
     */
    public String getAmountPercent() {
        return AmountPercent;
    }

    public void setAmountPercent(String amountPercent) {
        this.AmountPercent = amountPercent;
    }

    public void setSalesPerson(String salesPerson) {
        this.SalesPerson = salesPerson;
    }

    public void setSurname(String surname) {
        this.Surname = surname;
    }

    public void setDesignation(String designation) {
        this.Designation = designation;
    }

    public void setBuilding(String building) {
        this.Building = building;
    }

    public void setStreet(String street) {
        this.Street = street;
    }

    public void setArea(String area) {
        this.Area = area;
    }

    public void setCity(String city) {
        this.City = city;
    }

    public void setState(String state) {
        this.State = state;
    }

    public void setCountry(String country) {
        this.Country = country;
    }

    public void setPhone(String phone) {
        this.Phone = phone;
    }

    public void setFax(String fax) {
        this.Fax = fax;
    }

    public void setMobile(String mobile) {
        this.Mobile = mobile;
    }

    public void setMobile2(String mobile2) {
        this.Mobile2 = mobile2;
    }

    public void setEmail(String email) {
        this.Email = email;
    }

    public void setSkype(String skype) {
        this.Skype = skype;
    }

    public void setWebsite(String website) {
        this.Website = website;
    }

    public void setSkypeID(String skypeID) {
        this.SkypeID = skypeID;
    }

    public String getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(String user_Id) {
        this.User_Id = user_Id;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        this.Password = password;
    }
}
