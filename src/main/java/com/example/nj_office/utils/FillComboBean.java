/*
 * Holds one code and name pair; ListViewDialog shows the name, and because equals is not
 * overridden, its selection checks compare pairs by identity rather than by code.
 */
package com.example.nj_office.utils;

import java.io.Serializable;

/** A code/name pair shown by the list pickers. */
public class FillComboBean implements Serializable {
    private String code;
    private String name;

    public FillComboBean() {
    }

    public FillComboBean(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
