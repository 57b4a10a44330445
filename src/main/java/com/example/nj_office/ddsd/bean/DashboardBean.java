/*
 * Mutable card filled through setters. subGroupList starts as an empty list unless setSubGroupList
 * replaces it. subGroups holds the item names as already-joined text, which the bean does not
 * derive from the list itself.
 */
package com.example.nj_office.ddsd.bean;

import java.util.ArrayList;

/** One dashboard card: header, icon, its items and their names joined for the collapsed view. */
public class DashboardBean {
    /**
     * header is the card title; subGroups is the joined-names text shown while the card is
     * collapsed.
     */
    private String header, subGroups;
    /**
     * headerIcon is a drawable resource id; subGroupCount is set from outside rather than counted
     * from the list.
     */
    private int headerIcon, subGroupCount;
    private ArrayList<SubGroup> subGroupList = new ArrayList<>();

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public int getHeaderIcon() {
        return headerIcon;
    }

    public void setHeaderIcon(int headerIcon) {
        this.headerIcon = headerIcon;
    }

    public ArrayList<SubGroup> getSubGroupList() {
        return subGroupList;
    }

    public void setSubGroupList(ArrayList<SubGroup> subGroupList) {
        this.subGroupList = subGroupList;
    }

    public void setSubGroupCount(int subGroupCount) {
        this.subGroupCount = subGroupCount;
    }

    public String getSubGroups() {
        return subGroups;
    }

    public void setSubGroups(String subGroups) {
        this.subGroups = subGroups;
    }

    /** One item of a card; its icon also tells taps apart. */
    public static class SubGroup {
        private String subGroupheader;
        /**
         * A drawable resource id that DashboardGridAdapter puts into the cell image.
         */
        private int subGroupIcon;

        public String getSubGroupheader() {
            return subGroupheader;
        }

        public void setSubGroupheader(String subGroupheader) {
            this.subGroupheader = subGroupheader;
        }

        public int getSubGroupIcon() {
            return subGroupIcon;
        }

        public void setSubGroupIcon(int subGroupIcon) {
            this.subGroupIcon = subGroupIcon;
        }
    }
}
