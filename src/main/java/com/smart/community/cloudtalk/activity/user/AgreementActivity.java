/*
 * Shows either the user agreement or the privacy policy from an HTML file bundled in the app's
 * assets. The "type" intent extra picks the document: 1, the default, means the agreement, and any
 * other value means the privacy policy. The locale's country picks the CN or EN file. initView
 * must run before initData, because initData uses the views and type it stores.
 */
package com.smart.community.cloudtalk.activity.user;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.community.cloudtalk.R;
import com.smart.community.cloudtalk.base.BaseActivity;

public class AgreementActivity extends BaseActivity {
    /**
     * Default for the "type" extra and the value that selects the agreement; the checks in this
     * class compare against the literal 1.
     */
    public static final int TYPE_USERPRIVACE = 1;
    private LinearLayout menuBackButton;
    private WebView webView;
    private int type;

    @Override
    protected void initView() {
        TextView menuTitle = (TextView) findViewById(R.id.menu_title);
        type = getIntent().getIntExtra("type", TYPE_USERPRIVACE);
        menuTitle.setText(type == 1 ? R.string.user_agreement : R.string.privacy_policy);
        menuBackButton = (LinearLayout) findViewById(R.id.menu_back_button);
        webView = (WebView) findViewById(R.id.webView);

    }

    @Override
    protected void initData() {
        menuBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (type == 1) {
            // Only the country code "CN" selects the CN files. Every other country, including
            // other Chinese-speaking regions such as "TW", gets the EN file.
            if ("CN".equals(getResources().getConfiguration().locale.getCountry())) {
                webView.loadUrl("file:////android_asset/userPolicyCN.html");
                // Each WebViewClient catches any link the page tries to open and reloads the same
                // asset instead. Returning true keeps the WebView from following the link, so the
                // screen never leaves the document.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        webView.loadUrl("file:////android_asset/userPolicyCN.html");
                        return true;
                    }
                });
            } else {
                webView.loadUrl("file:////android_asset/userPolicyEN.html");
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        webView.loadUrl("file:////android_asset/userPolicyEN.html");
                        return true;
                    }
                });
            }
        } else {
            // Any type other than 1 reaches this branch and uses the same country rule to choose
            // between the two privacy policy files.
            if ("CN".equals(getResources().getConfiguration().locale.getCountry())) {
                webView.loadUrl("file:////android_asset/privacyPolicyCN.html");
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        webView.loadUrl("file:////android_asset/privacyPolicyCN.html");
                        return true;
                    }
                });
            } else {
                webView.loadUrl("file:////android_asset/privacyPolicyEN.html");
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        webView.loadUrl("file:////android_asset/privacyPolicyEN.html");
                        return true;
                    }
                });
            }

        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }
}
