/*
 * Sets the activity's annotated view fields and click handlers from views found under a root view,
 * and undoes this in unbind. The constructor finds each required view by id, fails with the quoted
 * field description when a view is missing or has the wrong type, assigns it to the activity, and
 * attaches debounced click listeners to the toggle area, the close-search button and the back
 * arrow. The views that have listeners are also kept here, so unbind can detach those listeners
 * after the activity fields are set to null.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.twc.radar.R;
import com.valdara.android.radar.ui.BasePresentedActivity_ViewBinding;

public class AbstractLocationScreenActivity_ViewBinding extends BasePresentedActivity_ViewBinding {
  private AbstractLocationScreenActivity target;

  private View toggleModeTappableAreaView;

  private View cancelSearchButtonView;

  private View backButtonView;

  public AbstractLocationScreenActivity_ViewBinding(AbstractLocationScreenActivity target) {
    // With no explicit root, views are searched in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AbstractLocationScreenActivity_ViewBinding(final AbstractLocationScreenActivity target,
      View source) {
    // The base binding runs first, so its fields are set before this class's own.
    super(target, source);

    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.shadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'shadow'");
    target.locationsFragmentPlaceHolder = Utils.findRequiredViewAsType(source, R.id.locations_fragments_placeholder, "field 'locationsFragmentPlaceHolder'", ViewGroup.class);
    target.suggestionsList = Utils.findRequiredViewAsType(source, R.id.suggestions_list, "field 'suggestionsList'", RecyclerView.class);
    target.touchInterceptor = Utils.findRequiredView(source, R.id.touch_interceptor, "field 'touchInterceptor'");
    target.savedLocationDataContainer = Utils.findRequiredViewAsType(source, R.id.saved_locations_data_container, "field 'savedLocationDataContainer'", ViewGroup.class);
    target.suggestionsDataContainer = Utils.findRequiredViewAsType(source, R.id.suggestions_data_container, "field 'suggestionsDataContainer'", ViewGroup.class);
    target.noSuggestionsData = Utils.findRequiredView(source, R.id.no_suggestions_data_label, "field 'noSuggestionsData'");
    target.searchWidget = Utils.findRequiredViewAsType(source, R.id.search_widget, "field 'searchWidget'", EditText.class);
    target.searchWidgetUnderline = Utils.findRequiredView(source, R.id.search_widget_underline, "field 'searchWidgetUnderline'");
    target.doneLabel = Utils.findRequiredViewAsType(source, R.id.done_label, "field 'doneLabel'", TextView.class);
    target.editModeIcon = Utils.findRequiredViewAsType(source, R.id.edit_mode_icon, "field 'editModeIcon'", ImageView.class);
    // This one view is both stored in a field and given a click handler, so it is found once and
    // reused for both.
    view = Utils.findRequiredView(source, R.id.toggle_mode_tappable_area, "field 'toggleModeTappableArea' and method 'onToggleModeButtonClick'");
    target.toggleModeTappableArea = view;
    toggleModeTappableAreaView = view;
    // Debounced, so rapid repeated taps call onToggleModeButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onToggleModeButtonClick(clickedView);
      }
    });
    target.editModeTitle = Utils.findRequiredView(source, R.id.edit_mode_title, "field 'editModeTitle'");
    view = Utils.findRequiredView(source, R.id.close_search_button, "field 'cancelSearchButton' and method 'onCancelSearchButtonClick'");
    target.cancelSearchButton = view;
    cancelSearchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancelSearchButtonClick(clickedView);
      }
    });
    // The back arrow has no field on the activity; only its listener is bound, and the view is
    // kept here for unbinding.
    view = Utils.findRequiredView(source, R.id.toolbar_arrow_back_button, "method 'onBackButtonClick'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackButtonClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AbstractLocationScreenActivity target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.shadow = null;
    target.locationsFragmentPlaceHolder = null;
    target.suggestionsList = null;
    target.touchInterceptor = null;
    target.savedLocationDataContainer = null;
    target.suggestionsDataContainer = null;
    target.noSuggestionsData = null;
    target.searchWidget = null;
    target.searchWidgetUnderline = null;
    target.doneLabel = null;
    target.editModeIcon = null;
    target.toggleModeTappableArea = null;
    target.editModeTitle = null;
    target.cancelSearchButton = null;

    // Listeners are removed so the detached views no longer refer to the activity through their
    // click handlers.
    toggleModeTappableAreaView.setOnClickListener(null);
    toggleModeTappableAreaView = null;
    cancelSearchButtonView.setOnClickListener(null);
    cancelSearchButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    // The base bindings are cleared last, after this class's own.
    super.unbind();
  }
}
