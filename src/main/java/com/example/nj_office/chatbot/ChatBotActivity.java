/*
 * Shows a full-screen web view under a toolbar titled from a string resource, with JavaScript on;
 * the up arrow closes the screen.
 */
package com.example.nj_office.chatbot;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.example.nj_office.R;
import com.example.nj_office.utils.DoerUtils;

/** The chat assistant: shows the page of the "browseUrl" extra. */
public class ChatBotActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_bot);
        DoerUtils.initToolbar(this, getString(R.string.njBuddyDevString), true);

        WebView webView = (WebView) findViewById(R.id.webview_chatbot);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("browseUrl"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing returns to whichever screen started this one.
        finish();
        return true;
    }
}
