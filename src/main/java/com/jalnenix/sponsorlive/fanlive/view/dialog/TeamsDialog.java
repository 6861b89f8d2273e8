/*
 * Shows a list of teams, passed in as a fragment argument, as a three-column animated grid inside
 * a title-less dialog that closes when the user taps outside it.
 */
package com.jalnenix.sponsorlive.fanlive.view.dialog;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.widget.LinearLayout;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Team;
import com.jalnenix.sponsorlive.fanlive.view.adapter.TeamAdapter;

import it.gmariotti.recyclerview.adapter.SlideInBottomAnimatorAdapter;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.dialog_teams)
public class TeamsDialog extends BaseDialog {


    @Bean
    LibraryDAO libraryDAO;

    @ViewById(R.id.list)
    RecyclerView recyclerView;

    @ViewById(R.id.content)
    LinearLayout contentLayout;

    TeamAdapter adapter;

    @FragmentArg
    ArrayList<Team> teams;

    @AfterViews
    void initViews()
    {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        // The dialog itself is handed to the adapter along with the list; teams stays null if the
        // builder never set it.
        adapter = new TeamAdapter(getActivity(),teams,getDialog());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The wrapper animates each item sliding up from the bottom, while the wrapped adapter
        // still supplies the data.
        recyclerView.setAdapter(new SlideInBottomAnimatorAdapter<>(adapter, recyclerView));

    }

}
