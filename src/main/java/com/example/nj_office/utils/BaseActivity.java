/*
 * Abstract activity base: subclasses must handle a response string with its tag and a failure
 * message id, and they get error and info logging helpers.
 */
package com.example.nj_office.utils;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    public abstract void processrequest(String response, String tag) throws Exception;

    public abstract void processFailure(int MsgId);

    public void errorLog(String tag, String message) {
        Log.e(tag, message);
    }

    public void infoLog(String tag, String message) {
        Log.i(tag, message);
    }
}
