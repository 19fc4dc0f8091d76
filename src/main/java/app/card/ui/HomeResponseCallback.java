/*
 * Handles the home screen's network response. It hides the progress dialog, decrypts the body with
 * RemoveCard, parses the JSON into a HomeResponse with Gson, and fills the daily, upcoming and
 * completed sections of the HomeFragment. Each section is shown and bound to a new adapter when
 * its list is non-empty, and hidden otherwise. Every failure ends in the same went_wrong dialog,
 * whether it is an HTTP error, an empty body, a parse or decryption exception or a transport
 * failure. The one exception is an unsuccessful reply, which shows the server's message.
 */
package app.card.ui;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.fenrano.zuhu.app.R;
import com.fenrano.zuhu.app.activity.CardListActivity;
import com.fenrano.zuhu.app.activity.CardPreviewActivity;
import app.cards.adapter.CardListAdapter;
import app.cards.adapter.MixedCardAdapter;
import app.cards.model.HomeResponse;
import com.fenrano.zuhu.app.fragment.HomeFragment;
import com.fenrano.zuhu.app.utils.RemoveCard;
import com.fenrano.zuhu.app.utils.Utils;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class HomeResponseCallback implements retrofit2.Callback<ResponseBody> {
    public final HomeFragment homeFragment;

    public HomeResponseCallback(HomeFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void onResponse(@NonNull retrofit2.Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
        // The dialog is dismissed before any branching, so it closes on success and on every error
        // path alike.
        homeFragment.hideProgressDialog(homeFragment.activity);

        if (response.isSuccessful()) {
            try {

                // string() reads the whole body once and it cannot be read again; a null body
                // throws here and is caught below.
                String dataEn = response.body().string();
                if (dataEn != null && !dataEn.equals("")) {
                    // The body text is passed to RemoveCard for decryption, and the resulting
                    // bytes are turned into text with the platform default charset.
                    byte[] data = new RemoveCard().decrypt(dataEn);
                    String decData = new String(data);

                    Gson gson = new Gson();
                    // Gson maps the decrypted JSON onto HomeResponse, whose success, message and
                    // three list fields drive the branches below.
                    HomeResponse products = gson.fromJson(decData, HomeResponse.class);

                    if (products != null) {
                        // When the server reports success, the data view replaces the contact-us
                        // view; otherwise the server's own message is shown.
                        if (products.success) {
                            homeFragment.dataListView.setVisibility(View.VISIBLE);
                            homeFragment.contactUsView.setVisibility(View.GONE);

                            // The daily list feeds dailyCards and dailyAdapter. addAll appends
                            // to whatever the list already holds.
                            if (products.daily.size() > 0) {
                                homeFragment.llDailyImage.setVisibility(View.VISIBLE);
                                homeFragment.dailyCards.addAll(products.daily);
                                // Taps on daily cards go through a CardClickHandler wrapping a
                                // CardListCallback for this fragment.
                                homeFragment.dailyAdapter = new CardListAdapter(homeFragment.activity, homeFragment.dailyCards, new CardListCallback.CardClickHandler(new CardListCallback(homeFragment)));
                                homeFragment.rvDailyImages.setAdapter(homeFragment.dailyAdapter);
                            } else {
                                homeFragment.llDailyImage.setVisibility(View.GONE);
                            }

                            // The upcoming list feeds upcomingCards and upcomingAdapter. typeInt 2
                            // is sent with Utils.upcomingFestivalDir.
                            if (products.upcoming.size() > 0) {
                                homeFragment.llUpcoming.setVisibility(View.VISIBLE);
                                homeFragment.upcomingCards.addAll(products.upcoming);
                                // Replacing the adapter on each response rebinds the list; the
                                // listener reads upcomingCards at click time, so position must
                                // index that list.
                                homeFragment.upcomingAdapter = new MixedCardAdapter(homeFragment.activity, homeFragment.upcomingCards, true, new MixedCardAdapter.CardActionListener() {
                                    @Override
                                    public void onMoreClick() {
                                        // More opens the full list screen for the upcoming
                                        // section.
                                        Intent intent = new Intent(homeFragment.activity, CardListActivity.class);
                                        intent.putExtra("type", Utils.upcomingFestivalDir);
                                        intent.putExtra("typeInt", 2);
                                        homeFragment.startActivity(intent);

                                    }

                                    @Override
                                    public void onCardClick(int position) {
                                        // A card tap opens the preview with the card's name and
                                        // id, taken from the same list the adapter shows.
                                        Intent intent = new Intent(homeFragment.activity, CardPreviewActivity.class);
                                        intent.putExtra("festName", homeFragment.upcomingCards.get(position).name);
                                        intent.putExtra("cardID", homeFragment.upcomingCards.get(position).id);
                                        homeFragment.startActivity(intent);
                                    }
                                });
                                homeFragment.rvUpcoming.setAdapter(homeFragment.upcomingAdapter);
                            } else {
                                homeFragment.llUpcoming.setVisibility(View.GONE);
                            }


                            // The completed list feeds completedCards and compFestAdapter. typeInt 3
                            // is sent with Utils.completedFestivalDir.
                            if (products.completed.size() > 0) {
                                homeFragment.llCompleted.setVisibility(View.VISIBLE);
                                homeFragment.completedCards.addAll(products.completed);
                                // Same wiring as the upcoming section, but against completedCards
                                // and the completed directory.
                                homeFragment.compFestAdapter = new MixedCardAdapter(homeFragment.activity, homeFragment.completedCards, true, new MixedCardAdapter.CardActionListener() {
                                    @Override
                                    public void onMoreClick() {
                                        Intent intent = new Intent(homeFragment.activity, CardListActivity.class);
                                        intent.putExtra("type", Utils.completedFestivalDir);
                                        intent.putExtra("typeInt", 3);
                                        homeFragment.startActivity(intent);

                                    }

                                    @Override
                                    public void onCardClick(int position) {
                                        Intent intent = new Intent(homeFragment.activity, CardPreviewActivity.class);
                                        intent.putExtra("festName", homeFragment.completedCards.get(position).name);
                                        intent.putExtra("cardID", homeFragment.completedCards.get(position).id);
                                        homeFragment.startActivity(intent);
                                    }
                                });
                                homeFragment.rvCompFest.setAdapter(homeFragment.compFestAdapter);
                            } else {
                                homeFragment.llCompleted.setVisibility(View.GONE);
                            }
                        } else {
                            // Shows the message sent in the response itself.
                            Utils.showNoInternetDialog(homeFragment.activity, "", products.message);
                        }
                    } else {
                        // Gson returned null, so there is nothing to show.
                        Utils.showNoInternetDialog(homeFragment.activity, "", homeFragment.getString(R.string.went_wrong));
                    }
                } else {
                    // An empty body is treated as an error rather than parsed.
                    Utils.showNoInternetDialog(homeFragment.activity, "", homeFragment.getString(R.string.went_wrong));
                }

            } catch (Exception e) {
                // Any exception from reading, decrypting, parsing or binding lands here; sections
                // already made visible before the throw stay as they are.
                e.printStackTrace();
                Utils.showNoInternetDialog(homeFragment.activity, "", homeFragment.getString(R.string.went_wrong));
            }
        } else {
            // A non-2xx HTTP status gets the generic error without the body being read.
            Utils.showNoInternetDialog(homeFragment.activity, "", homeFragment.getString(R.string.went_wrong));
        }
    }

    @Override
    public void onFailure(@NonNull retrofit2.Call<ResponseBody> call, @NonNull Throwable t) {
        // Called when no HTTP response arrives, such as on a network error; the dialog must still
        // be hidden here because onResponse never runs.
        t.printStackTrace();
        homeFragment.hideProgressDialog(homeFragment.activity);

        Utils.showNoInternetDialog(homeFragment.activity, "", homeFragment.getString(R.string.went_wrong));
    }
}
