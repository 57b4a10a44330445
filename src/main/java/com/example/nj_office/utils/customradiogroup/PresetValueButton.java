package com.example.nj_office.utils.customradiogroup;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * One preset choice (such as a period) in a radio group: only one of the group looks selected.
 */
public class PresetValueButton extends AppCompatRadioButton {

    public PresetValueButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
