/*
 * Carries one month of one parameter's trend, the self and global values, as a Parcelable so it
 * can be put in a Bundle or Intent.
 */
package com.example.nj_office.employeescorecard.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One month of one parameter's trend: the employee's own achievement % (null when there is none)
 * and the global one.
 */
public class MonthlyScoreBean implements Parcelable {

    private String paramId;
    private String paramName;
    private String monthYear;
    private String self;
    private String global;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one order without
     * the other shifts every value into the wrong field.
     */
    protected MonthlyScoreBean(Parcel in) {
        paramId = in.readString();
        paramName = in.readString();
        monthYear = in.readString();
        // readString returns null where null was written, so a missing self value stays null after
        // the round trip.
        self = in.readString();
        global = in.readString();
    }

    public static final Creator<MonthlyScoreBean> CREATOR = new Creator<MonthlyScoreBean>() {
        @Override
        public MonthlyScoreBean createFromParcel(Parcel in) {
            return new MonthlyScoreBean(in);
        }

        @Override
        public MonthlyScoreBean[] newArray(int size) {
            return new MonthlyScoreBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paramId);
        dest.writeString(paramName);
        dest.writeString(monthYear);
        dest.writeString(self);
        dest.writeString(global);
    }

    public String getParamId() {
        return paramId;
    }

    public String getParamName() {
        return paramName;
    }

    public String getMonthYear() {
        return monthYear;
    }

    public String getSelf() {
        return self;
    }

    public String getGlobal() {
        return global;
    }
}
