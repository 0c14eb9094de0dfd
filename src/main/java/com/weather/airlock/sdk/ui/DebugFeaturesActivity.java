/*
 * Builds a plain text list of all features when the activity is created, reading them from the
 * shared AirlockManager. Defaults are loaded with initSDK only when no features are present and a
 * nonzero file id arrived. The rows are built after that load, so they show what it produced.
 */
package com.weather.airlock.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ibm.airlock.common.data.Feature;
import com.weather.airlock.sdk.AirlockManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every feature with its state and configuration. When Airlock isn't up yet, the defaults
 * file named by the "defaultFileId" extra is loaded first.
 */
public class DebugFeaturesActivity extends Activity {

	private static final String TAG = "DebugFeaturesActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AirlockManager airlockManager = AirlockManager.getInstance();
		int defaultFileId = getIntent().getIntExtra("defaultFileId", 0);
		// A missing extra reads as 0, which skips the load, and an SDK that already has features
		// is left as it is.
		if (airlockManager.getFeatures().isEmpty() && defaultFileId != 0) {
			try {
				airlockManager.initSDK(this, defaultFileId, getIntent().getStringExtra("productVersion"));
			} catch (Exception e) {
				// A failed load is only logged; the list below then shows whatever features exist,
				// possibly none.
				Log.e(TAG, "Error loading the Airlock defaults", e);
			}
		}
		// Without a productVersion extra, string concatenation makes the title end in "null".
		setTitle("Airlock features " + getIntent().getStringExtra("productVersion"));

		List<String> rows = new ArrayList<>();
		for (Feature feature : airlockManager.getFeatures()) {
			// A feature named radar that is on with no configuration gives the row "radar: ON"; a
			// configuration, when present, goes on a second line.
			rows.add(feature.getName() + (feature.isOn() ? ": ON" : ": OFF")
					+ (feature.getConfiguration() != null ? "\n" + feature.getConfiguration() : ""));
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
		setContentView(list);
	}
}
