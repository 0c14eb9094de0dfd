/*
 * Shows favorite-location push alerts in a RecyclerView, one row per PushNotificationInfo, each
 * with a title, an optional subtitle and an on/off switch. setPushNotificationList sorts the
 * incoming list by descending id and replaces the held copy only when it differs, then refreshes
 * all rows. When the user flips a row's switch, the holder writes the new enabled state into that
 * info and passes it to the listener. The isBinding flag stops programmatic setChecked calls
 * during binding from doing the same.
 */
package com.valdara.android.radar.ui.pushalerts;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.twc.radar.R;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.app.pushnotification.PushNotificationInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An adapter for a Push Alert favorite location list
 */
class PushFavoriteAlertsAdapter
    extends RecyclerView.Adapter<PushFavoriteAlertsAdapter.PushFavoriteLocationAlertHolder> {
  /**
   * Used only to scroll back to the top in updatePushNotificationList.
   */
  private final RecyclerView recyclerView;
  /**
   * Adapter-owned copy; binding and switch callbacks index into it by adapter position.
   */
  private final List<PushNotificationInfo> pushNotificationList = new ArrayList<>();

  /**
   * Must be set before the user can flip a switch, since the switch callback calls it without a
   * null check.
   */
  private PushAlertsListListener listListener;

  PushFavoriteAlertsAdapter(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  public void setPushNotificationListListener(PushAlertsListListener listListener) {
    this.listListener = listListener;
  }

  @Override
  public PushFavoriteLocationAlertHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View holderView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.push_alert_favorite_location_item, parent, false);
    return new PushFavoriteLocationAlertHolder(holderView);
  }

  @Override
  public void onBindViewHolder(PushFavoriteLocationAlertHolder holder, int position) {

    PushNotificationInfo pushNotificationInfo = pushNotificationList.get(position);

    // Favorite entries must carry a location; a null LocationInfo throws at getNickname.
    LocationInfo locationInfo = pushNotificationInfo.getLocationInfo();

    String nickname = locationInfo.getNickname();
    String fullName = locationInfo.getFullName();


    // The title prefers the nickname, then the full name, then a fixed string. Example: nickname
    // empty, fullName "X" gives title X with the subtitle hidden; nickname "Home" gives title Home
    // and subtitle X. INVISIBLE rather than GONE keeps the subtitle's space, so row height does
    // not change.
    if (TextUtils.isEmpty(nickname)) {
      if (!TextUtils.isEmpty(fullName)){
        holder.locationTitle.setText(fullName);
        holder.locationTitle.setContentDescription(fullName);
      } else {
        holder.locationTitle.setText(R.string.selected_location);
        // A null description lets accessibility services read the fixed title text itself.
        holder.locationTitle.setContentDescription(null);
      }
      holder.locationSubTitle.setVisibility(View.INVISIBLE);
    } else {
      holder.locationTitle.setText(nickname);
      holder.locationTitle.setContentDescription(nickname);
      holder.locationSubTitle.setText(fullName);
      holder.locationSubTitle.setContentDescription(fullName);
      holder.locationSubTitle.setVisibility(View.VISIBLE);
    }

    List<PushNotificationInfo.NotificationType> allNotificationTypes = new ArrayList<>();
    pushNotificationInfo.getEnabledNotificationTypes(allNotificationTypes);

    // getEnabledNotificationTypes fills the passed list; when it stays empty, the switch is
    // removed from layout and the not-available label takes its place.
    if (allNotificationTypes.isEmpty()) {
      holder.switchFavoriteLocation.setVisibility(View.GONE);
      holder.alertsAreNotAvailableLabel.setVisibility(View.VISIBLE);
    } else {
      holder.switchFavoriteLocation.setVisibility(View.VISIBLE);
      holder.alertsAreNotAvailableLabel.setVisibility(View.GONE);
    }

    // The flag brackets setChecked so the switch listener ignores this programmatic change;
    // without it, rebinding a row would rewrite the info and call the listener.
    holder.isBinding = true;
    holder.switchFavoriteLocation.setChecked(pushNotificationInfo.isEnabled() && pushNotificationInfo.isAtLeastOneNotificationTypeEnabled());
    holder.isBinding = false;

  }

  /**
   * Adds push notification to a push notification list
   *
   * @param pushNotificationInfoList a list of push notification info
   */
  void setPushNotificationList(List<PushNotificationInfo> pushNotificationInfoList) {
    // Sorts the caller's list in place by descending id, for example ids 3, 7, 5 become 7, 5, 3,
    // so the caller must pass a mutable list. equals then compares element by element, in order,
    // against the held copy, and an equal list triggers no refresh.
    Collections.sort(pushNotificationInfoList, (p1, p2) -> p2.getId() - p1.getId());
    if (!pushNotificationInfoList.equals(pushNotificationList)) {
      pushNotificationList.clear();
      pushNotificationList.addAll(pushNotificationInfoList);
      notifyDataSetChanged();
    }
  }

  /**
   * Updates a locations list in the RecyclerView
   *
   * @param pushNotificationInfoList a list of push notification info
   */
  void updatePushNotificationList(List<PushNotificationInfo> pushNotificationInfoList) {
    setPushNotificationList(pushNotificationInfoList);
    // Scrolls to the top after every update, even when setPushNotificationList found nothing to
    // change.
    recyclerView.scrollToPosition(0);
  }

  @Override
  public int getItemCount() {
    return pushNotificationList.size();
  }

  interface PushAlertsListListener {
    /**
     * Call back for changed push notification info
     *
     * @param pushNotificationInfo the specified push notification info
     */
    void onPushNotificationInfoChanged(PushNotificationInfo pushNotificationInfo);
  }

  class PushFavoriteLocationAlertHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.location_title)
    TextView locationTitle;
    @BindView(R.id.location_subtitle)
    TextView locationSubTitle;
    @BindView(R.id.switch_favorite_location)
    SwitchCompat switchFavoriteLocation;
    @BindView(R.id.alerts_are_not_available_label)
    TextView alertsAreNotAvailableLabel;

    /**
     * True only inside onBindViewHolder's setChecked call; read by the switch listener below.
     */
    private boolean isBinding;

    PushFavoriteLocationAlertHolder(View itemView) {
      super(itemView);

      ButterKnife.bind(this, itemView);

      switchFavoriteLocation.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
        // getAdapterPosition is negative while the row has no position, and the size check covers
        // a list that shrank since binding. The info is changed in place, so the held list already
        // holds the new state when the listener runs.
        int adapterPosition = getAdapterPosition();
        if (!isBinding && adapterPosition >= 0 && pushNotificationList.size() > adapterPosition) {
          PushNotificationInfo info = pushNotificationList.get(adapterPosition);
          info.setEnabled(isChecked);
          listListener.onPushNotificationInfoChanged(info);
        }
      });
    }
  }
}
