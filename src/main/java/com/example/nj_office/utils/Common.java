/*
 * Static helpers and shared state for screens: server base URLs, display flags, and one progress
 * dialog and one alert dialog kept in static fields so that repeated calls do not stack dialogs.
 * Several methods turn numeric amount strings into rupee text, scaled to crore or lakh with two
 * decimals. Other helpers give a fraction of the screen width and open a URL in the browser.
 * getCookieFromStore rebuilds an HTTP cookie store from a string saved in the "reminderJsonPrefs"
 * preferences file, the same file CommonUtilities uses for reminders.
 */
package com.example.nj_office.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;

import com.example.nj_office.R;
import com.example.nj_office.doer.partnerdetails.bean.PartnerBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

public class Common {
	public static String	MAIN_URL="https://www.office-portal.example/",
			BUDDY_URL="https://www.office-assistant.example/";
	/**
	 * Both derived URLs are built once when the class loads; assigning MAIN_URL or BUDDY_URL later
	 * does not change them.
	 */
	public static String BASE_URL									= MAIN_URL+"mempdesk/";
	public static String CHATBOT_URL									= BUDDY_URL+"opsbot/mobile/ddsd/";

	public static boolean allowBackPress 							= true;
	public static int 		CURRENCY_TYPE_RUPEES					= 101,
			CURRENCY_TYPE 			= 1,
			MIS_CURRENCY_TYPE		= 1;
	public static String  MIS_TIME_PERIOD_TYPE 				= "3M",
			SELECTED_PARTNER					= "";
	public static List<PartnerBean> PARTNER_LIST 			= new ArrayList<>();

	public static String	FILE_VALIDATION_MSG="You can attach max 3 files of max size of 2MB each",			FILE_Repeated_MSG="This File is already selected",
			NOTES_SAVED="Note Added Successfully",
			BUILD_AMXP_DESK="";

	/**
	 * A null message is logged as "NULL"; if Log.d throws, the text goes to standard output
	 * instead.
	 */
	public static void myLog(String TAG, String MSG) {
		try {
			if (MSG == null) {
				MSG = "NULL";
			}
			Log.d(TAG, MSG);
		} catch (Exception e) {
			System.out.println(TAG+"  "+MSG);
			e.printStackTrace();
		}

	}
	/**
	 * Only one loader is held at a time; each start replaces the reference, and
	 * stopProgressDialouge dismisses whichever dialog it refers to.
	 */
	static ProgressDialog loader;

	public static void startProgressDialouge(Context context) {
		// If the loader is already showing, the call does nothing. The dialog can't be cancelled
		// by the user, so it stays until stopProgressDialouge runs.
		if (loader == null || !loader.isShowing()) {
			loader = new ProgressDialog(context);
			loader.setCanceledOnTouchOutside(false);
			loader.setCancelable(false);
			loader.setMessage("Loading...");
			loader.show();
		}
	}

	public static void stopProgressDialouge() {
		try {
			// When no loader was ever started, loader is null; that exception is swallowed, as is
			// any failure while dismissing.
			loader.dismiss();
		} catch (Exception e) {
		}

	}

	public static void openInBrowser(Context context, String url) {
		if (!url.startsWith("http://") && !url.startsWith("https://"))
			url = "http://" + url;

		Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(myIntent);
	}

	public static AlertDialog alertDialog;
	public static void showalert(String message, Context context) {
		// While an alert is visible, a new message is dropped, not queued.
		if ((alertDialog == null) || (!alertDialog.isShowing())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.app_name);
			builder.setMessage(message)
			.setCancelable(false)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alertDialog = builder.create();
			alertDialog.show();
		}

	}

	/**
	 * Strips commas, the rupee sign and "/-" before parsing; a null or non-numeric string throws.
	 * Unit 0 divides by 1,00,00,000 and unit 1 by 1,00,000, then rounds to two decimals:
	 * "1,23,45,678" with unit 0 gives 1.2345678, which becomes "1.23".
	 */
	public static String convertAmt(String desc,int unit){
		desc=desc.replace(",", "").trim();					
		desc = desc.replace("₹", "").trim();
		desc = desc.replace("/-", "").trim();	
		Double d=Double.parseDouble(desc);
		int length=desc.replace("-", "").trim().length();
		// With several grouping separators, DecimalFormat uses only the last interval, so digits
		// group in threes: unit 2 with "1234567" gives "1,234,567".
		DecimalFormat df = new DecimalFormat("##,##,##0.00");		
		if(unit==0){			
			d=d/10000000;
			d=(double)Math.round(d*100)/100;			
			desc=df.format(d);			
		}else if(unit==1){			
			d=d/100000;
			d=(double)Math.round(d*100)/100;			
			desc=df.format(d);
		}else{
			DecimalFormat ndf = new DecimalFormat("##,##,###.##");			
			desc=ndf.format(d);	
		}
		return desc;
	}
	
	/**
	 * Formats with at most two decimals: "1234.567" gives "1,234.57".
	 */
	public static String processCount(String desc) {
		Double d=Double.parseDouble(desc);
		DecimalFormat df = new DecimalFormat("##,##,###.##");
		return df.format(d);
	}

	/**
	 * Same scaling as above, plus a " Cr" or " L" suffix and a rupee prefix; "-" is returned
	 * unchanged. For example, "2,50,000" with unit 1 gives "₹ 2.50 L".
	 */
	public static String convertAmt(String desc,int unit,boolean showCurrency){
		if(!"-".equals(desc)){
			desc=desc.replace(",", "").trim();
			desc=desc.replace("₹", "").trim();
			desc=desc.replace("/-", "").trim();
			Double d=Double.parseDouble(desc);
			int length=desc.replace("-", "").trim().length();			
			DecimalFormat df = new DecimalFormat("##,##,##0.00");
			if(unit==0){			
				d=d/10000000;
				d=(double)Math.round(d*100)/100;			
				desc=df.format(d)+" Cr";			
			}else if(unit==1){			
				d=d/100000;
				d=(double)Math.round(d*100)/100;			
				desc=df.format(d)+" L";
			}else{
				DecimalFormat ndf = new DecimalFormat("##,##,###.##");			
				desc=ndf.format(d);	
			}
			desc="\u20B9 "+desc;
			
		}
		
		return desc;
	}
	
	/**
	 * Like convertAmt with suffixes, except that unscaled values get no fraction: "1234.5" gives
	 * "₹ 1,234" under half-even rounding.
	 */
	public static String convertAmtForBS(String desc,int unit,boolean showCurrency){
		if(!"-".equals(desc)){
			desc=desc.replace(",", "").trim();					
			desc = desc.replace("₹", "").trim();
			desc = desc.replace("/-", "").trim();			
			Double d=Double.parseDouble(desc);
			DecimalFormat df = new DecimalFormat("##,##,##0.00");
			if(unit==0){			
				d=d/10000000;
				d=(double)Math.round(d*100)/100;			
				desc=df.format(d)+" Cr";			
			}else if(unit==1){			
				d=d/100000;
				d=(double)Math.round(d*100)/100;			
				desc=df.format(d)+" L";
			}else{
				DecimalFormat ndf = new DecimalFormat("##,##,###");			
				desc=ndf.format(d);	
			}
			desc="\u20B9 "+desc;
			
		}
		
		return desc;
	}

	public static String processAmt(String desc,int unit){
		if(!"-".equals(desc)){
			desc=desc.replace(",", "").trim();					
			desc=desc.replace("₹", "").trim();
			desc=desc.replace("/-", "").trim();				
			Double d=Double.parseDouble(desc);
			// Counts every character left after removing minus signs, including a decimal point.
			int length=desc.replace("-", "").trim().length();
			DecimalFormat df = new DecimalFormat("##,##,##0.00");
			// Eight or more characters force crore scaling whatever the unit. "-12345678" gives "₹
			// -1.23 Cr", and "123456.50" (nine characters) gives "₹ 0.01 Cr".
			if(length>=8){
				d=d/10000000;
				d=(double)Math.round(d*100)/100;
				desc=df.format(d)+" Cr";
			}else if(unit==0){				
				d=d/10000000;
				d=(double)Math.round(d*100)/100;
				desc=df.format(d)+" Cr";
			}else if(unit==1){
				if(length>=8){
					d=d/10000000;
					d=(double)Math.round(d*100)/100;
					desc=df.format(d)+" Cr";
				}else{
					d=d/100000;
					d=(double)Math.round(d*100)/100;
					desc=df.format(d)+" L";
				}
				
			}else{
				DecimalFormat ndf = new DecimalFormat("##,##,###.##");			
				desc=ndf.format(d);	
			}
			desc="\u20B9 "+desc;			
		}
		return desc;
	}

	/**
	 * The context must be an Activity, or the cast throws; a display 1080 px wide gives 270.
	 */
	public static int getScreenWidthBy4(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels/4;
	}

	public static int getScreenWidthBy3(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels/3;
	}

	/**
	 * Reads "CookiesPlugin" (default "Y") and splits it on ";" and then "=". Exactly two parts
	 * give a name and a value; any other count gives the first part with a null value. So the
	 * default yields one cookie "Y", "a=b=c" yields "a" with no value, and in "a=1; b=2" the
	 * second name keeps its leading space. Every cookie gets the given host as its domain.
	 */
	public BasicCookieStore getCookieFromStore(String host, Context context) {
		BasicCookieStore cookieStore = new BasicCookieStore();			
		SharedPreferences preferences = context.getSharedPreferences("reminderJsonPrefs", Context.MODE_PRIVATE);		
		String cookieId=preferences.getString("CookiesPlugin", "Y").toString();

		String[] parsedCookieValue=cookieId.split(";");

		for(int i=0;i<parsedCookieValue.length;i++) {
			BasicClientCookie cookie;
			String[] value=parsedCookieValue[i].split("=");
			if(value.length==2) {
				cookie = new BasicClientCookie(value[0],value[1]);	
			}
			else {
				cookie = new BasicClientCookie(value[0],null);
			}
			cookie.setDomain(host);
			cookieStore.addCookie(cookie);	
		}
		return cookieStore;
	}
}
