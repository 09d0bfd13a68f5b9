/*
 * Shows two guide pages full screen in a ViewPager. A touch listener tracks each swipe, and a
 * leftward swipe of at least one sixth of the screen width on the last page opens LoginActivity
 * and closes the guide. The listener never consumes events, so the pager still scrolls normally.
 */
package com.lansanix.publicoa.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lansanix.publicoa.R;
import com.lansanix.publicoa.adapter.ViewPagerAdapter;
import com.lansanix.publicoa.fragment.FirstGuideFragment;
import com.lansanix.publicoa.fragment.SecondGuideFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:引导页
 */
public class GuideActivity extends FragmentActivity {
    private ViewPager mViewPager;

    /**
     * The instance initializer fills this list before onCreate; its order sets the page order, and
     * the last entry is the page where a swipe leads to login.
     */
    private List<Fragment> fragmentList=new ArrayList<>();

    {
        fragmentList.add(new FirstGuideFragment());
        fragmentList.add(new SecondGuideFragment());
    }

    public static void open(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order has to stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        ViewPagerAdapter mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(mAdapter);
        swipeToMain(mViewPager);
    }

    private void swipeToMain(final ViewPager viewPager){

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            // Per-gesture state, reset on every ACTION_DOWN.
            float mStartX = 0;
            float mPreviousX = 0;
            boolean mSwipingLeft = true;


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mStartX = event.getX();
                        mPreviousX = mStartX;
                        mSwipingLeft = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        WindowManager wm = (WindowManager) (getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
                        Point size = new Point();
                        wm.getDefaultDisplay().getSize(size);
                        int width = size.x;
                        // All three conditions must hold. For example, with a width of 1080 the
                        // threshold is 180 px, so a drag from 900 to 700 (200 px) on the last page
                        // opens login.
                        if (mSwipingLeft && mStartX - event.getX() >= width / 6
                                && viewPager.getCurrentItem() == fragmentList.size() - 1) {
                            LoginActivity.open(GuideActivity.this);
                            finish();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Once any move goes rightward (x increases), mSwipingLeft stays false
                        // until the next ACTION_DOWN, so a back-and-forth drag never triggers
                        // login.
                        if (mSwipingLeft)
                            mSwipingLeft = mPreviousX >= event.getX();
                        mPreviousX = event.getX();
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the ViewPager, so paging still works.
                return false;
            }
        });
    }
}
