package com.example.nj_office.ddsd;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.adapter.DDSDDashboardAdapter;
import com.example.nj_office.ddsd.util.PagerSlidingTabStrip;
import com.example.nj_office.ddsd.util.SharePreferenceUtils;
import com.example.nj_office.utils.CommonUtilities;

/**
 * DDSD investments dashboard of one employee (extras CODE, NAME): stores the keys its tabs read,
 * then shows the five tabs of DDSDDashboardAdapter.
 */
public class DDSDDashboardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ddsd_dashboard);

        String meCode = getIntent().getStringExtra("CODE");
        String empName = getIntent().getStringExtra("NAME");
        SharePreferenceUtils.setLocalStorage(CommonUtilities.ME_CHILD_CODE_DDSD_KEY, meCode, this);
        SharePreferenceUtils.setLocalStorage(CommonUtilities.EMP_NAME_DDSD_KEY, empName, this);
        // "0": non-D partners, transaction date (nothing offers another choice).
        SharePreferenceUtils.setLocalStorage(CommonUtilities.EMP_RADIO_PARTNER, "0", this);
        SharePreferenceUtils.setLocalStorage(CommonUtilities.EMP_RADIO_DATA_ON, "0", this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_ddsd);
        toolbar.setTitle(empName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_toolbar_back_btn);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_ddsd);
        viewPager.setAdapter(new DDSDDashboardAdapter(this, getSupportFragmentManager(), getResources().getStringArray(R.array.ddsd_tabs_array)));
        // MF AUM and Partner Data load from setUserVisibleHint once their view exists, so every
        // page is kept alive from the start.
        viewPager.setOffscreenPageLimit(4);
        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabstrip_ddsd);
        tabStrip.setViewPager(viewPager);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
