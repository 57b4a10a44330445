package com.example.nj_office.utils;

import org.json.JSONObject;

/**
 * Shared request keys and the business-summary filter state. The filter fields start at the
 * defaults the summary screens reset to on leaving.
 */
public class Constants {
    public static final String URL_LOGIN = "mobappLogin.fin?";

    // filters: frequency 0 last day / 1 monthly; SIP sort 0 fresh .. 3 net; net-sales sort 0 gross, 1 redemption, 2 net;
    // amount 0 crores / 1 lakhs / 2 rupees
    public static int selectedRadioFrequency = 1;
    public static int selectedSortBy = 3;
    public static int selectedSortByFroNetSales = 2;
    public static int selectedAmountIn = 1;
    public static int KEY_CURRENT_CURRENCY = 1;

    // last responses, redrawn on an amount-unit-only change
    public static JSONObject objDataForPartnerSipSales;
    public static JSONObject objDataForCenterSipSales;
    public static JSONObject objDataForAmcSipSales;
    public static JSONObject objDataForPartnerNetSales;
    public static JSONObject objDataForCenterNetSales;
    public static JSONObject objDataForAmcNetSales;

    // request parameter names
    public static final String KEY_REPORTSUBTYPE_SIP_SALES = "reportSubType";
    public static final String KEY_TYPE_SIP_SALES = "type";
    public static final String KEY_SELECTEDTYPE_SIP_SALES = "selectedType";
    public static final String KEY_FREQUENCY_SIP_SALES = "frequency";

    // report subtypes
    public static final String KEY_PARTNERWISE_SIP_SALES = "PARTNERWISE";
    public static final String KEY_CENTERWISE_SIP_SALES = "CENTERWISE";
    public static final String KEY_AMCWISE_SIP_SALES = "AMCWISE";

    // SIP types (sort by)
    public static final String KEY_TRANSACTION_SIP_SALES = "FRESH";
    public static final String KEY_RENEWAL_SIP_SALES = "CLOSED";
    public static final String KEY_STOPREGIFAILED_SIP_SALES = "STOPPED";
    public static final String KEY_NETSIP_SIP_SALES = "NETSIP";

    // frequencies
    public static final String KEY_LASTDAY_SIP_SALES = "LASTDAY";
    public static final String KEY_MONTHLY_SIP_SALES = "MONTHLY";

    // net-sales types (sort by)
    public static final String KEY_GROSS_NET_SALES = "GROSS";
    public static final String KEY_REDEMPTION_NET_SALES = "REDEMPTION";
    public static final String KEY_NET_NET_SALES = "NET";
}
