/*
 * Feeds an ExpandableListView with one group per StormTrackDetail, and each group has exactly one
 * child. A group row shows the title and value plus an arrow turned by the expand state, and the
 * child row shows that detail's description. Rows are reused through holders stored in the view
 * tag, so findViewById runs only when a row is inflated. setData only swaps the list reference, so
 * the caller must also call notifyDataSetChanged.
 */
package com.valdara.android.radar.ui.featureinfo.stormtracking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.twc.radar.R;
import com.valdara.android.radar.ui.map.data.feature.StormTrackDetail;

import java.util.List;

public class StormTrackDetailsAdapter extends BaseExpandableListAdapter {

    /**
     * Arrow angles in degrees: 0 while the group is expanded and 180 while it is collapsed.
     */
    public static final int ROTATION_UP = 0;
    public static final int ROTATION_DOWN = 180;
    /**
     * Each detail expands into a single description row.
     */
    private static final int CHILD_COUNT = 1;

    private Context context;

    /**
     * The caller's list is held as given, not copied; a null list makes getGroupCount throw.
     */
    private List<StormTrackDetail> data;

    public StormTrackDetailsAdapter(Context context, List<StormTrackDetail> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Does not refresh the list view, so changes appear only after notifyDataSetChanged.
     */
    public void setData(List<StormTrackDetail> data) {
        this.data = data;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return CHILD_COUNT;
    }

    @Override
    public StormTrackDetail getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child row reads its text straight from the group's detail, so no separate child
        // object is returned.
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, and hasStableIds() returns false, so the list does not expect an
        // id to follow an item when the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        GroupViewHolder holder;
        // Passing false to inflate leaves attaching the row to the list view. The holder goes in
        // the tag so a reused row can skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.list_storm_track_group, parent, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A reused row is assumed to have been inflated here, so its tag is a GroupViewHolder.
            holder = (GroupViewHolder) convertView.getTag();
        }

        // For example, an expanded group gets rotation 0 and a collapsed one gets 180, which flips
        // the same arrow image.
        if (isExpanded) {
            holder.expandImage.setRotation(ROTATION_UP);
        } else {
            holder.expandImage.setRotation(ROTATION_DOWN);
        }

        final StormTrackDetail stormDetail = getGroup(groupPosition);
        holder.title.setText(stormDetail.getTitle());
        holder.value.setText(stormDetail.getValue());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView,
                             ViewGroup parent) {

        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.list_storm_track_child, parent, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // The child has no data of its own, so it looks up its parent group's detail by
        // groupPosition.
        StormTrackDetail stormDetail = getGroup(groupPosition);
        holder.description.setText(stormDetail.getDescription());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returns true for every child, so child rows can be clicked.
        return true;
    }

    private static class GroupViewHolder {
        TextView title;
        TextView value;
        ImageView expandImage;

        GroupViewHolder(View view) {
            title = view.findViewById(R.id.detail_title);
            value = view.findViewById(R.id.detail_value);
            expandImage = view.findViewById(R.id.expand_state);
        }
    }

    private static class ChildViewHolder {
        TextView description;

        ChildViewHolder(View view) {
            description = view.findViewById(R.id.detail_description);
        }
    }
}
