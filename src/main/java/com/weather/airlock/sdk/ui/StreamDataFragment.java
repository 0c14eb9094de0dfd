package com.weather.airlock.sdk.ui;

import android.app.Fragment;
import android.os.Bundle;

/**
 * A fragment that shows data of one Airlock stream, named by the "stream.name" argument.
 */
public abstract class StreamDataFragment extends Fragment {

	protected String streamName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		streamName = getArguments().getString("stream.name");
	}
}
