/*
 * Plain holder for one bhawan booking, filled by setters and read back by getters with no checks
 * between fields. Dates stay strings, and no setter relates bookingDates to the startDate/endDate
 * pair.
 */
package com.lannobex.newsfeeds.model;

/**
 * A booking of a bhawan: a start and end date, or a list of booked dates, with a comment.
 */
public class BhawanBooking {

    /**
     * bookingId has a setter but no getter here. The booking names its hall by both bhawanId and
     * nameOfBuilding, which are stored independently and never checked against each other.
     */
    private int bookingId;
    private int bhawanId;
    private String nameOfBuilding;
    private String bookingDates;
    private String startDate;
    private String endDate;
    private String comments;

    public void setBookingId(int bookingId) {
        this.bookingId = bookingId;
    }

    public int getBhawanId() {
        return bhawanId;
    }

    public void setBhawanId(int bhawanId) {
        this.bhawanId = bhawanId;
    }

    public String getNameOfBuilding() {
        return nameOfBuilding;
    }

    public void setNameOfBuilding(String nameOfBuilding) {
        this.nameOfBuilding = nameOfBuilding;
    }

    public String getBookingDates() {
        return bookingDates;
    }

    public void setBookingDates(String bookingDates) {
        this.bookingDates = bookingDates;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
