/*
 * Carries one named contact number tied to a booking, a bhawan and an enterprise, each by integer
 * id. It implements Serializable, so it can be passed as serialized data, and every field is a
 * primitive or a String.
 */
package com.lannobex.newsfeeds.model;

import java.io.Serializable;

public class BhawanContactInformation implements Serializable {
    /**
     * The ids default to 0 until set, because the class has no constructor that fills them.
     */
    private int bookingId;
    private String contactInfoName;                              // name of contact number
    private String contactInfoNumber;                            // contact number
    private int bhawanId;
    private int enterpriseId;

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public int getBookingId() {
        return bookingId;
    }

    public void setBookingId(int bookingId) {
        this.bookingId = bookingId;
    }

    public String getContactInfoName() {
        return contactInfoName;
    }

    public void setContactInfoName(String contactInfoName) {
        this.contactInfoName = contactInfoName;
    }

    public String getContactInfoNumber() {
        return contactInfoNumber;
    }

    public void setContactInfoNumber(String contactInfoNumber) {
        this.contactInfoNumber = contactInfoNumber;
    }

    public int getBhawanId() {
        return bhawanId;
    }

    public void setBhawanId(int bhawanId) {
        this.bhawanId = bhawanId;
    }
}
