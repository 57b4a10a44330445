package com.example.nj_office.amxpdesk;

import androidx.appcompat.app.AppCompatActivity;

/** Change-password screen of the amxpdesk flavour; nothing in this build opens it. */
public class ChangePasswordActivity extends AppCompatActivity {
}
