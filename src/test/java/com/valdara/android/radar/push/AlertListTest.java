/*
 * Adds two severe alerts and one heavy-rain alert through AlertList's per-product lists, then
 * checks that the severe list holds them in order of arrival. It then clears the severe product by
 * its product name and checks that the severe list is empty while the heavy-rain list still holds
 * its alert. The lists are reached through the application context alone, so no app start is
 * needed.
 */
package com.valdara.android.radar.push;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Alerts of a product pile up until Home clears that product by the name the notification carried;
 * the other products keep theirs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlertListTest {

    @Test
    public void alertsAccumulateUntilTheirProductIsCleared() throws JSONException {
        Context context = RuntimeEnvironment.getApplication();
        AlertList.getSevereList(context).add(PushPayloads.severe("Tornado Warning", "1"));
        AlertList.getSevereList(context).add(PushPayloads.severe("Flood Watch", "3"));
        AlertList.getHeavyRainAlertMessageList(context)
                .add(PushPayloads.significant("heavyrain", "Heavy rain tonight", "33.75", "-84.39"));

        // Index 1 is the second add, so this passes only if add appends in arrival order instead
        // of replacing the earlier alert.
        assertEquals("Flood Watch", AlertList.getSevereList(context).getAlerts().get(1).getDescription());

        // Clearing goes by the product's name string; the heavy-rain list, a different product,
        // shows that only the named product is emptied.
        AlertList.clearAlertList(context, ProductType.SEVERE.getProductName());
        assertEquals(0, AlertList.getSevereList(context).getAlerts().size());
        assertEquals("Heavy rain tonight",
                AlertList.getHeavyRainAlertMessageList(context).getAlerts().get(0).getDescription());
    }
}
