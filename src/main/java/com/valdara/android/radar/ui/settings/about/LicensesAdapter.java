/*
 * Supplies the rows of the licenses list from a JSON raw resource. The constructor reads the
 * resource into a string and parses it through LicensesParser into a LibraryLicense. It then
 * copies that object's license list into an immutable list, which backs the item count, the bound
 * names and click lookups. Each row shows the item's name, which is also its accessibility
 * description. A tap on a row's clickable layout passes the item at the holder's current position
 * to the listener, which is the hosting activity.
 */
package com.valdara.android.radar.ui.settings.about;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.ImmutableList;
import com.twc.radar.R;
import com.weather.pangea.util.IoUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class LicensesAdapter extends RecyclerView.Adapter {

    private final LicenseItemClickedListener licenseItemClickedListener;

    private final ImmutableList<LicenseItem> licenseItemList;

    LicensesAdapter(LicensesActivity licensesActivity) {
        // The activity serves both as the context for loading the resource and as the click
        // listener.
        this.licenseItemClickedListener = licensesActivity;

        final LicensesParser licensesParser = new LicensesParser();
        LibraryLicense libraryLicense = null;
        final ImmutableList.Builder licenseItemsListBuilder = ImmutableList.builder();
        // loadLicenses returns null when the resource can't be read.
        final String licensesJson = loadLicenses(licensesActivity);
        try {
            libraryLicense =
                    licensesParser.parse(licensesActivity, new JSONObject(licensesJson));
        } catch (JSONException ignored) {
            // unexpected, licenses file is in the app resources
        }
        // If parsing failed, libraryLicense stays null and the list is empty, so the screen shows
        // no rows.
        if (libraryLicense != null) {
            licenseItemsListBuilder.addAll(libraryLicense.getLicenseList()).build();
        }
        // The list is fixed here and nothing changes it later, so no change notifications are ever
        // needed.
        licenseItemList = licenseItemsListBuilder.build();
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.settings_item_with_description, parent, false);
        return new AboutItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AboutItemHolder itemHolder = (AboutItemHolder) holder;
        itemHolder.name.setText(licenseItemList.get(position).getName());
        itemHolder.name.setContentDescription(licenseItemList.get(position).getName());
    }

    @Override public int getItemCount() {
        return licenseItemList.size();
    }

    private class AboutItemHolder extends RecyclerView.ViewHolder {
        private final LinearLayout layout;
        private final TextView name;

        AboutItemHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.layout_to_click);
            name = view.findViewById(R.id.settings_item_name);
            // getAdapterPosition is read at tap time rather than at creation, so a recycled holder
            // reports the item it currently shows.
            layout.setOnClickListener(v ->
                    licenseItemClickedListener.onItemClicked(licenseItemList
                            .get(getAdapterPosition())));
        }
    }

    /**
     * Reads the raw license resource as a string. It returns null if an IOException occurs.
     */
    private String loadLicenses(Context context) {
        String rawJson = null;
        try {
            rawJson = IoUtils.loadRawFile(context, R.raw.libraries_licenses);
        } catch (IOException ignored) {
            // unexpected, licenses file is in the app resources
        }
        return rawJson;
    }

    /**
     * Implemented by LicensesActivity, which opens the license file of the tapped item.
     */
    interface LicenseItemClickedListener {
        void onItemClicked(LicenseItem licenseItem);
    }
}
