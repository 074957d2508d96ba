/*
 * Holds one stone's attributes as mutable strings, filled through setters and read through
 * getters. Values are stored as given, so numeric-looking fields such as carat, rate and amount
 * are never parsed or checked; setImagePath is the only setter that changes its input. toString
 * returns the stone ID, and Adapter_stockResult relies on that when it searches its selected
 * list's text. Equality is not overridden, so two Diamond objects with the same ID are different
 * for equals and for list removal.
 */
package com.soltetor.DataItems;

public class Diamond {

    /**
     * StoneID is the key the result adapter uses to match the highlighted stone and to find a
     * stone in the selected list.
     */
    private String srNo, StoneID, Member;
    private String diasonseID, lab, Status, CertificateNo;
    /**
     * Rate and Discount are shown together as "rate [discount%]" and Amount is shown separately;
     * this class does no arithmetic between them.
     */
    private String Shape, carat, Color, clarity, Rate, Msp, Discount, Amount;
    private String cut, polish, Sym, FL;
    private String Diameter, TDepth, Table;
    /**
     * These measurement fields pass straight through; no getter or setter converts or validates
     * them.
     */
    private String PA, CA, CH, PH, Girdle, GirdlePer, HA;
    private String KeyToSymbols, Culet, CuletCondition;
    /**
     * The result adapter shows "NO BGM" only when these hold exactly "NO BROWN", "NO GREEN" and
     * "NO MILKY".
     */
    private String brown, green, milky;
    /**
     * ImagePath and VideoPath are compared with the empty string to show or hide the camera and
     * video icons, so they must be set, even to "", before a row binds.
     */
    private String CertiLink, VideoPath, ImagePath, PagePath;
    private String mobile, comments, Location;
    private String luster, skypeID;
    private String fColor;
    private String fOvertone;
    private String fIntensity;
    private String FLColor, EyeColor, bIC, bIT, GirdleCondition, ItemCode;
    /**
     * NewArriaval and Revised equal to "0" hide the new-arrival and revised badges in the result
     * row; any other value shows them.
     */
    private String PurchasedDate, NewArriaval, Revised, RevisedDate;

    public String getSrNo() {
        return srNo;
    }

    public void setSrNo(String srNo) {
        this.srNo = srNo;
    }

    public String getMember() {
        return Member;
    }

    public void setMember(String member) {
        Member = member;
    }

    /**
     * Also the value of toString, so a null ID prints as "null" inside a list's text.
     */
    public String getStoneID() {
        return StoneID;
    }

    public void setStoneID(String stoneID) {
        StoneID = stoneID;
    }

    public String getDiasonseID() {
        return diasonseID;
    }

    public void setDiasonseID(String diasonseID) {
        this.diasonseID = diasonseID;
    }

    public String getLab() {
        return lab;
    }

    public void setLab(String lab) {
        this.lab = lab;
    }

    /**
     * Shown in brackets after the stone ID in the result row, for example "A1 [H]".
     */
    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCertificateNo() {
        return CertificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        CertificateNo = certificateNo;
    }

    public String getShape() {
        return Shape;
    }

    public void setShape(String shape) {
        Shape = shape;
    }

    public String getCarat() {
        return carat;
    }

    public void setCarat(String carat) {
        this.carat = carat;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getClarity() {
        return clarity;
    }

    public void setClarity(String clarity) {
        this.clarity = clarity;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public String getMsp() {
        return Msp;
    }

    public void setMsp(String msp) {
        Msp = msp;
    }

    /**
     * The result adapter appends "%" when it shows this value.
     */
    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getCut() {
        return cut;
    }

    public void setCut(String cut) {
        this.cut = cut;
    }

    public String getPolish() {
        return polish;
    }

    public void setPolish(String polish) {
        this.polish = polish;
    }

    public String getSym() {
        return Sym;
    }

    public void setSym(String sym) {
        Sym = sym;
    }

    public String getFL() {
        return FL;
    }

    public void setFL(String FL) {
        this.FL = FL;
    }

    /**
     * Shown in the result row's measurement field, which is set selected so it can scroll when
     * long.
     */
    public String getDiameter() {
        return Diameter;
    }

    public void setDiameter(String diameter) {
        Diameter = diameter;
    }

    public String getTDepth() {
        return TDepth;
    }

    public void setTDepth(String TDepth) {
        this.TDepth = TDepth;
    }

    public String getTable() {
        return Table;
    }

    public void setTable(String table) {
        Table = table;
    }

    public String getPA() {
        return PA;
    }

    public void setPA(String PA) {
        this.PA = PA;
    }

    public String getCA() {
        return CA;
    }

    public void setCA(String CA) {
        this.CA = CA;
    }

    public String getCH() {
        return CH;
    }

    public void setCH(String CH) {
        this.CH = CH;
    }

    public String getPH() {
        return PH;
    }

    public void setPH(String PH) {
        this.PH = PH;
    }

    public String getGirdle() {
        return Girdle;
    }

    public void setGirdle(String girdle) {
        Girdle = girdle;
    }

    public String getGirdlePer() {
        return GirdlePer;
    }

    public void setGirdlePer(String girdlePer) {
        GirdlePer = girdlePer;
    }

    public String getHA() {
        return HA;
    }

    public void setHA(String HA) {
        this.HA = HA;
    }

    public String getKeyToSymbols() {
        return KeyToSymbols;
    }

    public void setKeyToSymbols(String keyToSymbols) {
        KeyToSymbols = keyToSymbols;
    }

    public String getCulet() {
        return Culet;
    }

    public void setCulet(String culet) {
        Culet = culet;
    }

    public String getCuletCondition() {
        return CuletCondition;
    }

    public void setCuletCondition(String culetCondition) {
        CuletCondition = culetCondition;
    }

    public String getBrown() {
        return brown;
    }

    public void setBrown(String brown) {
        this.brown = brown;
    }

    public String getGreen() {
        return green;
    }

    public void setGreen(String green) {
        this.green = green;
    }

    public String getMilky() {
        return milky;
    }

    public void setMilky(String milky) {
        this.milky = milky;
    }

    public String getCertiLink() {
        return CertiLink;
    }

    public void setCertiLink(String certiLink) {
        CertiLink = certiLink;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * Returns the path with ampersands already unescaped; an empty string makes the result adapter
     * hide the camera icon.
     */
    public String getImagePath() {
        return ImagePath;
    }

    /**
     * Undoes the HTML entity for ampersand so query strings in the path work. Example:
     * "a.jpg?x=1&amp;y=2" becomes "a.jpg?x=1&y=2". Only this path is unescaped, not the other
     * links. A null argument throws here rather than being stored.
     */
    public void setImagePath(String imagePath) {
        // replaceAll takes a regex, but "&amp;" has no special characters, so it acts as a literal
        // replace of every occurrence.
        imagePath = imagePath.replaceAll("&amp;", "&");
        ImagePath = imagePath;
    }

    /**
     * An empty string makes the result adapter hide the video icon.
     */
    public String getVideoPath() {
        return VideoPath;
    }

    public void setVideoPath(String videoPath) {
        VideoPath = videoPath;
    }

    public String getPagePath() {
        return PagePath;
    }

    public void setPagePath(String pagePath) {
        PagePath = pagePath;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLuster() {
        return luster;
    }

    public void setLuster(String luster) {
        this.luster = luster;
    }

    public String getSkypeID() {
        return skypeID;
    }

    public void setSkypeID(String skypeID) {
        this.skypeID = skypeID;
    }

    public String getFLColor() {
        return FLColor;
    }

    public void setFLColor(String FLColor) {
        this.FLColor = FLColor;
    }

    public String getEyeColor() {
        return EyeColor;
    }

    public void setEyeColor(String eyeColor) {
        EyeColor = eyeColor;
    }

    public String getbIC() {
        return bIC;
    }

    public void setbIC(String BIC) {
        this.bIC = BIC;
    }

    public String getbIT() {
        return bIT;
    }

    public void setbIT(String BIT) {
        this.bIT = BIT;
    }

    public String getGirdleCondition() {
        return GirdleCondition;
    }

    public void setGirdleCondition(String girdleCondition) {
        GirdleCondition = girdleCondition;
    }

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
    }

    public String getfColor() {
        return fColor;
    }

    public void setfColor(String fColor) {
        this.fColor = fColor;
    }

    public String getfOvertone() {
        return fOvertone;
    }

    public void setfOvertone(String fOvertone) {
        this.fOvertone = fOvertone;
    }

    public String getfIntensity() {
        return fIntensity;
    }

    public void setfIntensity(String fIntensity) {
        this.fIntensity = fIntensity;
    }

    public String getPurchasedDate() {
        return PurchasedDate;
    }

    public void setPurchasedDate(String purchasedDate) {
        PurchasedDate = purchasedDate;
    }

    /**
     * The result adapter calls equals on this value, so leaving it unset makes binding throw a
     * NullPointerException.
     */
    public String getNewArriaval() {
        return NewArriaval;
    }

    public void setNewArriaval(String newArriaval) {
        NewArriaval = newArriaval;
    }

    public String getRevisedDate() {
        return RevisedDate;
    }

    public void setRevisedDate(String revisedDate) {
        RevisedDate = revisedDate;
    }

    /**
     * Read the same way as getNewArriaval: "0" hides the revised badge, and anything else shows
     * it.
     */
    public String getRevised() {
        return Revised;
    }

    public void setRevised(String revised) {
        Revised = revised;
    }

    /**
     * toggleSelection in Adapter_stockResult builds the selected list's text from this: two stones
     * "A1" and "B2" give "[A1, B2]", which it then tests with contains.
     */
    @Override
    public String toString() {
        return this.getStoneID();
    }

}
