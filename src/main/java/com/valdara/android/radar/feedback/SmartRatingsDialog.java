package com.valdara.android.radar.feedback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.twc.radar.R;
import com.valdara.android.radar.ui.home.HomePresenter;

/**
 * The smart-ratings prompt on Home: rate the app in the store, send feedback instead, or cancel.
 * Rating stops further prompts; feedback and cancel count as "no thanks", which allows one later
 * prompt.
 */
public class SmartRatingsDialog {

    private final Context context;
    private final HomePresenter presenter;

    public SmartRatingsDialog(Context context, HomePresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public void showInitialDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_our_app)
                .setPositiveButton(R.string.rate_our_app, (dialog, which) -> {
                    SmartRatingsStatus.setRatingClicked(context);
                    openStorePage(activity);
                })
                .setNeutralButton(R.string.send_us_feedback, (dialog, which) -> {
                    SmartRatingsStatus.setRatingNoThanks(context);
                    presenter.sendFeedback();
                })
                .setNegativeButton(R.string.cancel,
                        (dialog, which) -> SmartRatingsStatus.setRatingNoThanks(context))
                .show();
    }

    /**
     * The store app first; its web page when no store app is installed.
     */
    private static void openStorePage(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(activity.getString(R.string.open_playmarket))));
        } catch (ActivityNotFoundException exception) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(activity.getString(R.string.link_to_playmarket))));
        }
    }
}
