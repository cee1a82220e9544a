/*
 * Holds one committee member's record as plain fields, filled through setters and read back
 * through getters; no method checks, parses or links its values. Dates, phone numbers, blood
 * groups and marital status are kept as the strings they were given. Only the two ids and the
 * member count are ints. commityId and enterpriseId can be set but have no getter in this class.
 */
package com.lannobex.newsfeeds.commity;

/**
 * A committee member with the family details shown on the committee list.
 */
public class CommityDO {

    /**
     * Both ids stay 0 until their setters run, and nothing in this class reads them back.
     */
    private int commityId;
    private int enterpriseId;
    private String name;
    private String address;
    private String designation;
    /**
     * The member has three separate number fields (mobile, phone, other), and spouseMobile is a
     * fourth; none falls back to another when it is empty.
     */
    private String mobileNumber;
    private String phoneNumber;
    private String emailId;
    /**
     * The date fields (child1Dob, spouseDob, child2Dob, anniversary, husbandDob) are free strings
     * with no format enforced, so any consumer that parses them must handle whatever the source
     * sent, including null.
     */
    private String child1Dob;
    private String spouseDob;
    private String child2Dob;
    private String otherNumber;
    private String spouseMobile;
    private String anniversary;
    private String memberResponsibilty;
    /**
     * Blood groups are stored per adult as text; there is no blood group field for the children.
     */
    private String spouseBloodGroup;
    private String husbandBloodGroup;
    /**
     * An int, so an absent count reads as 0 rather than null; it is not derived from the name,
     * spouse and child fields.
     */
    private int noOfMember;
    private String area;
    private String husbandDob;
    private String spouseName;
    /**
     * Only two child slots exist, each a name paired with its own Dob field; a third child has
     * nowhere to go.
     */
    private String child1;
    private String child2;
    /**
     * Kept as text and not tied to spouseName or the other spouse fields, so nothing here stops a
     * record from holding spouse details under any status.
     */
    private String maritalStatus;

    public void setCommityId(int commityId) {
        this.commityId = commityId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getName() {
        return name;
    }

    /**
     * Like every setter here, it stores the value as given, null included, and the getter returns
     * that same reference.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getChild1Dob() {
        return child1Dob;
    }

    public void setChild1Dob(String child1Dob) {
        this.child1Dob = child1Dob;
    }

    public String getSpouseDob() {
        return spouseDob;
    }

    public void setSpouseDob(String spouseDob) {
        this.spouseDob = spouseDob;
    }

    public String getChild2Dob() {
        return child2Dob;
    }

    public void setChild2Dob(String child2Dob) {
        this.child2Dob = child2Dob;
    }

    public String getOtherNumber() {
        return otherNumber;
    }

    public void setOtherNumber(String otherNumber) {
        this.otherNumber = otherNumber;
    }

    public String getSpouseMobile() {
        return spouseMobile;
    }

    public void setSpouseMobile(String spouseMobile) {
        this.spouseMobile = spouseMobile;
    }

    public String getAnniversary() {
        return anniversary;
    }

    public void setAnniversary(String anniversary) {
        this.anniversary = anniversary;
    }

    public String getMemberResponsibilty() {
        return memberResponsibilty;
    }

    public void setMemberResponsibilty(String memberResponsibilty) {
        this.memberResponsibilty = memberResponsibilty;
    }

    public String getSpouseBloodGroup() {
        return spouseBloodGroup;
    }

    public void setSpouseBloodGroup(String spouseBloodGroup) {
        this.spouseBloodGroup = spouseBloodGroup;
    }

    public String getHusbandBloodGroup() {
        return husbandBloodGroup;
    }

    public void setHusbandBloodGroup(String husbandBloodGroup) {
        this.husbandBloodGroup = husbandBloodGroup;
    }

    public int getNoOfMember() {
        return noOfMember;
    }

    public void setNoOfMember(int noOfMember) {
        this.noOfMember = noOfMember;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getHusbandDob() {
        return husbandDob;
    }

    public void setHusbandDob(String husbandDob) {
        this.husbandDob = husbandDob;
    }

    public String getSpouseName() {
        return spouseName;
    }

    public void setSpouseName(String spouseName) {
        this.spouseName = spouseName;
    }

    public String getChild1() {
        return child1;
    }

    public void setChild1(String child1) {
        this.child1 = child1;
    }

    public String getChild2() {
        return child2;
    }

    public void setChild2(String child2) {
        this.child2 = child2;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }
}
