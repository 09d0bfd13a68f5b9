/*
 * Shows the second guide page by inflating its layout against the host container without attaching
 * it, so the container's layout parameters apply and the fragment manager adds the view itself.
 */
package com.lansanix.publicoa.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansanix.publicoa.R;

/**
 * Description:引导页第2页
 */
public class SecondGuideFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide_2, container, false);
    }
}
