/*
 * Shows one fixed layout chosen by the caller. newInstance stores the layout resource id in the
 * arguments, onCreate reads it back, and onCreateView inflates it without attaching it to the
 * container.
 */
package com.jalnenix.sponsorlive.fanlive.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class IntroductionFragment extends Fragment {

    private static final String ARG_LAYOUT_RES_ID = "layoutResId";

    private int layoutResId;

    /**
     * Passing the id through arguments rather than a constructor lets the fragment manager
     * recreate the fragment with the same layout after a configuration change.
     */
    public static IntroductionFragment newInstance(int layoutResId) {
        IntroductionFragment fragment = new IntroductionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES_ID, layoutResId);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the argument, layoutResId keeps its default of 0, so newInstance is the way to
        // supply a layout.
        if(getArguments() != null && getArguments().containsKey(ARG_LAYOUT_RES_ID)){
            layoutResId = getArguments().getInt(ARG_LAYOUT_RES_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(layoutResId, container, false);
    }
}
