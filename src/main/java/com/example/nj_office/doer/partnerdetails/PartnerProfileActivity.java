/*
 * Shows one partner's profile: a toolbar, a header with logo, name, email and phone, and a tab
 * pager whose pages come from PartnerProfileAdapter. onCreate builds these in order: toolbar,
 * views, click listeners, then the pager. The header views, isSetPartnerLogo and setProfileLogo
 * are public, so code holding this activity can fill the header; PartnerDetailsActivity saves the
 * chosen partner's id before opening this screen. Taps on the email and phone texts pass their
 * shown text to Utils.emailUser and Utils.callUser.
 */
package com.example.nj_office.doer.partnerdetails;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.PagerSlidingTabStrip;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.doer.partnerdetails.adapter.PartnerProfileAdapter;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.GlideConfiguration;

public class PartnerProfileActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Views are found in initViews and stay null until it runs.
	 */
	public ImageView partnerProfImage, filterImage;
	public TextView partnerNameText, partnerCharNameText,partnerEmailText, partnerMobNumText;
	private ViewPager partnerProfViewPager;
	private PagerSlidingTabStrip partnerProfTabStrip;
	/**
	 * True after the logo bitmap loaded, false after a load failure; it stays false until
	 * setProfileLogo is called.
	 */
	public boolean isSetPartnerLogo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_partner_profile);
		initToolBar();
		initViews();
		setListeners();
		setPagerAdapter();
	}

	/**
	 * intialize the toolbar setting with title and other parameters
	 * which show up on toolbar
	 */
	private void initToolBar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_partnerprofile);
		TextView toolbarHeaderText = (TextView) toolbar
				.findViewById(R.id.toolbar_partnerprofile_title);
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

	private void initViews() {
		partnerProfTabStrip = (PagerSlidingTabStrip) findViewById(R.id.partnerProfTabStrip);
		// The tab strip is configured here but bound to the pager only in setPagerAdapter, once
		// the pager has an adapter.
		partnerProfTabStrip.setTabBackground(R.color.colorWhite);
		partnerProfViewPager = (ViewPager) findViewById(R.id.partnerProfViewPager);
		partnerProfImage = (ImageView) findViewById(R.id.partnerProfImage);
		filterImage = (ImageView) findViewById(R.id.filterImage);
		partnerNameText = (TextView) findViewById(R.id.partnerNameText);
		partnerCharNameText = (TextView) findViewById(R.id.partnerCharNameText);
		partnerEmailText = (TextView) findViewById(R.id.partnerEmailText);
		partnerMobNumText = (TextView) findViewById(R.id.partnerMobNumText);
	}

	private void setListeners() {
		filterImage.setOnClickListener(this);
		partnerEmailText.setOnClickListener(this);
		partnerMobNumText.setOnClickListener(this);
	}


	/**
	 * fragment adapters to view pager
	 */
	private void setPagerAdapter() {
		// Tab titles come from a string array resource; the adapter receives them together with
		// the fragment manager.
		PartnerProfileAdapter partnerProfPagerAdapter = new PartnerProfileAdapter(
				this, getSupportFragmentManager(),
				getResources().getStringArray(
						R.array.partner_details_tabs_array));
		partnerProfViewPager.setAdapter(partnerProfPagerAdapter);
		// Keeps up to three pages on each side of the current one alive, so switching tabs does
		// not rebuild them.
		partnerProfViewPager.setOffscreenPageLimit(3);
		partnerProfTabStrip.setViewPager(partnerProfViewPager);
		// The screen opens on the second tab, index 1, not the first.
		partnerProfViewPager.setCurrentItem(1);
	}

	/**
	 * Loads the partner logo, sending the session cookie with the request
	 *
	 * @param imageUrl logo address
	 */
	public void setProfileLogo(String imageUrl) {
		// The cookie header from Utils.cookieHeader is attached so the image request carries the
		// app's session.
		LazyHeaders.Builder builder = new LazyHeaders.Builder().addHeader("Cookie", Utils.cookieHeader(this));
		GlideUrl glideUrl = new GlideUrl(imageUrl, builder.build());
		new GlideConfiguration().registerComponents(this, Glide.get(this));
		Glide.get(this);
		Glide.with(getApplicationContext())
				.load(glideUrl)
				.asBitmap()
				.placeholder(R.drawable.profile)
				.listener(new RequestListener<GlideUrl, Bitmap>() {
					// On failure the profile drawable is shown and the name-initial text made
					// visible in place of a logo.
					@Override
					public boolean onException(Exception e, GlideUrl model, Target<Bitmap> target,
					                           boolean isFirstResource) {
						partnerProfImage.setImageDrawable(ContextCompat.getDrawable(PartnerProfileActivity.this, R.drawable.profile));
						isSetPartnerLogo = false;
						partnerCharNameText.setVisibility(View.VISIBLE);
						// Returning false lets Glide go on with its normal handling of the target
						// after this listener.
						return false;
					}

					@Override
					public boolean onResourceReady(Bitmap resource, GlideUrl model, Target<Bitmap> target,
					                               boolean isFromMemoryCache, boolean isFirstResource) {
						partnerProfImage.setImageBitmap(resource);
						// A loaded logo hides the name-initial text so it does not cover the
						// image.
						isSetPartnerLogo = true;
						partnerCharNameText.setVisibility(View.GONE);
						return false;
					}
				})
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(partnerProfImage);
	}

	@Override
	public boolean onSupportNavigateUp() {
		super.onBackPressed();
		return super.onSupportNavigateUp();
	}

	@Override
	public void processrequest(String response, String type) throws Exception {

	}

	@Override
	public void processFailure(int requestCode) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.filterImage:
				finish();
				break;
			case R.id.partnerEmailText:
				// The email and number are read from the visible text, so they must be set before
				// the user taps them.
				Utils.emailUser(this, partnerEmailText.getText().toString());
				break;
			case R.id.partnerMobNumText:
				Utils.callUser(this, partnerMobNumText.getText().toString());
				break;
		}
	}
}
