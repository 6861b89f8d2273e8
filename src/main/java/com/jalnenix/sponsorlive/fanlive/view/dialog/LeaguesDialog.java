package com.jalnenix.sponsorlive.fanlive.view.dialog;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Country;
import com.jalnenix.sponsorlive.fanlive.persistence.model.League;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Team;
import com.jalnenix.sponsorlive.fanlive.view.adapter.LeagueAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * Lists the stored countries with their leagues. A league opens TeamsDialog with its teams, which
 * reports the chosen team to the host activity. Outside sign-up, "all" asks the host for the whole
 * feed again.
 */
@EFragment(R.layout.dialog_leagues)
public class LeaguesDialog extends BaseDialog implements LeagueAdapter.LeagueAdapterListner {

    @Bean
    LibraryDAO libraryDao;

    @FragmentArg
    boolean signupMode;

    @ViewById(R.id.content)
    LinearLayout contentLayout;

    @ViewById(R.id.all)
    View allButton;

    @AfterViews
    void setupViews() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        allButton.setVisibility(signupMode ? View.GONE : View.VISIBLE);
        List<Country> countries = libraryDao.getCountryList();
        if (countries == null) {
            return;
        }
        // One header per country (flag, title) above a two-column grid of its league logos.
        for (Country country : countries) {
            View header = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_leagues_header, contentLayout, false);
            Picasso.with(getActivity()).load(country.getFlag()).error(R.drawable.ic_anonymou).placeholder(R.drawable.ic_anonymou).into((ImageView) header.findViewById(R.id.flag));
            ((TextView) header.findViewById(R.id.name)).setText(country.getFrench_title());
            RecyclerView recyclerView = (RecyclerView) header.findViewById(R.id.list);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            recyclerView.setAdapter(new LeagueAdapter(getActivity(), country.getLeagueList(), this));
            contentLayout.addView(header);
        }
    }

    @Override
    public void onCheck(League league) {
        // TeamsDialog's adapter reports the team to the activity (TeamAdapter.TeamDialogListner).
        TeamsDialog_.builder().teams(new ArrayList<Team>(league.getTeamList())).build()
                .show(getActivity().getSupportFragmentManager(), "");
        dismiss();
    }

    @Click(R.id.all)
    void onAllClick() {
        ((LeagueDialogListner) getActivity()).getAll();
        dismiss();
    }

    @Click(R.id.cancel)
    void onCancelClick() {
        dismiss();
    }

    /**
     * Implemented by the host activity to show the whole feed again.
     */
    public interface LeagueDialogListner {
        void getAll();
    }
}
