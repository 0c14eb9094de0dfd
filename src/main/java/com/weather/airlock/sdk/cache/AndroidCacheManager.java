/*
 * Reads device user groups from the system clipboard. If the first clip item's text starts with
 * userGroupPX:, the rest is parsed as a JSON array of strings and stored through the Airlock
 * persistence handler.
 */
package com.weather.airlock.sdk.cache;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.util.Log;

import com.ibm.airlock.common.cache.CacheManager;
import com.ibm.airlock.common.cache.Context;
import com.ibm.airlock.common.cache.PersistenceHandler;
import com.ibm.airlock.common.util.AirlockMessages;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.weather.airlock.sdk.AirlockManager;

import java.util.ArrayList;

import org.json.JSONArray;

public class AndroidCacheManager extends CacheManager {

    private static final String TAG = "airlock.CacheManager";

    @Override
    public void readUserGroupsFromDevice(final PersistenceHandler persistenceHandler, final Context context) {
        // Any exception in this outer block, such as a missing clipboard service, ends the method
        // with nothing stored or logged.
        try {
            final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
            if ((clipboard.getPrimaryClip() == null) || (clipboard.getPrimaryClip().getItemCount() <= 0))
                return;

            final ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);

            if ((item.getText() == null) || (!item.getText().toString().startsWith("userGroupPX:")))
                return;

            try {
                // The prefix is twelve characters, so substring(12) keeps only the JSON text:
                // userGroupPX:["QA","Beta"] yields ["QA","Beta"].
                JSONArray arr = JSONArrayInstrumentation.init(item.getText().toString()
                        .substring(12, item.getText().toString().length()));

                ArrayList<String> userGroups = new ArrayList<String>();
                for (int i = 0; i < arr.length(); i++) {
                    userGroups.add(arr.getString(i));
                }

                // Storage uses the AirlockManager singleton's persistence handler and streams
                // manager, not the handler passed in.
                AirlockManager.getInstance().getCacheManager().getPersistenceHandler().storeDeviceUserGroups(userGroups, AirlockManager.getInstance().getStreamsManager());
            } catch (Exception e) {
                // A malformed array is logged as a warning. Nothing is stored, because storage
                // only runs after the whole loop completes.
                Log.w(TAG, AirlockMessages.LOG_FAILED_TO_PARSE_GROUPS_FROM_CLIP_BOARD, e);
            }
        } catch (Exception e1) {

        }
    }

}
