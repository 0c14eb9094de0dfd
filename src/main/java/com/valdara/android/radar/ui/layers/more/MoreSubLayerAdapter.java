/*
 * Shows sublayers as a single-choice radio list and records the checked row in
 * previousCheckedPosition. Tapping an unchecked row checks it. If another row was checked, the
 * listener gets the pair (new, old); otherwise it gets the single row and its state. The old row
 * is then rebound so that its radio clears. Binding copies each SubLayers' enabled flag into the
 * radio and shows the options icon only on the enabled row, and only when options are enabled.
 * Each holder keeps the listener it was given at creation, so the listener must be set before rows
 * are created.
 */
package com.valdara.android.radar.ui.layers.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Preconditions;
import com.twc.radar.R;
import com.valdara.android.radar.ui.layers.SubLayers;

import java.util.ArrayList;
import java.util.List;

class MoreSubLayerAdapter extends RecyclerView.Adapter<MoreSubLayerAdapter.SwitchViewHolder> {

  public interface OnItemClickListener {
    void onStateChange(SubLayers sublayer, boolean isSelected);

    void onStateChange(SubLayers sublayer1, SubLayers sublayer2);

    void onItemClick(View view, SubLayers sublayer);
  }

  /**
   * A copy of the caller's list, so later changes to that list don't reach the adapter; the
   * SubLayers objects themselves are shared with the caller and the presenter.
   */
  private final List<SubLayers> subLayersList = new ArrayList<>();
  private final boolean isLayerOptionsEnabled;
  /**
   * -1 means no row is recorded as checked; otherwise it is the index of the checked row.
   */
  private int previousCheckedPosition = -1;
  private MoreSubLayerAdapter.OnItemClickListener listener;
  private Context context;

  /**
   * Records the first enabled row only. For flags [false, true, true] the result is 1, and if no
   * row is enabled the value stays -1.
   */
  private void setCheckedItem() {
    for (int i = 0; i < subLayersList.size(); i++) {
      if (subLayersList.get(i).isLayerEnabled()) {
        previousCheckedPosition = i;
        break;
      }
    }
  }

  public MoreSubLayerAdapter(Context context, List<SubLayers> secondLevelLayers, boolean isLayerOptionsEnabled) {
    this.context = context;
    // Guava's check throws a NullPointerException before anything is copied.
    Preconditions.checkNotNull(secondLevelLayers);
    subLayersList.addAll(secondLevelLayers);
    this.isLayerOptionsEnabled = isLayerOptionsEnabled;
    setCheckedItem();
  }

  public void setOnItemClickListener(final MoreSubLayerAdapter.OnItemClickListener listener) {
    this.listener = listener;
  }

  class SwitchViewHolder extends RecyclerView.ViewHolder {
    private final RadioButton radioSwitch;
    private final TextView layerDescription;

    private final TextView layerName;

    private final ImageView layerMore;

    SwitchViewHolder(View itemView, MoreSubLayerAdapter.OnItemClickListener listener) {
      super(itemView);
      layerMore = itemView.findViewById(R.id.layer_more);
      radioSwitch = itemView.findViewById(R.id.layer_switch);
      layerName = itemView.findViewById(R.id.layer_name);
      layerDescription = itemView.findViewById(R.id.layer_description);

      itemView.setOnClickListener(view -> {
        // A tap on the checked row does nothing, so a row can't be unchecked by tapping, as with
        // radio buttons.
        if (radioSwitch.isChecked()) return;
        // The radio was unchecked, so after the toggle it is checked.
        toggleLayerSwitch();
        SubLayers currentCheckLayer = subLayersList.get(getAdapterPosition());
        // Null when nothing was recorded as checked.
        SubLayers previousCheckedLayer = previousCheckedPosition != -1 ? subLayersList.get(previousCheckedPosition) : null;

        // Identity comparison. The else branch covers the case of no earlier row, or a tapped row
        // that is already the recorded one, and it reports isChecked(), which is true at this
        // point.
        if (previousCheckedLayer != null && currentCheckLayer != previousCheckedLayer) {
          listener.onStateChange(currentCheckLayer, previousCheckedLayer);
        } else {
          listener.onStateChange(currentCheckLayer, radioSwitch.isChecked());
        }

        // The radio is now checked, so the options icon depends only on isLayerOptionsEnabled.
        layerMore.setVisibility(radioSwitch.isChecked() && isLayerOptionsEnabled ? View.VISIBLE : View.INVISIBLE);
        previousCheckedPosition = subLayersList.indexOf(currentCheckLayer);
        if (previousCheckedLayer != null) {
          // Rebinding the old row makes onBindViewHolder read its isLayerEnabled(), which the
          // listener chain has just set to false on the same object, so its radio clears.
          notifyItemChanged(subLayersList.indexOf(previousCheckedLayer));
        }
      });

      // Not clickable, so every tap reaches the row handler above and goes through the
      // single-choice logic.
      radioSwitch.setClickable(false);

      // The options icon asks for details of the sublayer at this holder's current position.
      layerMore.setOnClickListener(v -> listener.onItemClick(v, subLayersList.get(getAdapterPosition())));
    }

    private void toggleLayerSwitch() {
      radioSwitch.setChecked(!radioSwitch.isChecked());
    }

  }

  @Override
  public MoreSubLayerAdapter.SwitchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.radio_layer_item, parent, false);

    return new MoreSubLayerAdapter.SwitchViewHolder(itemView, listener);
  }

  @Override
  public void onBindViewHolder(final MoreSubLayerAdapter.SwitchViewHolder holder, int position) {
    SubLayers subLayers = subLayersList.get(position);
    holder.layerName.setText(subLayers.getLayerType().getResStringId());
    // Content descriptions are set only when a context was supplied; a null context still shows
    // the text.
    if (context != null) {
      holder.layerName.setContentDescription(context.getString(subLayers.getLayerType().getResStringId()));
    }

    int resSubStringId = subLayers.getLayerType().getResSubStringId();
    // A positive id means the sublayer has a subtitle. An id of 0 or less hides the subtitle with
    // GONE, so it takes no space.
    if (resSubStringId > 0) {
      holder.layerDescription.setText(resSubStringId);
      if (context != null) {
        holder.layerDescription.setContentDescription(context.getString(resSubStringId));
      }
      holder.layerDescription.setVisibility(View.VISIBLE);
    } else {
      // Cleared because holders are recycled and could still show another row's subtitle.
      holder.layerDescription.setText("");
      holder.layerDescription.setVisibility(View.GONE);
    }

    holder.radioSwitch.setChecked(subLayers.isLayerEnabled());
    // Runs after the radio has been set from the flag, so the default can still force the radio
    // on.
    enableDefaultLayer(holder);

    // Follows the stored flag rather than the radio, so a row checked only by enableDefaultLayer
    // shows no options icon.
    holder.layerMore.setVisibility(subLayers.isLayerEnabled() && isLayerOptionsEnabled ? View.VISIBLE : View.INVISIBLE);
  }

  /**
   * When no row is recorded, the first bind sets the record to 0 and checks that holder's radio.
   * The SubLayers flag is left unchanged, and later binds skip this step because the record is no
   * longer -1.
   */
  private void enableDefaultLayer(SwitchViewHolder holder) {
    if (previousCheckedPosition == -1) {
      previousCheckedPosition = 0;
      holder.radioSwitch.setChecked(true);
    }
  }

  @Override
  public int getItemCount() {
    return subLayersList.size();
  }
}
