package com.brilalix.com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brilalix.com.base.BaseActivity;
import com.brilalix.com.bean.ProvisionConfig;
import com.brilalix.com.utils.LocaleUtils;
import com.cyb.com.R;
import com.nortato.utils.BOCLFUtils;

import java.util.Locale;

/**
 * The first-run screen. LoadingActivity opens it with the ProvisionConfig it fetched (or read from
 * its asset); it shows the provisioning page of the app's language and leads on to MainActivity.
 */
public class ProvisionActivity extends BaseActivity {
    private ProvisionConfig provisionConfig;
    private WebView webView;
    private View startButton;
    private boolean processing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provision);
    }

    @Override
    public void bindViews() {
        webView = findViewById(R.id.wvProvision);
        startButton = findViewById(R.id.btnStart);
    }

    @Override
    public void setupViews() {
        // The config travels as the one Serializable extra of this type.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof ProvisionConfig) {
                    provisionConfig = (ProvisionConfig) extras.get(key);
                }
            }
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                setProcessing(false);
            }
        });
    }

    @Override
    public void loadData() {
        setLocale(LocaleUtils.getLanguage(this));
    }

    @Override
    public void initEvents() {
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Provisioning is done for this version: the launch gate then goes straight home.
                BOCLFUtils.saveAppVersion(ProvisionActivity.this);
                startActivity(new Intent(ProvisionActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    /**
     * Stores the language and loads the provisioning page of that language, unless a page is
     * still loading.
     */
    public void setLocale(String language) {
        LocaleUtils.saveLanguage(this, language);
        if (provisionConfig == null || processing) {
            return;
        }
        String url;
        if (Locale.SIMPLIFIED_CHINESE.toString().equals(language)) {
            url = provisionConfig.getZh_CN();
        } else if (Locale.TRADITIONAL_CHINESE.toString().equals(language)) {
            url = provisionConfig.getZh_HK();
        } else {
            url = provisionConfig.getEn_US();
        }
        if (!TextUtils.isEmpty(url)) {
            setProcessing(true);
            webView.loadUrl(url);
        }
    }
}
