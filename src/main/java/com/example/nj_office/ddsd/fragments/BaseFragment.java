package com.example.nj_office.ddsd.fragments;

import androidx.fragment.app.Fragment;

/**
 * Fragment counterpart of BaseActivity: subclasses handle a tagged response string in
 * processrequest and a failure code in processFailure.
 */
public abstract class BaseFragment extends Fragment {

    public abstract void processrequest(String response, String tag) throws Exception;

    public abstract void processFailure(int code);
}
