package com.brilalix.com.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brilalix.com.base.BaseActivity;
import com.brilalix.com.utils.ActionHelper;
import com.brilalix.com.utils.LocaleUtils;
import com.brilalix.com.utils.PreferenceHelper;
import com.cyb.com.R;

import java.util.Locale;

/**
 * The operating guide that the left menu and the web page open in variants without the guide
 * page: the home guide image of the app's language, closed by a tap. Opening it records the app
 * version the guide was shown for.
 */
public class OperateActivity extends BaseActivity {
    private ImageView guideView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operate);
    }

    @Override
    public void bindViews() {
        guideView = findViewById(R.id.ivOperateGuide);
    }

    @Override
    public void setupViews() {
        String language = LocaleUtils.getLanguage(this);
        if (Locale.SIMPLIFIED_CHINESE.toString().equals(language)) {
            guideView.setImageResource(R.mipmap.teach_home_sc);
        } else if (Locale.TRADITIONAL_CHINESE.toString().equals(language)) {
            guideView.setImageResource(R.mipmap.teach_home_tc);
        } else {
            guideView.setImageResource(R.mipmap.teach_home_en);
        }
    }

    @Override
    public void loadData() {
        PreferenceHelper.savePreference(ActionHelper.getInstance().getVersionName(this),
                PreferenceHelper.OPERATE_VERSION_NAME_KEY, this);
    }

    @Override
    public void initEvents() {
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
