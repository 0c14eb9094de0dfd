/*
 * Shows one named stream's trace records as a list. onCreateView gets the stream's records from
 * the AirlockManager singleton using the inherited streamName field. It drops null entries and
 * hands the rest to the nested adapter, which draws one row per record. A static header row sits
 * above the records.
 */
package com.weather.airlock.sdk.ui;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.weather.airlock.sdk.AirlockManager;
import com.weather.airlock.sdk.R;

import java.util.ArrayList;

public class TraceListFragment extends StreamDataFragment {

	/**
	 * Keeps the list it is given and reads it on each call. getItemId returns the position, so an
	 * id names a row only while the list stays unchanged.
	 */
	static class TraceListAdapter extends BaseAdapter {
		private Context context;

		private ArrayList<String> items;

		public TraceListAdapter(Context context, ArrayList<String> items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The ListView passes back recycled rows. A row is inflated only when none is offered.
			// Passing false for attach leaves it to the ListView to add the row.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);

				convertView = inflater.inflate(R.layout.stream_trace_row, parent,
						false);
			}

			String item = (String) getItem(position);
			TextView msg = (TextView) convertView.findViewById(R.id.message);
			TextView timestamp = (TextView) convertView
					.findViewById(R.id.timestamp);

			// A record is either "message;;timestamp" or a plain message
			if (item != null && item.indexOf(";;") != -1) {
				// A limit of -1 keeps trailing empty parts, so "start;;" still has an index 1.
				// "start;;12:00" shows "start" and "12:00". With "a;;b;;c" only "a" and "b" are
				// shown.
				msg.setText(item.split(";;", -1)[0]);
				timestamp.setText(item.split(";;", -1)[1]);
			} else {
				msg.setText(item);
				// A recycled row may still hold an earlier timestamp, so it is cleared here.
				timestamp.setText("");
			}

			return convertView;
		}

	}

	private TraceListAdapter adapter;

	private ListView listView;

	public static Fragment newInstance(String streamName) {
		TraceListFragment result = new TraceListFragment();

		Bundle args = new Bundle();

		args.putString("stream.name", streamName);

		result.setArguments(args);

		return result;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedState) {
		View result = inflater.inflate(R.layout.trace_list, parent, false);

		listView = (ListView) result.findViewById(R.id.list);

		// The returned array may hold null entries. The loop below skips them.
		String[] traceRecs = AirlockManager.getInstance().getStreamsManager()
				.getStreamByName(streamName).getTraceRecords();

		ArrayList<String> traces = new ArrayList<String>();

		for (String s : traceRecs) {
			if (s != null) {
				traces.add(s);
			}
		}
		adapter = new TraceListAdapter(getActivity(), traces);
		listView.setAdapter(adapter);

		ViewGroup headerView = (ViewGroup) getActivity().getLayoutInflater()
				.inflate(R.layout.streams_trace_header, listView, false);

		// The header takes ListView position 0, so ListView positions run one ahead of adapter
		// positions.
		listView.addHeaderView(headerView);

		return result;
	}

}
