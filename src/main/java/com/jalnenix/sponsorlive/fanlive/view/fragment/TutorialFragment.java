/*
 * Inflates one tutorial page, chosen by the pageNumber argument, and gives its message text the
 * Georgia italic font. On detach it clears the support Fragment's private child fragment manager
 * through reflection.
 */
package com.jalnenix.sponsorlive.fanlive.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.Constants;
import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.util.Utils;

import java.lang.reflect.Field;

/**
 * A fragment representing a tutorial fragment.
 */
public class TutorialFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        // Defaults to page 0 when the key is absent; page 1 maps to fragment_intro3 and page 2 to
        // fragment_intro2.
        final int pageNumber = args.getInt("pageNumber", 0);
        RelativeLayout layout = null;
        switch(pageNumber){
            case 0:
                layout = (RelativeLayout) inflater.inflate(R.layout.fragment_intro1, container, false);
                break;
            case 1:
                layout = (RelativeLayout) inflater.inflate(R.layout.fragment_intro3, container, false);
                break;
            case 2:
                layout = (RelativeLayout) inflater.inflate(R.layout.fragment_intro2, container, false);
                break;
        }

        // Each intro layout needs a TextView with id message, which gets the custom font.
        TextView desc = (TextView) layout.findViewById(R.id.message);
        // Setting custom font
        Utils.setFont(desc, Constants.GEORGIA_ITALIC_FONT);
        return layout;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Looks up the private field by name on the support Fragment class; if that class has
            // no such field, the NoSuchFieldException is rethrown as a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            // Nulls the child fragment manager only after the parent's onDetach has run.
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

}
