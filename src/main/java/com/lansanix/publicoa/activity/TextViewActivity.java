/*
 * Displays a caller-supplied title and text, read back from the intent by getTitleString for the
 * base title bar and by initView for tv_content.
 */
package com.lansanix.publicoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.baseview.BaseConfigTitleActivity;

/**
 * Description:显示一段文字（标题和内容由调用者给出）
 */
public class TextViewActivity extends BaseConfigTitleActivity {

    /**
     * The screen is started with startActivity, so nothing is returned to the caller; a missing
     * extra yields a null title or text.
     */
    public static void open(Activity context, String title, String content) {
        Intent intent = new Intent(context, TextViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleString() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textview);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("content"));
    }
}
