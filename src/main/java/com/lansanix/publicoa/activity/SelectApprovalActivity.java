/*
 * Shows the approvers held in a FormCheckBean as a searchable list and hands the bean back to the
 * caller. A caller starts it through open, which passes the bean under "model" with request code
 * 273. initView reads the bean back, and setListViewAdapter rebuilds the list from it on start and
 * after every search edit. Confirming with the title's right button returns mListView.getBean()
 * under "model" and closes the screen.
 */
package com.lansanix.publicoa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.baseview.BaseConfigTitleActivity;
import com.lansanix.publicoa.bean.FormCheckBean;
import com.lansanix.publicoa.listview.SelectApprovalListView;
import com.lansanix.publicoa.util.SystemUtil;
import com.lansanix.publicoa.view.SearchView;

import java.util.ArrayList;
import java.util.List;

public class SelectApprovalActivity extends BaseConfigTitleActivity implements View.OnFocusChangeListener, TextWatcher {
    private SelectApprovalListView mListView;
    private SearchView mSearchView;
    /**
     * Bean received from the caller. It is null when the intent had no "model" extra, and then the
     * list is never filled.
     */
    private FormCheckBean mBean;

    @Override
    protected String getTitleString() {
        return "请选择";
    }

    @Override
    protected String getRightTitleString() {
        return "确定";
    }

    @Override
    protected void clickRightImage(View v) {
        super.clickRightImage(v);
        Intent intent = new Intent();
        intent.putExtra("model", mListView.getBean());
        // The result code is 273, the same number open uses as its request code.
        setResult(273, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_approval);
    }

    @Override
    protected void findView() {
        super.findView();
        mListView = (SelectApprovalListView) findViewById(R.id.listview);
        mSearchView = (SearchView) findViewById(R.id.search);
    }

    @Override
    protected void initView() {
        super.initView();
        mSearchView.setOnFocusChangeListener(this);
        mSearchView.addTextChangedListener(this);
        // The bean must be read before setListViewAdapter, because the list is built from it.
        mBean = (FormCheckBean) getIntent().getSerializableExtra("model");
        setListViewAdapter();
    }

    private void setListViewAdapter() {
        if (mBean != null) {
            List<String> managerIdList = new ArrayList<>();
            List<String> namesList = new ArrayList<>();
            List<String> headUrlList = new ArrayList<>();
            // The three fields are parallel lists, and entry i of each describes the same person.
            // Ids and icon URLs are separated by commas, while names use 、.
            String id[] = mBean.getManagerId().split(",");
            String name[] = mBean.getCreateUserName().split("、");
            String head[] = mBean.getHeadIcon().split(",");
            String text = mSearchView.getText().toString();
            // The id array drives the loop, so shorter name or icon arrays are padded with empty
            // strings. Example with no search text: ids "a,b,c", names "X、Y" and one icon URL give
            // names X, Y, "" and icons URL, "", "".
            for (int i = 0; i < id.length; i++) {
                // With search text, an entry is kept only if its name contains the text as a
                // substring. An id with no name slot is dropped in that case.
                if (TextUtils.isEmpty(text) || (name != null && name.length > i && name[i].contains(text))) {
                    managerIdList.add(id[i]);
                    namesList.add(name.length > i ? name[i] : "");
                    if (head != null && head.length > i) {
                        headUrlList.add(head[i]);
                    } else {
                        headUrlList.add("");
                    }
                }
            }
            // The adapter gets the whole bean plus the filtered lists, and these lists are built
            // fresh on every call.
            mListView.setAdapter(mBean, managerIdList, namesList, headUrlList);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Each edit re-runs the filter against the full current text of the search box.
        setListViewAdapter();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            // The soft keyboard is hidden whenever the search box loses focus.
            SystemUtil.hideSoftKeyBoard(this);
        }
    }

    public static void open(Activity activity, FormCheckBean bean) {
        Intent intent = new Intent(activity, SelectApprovalActivity.class);
        intent.putExtra("model", bean);
        activity.startActivityForResult(intent, 273);
    }
}
