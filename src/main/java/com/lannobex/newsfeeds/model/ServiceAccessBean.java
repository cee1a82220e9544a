/*
 * Holds an id and a set of int settings for services such as login, sign-up and registration. Each
 * setter stores its value unchanged. Each field defaults to 0 until it is set, and no value is
 * checked.
 */
package com.lannobex.newsfeeds.model;

public class ServiceAccessBean {

	private int id;
	/**
	 * Stored and returned as given; this class does not check the value against anything.
	 */
	private int defaultBloodDonorService;
	private int defaultMemberService;
	/**
	 * These settings are ints rather than booleans, so any int is accepted and callers must
	 * compare them against the numbers they expect.
	 */
	private int isUserLoginAllowed;
	private int isUserSignUpAllowed;
	private int isDonorSignUpAllowed;
	private int isFamilyRegistrationAllowed;
	private int isMatrimonialRegistrationAllowed;
	
	public int getDefaultBloodDonorService() {
		return defaultBloodDonorService;
	}
	public void setDefaultBloodDonorService(int defaultBloodDonorService) {
		this.defaultBloodDonorService = defaultBloodDonorService;
	}
	public int getDefaultMemberService() {
		return defaultMemberService;
	}
	public void setDefaultMemberService(int defaultMemberService) {
		this.defaultMemberService = defaultMemberService;
	}
	public int getIsUserLoginAllowed() {
		return isUserLoginAllowed;
	}
	public void setIsUserLoginAllowed(int isUserLoginAllowed) {
		this.isUserLoginAllowed = isUserLoginAllowed;
	}
	public int getIsUserSignUpAllowed() {
		return isUserSignUpAllowed;
	}
	public void setIsUserSignUpAllowed(int isUserSignUpAllowed) {
		this.isUserSignUpAllowed = isUserSignUpAllowed;
	}
	public int getIsDonorSignUpAllowed() {
		return isDonorSignUpAllowed;
	}
	public void setIsDonorSignUpAllowed(int isDonorSignUpAllowed) {
		this.isDonorSignUpAllowed = isDonorSignUpAllowed;
	}
	public int getIsFamilyRegistrationAllowed() {
		return isFamilyRegistrationAllowed;
	}
	public void setIsFamilyRegistrationAllowed(int isFamilyRegistrationAllowed) {
		this.isFamilyRegistrationAllowed = isFamilyRegistrationAllowed;
	}
	public int getIsMatrimonialRegistrationAllowed() {
		return isMatrimonialRegistrationAllowed;
	}
	public void setIsMatrimonialRegistrationAllowed(
			int isMatrimonialRegistrationAllowed) {
		this.isMatrimonialRegistrationAllowed = isMatrimonialRegistrationAllowed;
	}
	/**
	 * Stored and returned unchanged, and it defaults to 0 when no value has been set.
	 */
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	
}
