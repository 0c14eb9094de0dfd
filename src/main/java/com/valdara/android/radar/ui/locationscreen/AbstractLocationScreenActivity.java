/*
 * Base activity for a location search screen that forwards user input (search text, the back key,
 * and taps on back, toggle and cancel) to a presenter supplied by the subclass, and exposes view
 * callbacks the presenter calls through LocationScreenView. It switches between a saved-locations
 * container and a suggestions list, flips the toolbar between edit and view modes, and shows
 * errors as one centered toast at a time. Extras from the launching intent set the component
 * identifier and return mode, and results go back through setResult with a result type and an
 * optional parcel-wrapped location. Subclasses provide the presenter and set up the
 * saved-locations fragment.
 */
package com.valdara.android.radar.ui.locationscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.twc.radar.R;
import com.valdara.android.radar.app.LocationComponentIdentifiers;
import com.valdara.android.radar.app.location.LocationInfo;
import com.valdara.android.radar.ui.BasePresentedActivity;
import com.valdara.android.radar.utils.UiUtils;

import java.util.List;

import org.parceler.Parcels;

abstract class AbstractLocationScreenActivity extends BasePresentedActivity<LocationScreenComponentsInjector>
        implements LocationScreenView {

    protected static final String SAVED_LOCATIONS_FRAGMENT_TAG = "SAVED_LOCATIONS_FRAGMENT";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_shadow)
    View shadow;

    @BindView(R.id.locations_fragments_placeholder)
    ViewGroup locationsFragmentPlaceHolder;

    @BindView(R.id.suggestions_list)
    RecyclerView suggestionsList;

    @BindView(R.id.touch_interceptor)
    View touchInterceptor;

    @BindView(R.id.saved_locations_data_container)
    ViewGroup savedLocationDataContainer;

    @BindView(R.id.suggestions_data_container)
    ViewGroup suggestionsDataContainer;

    @BindView(R.id.no_suggestions_data_label)
    View noSuggestionsData;

    @BindView(R.id.search_widget)
    EditText searchWidget;

    @BindView(R.id.search_widget_underline)
    View searchWidgetUnderline;

    @BindView(R.id.done_label)
    TextView doneLabel;

    @BindView(R.id.edit_mode_icon)
    ImageView editModeIcon;

    @BindView(R.id.toggle_mode_tappable_area)
    View toggleModeTappableArea;

    @BindView(R.id.edit_mode_title)
    View editModeTitle;

    @BindView(R.id.close_search_button)
    View cancelSearchButton;

    /**
     * Read only in onResume: while false, each resume drops focus from the search field and hides
     * the keyboard.
     */
    private boolean isSearchViewFocused = false;
    private String componentIdentifier;
    /**
     * Stays at SWITCH_LOCATION_MODE unless the launching intent carries an int under the
     * return-mode key.
     */
    private int returnLocationMode = LocationScreenView.SWITCH_LOCATION_MODE;
    /**
     * When true, the toggle area is invisible in view mode and unlockToggleModeAbility does not
     * show it again.
     */
    private boolean isLaunchedFromPushActivity;
    /**
     * Holds the last error toast so the next showError can cancel it before showing another one.
     */
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final Bundle extras = getIntent().getExtras();
        // Defaults are set again here so that launching without extras still gives the app
        // identifier and switch mode.
        componentIdentifier = LocationComponentIdentifiers.APP;
        returnLocationMode = LocationScreenView.SWITCH_LOCATION_MODE;

        if (extras != null) {
            // Bundle.getString with a default returns the default when the key is missing, so a
            // partial extras bundle is fine.
            componentIdentifier = extras
                    .getString("LocationScreenView.COMPONENT_IDENTIFIER_KEY",
                            LocationComponentIdentifiers.APP);
            returnLocationMode = extras
                    .getInt("AbstractLocationScreenActivity.RETURN_MODE_KEY",
                            LocationScreenView.SWITCH_LOCATION_MODE);
        }

        // Extras are read before super.onCreate, so anything the base class calls during creation
        // already sees the identifier and mode; the bound views are used only after it returns.
        super.onCreate(savedInstanceState);
        searchWidget.setHint(getString(R.string.search_hint));
        // From here on, every edit of the field, including programmatic ones, reaches the
        // presenter as a query.
        searchWidget.addTextChangedListener(searchTextWatcher);
        initSavedLocationsFragment();
    }

    @Override
    public void hideScreen(int resultCode, int resultType, LocationInfo location) {
        Intent intent = new Intent();
        intent.putExtra("LocationScreenView.RESULT_TYPE_KEY", resultType);

        if (location != null) {
            // Parcels.wrap lets the non-Parcelable LocationInfo travel in the intent; with a null
            // location the extra is simply absent and the caller gets only the result type.
            intent.putExtra("LocationScreenView.RESULT_LOCATION_KEY", Parcels.wrap(location));
        }
        setResult(resultCode, intent);
        finish();
        // Called after finish so the closing transition fades instead of using the default
        // animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void hideScreen(int resultCode, int resultType) {
        Intent intent = new Intent();
        intent.putExtra("LocationScreenView.RESULT_TYPE_KEY", resultType);
        setResult(resultCode, intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onSuggestionsRetrieved(List<SearchSuggestions> suggestions,
            final SuggestionSelectedListener suggestionSelectedListener) {
        savedLocationDataContainer.setVisibility(View.GONE);
        suggestionsDataContainer.setVisibility(View.VISIBLE);
        suggestionsList.setVisibility(View.VISIBLE);
        // A null list is treated like an empty one, so the "no suggestions" label shows, but the
        // adapter is still built from the null list.
        if (suggestions == null || suggestions.isEmpty()) {
            noSuggestionsData.setVisibility(View.VISIBLE);
        } else {
            noSuggestionsData.setVisibility(View.GONE);
        }
        SearchSuggestionsAdapter adapter = new SearchSuggestionsAdapter(suggestions);
        adapter.setOnItemClickedListener(
                (view, position) -> suggestionSelectedListener.onSuggestionSelected(position));
        suggestionsList.setAdapter(adapter);
    }

    @Override
    public void displaySavedLocations() {
        // Dropping the adapter releases the old suggestions before the list is hidden.
        suggestionsList.setAdapter(null);
        suggestionsList.setVisibility(View.GONE);
        suggestionsDataContainer.setVisibility(View.GONE);
        noSuggestionsData.setVisibility(View.VISIBLE);
        savedLocationDataContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoInternetConnection() {
        showError(getString(R.string.no_internet_connection_message));
    }

    @Override
    public void showParsingError() {
        showError(getString(R.string.error_autocomplete));
    }

    @OnClick(R.id.toolbar_arrow_back_button)
    public void onBackButtonClick(View view) {
        getPresenter().onCloseClicked();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and left to the presenter, which closes the screen through
        // hideScreen; returning true keeps the default back handling from finishing the activity
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getPresenter().onCloseClicked();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void initToolbar() {
        // Title, home and up indicators are all turned off so that only the custom toolbar views
        // show.
        setSupportActionBar(toolbar);
        getSupportActionBar().setShowHideAnimationEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setIcon(null);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The layout manager is set here, after creation, and before any suggestions can be shown.
        suggestionsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        touchInterceptor.setOnTouchListener(interceptorTouchListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (searchWidget != null) {
            // Unless the search field is meant to keep focus, resuming leaves no focused view and
            // no open keyboard.
            if (!isSearchViewFocused) {
                searchWidget.clearFocus();
                clearCurrentFocus();
            }
        }
    }

    @Override
    public void enableEditMode() {
        editModeIcon.setVisibility(View.GONE);
        searchWidget.setVisibility(View.GONE);
        searchWidgetUnderline.setVisibility(View.GONE);

        doneLabel.setVisibility(View.VISIBLE);
        editModeTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void enableViewMode() {
        doneLabel.setVisibility(View.GONE);
        editModeTitle.setVisibility(View.GONE);

        editModeIcon.setVisibility(View.VISIBLE);
        searchWidget.setVisibility(View.VISIBLE);
        searchWidgetUnderline.setVisibility(View.VISIBLE);

        // The toggle area is reshown here, except for push launches.
        toggleModeTappableArea.setVisibility(isLaunchedFromPushActivity ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void enableSearch() {
        cancelSearchButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void disableSearch() {
        cancelSearchButton.setVisibility(View.GONE);
        // Clearing the text triggers searchTextWatcher, so the presenter receives
        // onQueryTextChange("") as part of cancelling the search.
        searchWidget.setText("");
        clearCurrentFocus();
    }

    @Override
    public void lockToggleModeAbility() {
        // Hides every way of switching modes, the done label included, until
        // unlockToggleModeAbility.
        toggleModeTappableArea.setVisibility(View.GONE);
        doneLabel.setVisibility(View.GONE);
        editModeIcon.setVisibility(View.GONE);
    }

    @OnClick(R.id.toggle_mode_tappable_area)
    public void onToggleModeButtonClick(View view) {
        getPresenter().onToggleModeButtonClick();
    }

    @OnClick(R.id.close_search_button)
    public void onCancelSearchButtonClick(View view) {
        getPresenter().onCancelSearchButtonClick();
    }

    @Override
    public void unlockToggleModeAbility() {
        if (!isLaunchedFromPushActivity) {
            toggleModeTappableArea.setVisibility(View.VISIBLE);
        }
    }

    protected String getComponentIdentifier() {
        return componentIdentifier;
    }

    protected boolean isLaunchFromPushActivity() {
        return isLaunchedFromPushActivity;
    }

    protected int getReturnLocationMode() {
        return returnLocationMode;
    }

    LocationScreenComponentsInjector getScreenComponentsInjector() {
        return getComponentsInjector();
    }

    protected void showError(String errorMessage) {
        // With two errors in a row, such as no internet and then a parsing error, the first toast
        // is cancelled so only the second is visible.
        dismissMessages();
        toast = UiUtils.showToastCenter(this, errorMessage, Toast.LENGTH_SHORT);
    }

    private void clearCurrentFocus() {
        // The focused view is taken before focus is cleared, because its window token is needed to
        // hide the keyboard.
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    private void dismissMessages() {
        if (toast != null) {
            toast.cancel();
        }
    }

    private final TextWatcher searchTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Sends the full current text after each change, not only the changed part.
            getPresenter().onQueryTextChange(editable.toString());
        }
    };

    /**
     * Returning false lets the touch go on to the views below, so tapping outside the field hides
     * the keyboard without swallowing the tap.
     */
    private final View.OnTouchListener interceptorTouchListener = (v, event) -> {
        clearCurrentFocus();
        return false;
    };

    @Override
    protected abstract LocationScreenPresenter getPresenter();

    /**
     * Called at the end of onCreate, after the views and the search listener are set up.
     */
    protected abstract void initSavedLocationsFragment();

    @Override
    protected int getLayoutResId() {
        return R.layout.location_screen_activity;
    }
}
