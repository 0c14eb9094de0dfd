/*
 * Shows each map style as a row with its image and name, and outlines the row whose style matches
 * currentMapStyle. A tap on a row first moves the outline to it through updateSelectedHolder and
 * then reports the style to the listener. selectedHolder remembers the last outlined row so only
 * it and the tapped row need refreshing. onBindViewHolder also records it when a bound row holds
 * the current style. setCurrentMapStyle only changes the field and does not redraw rows that are
 * already bound.
 */
package com.valdara.android.radar.ui.settings.map.style;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.twc.radar.R;
import com.valdara.android.radar.ui.map.MapStyleUtils;
import com.valdara.android.radar.utils.UiUtils;

import java.util.Arrays;
import java.util.List;

public class MapStyleSettingsScreenAdapter
        extends RecyclerView.Adapter<MapStyleSettingsScreenAdapter.MapStyleHolder> {

    private final List<MapStyleUtils.MapStyle> items;
    private final OnMapStyleChangeListener onMapStyleChangeListener;
    private MapStyleHolder selectedHolder;
    private MapStyleUtils.MapStyle currentMapStyle;

    public MapStyleSettingsScreenAdapter(MapStyleUtils.MapStyle[] items,
                                         OnMapStyleChangeListener mapStyleChangeListener) {
        // Arrays.asList wraps the caller's array, so list positions match the array's indexes.
        this.items = Arrays.asList(items);
        this.onMapStyleChangeListener = Preconditions.checkNotNull(mapStyleChangeListener);
    }

    @Override
    public MapStyleHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.map_style_settings_item,
                parent, false);
        final MapStyleHolder holder = new MapStyleHolder(root);
        holder.root.setOnClickListener(v -> {
            updateSelectedHolder(holder);
            // The position is read at tap time rather than captured when the holder is created,
            // because a holder is reused for different rows.
            onMapStyleChangeListener.onMapStyleChanged(items.get(holder.getAdapterPosition()));
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final MapStyleHolder holder, final int position) {
        holder.updateContent();
        if (currentMapStyle == items.get(position)){
            selectedHolder = holder;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void updateSelectedHolder(final MapStyleHolder holder) {
        // The style is updated before either row refreshes. The old row then sees it no longer
        // matches and hides its outline, while the tapped row matches and shows it. For example,
        // with the outline on row 0 and a tap on row 2, currentMapStyle becomes items[2], row 0
        // hides its stroke and row 2 shows it.
        currentMapStyle = items.get(holder.getAdapterPosition());

        if (selectedHolder != null){
            selectedHolder.updateIsSelected();
        }

        selectedHolder = holder;
        selectedHolder.updateIsSelected();
    }

    class MapStyleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_root)
        View root;
        @BindView(R.id.label_text_view)
        TextView label;
        @BindView(R.id.map_image)
        ImageView mapImage;
        @BindView(R.id.selected_stroke_image_view)
        View selectedStrokeView;

        MapStyleHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void updateContent() {
            final MapStyleUtils.MapStyle mapStyle = items.get(getAdapterPosition());

            mapImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mapImage.setImageDrawable(ContextCompat.getDrawable(mapImage.getContext(), mapStyle
                    .getImageResId()));

            updateIsSelected(mapStyle);
        }

        private void updateIsSelected(){
            final MapStyleUtils.MapStyle mapStyle = items.get(getAdapterPosition());
            updateIsSelected(mapStyle);
        }

        private void updateIsSelected(final MapStyleUtils.MapStyle mapStyle) {
            label.setText(mapStyle.getNameResId());
            root.setContentDescription(label.getText());

            // Identity comparison works because each enum constant is a single instance. Selection
            // shows both the label and the stroke, while deselection hides only the stroke and
            // leaves the label as it is.
            if (mapStyle == currentMapStyle) {
                UiUtils.makeViewsVisible(label, selectedStrokeView);
            } else {
                UiUtils.makeViewsGone(selectedStrokeView);
            }
        }
    }

    public interface OnMapStyleChangeListener {

        void onMapStyleChanged(MapStyleUtils.MapStyle mapStyle);

    }

    public void setCurrentMapStyle(MapStyleUtils.MapStyle currentMapStyle) {
        this.currentMapStyle = currentMapStyle;
    }
}
