package com.lannobex.newsfeeds.member;

import com.lannobex.newsfeeds.model.UserDO;
import com.lannobex.newsfeeds.response.msg.BaseResponse;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Class for setting the  MemberList and Member Set which is a hash Set that is set in parser class via web service call as a combine response.
 * 
 */
public class MemberListResponse extends BaseResponse {
	/**
	 * Holds only the members new to this page, not every member loaded so far.
	 */
	private  ArrayList<UserDO> mMemberList ;
	/**
	 * Cumulative set of user ids seen across all pages, the same object held in the shared holder.
	 */
	public HashSet<Integer> memberSet;

	public MemberListResponse() {
	}

	public ArrayList<UserDO> getmMemberList() {
		return mMemberList;
	}

	public HashSet<Integer> getMemberSet() {
		return memberSet;
	}

	public void setMemberSet(HashSet<Integer> memberSet) {
		this.memberSet = memberSet;
	}

	public void setmMemberList(ArrayList<UserDO> mMemberList) {
		this.mMemberList = mMemberList;
	}


}
