/*
 * Collects every field any of the user lists may carry into one object, so a user filled from one
 * list may leave others unset. Unset Strings stay null, and unset ints and the long stay 0. Values
 * are stored as given with no validation or conversion, and many fields have a setter but no
 * getter here. Being Serializable without a serialVersionUID, its serialized id is derived from
 * the class's members and changes when a field is added or removed.
 */
package com.lannobex.newsfeeds.model;

import java.io.Serializable;

/**
 * A user: a reporter or admin from the login and reporter lists, or a member from the member list.
 * Serializable so a whole user can be handed to another screen.
 */
public class UserDO implements Serializable {

    /**
     * Both setUserId and setUserID write here, so whichever runs last wins; no getter reads it in
     * this class.
     */
    private int userId;
    private String firstName;
    private String lastName;
    private String username;
    private String email;
    private String password;
    private String mobile;
    private String description;
    private String phoneNumber;
    /**
     * enterpriceId, departmentId, joiningDate and the per* location strings have setters but no
     * getters in this class.
     */
    private int enterpriceId;
    /**
     * isActive and isDeleted are Strings while the other is* flags are ints, so they stay null
     * rather than 0 until set and can't be compared with those flags directly.
     */
    private String isActive;
    private String isDeleted;
    /**
     * joinDate (a long) and joiningDate (a String) are separate fields; setting one neither fills
     * nor converts the other.
     */
    private long joinDate;
    private int departmentId;
    /**
     * roleID is one of the few int fields with a getter; an unset role reads as 0.
     */
    private int roleID;
    private String joiningDate;
    private String token;
    /**
     * perCity and perState are text, kept apart from the int city and state ids further down; no
     * setter keeps a name in step with its id.
     */
    private String perCity;
    private String perState;
    /**
     * The date fields (dateOfBirth, anniversaryDate, lastBloodDonateDate) are free strings with no
     * format check, so any parsing must accept null and whatever the source sent.
     */
    private String dateOfBirth;
    private String anniversaryDate;
    private String lastBloodDonateDate;
    private String twitterAccount;
    private String facebookAccount;
    /**
     * A second description field, separate from description; it has only a setter.
     */
    private String userDescription;
    private String bloodGroup;
    private String profilePhoto;
    private String perStreet1;
    private String perCountry;
    private String sex;
    private int city;
    private int serviceId;
    private int isOnlyUser;
    /**
     * bloodDonorCheck and isBloodDonor are independent int flags; neither setter reads or updates
     * the other, so they can disagree.
     */
    private int bloodDonorCheck;
    private int isBloodDonor;
    /**
     * isVerifiedUser and verificationStatus are likewise kept apart; nothing here derives one from
     * the other or limits them to particular values.
     */
    private int isVerifiedUser;
    private int verificationStatus;
    /**
     * The remaining flags are set-only ints that read as 0 when never set.
     */
    private int isLoginAllowed;
    private int isUsingMobileApp;
    private int isMetrimonialMember;
    private int isOnlyFamilyMember;
    private int state;

    /**
     * Assigns userId with no check, so a 0 or negative id is stored as given.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * The login and reporter lists' spelling of setUserId; both fill the same id.
     */
    public void setUserID(int userId) {
        this.userId = userId;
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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setEnterpriceId(int enterpriceId) {
        this.enterpriceId = enterpriceId;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setJoinDate(long joinDate) {
        this.joinDate = joinDate;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public int getRoleID() {
        return roleID;
    }

    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }

    public void setJoiningDate(String joiningDate) {
        this.joiningDate = joiningDate;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPerCity(String perCity) {
        this.perCity = perCity;
    }

    public void setPerState(String perState) {
        this.perState = perState;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getAnniversaryDate() {
        return anniversaryDate;
    }

    public void setAnniversaryDate(String anniversaryDate) {
        this.anniversaryDate = anniversaryDate;
    }

    public String getLastBloodDonateDate() {
        return lastBloodDonateDate;
    }

    public void setLastBloodDonateDate(String lastBloodDonateDate) {
        this.lastBloodDonateDate = lastBloodDonateDate;
    }

    public String getTwitterAccount() {
        return twitterAccount;
    }

    public void setTwitterAccount(String twitterAccount) {
        this.twitterAccount = twitterAccount;
    }

    public String getFacebookAccount() {
        return facebookAccount;
    }

    public void setFacebookAccount(String facebookAccount) {
        this.facebookAccount = facebookAccount;
    }

    public void setUserDescription(String userDescription) {
        this.userDescription = userDescription;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public void setBloodGroup(String bloodGroup) {
        this.bloodGroup = bloodGroup;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public String getPerStreet1() {
        return perStreet1;
    }

    public void setPerStreet1(String perStreet1) {
        this.perStreet1 = perStreet1;
    }

    public void setPerCountry(String perCountry) {
        this.perCountry = perCountry;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setIsOnlyUser(int isOnlyUser) {
        this.isOnlyUser = isOnlyUser;
    }

    public void setBloodDonorCheck(int bloodDonorCheck) {
        this.bloodDonorCheck = bloodDonorCheck;
    }

    public void setIsBloodDonor(int isBloodDonor) {
        this.isBloodDonor = isBloodDonor;
    }

    public void setIsVerifiedUser(int isVerifiedUser) {
        this.isVerifiedUser = isVerifiedUser;
    }

    public void setVerificationStatus(int verificationStatus) {
        this.verificationStatus = verificationStatus;
    }

    public void setIsLoginAllowed(int isLoginAllowed) {
        this.isLoginAllowed = isLoginAllowed;
    }

    public void setIsUsingMobileApp(int isUsingMobileApp) {
        this.isUsingMobileApp = isUsingMobileApp;
    }

    public void setIsMetrimonialMember(int isMetrimonialMember) {
        this.isMetrimonialMember = isMetrimonialMember;
    }

    public void setIsOnlyFamilyMember(int isOnlyFamilyMember) {
        this.isOnlyFamilyMember = isOnlyFamilyMember;
    }

    public void setState(int state) {
        this.state = state;
    }
}
