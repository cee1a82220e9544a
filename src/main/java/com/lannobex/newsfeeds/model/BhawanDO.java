/*
 * Carries one bhawan's listing as plain fields with setters and getters, plus a list of extra
 * contacts; no method validates or combines fields. Location is held twice: as int ids (state,
 * city) and as display names (stateName, cityName). The setters keep each id and its name
 * independent. Because the class is Serializable and declares no serialVersionUID, the JVM derives
 * that id from the class's members, so adding or removing a field changes it.
 */
package com.lannobex.newsfeeds.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A bhawan (hall) with its contacts and booked dates. Serializable so it can be passed whole
 * to the edit screen; a new one has bhawanId 0.
 */
public class BhawanDO implements Serializable {

    private int bhawanId;
    /**
     * An int flag kept as stored; nothing here maps it to visibility or limits it to 0 and 1.
     */
    private int isHide;
    /**
     * categoryId and uuid have setters but no getters in this class.
     */
    private int categoryId;
    private int city;
    private int state;
    private String stateName;
    private String cityName;
    /**
     * Held as a string as given; the class neither loads nor checks the photo it refers to.
     */
    private String photo;
    private String uuid;
    private String nameOfBuilding;
    private String contactPerson;
    private String mobileNumber;
    private String phoneNumber;
    /**
     * Stored as given; it is not validated as a URL.
     */
    private String purchaseUrl;
    private String addressOfBuilding;
    /**
     * A single named contact kept as two strings, separate from contactPerson and from the entries
     * of bhawanContactInfoList.
     */
    private String contactInformationName;
    private String contactInformationNumber;
    /**
     * All booked dates sit in one string; this class does not split it into separate dates.
     */
    private String bookingDates;
    private String description;
    /**
     * Null until set. Its BhawanContactInformation elements must also be Serializable, otherwise
     * serializing a BhawanDO fails with NotSerializableException.
     */
    private ArrayList<BhawanContactInformation> bhawanContactInfoList;

    public int getBhawanId() {
        return bhawanId;
    }

    public void setBhawanId(int bhawanId) {
        this.bhawanId = bhawanId;
    }

    public int getIsHide() {
        return isHide;
    }

    public void setIsHide(int isHide) {
        this.isHide = isHide;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNameOfBuilding() {
        return nameOfBuilding;
    }

    public void setNameOfBuilding(String nameOfBuilding) {
        this.nameOfBuilding = nameOfBuilding;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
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

    public String getPurchaseUrl() {
        return purchaseUrl;
    }

    public void setPurchaseUrl(String purchaseUrl) {
        this.purchaseUrl = purchaseUrl;
    }

    public String getAddressOfBuilding() {
        return addressOfBuilding;
    }

    public void setAddressOfBuilding(String addressOfBuilding) {
        this.addressOfBuilding = addressOfBuilding;
    }

    public String getContactInformationName() {
        return contactInformationName;
    }

    public void setContactInformationName(String contactInformationName) {
        this.contactInformationName = contactInformationName;
    }

    public String getContactInformationNumber() {
        return contactInformationNumber;
    }

    public void setContactInformationNumber(String contactInformationNumber) {
        this.contactInformationNumber = contactInformationNumber;
    }

    public String getBookingDates() {
        return bookingDates;
    }

    public void setBookingDates(String bookingDates) {
        this.bookingDates = bookingDates;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<BhawanContactInformation> getBhawanContactInfoList() {
        return bhawanContactInfoList;
    }

    public void setBhawanContactInfoList(ArrayList<BhawanContactInformation> bhawanContactInfoList) {
        // Stores the caller's list reference, so later changes to that list show up in this
        // object.
        this.bhawanContactInfoList = bhawanContactInfoList;
    }
}
