/*
 * Turns a list of legends into one scrolling list where each heading's text is followed by the
 * items of every legend under that heading. setData groups legends by heading resource id in
 * first-seen order, flattens the groups into a mixed list of heading strings and legend items, and
 * refreshes everything. getItemViewType reads each entry's class and legend type,
 * onCreateViewHolder inflates the matching row layout, and onBindViewHolder casts the entry to
 * that same type; the three must agree or the casts fail. The units passed to setData are kept for
 * converting values when type 2 rows are bound.
 */
package com.valdara.android.radar.ui.legends.full;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.twc.radar.R;
import com.valdara.android.radar.app.settings.Units;
import com.valdara.android.radar.ui.legends.BaseLegend;
import com.valdara.android.radar.ui.legends.BaseLegendItem;
import com.valdara.android.radar.ui.legends.LegendParser;
import com.valdara.android.radar.ui.legends.LegendType1;
import com.valdara.android.radar.ui.legends.LegendType2;
import com.valdara.android.radar.ui.legends.LegendType3;
import com.valdara.android.radar.view.EvenlySpreadLinearLayout;
import com.valdara.android.radar.view.MultiColorLinearLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LegendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * View type codes; each maps to exactly one row layout and holder class in onCreateViewHolder.
   */
  private static final int LAYER_TYPE_1_ITEM = 1;
  private static final int LAYER_TYPE_2_ITEM = 2;
  private static final int LAYER_TYPE_3_ITEM = 3;
  private static final int LAYER_HEADING_ITEM = 4;
  private final Context context;
  private final View.OnClickListener collapseLegendListener;
  /**
   * Keyed by heading string resource id; LinkedHashMap keeps headings in the order they first
   * appear in the input list.
   */
  private final Map<Integer, List<BaseLegend>> headingAndLegendMap = new LinkedHashMap<Integer, List<BaseLegend>>();
  //List to keep Headings and Legend Items in Order
  private final List<Object> headingAndLegendList = new ArrayList<Object>();
  /**
   * Null until setData runs; read by type 2 rows when converting temperature, wind and snow
   * values.
   */
  private Units units;

  LegendAdapter(Context context, View.OnClickListener listener) {
    this.context = context;
    this.collapseLegendListener = listener;
  }

  /**
   * Every heading row gets the same collapse listener on its collapse button, so tapping it on any
   * heading triggers one action. An unrecognised view type throws IllegalArgumentException.
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    RecyclerView.ViewHolder viewHolder;
    View view;
    switch (viewType) {
      case LAYER_TYPE_1_ITEM:
        view = inflater.inflate(R.layout.legend_item_type_1, parent, false);
        viewHolder = new LegendType1ViewHolder(view);
        break;
      case LAYER_TYPE_2_ITEM:
        view = inflater.inflate(R.layout.legend_item_type_2, parent, false);
        viewHolder = new LegendType2ViewHolder(view);
        break;
      case LAYER_TYPE_3_ITEM:
        view = inflater.inflate(R.layout.legend_item_type_3, parent, false);
        viewHolder = new LegendType3ViewHolder(view);
        break;
      case LAYER_HEADING_ITEM:
        view = inflater.inflate(R.layout.legend_heading_item, parent, false);
        view.findViewById(R.id.legend_collapse_button).setOnClickListener(collapseLegendListener);
        viewHolder = new HeadingViewHolder(view);
        break;
      default:
        throw new IllegalArgumentException("onCreateViewHolder:: Type unknown for legends");
    }
    return viewHolder;
  }

  /**
   * Recomputes the view type from the entry at this position so the cast matches the holder
   * created for that type; heading entries are already resolved strings.
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    switch (getItemViewType(position)) {
      case LAYER_TYPE_1_ITEM:
        ((LegendType1ViewHolder) holder).setData((LegendType1.LegendItem) headingAndLegendList.get(position));
        break;
      case LAYER_TYPE_2_ITEM:
        ((LegendType2ViewHolder) holder).setData((LegendType2.LegendItem) headingAndLegendList.get(position));
        break;
      case LAYER_TYPE_3_ITEM:
        ((LegendType3ViewHolder) holder).setData((LegendType3.LegendItem) headingAndLegendList.get(position));
        break;
      case LAYER_HEADING_ITEM:
        ((HeadingViewHolder) holder).header.setText((String) headingAndLegendList.get(position));
        break;
      default:
        throw new IllegalArgumentException("onBindViewHolder:: No match found for the item in the list");
    }
  }

  /**
   * String entries are headings and BaseLegendItem entries map by their legend type. Any other
   * entry, or an item with an unknown type, throws IllegalArgumentException.
   */
  @Override
  public int getItemViewType(int position) {
    if (headingAndLegendList.get(position) instanceof String) {
      return LAYER_HEADING_ITEM;
    } else if (headingAndLegendList.get(position) instanceof BaseLegendItem) {
      BaseLegendItem baseLegendItem = (BaseLegendItem) headingAndLegendList.get(position);
      if (baseLegendItem.getLegendItemType() == BaseLegendItem.LEGEND_TYPE1) {
        return LAYER_TYPE_1_ITEM;
      } else if (baseLegendItem.getLegendItemType() == BaseLegendItem.LEGEND_TYPE2) {
        return LAYER_TYPE_2_ITEM;
      } else if (baseLegendItem.getLegendItemType() == BaseLegendItem.LEGEND_TYPE3) {
        return LAYER_TYPE_3_ITEM;
      }
    }
    throw new IllegalArgumentException("getItemViewType:: No match found for the item in the list");
  }

  /**
   * Replaces all content. Example: legends A (heading h1), B (h2) and C (h1) group as h1 -> [A, C]
   * and h2 -> [B], then flatten to: text of h1, A's items, C's items, text of h2, B's items. An
   * empty legendList leaves the adapter empty.
   */
  public void setData(List<BaseLegend> legendList, Units units) {
    this.units = units;
    headingAndLegendMap.clear();
    headingAndLegendList.clear();
    for (int i = 0; i < legendList.size(); i++) {
      // A null lookup means the heading is new, so it starts a fresh group; later legends with the
      // same heading are appended to it.
      if (headingAndLegendMap.get(legendList.get(i).getHeading()) == null) {
        headingAndLegendMap.put(legendList.get(i).getHeading(), createLegendList(legendList.get(i)));
      } else {
        headingAndLegendMap.get(legendList.get(i).getHeading()).add(legendList.get(i));
      }
    }
    for (Integer headingRes : headingAndLegendMap.keySet()) {
      // The resource id is resolved to text here, so binding only has to set the string.
      headingAndLegendList.add(context.getString(headingRes));
      setLegendsForHeading(headingAndLegendMap.get(headingRes));
    }
    // Any position may have shifted, so the whole list is refreshed.
    notifyDataSetChanged();
  }

  /**
   * Returns a mutable list so later legends under the same heading can be added.
   */
  private List<BaseLegend> createLegendList(BaseLegend baseLegendItem) {

    List<BaseLegend> legendList = new ArrayList<BaseLegend>();
    legendList.add(baseLegendItem);
    return legendList;
  }

  private void setLegendsForHeading(List<BaseLegend> baseLegendList) {
    for (BaseLegend legend : baseLegendList) {
      // Items keep each legend's own order and follow the heading or the previous legend's items
      // directly.
      headingAndLegendList.addAll(legend.getLegendItems());
    }

  }

  @Override
  public int getItemCount() {
    return headingAndLegendList.size();
  }

  /**
   * Row for type 3 items: a label and a palette of colors.
   */
  class LegendType3ViewHolder extends RecyclerView.ViewHolder {
    private final TextView label;
    private final MultiColorLinearLayout legendPalette;

    public LegendType3ViewHolder(View itemView) {
      super(itemView);
      label = (TextView) itemView.findViewById(R.id.legend_label);
      legendPalette = (MultiColorLinearLayout) itemView.findViewById(R.id.legend_palette);
    }

    public void setData(LegendType3.LegendItem data) {
      label.setText(data.getLabel());
      legendPalette.setColorList(data.getColors());
    }
  }

  /**
   * Row for type 2 items: a label, a color palette and value labels spread evenly under it, plus a
   * unit label when the item has units.
   */
  class LegendType2ViewHolder extends RecyclerView.ViewHolder {
    private final TextView unitLabel;
    private final TextView label;
    private final MultiColorLinearLayout legendPalette;
    private final EvenlySpreadLinearLayout legendPaletteLabels;

    public LegendType2ViewHolder(View itemView) {
      super(itemView);
      unitLabel = (TextView) itemView.findViewById(R.id.unit_label);
      label = (TextView) itemView.findViewById(R.id.legend_label);
      legendPalette = (MultiColorLinearLayout) itemView.findViewById(R.id.legend_palette);
      legendPaletteLabels = (EvenlySpreadLinearLayout) itemView.findViewById(R.id.legend_palette_label);
    }

    public void setData(LegendType2.LegendItem data) {
      label.setText(data.getLabel());
      legendPalette.setColorList(data.getColors());
      // Without units, the unit label is made INVISIBLE rather than GONE, so it still takes up its
      // space. The values then go through LegendParser with the context instead of a unit
      // conversion.
      if (!TextUtils.isEmpty(data.getUnits())) {
        setLabelsWithUnits(data.getUnits(), data.getValues(), data.isGravity());
      } else {
        unitLabel.setVisibility(View.INVISIBLE);
        legendPaletteLabels.setList(LegendParser.getValues(context, data.getValues()),
                context.getResources().getDimension(R.dimen.legend_full_palette_label_size), data.isGravity());
      }
    }

    /**
     * The unit type picks both the unit label and the conversion applied to the values, each based
     * on the units stored by setData. Units of any other type are shown as given, and the values
     * are left unconverted.
     */
    private void setLabelsWithUnits(String units, List<String> values, boolean gravity) {
      unitLabel.setVisibility(View.VISIBLE);
      if (LegendParser.getUnitType(units) == LegendParser.LEGEND_TEMP) {
        unitLabel.setText(LegendParser.getTemperatureLabel(LegendAdapter.this.units));
        legendPaletteLabels.setList(LegendParser.getConvertedValues(values, LegendParser.LEGEND_TEMP, LegendAdapter.this.units),
                context.getResources().getDimension(R.dimen.legend_full_palette_label_size), gravity);
      } else if (LegendParser.getUnitType(units) == LegendParser.LEGEND_WIND) {
        unitLabel.setText(LegendParser.getSpeedLabel(LegendAdapter.this.units));
        legendPaletteLabels.setList(LegendParser.getConvertedValues(values, LegendParser.LEGEND_WIND, LegendAdapter.this.units),
                context.getResources().getDimension(R.dimen.legend_full_palette_label_size), gravity);
      } else if (LegendParser.getUnitType(units) == LegendParser.LEGEND_SNOW) {
        unitLabel.setText(LegendParser.getSnowDepthLabel(LegendAdapter.this.units));
        legendPaletteLabels.setList(LegendParser.getConvertedValues(values, LegendParser.LEGEND_SNOW, LegendAdapter.this.units),
                context.getResources().getDimension(R.dimen.legend_full_palette_label_size), gravity);
      } else {
        unitLabel.setText(units);
        legendPaletteLabels.setList(values, context.getResources().getDimension(R.dimen.legend_full_palette_label_size), gravity);
      }
    }
  }

  /**
   * Row for type 1 items: an icon, a label and a color palette.
   */
  class LegendType1ViewHolder extends RecyclerView.ViewHolder {
    private final ImageView icon;
    private final TextView label;
    private final MultiColorLinearLayout legendPalette;

    public LegendType1ViewHolder(View itemView) {
      super(itemView);
      icon = (ImageView) itemView.findViewById(R.id.legend_icon);
      label = (TextView) itemView.findViewById(R.id.legend_label);
      legendPalette = (MultiColorLinearLayout) itemView.findViewById(R.id.legend_palette);

    }

    public void setData(LegendType1.LegendItem data) {
      icon.setImageResource(data.getIconResId());
      label.setText(data.getLabel());
      legendPalette.setColorList(data.getColors());

    }
  }

  /**
   * ViewHolder for Heading
   */
  class HeadingViewHolder extends RecyclerView.ViewHolder {
    /**
     * Read directly by onBindViewHolder, which sets the heading text.
     */
    private final TextView header;

    HeadingViewHolder(View itemView) {
      super(itemView);
      header = (TextView) itemView.findViewById(R.id.item_header);
    }
  }
}
