/*
 * Static fields shared across screens hold the current selections (partner, month, parameter,
 * centre, report options, task, doer, lead response) and the task, interest and lead lists. Any
 * screen can read or overwrite them. No field is reset here.
 */
package com.example.nj_office.utils;

import java.util.ArrayList;

public class ActivityConstants {
	public static ArrayList<FillComboBean> TASKLIST=new ArrayList<FillComboBean>();
	public static String PARTNER_ID="";
	public static String SelMonth_ID="";
	public static String SelMonth="";
	public static String V_PARAMETER="";
	public static String V_PARAMETER_ID="";
	public static String PARTNER_NAME="";
	public static String CENTRE_ID="";
	public static String REPORT_OPTIONS="";
	public static String REPORT_RES_IND="";
	public static String V_SELTASK="";
	public static String MECODE="";
	public static String DOER_NAME="";
	public static String LEAD_RESPONSE="";
	public static boolean isLeadAdded=false;
	public static ArrayList<LeadModel> LEAD_LIST=new ArrayList<LeadModel>();
	public static ArrayList<FillComboBean> INTEREST_LIST=new ArrayList<FillComboBean>();

	/**
	 * Returns the shared list itself, so changes made by the caller through this reference alter
	 * TASKLIST for every reader.
	 */
	public static ArrayList<FillComboBean> getTaskArrayList(){
		return TASKLIST;
	}
	/**
	 * Replaces the contents in place with clear then addAll, so references taken earlier see the
	 * new items; passing getTaskArrayList() itself leaves the list empty.
	 */
	public static void setTaskArrayList(ArrayList<FillComboBean> arrlist){
		TASKLIST.clear();
		TASKLIST.addAll(arrlist);
	}

	public static ArrayList<FillComboBean> getInterestList(){
		return INTEREST_LIST;
	}
	public static void setInterestList(ArrayList<FillComboBean> arrlist){
		INTEREST_LIST.clear();
		INTEREST_LIST.addAll(arrlist);
	}

}
