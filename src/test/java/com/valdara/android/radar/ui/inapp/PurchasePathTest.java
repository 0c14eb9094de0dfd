/*
 * Builds UpsellActivity twice from the same full-screen upsell intent: one instance is tapped on
 * its title and must finish, the other has Purchase pressed. The intent that press records is then
 * used to build the purchase screen, whose title is checked, and a new GoogleBillingManager for it
 * reports no purchase.
 */
package com.valdara.android.radar.ui.inapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.twc.radar.R;
import com.valdara.android.radar.billing.GoogleBillingManager;
import com.valdara.android.radar.ui.layers.UpsellType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The purchase path: a tap on the full-screen upsell card's title dismisses it, its Purchase
 * button leads to the purchase screen with its reason, and the billing library answers that
 * nothing is bought.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchasePathTest {

    @Test
    public void upsellLeadsToThePurchaseScreenAndNothingIsBought() {
        Intent card = UpsellActivity.createIntent(RuntimeEnvironment.getApplication(),
                new UpsellType.FullscreenUpsell(), R.drawable.gps_dot);
        UpsellActivity upsell = Robolectric.buildActivity(UpsellActivity.class, card).setup().get();
        assertEquals(upsell.getString(R.string.upsell_title_full_screen),
                ((TextView) upsell.findViewById(R.id.upsell_card_title)).getText().toString());

        // A second instance, because the title tap finishes this one and the first must still
        // press Purchase.
        UpsellActivity dismissed = Robolectric.buildActivity(UpsellActivity.class, card).setup().get();
        dismissed.findViewById(R.id.upsell_card_title).performClick();
        // Idling the main looper runs the work the click posted before the finish check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dismissed.isFinishing());

        upsell.findViewById(R.id.upsell_card_purchase_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records the started intent, so the purchase screen is built from it by
        // hand below.
        Intent purchase = shadowOf(upsell).getNextStartedActivity();
        assertEquals(InAppPurchaseDetailScreenActivity.class.getName(), purchase.getComponent().getClassName());
        // A FullscreenUpsell reaches the purchase screen as Reason.FULL_SCREEN.
        assertEquals(SubscriptionPurchasedEvent.Reason.FULL_SCREEN,
                purchase.getSerializableExtra(UpsellActivity.UPSELL_REASON));

        InAppPurchaseDetailScreenActivity screen =
                Robolectric.buildActivity(InAppPurchaseDetailScreenActivity.class, purchase).setup().get();
        assertEquals(screen.getString(R.string.remove_ads),
                ((TextView) screen.findViewById(com.valdara.android.radar.R.id.title)).getText().toString());
        assertFalse(new GoogleBillingManager(screen).isPurchased());
    }
}
