/*
 * Placeholder fragment that shows a single text. newInstance stores the given string in the
 * arguments Bundle, and onCreateView inflates the layout and puts that string into its tab_title
 * TextView.
 */
package com.valdara.android.radar.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.twc.radar.R;

public class DefaultEmptyFragment extends Fragment {
    private static final String EXTRA_TAB_TYPE = "DefaultEmptyFragment.EXTRA_TAB_TYPE";

    public static DefaultEmptyFragment newInstance(String tabTitleId) {
        DefaultEmptyFragment fragment = new DefaultEmptyFragment();

        // Arguments survive the fragment being recreated, which constructor parameters would not.
        Bundle args = new Bundle();
        args.putString(EXTRA_TAB_TYPE, tabTitleId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.default_empty_fragment, container, false);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing entry yields the empty string; with no arguments at all the TextView keeps
            // the text set in the layout.
            String titleId = arguments.getString(EXTRA_TAB_TYPE, "");
            TextView title = rootView.findViewById(R.id.tab_title);
            title.setText(titleId);
        }
        return rootView;
    }
}
