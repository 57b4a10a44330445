/*
 * Shared constants (preference keys, server endpoint fragments, notification state) plus small
 * SharedPreferences and date helpers. Saved event ids are read from a JSON array string in the
 * default preferences. A reminder JSON string is written and read under "reminderJson" in the
 * private "reminderJsonPrefs" file. The date helpers compare a "dd-MM-yyyy HH:mm:ss" string with
 * the current time to the second, and getMimeType maps the text after the last dot to a MIME type.
 */
package com.example.nj_office.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;

public final class CommonUtilities {
	public static final String FIlTER_DDSD_KEY = "filter_ddsd";
	public static final String EMP_NAME_DDSD_KEY = "emp_name";
	public static final String EMP_RADIO_PARTNER = "emp_partner";
	public static final String EMP_RADIO_DATA_ON = "emp_dataon";
	public static final String EMP_ACHIEVEMENTS = "emp_achievement";
	public static final String ME_CHILD_CODE_DDSD_KEY = "me_child_code";
	public static final String FCM_TOKEN_KEY = "fcm_token_key";
	/**
	 * Holds "NA" until something assigns a registration id.
	 */
	public static String SERVER_REG_ID												= "NA";
	public static final String NOTIFICATION_KEY = "Notification_Array";
	public static boolean isNetworkConnected=false;
	
	public static final String SENDER_ID="YOUR_SENDER_ID";	
	public static final String EXTRA_MESSAGE = "";

	/**
	 * Tag used on log messages.
	 */
	private static final String TAG1 = "GCMIntentService";
	private static final String TAG = "CommonUtilities";

	/**
	 * These endpoint fragments end in "?", ready for query parameters to be appended.
	 */
	public static String URL_DDSD						= "mobappddsdrest.fin?";

	public static String URL_MIS						= "mobappmis.fin?";
	public static String URL_SCORECARD					= "mobappscorecard.fin?";
	public static String URL_INSURANCE					= "mobappInsuranceDashboard.fin?";
	/**
	 * The next three URLs end in "=", so a file name, URL id or code is appended directly.
	 */
	public static String URL_IMAGE						= "http://apps.service-hub.example/mempdesk/mecomm.fin?cmdAction=getPushImage&file=";
	public static String URL_NOTIFICATION				= "http://apps.service-hub.example/mempdesk/mecomm.fin?cmdAction=redirectToUrl&urlID=";
	public static final String BT_VIDS_URL = "http://www.training-portal.example/gurukuldesk/redirectGurukulDesk.jsp?redirURL=basictraining.fin?cmdAction=showMenu&fromproject=ddsd&isMob=Y&ses_names=meCode&meCode=";

	public static String PARTNER_DIR			= "mobappPartnerDir.fin?";

	/**
	 * Counters kept as strings starting at "0"; the notification type and fire date start empty.
	 */
	public static String MEET="0",TASK="0",NOTIFICATION_TYPE="",NOTIFICATION_FIRE_DATE="";

	public static final String
	      modulusIn="B6111E880F816F4B30187529D39700A8094CA6C161D2FB478FAC9A75A0E831FC49538AD400C0406D8117FB4ABAFFBE28CD6CE6C0CEAE0BC1F1CCB13AD9ACC8D248EED140876DFCF2163D01C51AAF712D50A5241F1D2152A13B0C843A5842BC22C0B0F7AB685581209FF8BFEF9868CC93C3521B711802458DE611750C9475920FE038F54454C4E191D3806937B9164C6D8FDDBBC0E9B500D88FCE808B3888D54A68BCFC1D42765161883AD503307FDEA1703D104A8CAA9497C10D8EC8686F6EA7466D6CCF4E3F951EE47594623802EBD607C112E977F6E09B9967756B5BEC7540DD019C6E026905BA9E57A4B55ED87F9DEB1F19D92CF822D6B1A5A8191142D34B",
	       modulusCom="E9AC4BB62B6E2F8A423BEE5F9ED16232F6EBE7077CF9CB4CCBE9F7437015FAF6E8C230694E2B7BF976C34DF8E943A7D08B63C3AEF95DFA0931386E20472BEF2803E39D31F0FA4F32672200F9D5E0502F37C5C480E381D0DEFA910E2DC45E2BD74FB55AB51DAD1B1BAC184AE8DFA388366B568517D7F041B840924B667D1825647C13DFD0E4875E006B41331B602EB9FE8140B1014F76F7BF7F45C66A3070677B033F0F81B7B3F0EDEBE16A1986D6C90624BDCC3394EEF992EFCAF1066D1B2F99A18DCB54F3D893E64306A31C1E3A6BD10DE172EBC82BB460FF827FE7E0E4DF318104DEE747E96C4E594E832E8828F4F705EF1C42F9B730C461459FCC9A0B8CA5",
				modulusCom2 = "EC385F57B44A95F536968CDDE7A5853C6742CFC878D8D302A86FC12110A91685662D688D6A9B8ECBE932A1A2AE06CFE8CD591718DBE79A71584D01CFB92CC35F3C185A22120E867825977AD476639CC9ECE1C430EC9C7B028EDED57D532F2E8B872853F282DCF2A27A3943546CB0E3853BBA66728A9ABFA90E13B26A5C58BFCA70886C1FCDD3508DB970B67200A57C8AB5C4669F911A03AE208753EEF8949354A6E96538BE6A7C906A8B21512A2E9908FEB8AE967D8AB35FAC6BB452AFB40FACB6D35557B0C826D214C8C0B709CEB2F5FD22A7D26774FFFDDE6A03C01172D431210B31E647155BDF29AB52FEAD16BC39F4F30F6DA3835A1803CB096EACCA1EB3";
	public static String PREFS_EVENTS_KEY = "PrefsEventsKey";
	public static int count=0;
		public static String notifyMsg="";
	/**
	 * A missing key reads as "[]", giving an empty list. If any element can't be read as a number,
	 * the exception is caught and the list holds only the elements before it.
	 */
	public static ArrayList<Long> getSavedEventsPrefs(Context context, String SAVED_EVENT_KET) {
		ArrayList<Long> vector = new ArrayList<Long>();
		SharedPreferences saved_Event_prefs = PreferenceManager.getDefaultSharedPreferences(context);
		try {        	
			JSONArray savedPrevsEvents = new JSONArray(saved_Event_prefs.getString(SAVED_EVENT_KET, "[]"));				
			for (int i = 0; i < savedPrevsEvents.length(); i++) {
				Log.d("saved JSON Array", "" + savedPrevsEvents.getInt(i));
				vector.add(Long.parseLong(savedPrevsEvents.get(i).toString()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vector;
	}

	

/**
 * Overwrites any earlier reminder; commit writes synchronously, and its success flag is not
 * checked.
 */
public static void savePersistentReminder(Context currentContext,String reminderJson)
{
	SharedPreferences preferences = currentContext.getSharedPreferences("reminderJsonPrefs", Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = preferences.edit();
	editor.putString("reminderJson", reminderJson);
	editor.commit();
	
}

/**
 * Returns "NA" when no reminder has been saved.
 */
public static String getPersistentReminder(Context currentContext)
{
	SharedPreferences preferences = currentContext.getSharedPreferences("reminderJsonPrefs", Context.MODE_PRIVATE);
	return preferences.getString("reminderJson", "NA");
	
}

	/**
	 * Same as Common.myLog but at info level.
	 */
	public static void myLog(String TAG, String MSG) {
	try {
		if (MSG == null) {
			MSG = "NULL";
		}
		Log.i(TAG, MSG);
	} catch (Exception e) {
		System.out.println(TAG + "  " + MSG);
		e.printStackTrace();
	}

}

	/**
	 * Returns false for a string that doesn't match the pattern.
	 */
	private static boolean isFutureDate(String date1) {

		SimpleDateFormat sdfo = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		Date d = null, d2 = null;
		// Formatting the current time and parsing it back drops milliseconds, so both dates
		// compare at second precision; a date in the same second as now is not after it.
		String currdate = sdfo.format(Calendar.getInstance().getTime());

		try {
			d = sdfo.parse(date1);
			d2 = sdfo.parse(currdate);
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
		return d.after(d2);

	}

	/**
	 * Returns the later of the given date and now, in the same pattern: "01-01-2000 10:00:00"
	 * gives the current time.
	 */
	private static String updateDate(String date1) {

		SimpleDateFormat sdfo = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		Date d = null, d2 = null;
		String currdate = sdfo.format(Calendar.getInstance().getTime());

		try {
			d = sdfo.parse(date1);
			d2 = sdfo.parse(currdate);
			if (d.after(d2))
				return sdfo.format(d);
			else
				return sdfo.format(d2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return sdfo.format(d2);

	}

public static String getMimeType(String url) {
    String type = null;
    // The last dot-separated piece is the extension. "report.pdf" gives "pdf", a name with no dot
    // is used whole, and "file." gives "file" because trailing empty pieces are dropped. A query
    // such as "a.pdf?x=1" leaves "pdf?x=1", for which the lookup returns null.
    String[] falURL=url.split("\\.");
    String extension=falURL[falURL.length-1];
    if (extension != null) {
    	MimeTypeMap mime = MimeTypeMap.getSingleton();
        type = mime.getMimeTypeFromExtension(extension);
    }
    return type;
}

}
