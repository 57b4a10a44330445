package com.example.nj_office.utils;

/** Told which SIP renewal row's button was tapped. */
public interface RenewalClickListener {
    void onEditBtnClicked(int position, SipRenewalModel model);
}
