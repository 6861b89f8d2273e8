/*
 * Shows the gaming hub screen: the current tournament with its prize carousel, the signed-in
 * user's points, rank, tokens and won badges, and entry points to the games. After the views are
 * bound, initViews starts a token fetch and updateUserViews, which loads the tournament and won
 * badges. Showing the tournament then starts loadUserDetails, whose success path calls
 * refreshScore, which schedules loadUserDetails again every 10 seconds. Network calls run on the
 * shared "longtask." background id and hand their results to @UiThread methods. Sticky EventBus
 * events for score changes and log-ins refresh the same views; the user and tournamentName fields
 * are shared by all these steps.
 */
package com.jalnenix.sponsorlive.fanlive.view.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController;
import com.jalnenix.sponsorlive.fanlive.controller.GamingController;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetTokensRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetTournamentInfoRequest;
import com.jalnenix.sponsorlive.fanlive.controller.response.AccountResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetBadgesWonResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetTokensResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetTournamentInfoResponse;
import com.jalnenix.sponsorlive.fanlive.otto.events.GamingUpdateEvent;
import com.jalnenix.sponsorlive.fanlive.otto.events.ScoreEvent;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.League;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Token;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Tournament;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.persistence.model.UserBadge;
import com.jalnenix.sponsorlive.fanlive.persistence.model.UserTournament;
import com.jalnenix.sponsorlive.fanlive.view.adapter.BadgeWonAdapter;
import com.jalnenix.sponsorlive.fanlive.view.adapter.PrizeAdapter;
import com.jalnenix.sponsorlive.fanlive.view.dialog.PlayDialog;
import com.jalnenix.sponsorlive.fanlive.view.dialog.PlayDialog_;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import it.gmariotti.recyclerview.adapter.SlideInBottomAnimatorAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Most game buttons send a guest (null user) to sign-in; signed-in users get the game directly or
 * a PlayDialog whose type (2, 3 or 4) comes back through onPlay or onBuy.
 */
@EActivity(R.layout.activity_gaming)
public class GamingActivity extends BaseActivity implements PlayDialog.PlayDialogListner {
	@StringRes(R.string.n_points)
	String pointsFormat;
	@StringRes(R.string.unexpected_error_try_again)
	String unexpectedErrorMessage;
	@StringRes(R.string.unexpected_error_try_again_with_code)
	String unexpectedErrorCodeMessage;
	@StringRes(R.string.no_connection)
	String noConnectionMessage;
	@StringRes(R.string.token_not_enough)
	String tokenNotEnoughMessage;
	@StringRes(R.string.tournament_name)
	String tournamentTitleFormat;

	@Bean
	GamingController gamingController;
	@Bean
	AccountController accountController;
	@Bean
	LibraryDAO libraryDao;

	@ViewById(R.id.toolbar)
	Toolbar toolbar;
	@ViewById(R.id.list)
	RecyclerView prizeList;
	@ViewById(R.id.progress)
	ProgressBar progressBar;
	/**
	 * Set up in initViews and refilled by showTournament once the tournament has gifts.
	 */
	PrizeAdapter prizeAdapter;

	@ViewById(R.id.name)
	TextView nameText;
	@ViewById(R.id.rank)
	TextView rankText;
	@ViewById(R.id.tokens)
	TextView tokensText;
	@ViewById(R.id.score)
	TextView scoreText;
	@ViewById(R.id.picture)
	CircleImageView pictureView;
	private ProgressDialog progressDialog;
	@ViewById(R.id.promo)
	ImageView promoImage;
	@ViewById(R.id.team)
	CircleImageView teamImage;
	@ViewById(R.id.guest)
	LinearLayout guestLayout;
	@ViewById(R.id.profile)
	RelativeLayout profileLayout;
	@ViewById(R.id.information)
	RelativeLayout informationLayout;
	/**
	 * Reread from the DAO by initViews, updateUserViews and refreshScore; null means the screen
	 * shows the guest layout.
	 */
	private User user;

	@ViewById(R.id.title)
	TextView titleText;
	@ViewById(R.id.badges)
	RecyclerView badgesList;
	/**
	 * Created in initViews with the user known at that moment, so showBadges passes the current
	 * user again before redrawing.
	 */
	BadgeWonAdapter badgeAdapter;
	@ColorRes(R.color.blue1)
	int blueColor;

	/**
	 * Created with the activity, so the polling runnable posted by refreshScore runs on the main
	 * thread before moving its work to the background.
	 */
	Handler handler = new Handler();

	@Click(R.id.close)
	void onCloseClick() {
		finish();
	}

	/**
	 * The adapter was built with the user from initViews, which may have changed since, so the
	 * current user is set along with the new badges.
	 */
	@UiThread
	<T> void showBadges(GetBadgesWonResponse response) {
		badgeAdapter.setItems(response.getBadges());
		badgeAdapter.setUser(user);
		badgeAdapter.notifyDataSetChanged();
	}

	/**
	 * Runs on the UI thread with a tournament from loadTournament; it fills the prizes, title and,
	 * for a signed-in user, points and rank, then starts the user details poll.
	 */
	@UiThread
	<T> void showTournament(Tournament tournament) {
		// With no gifts the progress bar stays visible and the carousel keeps its previous items.
		if (!tournament.getGifts().isEmpty()) {
			progressBar.setVisibility(View.GONE);
			prizeList.setVisibility(View.VISIBLE);
			prizeAdapter.setItems(tournament.getGifts());
			prizeAdapter.notifyDataSetChanged();
		}

		// Stored for the play dialogs and the gaming mode screen, which otherwise receive the
		// empty initial name.
		tournamentName = tournament.getName();
		titleText.setText(String.format(tournamentTitleFormat, tournament.getName()));

		if (user != null) {
			tokensText.setText(user.getTotal_token() + "");
			if (tournament.getUserRank() != null) {
				// The DAO's UserTournament entries are cleared before the new ranking is saved and
				// attached to the user.
				libraryDao.clear(UserTournament.class);

				UserTournament userTournament = new UserTournament();
				userTournament.setUser(user);
				userTournament.setPoints(tournament.getUserRank().getPoints());
				userTournament.setPosition(tournament.getUserRank().getPosition());
				userTournament.save();

				user.setUserTournament(userTournament);

				scoreText.setText(String.format(pointsFormat, tournament.getUserRank().getPoints() + ""));

				// Position 1 uses the first-place text; any other position is the number followed
				// by the place suffix, so position 4 shows "4" plus that suffix.
				if (tournament.getUserRank().getPosition() == 1) {
					rankText.setText(getString(R.string.first_place) + "");
				} else {
					rankText.setText((tournament.getUserRank().getPosition() + "") + (getString(R.string.n_place) + ""));
				}
			} else {
				scoreText.setText(String.format(pointsFormat, "0"));
				rankText.setText(getString(R.string.not_ranked));
			}

			// Starting loadUserDetails here ties the polling loop to the first successful
			// tournament load for a signed-in user.
			loadUserDetails();
		}
	}

	@Background(id = "longtask.")
	void loadTournament(String userId) {
		GetTournamentInfoResponse response = gamingController.getTournamentInfo(new GetTournamentInfoRequest(userId));

		// "again" retries, "handler" means success, anything else is an error message
		switch (handleResponse(response)) {
			case "again":
				// The retry calls itself directly on the same background thread, with no counter,
				// for as long as handleResponse answers "again".
				loadTournament(userId);
				break;
			case "handler":
				if (response.getTournament() != null) {
					showTournament(response.getTournament());
				} else {
					Log.i("", "");
				}
				break;
			default:
				Log.i("", "");
				break;
		}
	}

	@AfterViews
	@Override
	void initViews() {
		super.initViews();

		setSupportActionBar(toolbar);

		user = libraryDao.getUser();

		prizeAdapter = new PrizeAdapter(this, new ArrayList<>());
		// The prize list is a horizontal carousel; the zoom listener scales items by their
		// distance from the center and CenterScrollListener settles the nearest item in the
		// middle.
		final CarouselLayoutManager layoutManager = new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, true);
		layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
		prizeList.setLayoutManager(layoutManager);
		prizeList.setHasFixedSize(true);
		prizeList.setAdapter(prizeAdapter);
		prizeList.addOnScrollListener(new CenterScrollListener());

		badgeAdapter = new BadgeWonAdapter(this, new ArrayList<>(), user);
		// Badges sit in a four-column grid, wrapped so items slide in from the bottom.
		badgesList.setLayoutManager(new GridLayoutManager(this, 4));
		badgesList.setAdapter(new SlideInBottomAnimatorAdapter<>(badgeAdapter, badgesList));

		loadTokens();

		updateUserViews();
	}

	@UiThread
	void showError(String message) {
		progressBar.setVisibility(View.GONE);
		Snackbar.make(getWindow().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
	}

	@Click(R.id.badges_action)
	void openBadges() {
		if (user == null) {
			SignInActivity_.intent(this).start();
		} else {
			BadgeActivity_.intent(this).userName(user.getPseudo()).userId(user.getUser_id()).start();
		}
	}

	@Click(R.id.buy)
	void openBuy() {
		if (user == null) {
			SignInActivity_.intent(this).start();
		} else {
			BuyActivity_.intent(this).start();
		}
	}

	@Click(R.id.profile)
	void openProfile() {
		if (user == null) {
			SignInActivity_.intent(this).start();
		} else {
			ProfileActivity_.intent(this).userName(user.getPseudo()).userId(user.getUser_id()).start();
		}
	}

	@Click(R.id.guest)
	void openSignIn() {
		SignInActivity_.intent(this).start();
	}

	@Click(R.id.rank)
	void openRank() {
		RankActivity_.intent(this).start();
	}

	@Click(R.id.gaming_mode)
	void openGamingMode() {
		if (user == null) {
			SignInActivity_.intent(this).start();
		} else {
			// Passes the name set by showTournament; before the tournament has loaded it is the
			// empty string.
			GamingModeActivity_.intent(this).tournmString(tournamentName).start();
		}
	}

	@Click(R.id.tournament_play)
	void openTournamentPlay() {
		if (user == null) {
			SignInActivity_.intent(this).start();
		} else {
			PlayDialog_.builder().tournamentName(tournamentName).type(3)
					.build().show(getSupportFragmentManager(), "");
		}
	}

	/**
	 * With more than zero tokens the quiz opens at once; with zero the type 4 dialog is shown, and
	 * its play or buy choice returns through onPlay or onBuy.
	 */
	@Click(R.id.logo_quiz)
	void openLogoQuiz() {
		if (user == null) {
			SignInActivity_.intent(this).start();
		} else {
			if (user.getTotal_token() > 0) {
				QuizLogoIntroActivity_.intent(this).start();
			} else {
				PlayDialog_.builder().tournamentName(tournamentName).type(4)
						.build().show(getSupportFragmentManager(), "");
			}
		}
	}

	/**
	 * Same rule as openLogoQuiz, for the second logo quiz button.
	 */
	@Click(R.id.logo_quiz_second)
	void openLogoQuizSecond() {
		if (user == null) {
			SignInActivity_.intent(this).start();
		} else {
			if (user.getTotal_token() > 0) {
				QuizLogoIntroActivity_.intent(this).start();
			} else {
				PlayDialog_.builder().tournamentName(tournamentName).type(4)
						.build().show(getSupportFragmentManager(), "");
			}
		}
	}

	@Click(R.id.pronostic)
	void openPronosticDialog() {
		if (user == null) {
			SignInActivity_.intent(this).start();
		} else {
			PlayDialog_.builder().tournamentName(tournamentName).type(2)
					.build().show(getSupportFragmentManager(), "");
		}
	}

	@Click(R.id.selife)
	void openSelfie() {
		if (user == null) {
			SignInActivity_.intent(this).start();
		} else {
			SelfieActivity_.intent(this).start();
		}
	}

	@Background(id = "longtask.")
	void loadTokens() {
		GetTokensResponse response = accountController.getTokens(new GetTokensRequest("android", "token"));

		switch (handleResponse(response)) {
			case "again":
				loadTokens();
				break;
			case "handler":
				if (!response.getTokens().isEmpty()) {
					showTokens(response.getTokens());
				}
				break;
			default:
				break;
		}
	}

	/**
	 * The promo image is shown if at least one token has the promo flag; nothing in this class
	 * hides it again.
	 */
	@UiThread
	<T> void showTokens(List<Token> tokens) {
		for (Token token : tokens) {
			if (token.getPromo()) {
				promoImage.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The dialog type is not used; every buy choice goes through openBuy, which also handles a
	 * missing user.
	 */
	@Override
	public void onBuy(int type) {
		openBuy();
	}

	@Override
	public void onPlay(int type) {
		if (type == 2) {
			League league = new League();
			league.setName("Russia2018");
			league.setLeague_id("14");
			PronosticLeaguesActivity_.intent(this).tournamentName(tournamentName).start();
			PronosticActivity_.intent(this).league(league).start();
		} else if (type == 3) {
			QuizLiveActivity_.intent(this).start();
		} else if (type == 4) {
			QuizLogoIntroActivity_.intent(this).start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any exception from clearing the handler is swallowed so onDestroy always completes.
		try {
			handler.removeMessages(0);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Sticky delivery means a score event posted while this screen was not listening is still
	 * received; it is removed at the end so it is not delivered again.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onScoreChange(ScoreEvent event) {
		if (event.getUserRank() != null) {
			libraryDao.clear(UserTournament.class);

			UserTournament userTournament = new UserTournament();
			userTournament.setUser(user);
			userTournament.setPoints(event.getUserRank().getPoints());
			userTournament.setPosition(event.getUserRank().getPosition());
			userTournament.save();

			user.setUserTournament(userTournament);
			tokensText.setText(user.getTotal_token() + "");
			scoreText.setText(String.format(pointsFormat, event.getUserRank().getPoints() + ""));

			if (event.getUserRank().getPosition() == 1) {
				rankText.setText(getString(R.string.first_place) + "");
			} else {
				rankText.setText((event.getUserRank().getPosition() + "") + (getString(R.string.n_place) + ""));
			}
		}
		// Won badges are reloaded even when the event carries no rank.
		loadWonBadges();
		EventBus.getDefault().removeStickyEvent(event);
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onUserLoggedIn(GamingUpdateEvent event) {
		// The sticky event is removed first, then the views are rebuilt from the user now stored
		// by the DAO.
		EventBus.getDefault().removeStickyEvent(event);
		updateUserViews();
	}

	@Background(id = "longtask.")
	void loadUserDetails() {
		try {
			AccountResponse response = accountController.getUserDetails();
			String result = handleResponse(response);

			switch (result) {
				case "again":
					loadUserDetails();
					break;
				case "handler":
					// This local user is the copy read from the DAO; the field this.user is only
					// used below to relink and save its tournament.
					User user = libraryDao.getUser();
					user.setFree_tokens(response.getUser().getFree_tokens());
					user.setQuote(response.getUser().getQuote());
					user.setTotal_token(response.getUser().getTotal_token());
					user.setUserTournament(response.getUserTournamentInfo());
					user.setGlobalRank(response.getUser_global_rank());

					// The stored badges are cleared through the DAO before the response badges are
					// saved, and each badge is linked to the saved user.
					libraryDao.clearBadge();
					user.setBadges(response.getUser().getBadges());
					user.save();
					for (UserBadge userBadge : response.getUser().getBadges()) {
						userBadge.user = user;
						userBadge.save();
					}

					if (this.user.getUserTournament() != null) {
						UserTournament userTournament = this.user.getUserTournament();
						userTournament.setUser(this.user);
						userTournament.save();
					}

					// If anything above throws, the catch below swallows it and refreshScore is
					// never reached, so no further poll is scheduled.
					refreshScore();
					break;
				default:
					showError(result);
					break;
			}
		} catch (Exception e) {
		}
	}

	@UiThread
	void updateUserViews() {
		user = libraryDao.getUser();

		if (user != null) {
			// The team is copied into the favorite team so the team logo below can be loaded from
			// it.
			user.setFavorite_team(user.getTeam());

			loadTournament(user.getUser_id());

			loadWonBadges();

			informationLayout.setVisibility(View.VISIBLE);
			guestLayout.setVisibility(View.GONE);
			// Score and rank show placeholders until showTournament or refreshScore fills them.
			scoreText.setText("--");
			rankText.setText("--");
			tokensText.setText(user.getTotal_token() + "");
			nameText.setText(user.getPseudo());

			Picasso.with(this).load(user.getPhoto()).placeholder(R.drawable.ic_anonymou)
					.error(R.drawable.ic_anonymou).into(pictureView);
			Picasso.with(this).load(user.getFavorite_team().getLogo()).placeholder(R.drawable.image_loading)
					.error(R.drawable.image_loading).into(teamImage);
		} else {
			// A guest still gets the tournament and its prizes, requested with an empty user id.
			loadTournament("");
			informationLayout.setVisibility(View.GONE);
			guestLayout.setVisibility(View.VISIBLE);
		}
	}

	@Background(id = "longtask.")
	void loadWonBadges() {
		GetBadgesWonResponse response = accountController.getWonBadges();
		String result = handleResponse(response);

		switch (result) {
			case "again":
				loadWonBadges();
				break;
			case "handler":
				if (!response.getBadges().isEmpty()) {
					showBadges(response);
				}
				break;
			default:
				showError(result);
				break;
		}
	}

	@UiThread
	void refreshScore() {
		try {
			user = libraryDao.getUser();
			tokensText.setText(user.getTotal_token() + "");

			if (user.getUserTournament() != null) {
				scoreText.setText(String.format(pointsFormat, user.getUserTournament().getPoints() + ""));
				if (user.getUserTournament().getPosition() == 1) {
					rankText.setText(getString(R.string.first_place) + "");
				} else {
					rankText.setText((user.getUserTournament().getPosition() + "") + (getString(R.string.n_place) + ""));
				}
			} else {
				scoreText.setText(String.format(pointsFormat, "0"));
				rankText.setText(getString(R.string.not_ranked));
			}

			// poll the user details again in 10 seconds
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadUserDetails();
				}
			}, 10000);
		} catch (Exception e) {
		}
	}

	/**
	 * Starts empty so the dialogs and gaming mode screen get a non-null name before showTournament
	 * has run.
	 */
	String tournamentName = "";
}
