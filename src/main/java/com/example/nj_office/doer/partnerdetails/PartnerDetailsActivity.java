/*
 * Shows a partner list that can be narrowed by category and by search text, and opens a partner's
 * profile on tap. onCreate wires the views, then either reuses the list cached in
 * Common.PARTNER_LIST or sends a "getPartnerList" request; processrequest routes that tagged
 * response to parsePartnerList, which fills the cache and the adapter. The radio buttons and
 * filterPartners work on the partnerList field, while the search box uses the adapter's own
 * filter. Tapping a row stores the partner's branch code and id, then starts
 * PartnerProfileActivity.
 */
package com.example.nj_office.doer.partnerdetails;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.ItemClickListener;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.doer.partnerdetails.adapter.PartnerListAdapter;
import com.example.nj_office.doer.partnerdetails.bean.PartnerBean;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.DoerUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PartnerDetailsActivity extends BaseActivity implements
		RadioButton.OnCheckedChangeListener{

	private RadioButton allPartnerRBtn, nonDPartnerRBtn, dPartnerRBtn;
	private EditText searchPartnerText;
	private TextView noRecordText;
	RecyclerView partnerListRView;
	private PartnerListAdapter partnerListAdapter;
	private List<PartnerBean> partnerList;
	/**
	 * Category sent with the list request; it holds "all" when onCreate issues the first request,
	 * and the radio buttons later change it.
	 */
	private String SEL_CATEGORY = "all";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_partner_detail);
		initToolBar();
		initViews();
		setListeners();
		// An empty cache means no earlier successful load, so the list is fetched; otherwise the
		// cached list is shown at once under the "nonD" filter, the same default a fresh load
		// applies.
		if (Common.PARTNER_LIST.size() == 0) {
			getPartnerList();
		} else {
			partnerList = Common.PARTNER_LIST;
			partnerListAdapter.updatePartnerList(Common.PARTNER_LIST);
			filterPartners("nonD");
		}
	}

	/**
	 * intialize the toolbar setting with title and other parameters
	 * which show up on toolbar
	 */
	private void initToolBar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_partnerdetail);
		TextView toolbarHeaderText = (TextView) toolbar
				.findViewById(R.id.toolbar_partnerdetail_title);
		toolbarHeaderText.setText(getString(R.string.partner_det_header));
		setToolbar(toolbar);
	}

	private void setToolbar(Toolbar toolbar) {
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(
				R.drawable.ic_toolbar_back_btn);
	}

	/**
	 * intialises the views to which data is set and displays
	 */
	private void initViews() {
		allPartnerRBtn = (RadioButton) findViewById(R.id.allPartnerRBtn);
		nonDPartnerRBtn = (RadioButton) findViewById(R.id.nonDPartnerRBtn);
		dPartnerRBtn = (RadioButton) findViewById(R.id.dPartnerRBtn);
		noRecordText = (TextView) findViewById(R.id.noRecordText);
		partnerListRView = (RecyclerView) findViewById(R.id.partnerListRView);
		searchPartnerText = (EditText) findViewById(R.id.searchPartnerText);

		partnerList = new ArrayList<>();
		partnerListAdapter = new PartnerListAdapter(this, partnerList, new ItemClickListener() {
			@Override
			public void itemClicked(Object item) {
				PartnerBean partnerBean = (PartnerBean)item;
				String njCode = partnerBean.getNJBRCODE();
				// Only the part before the first dash is kept, so "123-ABC" stores "123"; a code
				// with no dash is stored whole.
				String[] arrNCode = njCode.split("-");
				SharedPrefsUtils.setStringPreference(PartnerDetailsActivity.this,"NJBRCODE",arrNCode[0]);
				// The partner id is kept both in memory and in shared preferences for the profile
				// screen that is started next.
				Common.SELECTED_PARTNER = partnerBean.getPARTNERID();
				SharedPrefsUtils.setStringPreference(PartnerDetailsActivity.this,"SEL_PARTNERID",partnerBean.getPARTNERID());
				startActivity(new Intent(PartnerDetailsActivity.this, PartnerProfileActivity.class));
			}
		});
		// The adapter is built before this point, so onCreate can push cached data into it
		// directly after initViews.
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
		partnerListRView.setLayoutManager(mLayoutManager);
		partnerListRView.setItemAnimator(new DefaultItemAnimator());
		partnerListRView.setAdapter(partnerListAdapter);
	}

	private void setListeners() {
		allPartnerRBtn.setOnCheckedChangeListener(this);
		nonDPartnerRBtn.setOnCheckedChangeListener(this);
		dPartnerRBtn.setOnCheckedChangeListener(this);
		searchPartnerText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// The typed text is handed to the adapter's filter, which works on whatever list
				// was last given to updatePartnerList.
				partnerListAdapter.getFilter().filter(charSequence.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				partnerListAdapter.getFilter().filter(editable.toString());
			}
		});
	}

	/**
	 * Shows only the partners whose category matches, ignoring case
	 *
	 * @param categoryStr category to keep
	 */
	private void filterPartners(String categoryStr) {
		ArrayList<PartnerBean> filterPartnerList = new ArrayList<>();
		for(PartnerBean bean : partnerList) {
			// Rows with a null category are skipped; both sides are lowercased, so a category
			// "NOND" matches the argument "nonD".
			if(bean.getCATEGORY() != null
					&& bean.getCATEGORY().toLowerCase().equals(categoryStr.toLowerCase())) {
				filterPartnerList.add(bean);
			}
		}
		if(filterPartnerList.size() > 0) {
			partnerListRView.setVisibility(View.VISIBLE);
			noRecordText.setVisibility(View.GONE);
			partnerListAdapter.updatePartnerList(filterPartnerList);
		} else {
			partnerListRView.setVisibility(View.GONE);
			noRecordText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @return request parameters for the partner list
	 */
	private ArrayList<NameValuePair> getpartnerListParams() {
		ArrayList<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("cmdAction", "getPartnerList"));
		params.add(new BasicNameValuePair("currProduct", "1"));
		// The empty partnerTextLike asks for no text narrowing; searching is done on the device
		// instead.
		params.add(new BasicNameValuePair("category", SEL_CATEGORY));
		params.add(new BasicNameValuePair("partnerTextLike",""));

		return params;
	}

	/**
	 * Http request for the partner Details screen
	 */
	private void getPartnerList() {

		// The "getPartnerList" tag passed here is the value processrequest switches on when the
		// response arrives.
		DoerUtils.initHttpRequest(PartnerDetailsActivity.this, Common.BASE_URL + CommonUtilities.PARTNER_DIR, true, "getPartnerList", getpartnerListParams());
	}

	@Override
	protected void onResume() {
		super.onResume();
		partnerListAdapter.notifyDataSetChanged();
	}

	@Override
	public void processrequest(String response, String type) throws Exception {
		switch (type) {
			case "getPartnerList":
				JSONObject partnerListObject = new JSONObject(response);
				parsePartnerList(partnerListObject);
				break;
		}
	}

	/*
	Parse partner list JSON
*/
	private void parsePartnerList(JSONObject partnerListObject) throws JSONException {
		String status = partnerListObject.getString("status");
		// Reset before the status check, so a failed response leaves an empty list and the radio
		// buttons show the no-record text.
		partnerList = new ArrayList<>();
		if (status.equals("success")) {
			// The "data" array is turned back into JSON text so Gson can map it into PartnerBean
			// objects.
			String arr = partnerListObject.getJSONArray("data").toString();
			partnerList = new Gson().fromJson(arr, new TypeToken<List<PartnerBean>>() {
			}.getType());
			// Caching the parsed list lets a later onCreate skip the request.
			Common.PARTNER_LIST = partnerList;
			partnerListAdapter.updatePartnerList(partnerList);
			filterPartners("nonD");

		} else {
			// getString throws JSONException if "message" is absent, and processrequest passes
			// that on to its caller.
			String errmsg = partnerListObject.getString("message");
			Common.showalert(errmsg, PartnerDetailsActivity.this);
		}
	}

	@Override
	public boolean onSupportNavigateUp() {
		// Up navigation behaves like the back button.
		super.onBackPressed();
		return super.onSupportNavigateUp();
	}

	@Override
	public void processFailure(int requestCode) {

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// This listener also fires when a button becomes unchecked, so each case acts only on the
		// newly checked button.
		int id = buttonView.getId();
		switch (id) {
			case R.id.allPartnerRBtn:
				if (isChecked) {
					SEL_CATEGORY = "all";
					// "All" shows the unfiltered partnerList rather than calling filterPartners,
					// but keeps the same empty-state switch.
					if(partnerList.size() > 0) {
						partnerListRView.setVisibility(View.VISIBLE);
						noRecordText.setVisibility(View.GONE);
						partnerListAdapter.updatePartnerList(partnerList);
					} else {
						partnerListRView.setVisibility(View.GONE);
						noRecordText.setVisibility(View.VISIBLE);
					}
				}
				break;
			case R.id.nonDPartnerRBtn:
				if (isChecked) {
					SEL_CATEGORY = "nonD";
					filterPartners("nonD");
				}
				break;
			case R.id.dPartnerRBtn:
				if (isChecked) {
					SEL_CATEGORY = "D";
					filterPartners("D");
				}
				break;
		}

	}
}
