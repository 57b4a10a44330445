/*
 * Gives DDSD tests shared helpers. open builds the dashboard from the same extras the employee
 * dashboard sends and waits for its requests. openTab moves the pager to a page and returns that
 * page's view once its data is in. fragment finds a page by type. text and rows read a page's
 * bound text views, rows as label=value strings.
 */
package com.example.nj_office.ddsd;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.nj_office.AppTestBase;
import com.example.nj_office.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Opens the DDSD dashboard as the employee dashboard's Investments item does. */
public abstract class DDSDTestBase extends AppTestBase {

    protected DDSDDashboardActivity open(String code, String name) {
        // The designation is always Sales Manager here; only the code and name vary.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DDSDDashboardActivity.class)
                .putExtra("CODE", code).putExtra("NAME", name).putExtra("designation", "Sales Manager");
        DDSDDashboardActivity activity = Robolectric.buildActivity(DDSDDashboardActivity.class, intent).setup().get();
        // Waiting here means the first page's data is bound before any assertion.
        waitForRequests();
        return activity;
    }

    /** Opens the dashboard, shows the tab at position and returns its page's view once loaded. */
    protected View openTab(String code, String name, int position, Class<? extends Fragment> type) {
        DDSDDashboardActivity activity = open(code, name);
        ((ViewPager) activity.findViewById(R.id.viewpager_ddsd)).setCurrentItem(position);
        // A second wait lets requests started by the newly shown page finish before its view is
        // returned.
        waitForRequests();
        return fragment(activity.getSupportFragmentManager().getFragments(), type).getView();
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T fragment(List<Fragment> fragments, Class<T> type) {
        // Returns the first fragment of the type in list order; if none matches, it throws an
        // AssertionError naming the type, so the test fails with a clear message instead of a null
        // pointer.
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The label/value rows a plain page shows, as "label=value". */
    protected List<String> rows(Fragment page) {
        // Lays the list out at 1000x3000 so its children exist; only rows that fit that height are
        // laid out and returned, in display order.
        RecyclerView list = page.getView().findViewById(R.id.recycler_plain_page);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), R.id.text_label) + "=" + text(list.getChildAt(i), R.id.text_value));
        }
        return rows;
    }
}
