/*
 * Shows open and done tasks as two TaskFragment instances in one container, switched by the two
 * radios. Each fragment gets its "type" argument ("0" for open, "1" for done) when the field is
 * initialised. initView adds both fragments, hides the done one and labels the radios. onStart and
 * the done tab call onViewShown on the fragment that becomes visible. A RESULT_OK return refreshes
 * both lists.
 */
package com.lansanix.publicoa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.baseview.BaseConfigTitleActivity;
import com.lansanix.publicoa.fragment.TaskFragment;

//我的任务：未完成 / 已完成
public class TaskActivity extends BaseConfigTitleActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Both fragments are created together with the activity instance, so the same two objects are
     * used for its whole life.
     */
    private TaskFragment mOpenFragment = fragment("0");
    private TaskFragment mDoneFragment = fragment("1");

    private static TaskFragment fragment(String type) {
        TaskFragment fragment = new TaskFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getTitleString() {
        return "我的任务";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_absent_manage);
    }

    @Override
    protected void initView() {
        // Both fragments are added in one transaction with the done one hidden, so the open list
        // shows first.
        getSupportFragmentManager().beginTransaction().add(R.id.content, mOpenFragment)
                .add(R.id.content, mDoneFragment).hide(mDoneFragment).commit();
        RadioButton open = (RadioButton) findViewById(R.id.radio_myabsent);
        open.setChecked(true);
        open.setText("未完成");
        RadioButton done = (RadioButton) findViewById(R.id.radio_approve);
        done.setText("已完成");
        // Only the done radio listens. Its check and its uncheck both arrive here, and done is
        // false when the open tab is selected.
        done.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart notifies only the open fragment, even when the done tab is showing.
        mOpenFragment.onViewShown();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean done) {
        getSupportFragmentManager().beginTransaction().show(done ? mDoneFragment : mOpenFragment)
                .hide(done ? mOpenFragment : mDoneFragment).commit();
        // Switching back to the open tab does not call onViewShown.
        if (done) {
            mDoneFragment.onViewShown();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A finished task leaves the open list and joins the done one.
        if (resultCode == RESULT_OK) {
            mOpenFragment.refresh();
            mDoneFragment.refresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
