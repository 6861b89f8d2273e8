/*
 * Lists purchasable packs fetched from the server and sells them through Google Play in-app
 * billing. initViews sets up an empty list, creates the billing processor and starts loadTokens,
 * which fetches the packs off the main thread and hands them to showTokens. A tap starts a
 * purchase only once onBillingInitialized has set readyToPurchase. The billing processor reports
 * the result to onProductPurchased, which consumes the purchase and sends it to the server with
 * savePaidToken; onPurchaseSaved then copies the new balances into the stored user and asks the
 * activity to refresh. isBuying and currentToken carry the pending purchase between these
 * callbacks.
 */
package com.jalnenix.sponsorlive.fanlive.view.fragment;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.jalnenix.sponsorlive.fanlive.R;
import com.jalnenix.sponsorlive.fanlive.controller.AccountController;
import com.jalnenix.sponsorlive.fanlive.controller.request.GetTokensRequest;
import com.jalnenix.sponsorlive.fanlive.controller.request.SavePaidTokenRequest;
import com.jalnenix.sponsorlive.fanlive.controller.response.AccountResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.CommonResponse;
import com.jalnenix.sponsorlive.fanlive.controller.response.GetTokensResponse;
import com.jalnenix.sponsorlive.fanlive.persistence.LibraryDAO;
import com.jalnenix.sponsorlive.fanlive.persistence.model.Token;
import com.jalnenix.sponsorlive.fanlive.persistence.model.User;
import com.jalnenix.sponsorlive.fanlive.util.Utils;
import com.jalnenix.sponsorlive.fanlive.view.activity.BaseActivity;
import com.jalnenix.sponsorlive.fanlive.view.adapter.BuyTokenAdapter;
import com.jalnenix.sponsorlive.fanlive.view.adapter.decoration.SimpleDividerItemDecoration;

import it.gmariotti.recyclerview.adapter.SlideInBottomAnimatorAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EFragment(R.layout.fragment_buy_token)
public class BuyDiamsFragment extends BaseFragment implements BillingProcessor.IBillingHandler, BuyTokenAdapter.BuyTokenListener {


    private BuyTokenAdapter adapter;
    @Bean
    AccountController accountController;


    @ViewById(R.id.list)
    RecyclerView recyclerView;

    @ViewById(R.id.progress)
    ProgressBar progressBar;


    @Bean
    LibraryDAO libraryDAO;

    @StringRes(R.string.unexpected_error_try_again)
    String unexpectedErrorMessage;

    @StringRes(R.string.unexpected_error_try_again_with_code)
    String unexpectedErrorWithCodeMessage;

    @StringRes(R.string.empty_list)
    String emptyListMessage;

    @StringRes(R.string.buy_not_availble)
    String buyNotAvailableMessage;

    @StringRes(R.string.buy_not_ready)
    String buyNotReadyMessage;

    @StringRes(R.string.buy_successeful)
    String buySuccessMessage;

    private BaseActivity.RefreshInfo refreshInfo;
    private User user;
    private boolean readyToPurchase = false;
    /**
     * Set on click and cleared by each billing callback; onProductPurchased treats a purchase
     * arriving while it is false as unexpected.
     */
    private Boolean isBuying = false;
    /**
     * The pack last clicked; later callbacks read its code, name and product id, so they rely on a
     * click having come first.
     */
    private Token currentToken;
    private BillingProcessor billingProcessor;

    @Override
    @AfterViews
    void initViews()
    {
        adapter = new BuyTokenAdapter(getActivity(), BuyDiamsFragment.this,new ArrayList<Token>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new SlideInBottomAnimatorAdapter<>(adapter, recyclerView));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        user = libraryDAO.getUser();
        // The host activity must implement RefreshInfo, or this cast throws ClassCastException.
        refreshInfo = (BaseActivity.RefreshInfo) getActivity();
        // When the billing service is missing, the error is only shown; setup continues and the
        // packs still load.
        if (!BillingProcessor.isIabServiceAvailable(getActivity())) {
            showError(buyNotAvailableMessage);
        }
        // This fragment receives the billing callbacks; readyToPurchase stays false until
        // onBillingInitialized.
        billingProcessor = new BillingProcessor(getActivity(), "YOUR_GOOGLE_PLAY_LICENSE_KEY", this);
         loadTokens();

    }

    @UiThread <T> void onPurchaseSaved( AccountResponse response)
    {

        // The success text goes through showError, which also hides the progress bar; the format
        // is filled with the pack name.
        showError(String.format(buySuccessMessage, currentToken.getName()));
        // Reloads the stored user and overwrites only the four balance fields from the server
        // reply before saving, so the activity refresh sees the new values.
        user = libraryDAO.getUser();
        user.setFree_tokens(response.getUser().getFree_tokens());
        user.setQuote(response.getUser().getQuote());
        user.setTotal_token(response.getUser().getTotal_token());
        user.setPoints(response.getUser().getPoints());
        user.save();
        refreshInfo.onRefresh();
    }

    @UiThread void showError(String message)
    {
        progressBar.setVisibility(View.GONE);
        Snackbar.make(getActivity().getWindow().findViewById(android.R.id.content), message,
                Snackbar.LENGTH_LONG).show();


    }

    @Background(id = "longtask.")
    void savePaidToken(String  tokenProductId,String packageName,String purchaseProductId,String purchaseToken )
    {
        AccountResponse response = accountController.savePaidTokens(new SavePaidTokenRequest(tokenProductId,packageName,purchaseProductId,purchaseToken));
        // The switch below treats "handler" as success and "again" as a retry, and shows any other
        // status as the error text.
        String  status= handleResponse((CommonResponse) response);
        switch (status)
        {
            case "handler" :{
                if (response.getUser()!=null) {
                    onPurchaseSaved(response);
                }
                else
                {
                   showError(String.format(buySuccessMessage, currentToken.getName()) + " user null");
                }
            }
            break;
            case "again" :{
                // On a BuyDiamsFragment_ instance this call is queued again as a new background
                // task with the same arguments.
                savePaidToken( tokenProductId, packageName, purchaseProductId, purchaseToken);
            }
            break;
            default:{
                showError(status);
            }
        }
    }


    @UiThread <T> void showTokens(List<Token> tokens)
    {
        hideProgress();

        recyclerView.setBackgroundResource(R.color.blue1);
        // Replaces the adapter's items and redraws the whole list.
        adapter.setItems(tokens);
        adapter.notifyDataSetChanged();

    }

    /** The kind of packs this tab lists and sells. */
    String tokenType() {
        return "diams";
    }

    @Background(id = "longtask.")
    void loadTokens()
    {
        showProgress();
        // Requests the packs for platform "android" of the kind tokenType returns.
        GetTokensResponse response = accountController.getTokens(new GetTokensRequest("android", tokenType()));

        String  status= handleResponse(response);
        switch (status) {
            case "handler": {

                // An empty list is reported with emptyListMessage and the list stays empty.
                if (!(response.getTokens().isEmpty())) {
                    showTokens(response.getTokens());
                }
                else
                {
                     showError(emptyListMessage);
                }
                break;
            }

            case "again": {
                loadTokens();
                break;
            }

            default: {
                showError(status);
            }
        }
    }

    @UiThread  void showProgress()
    {
        progressBar.setVisibility(View.VISIBLE);
    }

    @UiThread  void hideProgress()
    {
        progressBar.setVisibility(View.GONE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor sees each result first; only results it does not claim reach the
        // base class.
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        isBuying = false;
        showError(unexpectedErrorMessage);
        // A second message with the throwable's own text follows the generic one.
        if (error != null) showError(error.getMessage().toString());
    }

    @Override
    public void onBillingInitialized() {
        isBuying = false;
        // From here on onClick lets purchases start.
        readyToPurchase = true;
    }



    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onClick(Token currentToken, BuyTokenAdapter.SimpleViewHolder holder) {
        // Before billing is initialized, a click starts no purchase flow and only shows a message.
        if (!readyToPurchase)
            showError(buyNotReadyMessage);
        else {
        isBuying = true;
        this.currentToken = currentToken;
        Utils.sendLog("click buy" + currentToken.getName() + " with id=" + currentToken.getProduct_id());
        // The pack's code is the id bought through Play, while getProduct_id is sent to the server
        // separately in savePaidToken.
        billingProcessor.purchase(getActivity(), currentToken.getCode());
    }
    }

    @Override
    public void onDestroy() {
        if (billingProcessor != null) {
            // Releases the billing connection when the fragment is destroyed.
            billingProcessor.release();
        }
        super.onDestroy();
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // isBuying is cleared first, so a repeated callback for the same purchase takes the error
        // branch instead of being saved twice.
        if (isBuying) {
            isBuying = false;
            // Consuming lets the same Play product be bought again; the server is told about the
            // purchase only after a successful consume.
            Boolean consume = billingProcessor.consumePurchase(currentToken.getCode());
            if (consume) {
                Utils.sendLog("onProductPurchased Consumed productId="+productId);
                // The server receives the pack's own id plus the package name, Play product id and
                // purchase token from the receipt.
                savePaidToken(currentToken.getProduct_id(), details.purchaseInfo.purchaseData.packageName, details.purchaseInfo.purchaseData.productId, details.purchaseInfo.purchaseData.purchaseToken);

            } else {
                // An unconsumed purchase is only logged: nothing is saved and no message is shown.
                Utils.sendLog("onProductPurchased not consumed productId="+productId);
            }

        }
        else
        {
            Utils.sendLog("onProductPurchased not not Buying productId="+productId);
            showError(unexpectedErrorMessage);
        }
    }
}
