package com.example.nj_office.utils;

/** A lead record; ActivityConstants.LEAD_LIST holds them. */
public class LeadModel {
}
