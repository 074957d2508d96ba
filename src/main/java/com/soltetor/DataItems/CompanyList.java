/*
 * Plain holder for a company's ID, name and stone value, all kept as strings exactly as set;
 * nothing is parsed or checked, and unset fields stay null.
 */
package com.soltetor.DataItems;

public class CompanyList {

    String CompanyID;
    String CompanyName;
    String stone;

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getStone() {
        return stone;
    }

    public void setStone(String stoneAmount) {
        this.stone = stoneAmount;
    }

    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String company_diasenseID) {
        this.CompanyID = company_diasenseID;
    }


}
