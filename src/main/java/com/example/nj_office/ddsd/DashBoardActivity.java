/*
 * Shows a home dashboard of cards, each with sub-items, and sends a tap on a sub-item to another
 * screen, a browser link or a server request. onCreate reads the employee's code, name and
 * designation from the launch intent or from saved preferences, attaches an empty adapter, and
 * asks the server for the employee's product mapping. The reply reaches processrequest under its
 * tag, replaces mappedProdList, and setRView rebuilds dashboardList from it and hands the list to
 * the adapter. A tap comes back through the adapter callback as a card index plus the tapped
 * item's icon id, and setClickListener chooses the target from both. The logout button sends a
 * logout request whose reply clears preferences and reopens MainActivity, while the shortcut
 * button flips a flag kept in the reminderJsonPrefs store.
 */
package com.example.nj_office.ddsd;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.MainActivity;
import com.example.nj_office.R;
import com.example.nj_office.amxpdesk.ChangePasswordActivity;
import com.example.nj_office.businessModule.BusinessDevelopmentActivity;
import com.example.nj_office.businessSummary.netSalesSummary.NetSalesSummaryActivity;
import com.example.nj_office.businessSummary.sipSalesSummary.SIPSalesSummaryActivity;
import com.example.nj_office.chatbot.ChatBotActivity;
import com.example.nj_office.ddsd.adapter.HomeDashBoardAdapter;
import com.example.nj_office.ddsd.bean.DashboardBean;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.doer.miniInductionModule.MiniInductionActivity;
import com.example.nj_office.doer.partnerdetails.PartnerDetailsActivity;
import com.example.nj_office.doer.recruitmentModule.RecruitmentActivity;
import com.example.nj_office.employeescorecard.EmployeeScoreActivity;
import com.example.nj_office.insurance.InsuranceDashboardActivity;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.Constants;
import com.example.nj_office.utils.DialogUtils;
import com.example.nj_office.utils.DoerUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * processrequest and processFailure are overridden from BaseActivity, and this class only listens
 * for clicks on the logout and shortcut buttons; the back button has its own lambda.
 */
public class DashBoardActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = DashBoardActivity.class.getSimpleName();
    /**
     * Product codes the employee is mapped to. initViews first fills it from login preferences,
     * then parseEmpData replaces it with the server's list, and setRView reads only the server's
     * list.
     */
    List<String> mappedProdList;
    /**
     * The "reminderJsonPrefs" store, which holds the shortcut flag under "enable" and the
     * "empCode" value that initViews copies.
     */
    SharedPreferences sharedPreferences;
    /**
     * Mirrors whether "enable" is "1"; checkShortCut and toggleShortcut keep it in step with the
     * stored value.
     */
    private boolean isShortcutCreated;
    /**
     * Replaced with a new list on each setRView call. Its order decides which headerPosition each
     * card gets in setClickListener.
     */
    private ArrayList<DashboardBean> dashboardList = new ArrayList<>();
    private HomeDashBoardAdapter homeDashBoardAdapter;
    /**
     * meCode is read from the intent or from preferences. empName and empDesignation are set only
     * when the intent has extras and otherwise stay null.
     */
    private String meCode, empName, empDesignation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ddsd_dashboard_new);
        // A static, process-wide setting that lets the WebView cookie manager accept cookies for
        // file-scheme URLs.
        android.webkit.CookieManager.setAcceptFileSchemeCookies(true);
        initViews();
        // Has to run after initViews, because the request parameters use meCode and empDesignation
        // and the reply feeds homeDashBoardAdapter.
        getSelectedEmpDetailData();
    }

    /*
     * Initialize XML Elements
     */
    private void initViews() {

        // Must be opened before checkShortCut, which reads the "enable" key from this store.
        sharedPreferences = getSharedPreferences("reminderJsonPrefs", Context.MODE_PRIVATE);
        checkShortCut();

        TextView txtEmpName = (TextView) findViewById(R.id.empNameTextView);
        TextView txtDesignation = (TextView) findViewById(R.id.desTextView);

        RecyclerView RView = (RecyclerView) findViewById(R.id.dashBoardRView);

        ImageView btnBack = (ImageView) findViewById(R.id.backButton);
        // SRC_IN keeps the icon's shape and paints it in the single colour rgb(1, 146, 219).
        btnBack.setColorFilter(Color.rgb(1, 146, 219), PorterDuff.Mode.SRC_IN);
        btnBack.setOnClickListener(v -> {
            finish();
        });
        findViewById(R.id.logoutButton).setOnClickListener(this);
        findViewById(R.id.shortcutButton).setOnClickListener(this);

        // An intent with any extras takes the second branch, so all three values come from extras
        // there, even if "CODE" itself is absent.
        if (getIntent().getExtras() == null) {
            meCode = SharedPrefsUtils.getStringPreference(this, "empCode");
        } else {
            meCode = getIntent().getStringExtra("CODE");
            empName = getIntent().getStringExtra("NAME");
            empDesignation = getIntent().getStringExtra("designation");
        }

        // Starts with no cards; they appear only once the employee-detail reply reaches setRView.
        // The lambda forwards each tap's card index and icon id to setClickListener.
        homeDashBoardAdapter = new HomeDashBoardAdapter(this, new ArrayList<DashboardBean>(), (headerPosition, itemIcon) -> setClickListener(headerPosition, itemIcon));

        RView.setHasFixedSize(true);
        RView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        RView.setAdapter(homeDashBoardAdapter);

        txtEmpName.setText(empName);
        // Accepts both the short code and the long name, so "AM" and "Agency Managers" both
        // display as "Agency Manager". Any other value, null included, is shown unchanged.
        if ("AM".equals(empDesignation) || "Agency Managers".equals(empDesignation)) {
            txtDesignation.setText("Agency Manager");
        } else if ("XP".equals(empDesignation) || "Fundz Express Managers".equals(empDesignation)) {
            txtDesignation.setText("Fundz Express Manager");
        } else {
            txtDesignation.setText(empDesignation);
        }

        // Copies "empCode" from reminderJsonPrefs into the SharedPrefsUtils store, writing "" when
        // it is missing. The read at the branch above happens first, so it sees the value copied
        // on an earlier run.
        SharedPrefsUtils.setStringPreference(this, "empCode", sharedPreferences.getString("empCode", ""));

        mappedProdList = new ArrayList<String>();
        // Arrays.asList returns a fixed-size list, which is enough because the list is only
        // iterated and checked with contains. A stored "1,21" gives ["1", "21"].
        mappedProdList = Arrays.asList(SharedPrefsUtils.getStringPreference(this, "login_emp_products").split(","));
    }

    /**
     * Builds one sub-item from a label and an icon id and appends it. setClickListener later
     * routes a tap by that icon id.
     */
    private void setSubGroupList(ArrayList<DashboardBean.SubGroup> subGroupList, String header, int icon) {
        DashboardBean.SubGroup subGroup = new DashboardBean.SubGroup();
        subGroup.setSubGroupheader(header);
        subGroup.setSubGroupIcon(icon);
        subGroupList.add(subGroup);
    }

    /**
     * Appends one piece to the card's one-line summary text; callers add the ", " separator as a
     * separate call.
     */
    private void setSubGroupsString(StringBuilder subGroups, String header) {
        subGroups.append(header);
    }

    /**
     * Builds the cards in a fixed order: Dashboard, Business Summary and Employee Scorecard,
     * depending on product codes; Doer Activity, depending on SALES_PROCESS; then Customer Care
     * and Utilities, which are always added. It ends by pushing the new list to the adapter.
     */
    private void setRView() {
        dashboardList = new ArrayList<DashboardBean>();
        int count = 0;
        boolean isInvestmentEligible = false, isInsuranceEligible = false;
        StringBuilder subGroups;
        ArrayList<DashboardBean.SubGroup> subGroupList;
        DashboardBean dashboardBean;
        DashboardBean.SubGroup subGroup;

        // Only Investments ("1") or Insurance ("21") fill the Dashboard card, so without either
        // these cards are left out.
        if (mappedProdList.contains("1") || mappedProdList.contains("21")) {
            // Entering this block guarantees at least one sub-item below, so subGroups holds at
            // least one trailing ", " for the trim to remove.
            dashboardBean = new DashboardBean();
            dashboardBean.setHeader(getString(R.string.ddsd_dashboard_string));
            dashboardBean.setHeaderIcon(R.drawable.icon_ddsd_dashboard);

            subGroups = new StringBuilder();
            subGroupList = new ArrayList<DashboardBean.SubGroup>();
            // count goes up once per matching code, so it counts codes rather than list entries.
            // For "1,21" the card gets three entries (Investments, Insurance, Partner Directory)
            // and count is 2. If "1" appears twice, Investments is added twice.
            for (String productCode : mappedProdList) {
                if (productCode.equals("1")) {
                    count++;
                    setSubGroupsString(subGroups, getString(R.string.invMenuString));
                    setSubGroupsString(subGroups, ", ");
                    setSubGroupList(subGroupList, getString(R.string.invMenuString), R.drawable.icon_investments);
                    isInvestmentEligible = true;
                }

                if (productCode.equals("21")) {
                    count++;
                    isInsuranceEligible = true;
                }
            }

            // Insurance goes in after the loop, behind a flag, so it is added once however often
            // "21" occurs, and it always follows any Investments entry.
            if (isInsuranceEligible) {
                setSubGroupsString(subGroups, getString(R.string.insurance_string));
                setSubGroupsString(subGroups, ", ");
                setSubGroupList(subGroupList, getString(R.string.insurance_string), R.drawable.icon_insurance);
            }

            // Partner Directory is added only alongside Investments and is not included in count.
            if (isInvestmentEligible) {
                subGroup = new DashboardBean.SubGroup();
                subGroups.append(getString(R.string.partnerDirString));
                subGroup.setSubGroupheader(getString(R.string.partnerDirString));
                subGroup.setSubGroupIcon(R.drawable.icon_partner_directory);
                subGroups.append(", ");
                subGroupList.add(subGroup);
            }

            dashboardBean.setSubGroupList(subGroupList);
            dashboardBean.setSubGroupCount(count);
            // Every entry is followed by ", ", and this strips the last one: "Investments,
            // Insurance, " becomes "Investments, Insurance".
            dashboardBean.setSubGroups(subGroups.substring(0, subGroups.length() - 2));
            dashboardList.add(dashboardBean);

            // Business Summary is added whenever the Dashboard card is, always with the same two
            // entries. Net Sales carries the mini-induction icon and SIP Sales the investments
            // icon, and setClickListener routes by those icons.
            dashboardBean = new DashboardBean();
            dashboardBean.setHeader(getString(R.string.businesssummary_string));
            dashboardBean.setHeaderIcon(R.drawable.ic_business_summary);

            subGroups = new StringBuilder();
            subGroupList = new ArrayList<DashboardBean.SubGroup>();

            subGroup = new DashboardBean.SubGroup();
            subGroups.append(getString(R.string.netsales_string));
            subGroup.setSubGroupheader(getString(R.string.netsales_string));
            subGroup.setSubGroupIcon(R.drawable.icon_mini_induction);
            subGroups.append(", ");
            subGroupList.add(subGroup);

            subGroup = new DashboardBean.SubGroup();
            subGroups.append(getString(R.string.sipsales_string));
            subGroup.setSubGroupheader(getString(R.string.sipsales_string));
            subGroup.setSubGroupIcon(R.drawable.icon_investments);
            subGroups.append(", ");
            subGroupList.add(subGroup);

            dashboardBean.setSubGroupList(subGroupList);
            dashboardBean.setSubGroupCount(2);
            dashboardBean.setSubGroups(subGroups.substring(0, subGroups.length() - 2));
            dashboardList.add(dashboardBean);


            // The scorecard card needs code "1" and has a single Investments entry.
            if (isInvestmentEligible) {
                dashboardBean = new DashboardBean();
                dashboardBean.setHeader(getString(R.string.emp_scorecard_string));
                dashboardBean.setHeaderIcon(R.drawable.empscorecard_icon);
                subGroups = new StringBuilder();
                subGroupList = new ArrayList<DashboardBean.SubGroup>();
                subGroup = new DashboardBean.SubGroup();
                subGroups.append(getString(R.string.investment_header));
                subGroup.setSubGroupheader(getString(R.string.investment_header));
                subGroup.setSubGroupIcon(R.drawable.icon_investments);
                subGroups.append(", ");
                subGroupList.add(subGroup);
                dashboardBean.setSubGroupCount(1);
                dashboardBean.setSubGroupList(subGroupList);
                dashboardBean.setSubGroups(subGroups.substring(0, subGroups.length() - 2));
                dashboardList.add(dashboardBean);
            }
        }


        // The Doer Activity card is always built but joins the list only when the flag check below
        // passes.
        dashboardBean = new DashboardBean();
        dashboardBean.setHeader(getString(R.string.doer_activity_string));
        dashboardBean.setHeaderIcon(R.drawable.icon_doer_activity);

        subGroups = new StringBuilder();
        subGroupList = new ArrayList<DashboardBean.SubGroup>();

        subGroup = new DashboardBean.SubGroup();
        subGroups.append(getString(R.string.busiDevString));
        subGroup.setSubGroupheader(getString(R.string.busiDevString));
        subGroup.setSubGroupIcon(R.drawable.icon_busi_development);
        subGroups.append(", ");
        subGroupList.add(subGroup);

        subGroup = new DashboardBean.SubGroup();
        subGroups.append(getString(R.string.recruitment_string));
        subGroup.setSubGroupheader(getString(R.string.recruitment_string));
        subGroup.setSubGroupIcon(R.drawable.icon_recruitment);
        subGroups.append(", ");
        subGroupList.add(subGroup);

        subGroup = new DashboardBean.SubGroup();
        subGroups.append(getString(R.string.mini_induction_string));
        subGroup.setSubGroupheader(getString(R.string.mini_induction_string));
        subGroup.setSubGroupIcon(R.drawable.icon_mini_induction);
        subGroups.append(", ");
        subGroupList.add(subGroup);

        dashboardBean.setSubGroupList(subGroupList);
        dashboardBean.setSubGroupCount(3);
        dashboardBean.setSubGroups(subGroups.substring(0, subGroups.length() - 2));
        // Here the flag is compared without regard to case. setClickListener checks the same
        // preference again with an exact "Y" before opening each screen.
        if (SharedPrefsUtils.getStringPreference(this, "SALES_PROCESS").equalsIgnoreCase("Y"))
            dashboardList.add(dashboardBean);

        // Customer Care does not depend on products or flags, so it is always in the list.
        dashboardBean = new DashboardBean();
        dashboardBean.setHeader(getString(R.string.customer_care_string));
        dashboardBean.setHeaderIcon(R.drawable.icon_customer_care);

        subGroups = new StringBuilder();
        subGroupList = new ArrayList<DashboardBean.SubGroup>();

        subGroup = new DashboardBean.SubGroup();
        subGroups.append(getString(R.string.njBuddyDevString));
        subGroup.setSubGroupheader(getString(R.string.njBuddyDevString));
        subGroup.setSubGroupIcon(R.drawable.icon_nj_buddy);
        subGroups.append(", ");
        subGroupList.add(subGroup);

        subGroup = new DashboardBean.SubGroup();
        subGroups.append(getString(R.string.njAssistString));
        subGroup.setSubGroupheader(getString(R.string.njAssistString));
        subGroup.setSubGroupIcon(R.drawable.icon_nj_assist);
        subGroups.append(", ");
        subGroupList.add(subGroup);

        dashboardBean.setSubGroupList(subGroupList);
        dashboardBean.setSubGroupCount(2);
        dashboardBean.setSubGroups(subGroups.substring(0, subGroups.length() - 2));
        dashboardList.add(dashboardBean);

        // Utilities is always added, and its first entry is the business development videos link.
        dashboardBean = new DashboardBean();
        dashboardBean.setHeader(getString(R.string.utilitiesString));
        dashboardBean.setHeaderIcon(R.drawable.icon_utilities);

        subGroups = new StringBuilder();
        subGroupList = new ArrayList<DashboardBean.SubGroup>();

        subGroup = new DashboardBean.SubGroup();
        subGroups.append(getString(R.string.busiDevVids));
        subGroup.setSubGroupheader(getString(R.string.busiDevVids));
        subGroup.setSubGroupIcon(R.drawable.icon_bizdev);
        subGroups.append(", ");
        subGroupList.add(subGroup);

        if ("office" == "amxpdesk") {
            subGroup = new DashboardBean.SubGroup();
            subGroups.append(getString(R.string.change_password));
            subGroup.setSubGroupheader(getString(R.string.change_password));
            subGroup.setSubGroupIcon(R.drawable.change_password);
            subGroups.append(", ");
            subGroupList.add(subGroup);
        }

        dashboardBean.setSubGroupList(subGroupList);
        dashboardBean.setSubGroupCount(3);
        dashboardBean.setSubGroups(subGroups.substring(0, subGroups.length() - 2));
        dashboardList.add(dashboardBean);

        // This is the only place the adapter receives cards; it runs only from parseEmpData.
        updateDashboard();
    }

    private void updateDashboard() {
        homeDashBoardAdapter.updateAdapter(dashboardList);
    }

    @Override
    public void onClick(View v) {
        // Only the logout and shortcut buttons are registered with this listener, so other ids
        // fall through.
        switch (v.getId()) {
            case R.id.logoutButton:
                confirmLogout();
                break;
            case R.id.shortcutButton:
                toggleShortcut();
                break;
        }
    }

    /**
     * itemIcon carries the tapped sub-group's drawable id, not its index. headerPosition is
     * the index into dashboardList.
     */
    private void setClickListener(int headerPosition, int itemIcon) {
        // Each case matches a card by where it sits in dashboardList when all six cards are
        // present: 0 Dashboard, 1 Business Summary, 2 Employee Scorecard, 3 Doer Activity, 4
        // Customer Care, 5 Utilities. Adding, removing or reordering cards in setRView changes
        // which case a tap reaches.
        Intent intent;
        String urlToBrowse, userEcode, businessDevACLKey = "SEL_MECODE";
        switch (headerPosition) {
            case 0:
                switch (itemIcon) {
                    // Icon ids can repeat across cards; icon_investments opens a different screen
                    // under card 0, 1 and 2, so the outer switch on headerPosition is needed to
                    // tell them apart.
                    case R.drawable.icon_investments:
                        intent = new Intent(this, DDSDDashboardActivity.class);
                        intent.putExtra("CODE", meCode);
                        intent.putExtra("NAME", empName);
                        intent.putExtra("designation", empDesignation);
                        startActivity(intent);
                        break;
                    case R.drawable.icon_insurance:
                        intent = new Intent(this, InsuranceDashboardActivity.class);
                        intent.putExtra("CODE", meCode);
                        intent.putExtra("NAME", empName);
                        startActivity(intent);
                        break;
                    case R.drawable.icon_partner_directory:
                        intent = new Intent(this, PartnerDetailsActivity.class);
                        startActivity(intent);
                        break;
                }
                break;
            case 1:
                switch (itemIcon) {
                    case R.drawable.icon_investments:
                        // Both summary screens receive the code through the "SEL_MECODE"
                        // preference rather than an intent extra, so the value is written before
                        // each start.
                        SharedPrefsUtils.setStringPreference(this, "SEL_MECODE", meCode);
                        intent = new Intent(this, SIPSalesSummaryActivity.class);
                        startActivity(intent);
                        break;
                    case R.drawable.icon_mini_induction:
                        SharedPrefsUtils.setStringPreference(this, "SEL_MECODE", meCode);
                        intent = new Intent(this, NetSalesSummaryActivity.class);
                        startActivity(intent);
                        break;
                }
                break;
            case 2:
                intent = new Intent(this, EmployeeScoreActivity.class);
                SharedPrefsUtils.setStringPreference(this, "SEL_MECODE", meCode);
                // The scorecard card's only entry uses icon_investments. Any other icon still
                // opens the screen, but without position, title or name extras.
                if (itemIcon == R.drawable.icon_investments) {
                    intent.putExtra("SEL_POSITION", 0);
                    intent.putExtra("title", "Investment Employee Scorecard");
                    intent.putExtra("NAME", empName);
                }
                startActivity(intent);
                break;
            case 3:
                switch (itemIcon) {
                    case R.drawable.icon_busi_development:
                        // The same exact-"Y" check guards all three Doer screens; otherwise the
                        // access-denied dialog is shown and nothing is opened.
                        if ("Y".equals(SharedPrefsUtils.getStringPreference(this, "SALES_PROCESS"))) {
                            startActivity(new Intent(DashBoardActivity.this, BusinessDevelopmentActivity.class));
                        } else {
                            DialogUtils.showAccessDeniedAlert(this);
                        }
                        break;
                    case R.drawable.icon_recruitment:
                        if ("Y".equals(SharedPrefsUtils.getStringPreference(this, "SALES_PROCESS"))) {
                            startActivity(new Intent(DashBoardActivity.this, RecruitmentActivity.class));
                        } else
                            DialogUtils.showAccessDeniedAlert(this);
                        break;
                    case R.drawable.icon_mini_induction:
                        if ("Y".equals(SharedPrefsUtils.getStringPreference(this, "SALES_PROCESS"))) {
                            startActivity(new Intent(DashBoardActivity.this, MiniInductionActivity.class));
                        } else
                            DialogUtils.showAccessDeniedAlert(this);
                        break;
                }
                break;
            case 4:
                switch (itemIcon) {
                    case R.drawable.icon_nj_buddy:
                        Intent browseIntent = new Intent(DashBoardActivity.this, ChatBotActivity.class);
                        if ("office" != "amxpdesk") {
                            // Path segments follow a fixed order: code, name, "all", "1". When the
                            // activity started without extras, empName is null, and string
                            // concatenation writes it as "null".
                            urlToBrowse = Common.CHATBOT_URL + meCode + "/" + empName + "/" + "all" + "/" + "1";
                            browseIntent.putExtra("browseUrl", urlToBrowse);
                        } else {
                            userEcode = SharedPrefsUtils.getStringPreference(this, "ACL_mecode");
                            urlToBrowse = Common.CHATBOT_URL + userEcode + "/" + SharedPrefsUtils.getStringPreference(this, "empName") + "/" + "all" + "/" + "1" + "/" + SharedPrefsUtils.getStringPreference(this, "desigcode");
                            browseIntent.putExtra("browseUrl", urlToBrowse);
                        }
                        startActivity(browseIntent);
                        break;
                    case R.drawable.icon_nj_assist:
                        // Sends no parameters; the outcome is handled in parseNJAssist when the
                        // "authNJAssist" reply arrives.
                        DoerUtils.initHttpRequest(this, Common.BASE_URL + "mobappnewacl.fin?cmdAction=authNJAssist", true, "authNJAssist", new ArrayList<NameValuePair>());
                        break;
                }
                break;

            case 5:
                switch (itemIcon) {
                    case R.drawable.icon_bizdev:
                        // The link carries the code of the dashboard on screen.
                        SharedPrefsUtils.setStringPreference(this, "SEL_MECODE", meCode);
                        userEcode = "office" == "amxpdesk" ? "ACL_mecode" : businessDevACLKey;
                        // The training-desk link ends with the value stored under the chosen
                        // preference key and opens in whatever app handles ACTION_VIEW for it.
                        String url = "http://www.training-portal.example/trainingdesk/redirectTrainingDesk.jsp?redirURL=basictraining.fin?cmdAction=showMenu&fromproject=ddsd&isMob=Y&ses_names=meCode&meCode=" + SharedPrefsUtils.getStringPreference(this, userEcode);
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        break;
                    case R.drawable.change_password:
                        intent = new Intent(this, ChangePasswordActivity.class);
                        startActivity(intent);
                        break;
                }
                break;
        }
    }

    /**
     * Nothing is sent until the user confirms; confirming starts the logout request, and the local
     * sign-out happens only when the reply comes back.
     */
    private void confirmLogout() {
        DialogUtils dialogUtils = new DialogUtils();
        dialogUtils.showConfirmationAlert(this, getString(R.string.logout_msg), (dialog, which) ->
                logoutAMXP());
    }

    private void logout() {
        // Wipes what SharedPrefsUtils stores before MainActivity opens, so the next screen starts
        // without the stored employee values.
        SharedPrefsUtils.clearPreferences(this);
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes activities above an existing MainActivity, NEW_TASK allows the launch,
        // and finish closes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }


    private void checkShortCut() {
        // Defaults to "0" when the key is missing, so only a stored "1" counts as active.
        String isShortcutActive = sharedPreferences.getString("enable", "0");
        isShortcutCreated = isShortcutActive.equals("1");
    }

    private void toggleShortcut() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Decides from the stored value, not from the field. A stored "0" or a missing key becomes
        // "1", and any other value becomes "0".
        if (sharedPreferences.getString("enable", "0").equals("0")) {
            editor.putString("enable", "1");
            isShortcutCreated = true;
            DoerUtils.toastMessage(this, "Shortcut Created!");

        } else {
            editor.putString("enable", "0");
            editor.apply();
            isShortcutCreated = false;
            DoerUtils.toastMessage(this, "Shortcut Removed!");
        }
        editor.apply();

    }

    /**
     * Only the long designation names are mapped to "AM" and "XP". Every other value, including
     * the codes "AM" and "XP" themselves or null, sends an empty fromCmb.
     */
    private ArrayList<NameValuePair> getSelectedEmpDetailParams() {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        String tempDesignation = "";
        if ("Agency Managers".equals(empDesignation))
            tempDesignation = "AM";
        else if ("Fundz Express Managers".equals(empDesignation))
            tempDesignation = "XP";
        nameValuePairs.add(new BasicNameValuePair("cmdAction", "getSelectedEMP_RESTws"));
        // Without extras meCode came from preferences.
        nameValuePairs.add(new BasicNameValuePair("selectEmp", meCode));
        nameValuePairs.add(new BasicNameValuePair("fromCmb", tempDesignation));
        return nameValuePairs;

    }

    private void getSelectedEmpDetailData() {
        // Employee details are fetched from BASE_URL plus URL_DDSD, and the reply is tagged
        // "getSelectedEMP_RESTws".
        DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.URL_DDSD, true, "getSelectedEMP_RESTws", getSelectedEmpDetailParams());

    }

    private ArrayList<NameValuePair> getLogoutParams() {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("cmdAction", "logoutAMXP"));
        // Logs out the code this screen shows, not necessarily the one held in preferences.
        nameValuePairs.add(new BasicNameValuePair("empCode", meCode));
        nameValuePairs.add(new BasicNameValuePair("isexit", String.valueOf(false)));
        String deviceId = "";

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // Without READ_PHONE_STATE the list is returned without a "deviceid" pair, so the server
        // gets only the first three parameters.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return nameValuePairs;
        }
        // When the permission is granted, a null id is sent as "" rather than omitted.
        if (tm.getDeviceId() != null)
            deviceId = tm.getDeviceId();
        nameValuePairs.add(new BasicNameValuePair("deviceid", deviceId));
        return nameValuePairs;

    }

    private void logoutAMXP() {
        DoerUtils.initHttpRequest(this, Common.BASE_URL + Constants.URL_LOGIN, true, "logoutAMXP", getLogoutParams());

    }

    private void parseEmpData(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        Log.e("response", response);
        // FINAL_MAPPED_PRODUCT is a comma-separated list of codes. If the key is missing,
        // getString throws, setRView never runs and no cards appear. An empty value splits to
        // [""], which matches no product.
        mappedProdList = Arrays.asList(jsonObject.getString("FINAL_MAPPED_PRODUCT").split(","));
        setRView();
    }

    private void parseNJAssist(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        // Access is granted only when njAssistAccess is "Y" in any case. The page opened is URL,
        // then "?", then fromProj; for example, "u" and "p" give "u?p".
        if (jsonObject.getString("njAssistAccess").equalsIgnoreCase("Y"))
            Utils.openInBrowser(this, jsonObject.getString("URL") + "?" + jsonObject.getString("fromProj"));
        else
            DialogUtils.showAccessDeniedAlert(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Treats the toolbar's up arrow like the back key before handing off to the base
        // behaviour.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void processrequest(String response, String tag) throws Exception {
        // Each case matches one of the three tag strings this class passes to
        // DoerUtils.initHttpRequest, and unknown tags are ignored. JSONExceptions from the parsers
        // propagate out of this method.
        switch (tag) {
            case "logoutAMXP":
                logout();
                break;
            case "getSelectedEMP_RESTws":
                parseEmpData(response);
                break;
            case "authNJAssist":
                parseNJAssist(response);
                break;
        }
    }

    @Override
    public void processFailure(int tag) {
    }
}
