/*
 * Fragment shell for a feature's detail panel. It holds the feature's info map, hands the map to
 * its presenter, asks for a redraw, and routes the close icon to the presenter. The map arrives
 * through createNewInstance as a serializable argument, is written out in onSaveInstanceState, and
 * is restored in onViewCreated, with saved state taking priority over the arguments. onCreate must
 * run before onViewCreated, updateInfo or a close click, because each of them uses the presenter
 * it caches.
 */
package com.valdara.android.radar.ui.featureinfo;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.twc.radar.R;
import com.valdara.android.radar.app.ComponentsInjector;
import com.valdara.android.radar.logging.LogUtils;
import com.valdara.android.radar.ui.BasePresentedFragment;

import java.util.HashMap;

/**
 * Base fragment to display more context specific information depending on the active feature.
 * Sub-classes are supposed to display the info details.
 *
 * @param <InjectorT> should be {@link ComponentsInjector}
 */
public abstract class BaseSecondaryInfoFragment<InjectorT extends ComponentsInjector>
        extends BasePresentedFragment<InjectorT> {

    private static final String TAG = BaseSecondaryInfoFragment.class.getSimpleName();

    private static final String KEY_INFO_DETAILS = "info_details";

    /**
     * Working copy of the info. onViewCreated fills it only when it is empty, so a map given to
     * updateInfo before the view exists takes priority over both the arguments and the saved
     * state.
     */
    private final HashMap<String, Object> info;

    private BaseSecondaryInfoPresenter presenter;

    public BaseSecondaryInfoFragment() {
        info = new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = (BaseSecondaryInfoPresenter) getPresenter();
    }

    /**
     * Builds the subclass through its no-argument constructor. If that fails, the error is logged
     * and null is returned, so callers must check the result.
     */
    public static <FragmentT extends BaseSecondaryInfoFragment> FragmentT createNewInstance(
            HashMap<String, Object> info, Class<FragmentT> subClassType) {
        final Bundle arguments = new Bundle();
        FragmentT fragment = null;
        try {
            fragment = subClassType.newInstance();
            arguments.putSerializable(KEY_INFO_DETAILS, info);
            fragment.setArguments(arguments);
        } catch (java.lang.InstantiationException e1) {
            LogUtils.e(TAG, "Failed to create new subclass instance", e1);
        } catch (IllegalAccessException e1) {
            LogUtils.e(TAG, "Failed to create new subclass instance", e1);
        }
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle arguments = getArguments();
        // Saved state is used when present; otherwise the arguments are used, and a fragment that
        // has no arguments starts with an empty map.
        if (info.isEmpty()) {
            if (savedInstanceState != null && savedInstanceState.getSerializable(KEY_INFO_DETAILS
                    ) != null) {
                info.putAll((HashMap<String, Object>) savedInstanceState.getSerializable(
                        KEY_INFO_DETAILS));
            } else {
                info.putAll(arguments != null
                        ? (HashMap<String, Object>) arguments.getSerializable(KEY_INFO_DETAILS)
                        : new HashMap<String, Object>());
            }
        }

        presenter.setInfoDetails(info);
        presenter.updateUI();
    }

    public void updateInfo(HashMap<String, Object> info) {
        if (isAdded()) {
            presenter.setInfoDetails(info);
            presenter.updateUI();
        }

        // The copy is kept even when the fragment is not attached, so a later onViewCreated shows
        // this info.
        this.info.clear();

        this.info.putAll(info);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_INFO_DETAILS, info);
    }

    @OnClick(R.id.info_close_icon)
    public void onCloseButtonClick(View view) {
        presenter.onCloseClick();
    }
}
