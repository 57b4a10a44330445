/*
 * Static helpers that share no state. Several of them reach SharedPrefsUtils: getArrayList reads
 * back, with Gson, the JSON that saveArrayList stored under the same key. cookieHeader rebuilds a
 * Cookie header from the cookies Common holds for the host of BASE_URL. expandAnimation and
 * collapseAnimation both run through animateHeight and afterwards reset the layout height to
 * WRAP_CONTENT, so the two can alternate on one view.
 */
package com.example.nj_office.ddsd.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.Constants;
import com.example.nj_office.utils.DetailClickListener;
import com.example.nj_office.utils.FillComboBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.apache.http.cookie.Cookie;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/** Helpers shared by the screens: intents, cookies, formats, stored lists, drawables, dialogs. */
public class Utils {

    /** Asks for the permissions the manifest declares that are not granted yet. */
    public static void checkPermissions(Activity activity) {
        // requestedPermissions is null when the manifest asks for none, so that case requests
        // nothing; if every permission is granted, no dialog is shown.
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            ArrayList<String> missing = new ArrayList<>();
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
                }
            }
            // Request code 1 is what an activity's onRequestPermissionsResult receives.
            if (!missing.isEmpty()) activity.requestPermissions(missing.toArray(new String[0]), 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** The session cookies saved at sign-in, as a Cookie header value ("a=1; b=2"). */
    public static String cookieHeader(Context context) {
        StringBuilder header = new StringBuilder();
        // Looks the cookies up by host name only, for example the host part of BASE_URL without
        // scheme or path.
        for (Cookie cookie : new Common().getCookieFromStore(Uri.parse(Common.BASE_URL).getHost(), context).getCookies()) {
            // Cookies with no value are left out, so the header can be shorter than the stored
            // list and is "" when no cookie has a value.
            if (cookie.getValue() == null) continue;
            if (header.length() > 0) header.append("; ");
            header.append(cookie.getName()).append('=').append(cookie.getValue());
        }
        return header.toString();
    }

    public static void openInBrowser(Context context, String url) {
        Common.openInBrowser(context, url);
    }

    public static void emailUser(Context context, String email) {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    public static void callUser(Context context, String number) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /** "03-2025" becomes "Mar 2025". */
    public static String getConvertedDate(String month) throws ParseException {
        // Both formats use Locale.ENGLISH, so month names stay English on any device; text that
        // does not match "MM-yyyy" throws ParseException to the caller.
        return new SimpleDateFormat("MMM yyyy", Locale.ENGLISH).format(new SimpleDateFormat("MM-yyyy", Locale.ENGLISH).parse(month));
    }

    /** Same mapping of Constants.selectedSortBy as the SIP sales fragments' getType(). */
    public static String getTypeFromSipSales() {
        // Sort choices 0 to 3 map to the four SIP sales keys; any other value falls through to "".
        switch (Constants.selectedSortBy) {
            case 0:
                return Constants.KEY_TRANSACTION_SIP_SALES;
            case 1:
                return Constants.KEY_RENEWAL_SIP_SALES;
            case 2:
                return Constants.KEY_STOPREGIFAILED_SIP_SALES;
            case 3:
                return Constants.KEY_NETSIP_SIP_SALES;
        }
        return "";
    }

    /** Grouped, at most two decimals: 1234567.5 gives "1,234,567.5". */
    public static String getFormattedValue(double value) {
        // DecimalFormat applies only the last grouping size, so digits are grouped in threes;
        // extra decimals are rounded half-even, so 2.345 gives "2.34".
        return new DecimalFormat("##,##,##0.##").format(value);
    }

    /** A numeric string grouped (withGrouping) or plain, at most two decimals; other text unchanged. */
    public static String getFormattedValue(String value, boolean withGrouping) {
        try {
            // Existing commas are removed before parsing, so "1,234.567" parses as 1234.567 and is
            // printed "1,234.57" when grouped or "1234.57" when plain.
            double d = Double.parseDouble(value.replace(",", "").trim());
            return withGrouping ? getFormattedValue(d) : new DecimalFormat("0.##").format(d);
        } catch (Exception e) {
            // A null value throws inside the try and ends here as "", while text that is not a
            // number, such as "N/A", comes back unchanged.
            return value == null ? "" : value;
        }
    }

    public static void setBlueDrawables(Drawable drawable, TextView textView) {
        setTintedDrawable(drawable, textView, Color.parseColor("#1565C0"));
    }

    public static void setDarkDrawables(Drawable drawable, TextView textView) {
        setTintedDrawable(drawable, textView, Color.parseColor("#424242"));
    }

    private static void setTintedDrawable(Drawable drawable, TextView textView, int color) {
        if (drawable != null) {
            // mutate gives this drawable its own state, so the colour filter does not also tint
            // other views that load the same resource.
            drawable = drawable.mutate();
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        // The drawable goes to the start slot and replaces any compound drawables already there; a
        // null drawable clears them.
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public static void saveArrayList(Context context, ArrayList<FillComboBean> list, String key) {
        SharedPrefsUtils.setStringPreference(context, key, new Gson().toJson(list));
    }

    /** The list saved under key, or an empty list. */
    public static ArrayList<FillComboBean> getArrayList(Context context, String key) {
        String json = SharedPrefsUtils.getStringPreference(context, key);
        // A key that was never saved reads as "" and gives an empty list without calling Gson;
        // stored JSON "null" makes Gson return null, which also becomes an empty list.
        ArrayList<FillComboBean> list = json.isEmpty() ? null
                : new Gson().<ArrayList<FillComboBean>>fromJson(json, new TypeToken<ArrayList<FillComboBean>>() {}.getType());
        return list == null ? new ArrayList<FillComboBean>() : list;
    }

    public static void showBottomDialog(Activity activity, String title, String header1, String header2,
                                        String value1, String value2, int color) {
        // Same dialog with no "View Details" button.
        showBottomDialog(activity, null, title, header1, header2, value1, value2, color);
    }

    /**
     * A dialog at the bottom of the screen: the title on the colour, then two header/value
     * columns; with a listener, a "View Details" button that closes it and calls the listener.
     */
    public static void showBottomDialog(Activity activity, final DetailClickListener listener, String title, String header1,
                                        String header2, String value1, String value2, int color) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(color);
        // 24 here is in pixels, not dp, so the padding looks smaller on denser screens.
        titleView.setPadding(24, 24, 24, 24);
        root.addView(titleView);
        LinearLayout columns = new LinearLayout(activity);
        // Each cell is {header, value}; the header is drawn dark grey and the value in the title
        // colour.
        String[][] cells = {{header1, value1}, {header2, value2}};
        for (String[] cell : cells) {
            LinearLayout column = new LinearLayout(activity);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setPadding(24, 24, 24, 24);
            for (int i = 0; i < 2; i++) {
                TextView text = new TextView(activity);
                text.setText(cell[i]);
                text.setTextColor(i == 0 ? Color.DKGRAY : color);
                column.addView(text);
            }
            // Width 0 and weight 1 for both columns split the row into equal halves whatever the
            // text length.
            columns.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(columns);
        if (listener != null) {
            Button details = new Button(activity);
            details.setText("View Details");
            details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the listener runs, so a screen the listener
                    // opens is not covered by it.
                    dialog.dismiss();
                    listener.onButtonClick();
                }
            });
            root.addView(details);
        }
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background drops the default dialog frame, so the white layout
            // fills the width at the bottom of the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }

    /** Shows the view and grows it from no height to its natural height. */
    public static void expandAnimation(final View view) {
        // Measures at most the parent's width with unlimited height to find the natural height.
        // The parent must already be laid out, because a parent width of 0 would measure against
        // width 0.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int target = view.getMeasuredHeight();
        // Height is set to 0 before the view is made visible, so it does not appear at full height
        // for one frame.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        animateHeight(view, 0, target, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Back to WRAP_CONTENT at the end, so later changes to the content can still
                // resize the view.
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.requestLayout();
            }
        });
    }

    /** Shrinks the view to no height, then hides it. */
    public static void collapseAnimation(final View view) {
        // Starts from the height currently on screen, so a view that is only partly expanded
        // collapses smoothly from where it is.
        animateHeight(view, view.getHeight(), 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                // Height is restored after hiding, so the next expandAnimation measures the
                // content afresh.
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.requestLayout();
            }
        });
    }

    private static void animateHeight(final View view, int from, int to, AnimatorListenerAdapter end) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        // 250 ms; on each frame the animated value becomes the layout height and a new layout pass
        // is requested.
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        animator.addListener(end);
        animator.start();
    }
}
