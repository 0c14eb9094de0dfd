/*
 * Reads user groups into the persistence handler of the SDK's cache manager, then lists what that
 * handler holds as plain text rows.
 */
package com.weather.airlock.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ibm.airlock.common.cache.CacheManager;
import com.weather.airlock.sdk.AirlockManager;

/**
 * Reads the device's user groups from the clipboard (text "userGroupPX:[...]") and lists them.
 */
public class GroupsManagerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Airlock user groups");
		CacheManager cacheManager = AirlockManager.getInstance().getCacheManager();
		// Runs before the adapter is built, because the list reads the groups back from this same
		// persistence handler; the method reference lets the reader reach system services.
		cacheManager.readUserGroupsFromDevice(cacheManager.getPersistenceHandler(), this::getSystemService);
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
				cacheManager.getPersistenceHandler().getDeviceUserGroups()));
		setContentView(list);
	}
}
