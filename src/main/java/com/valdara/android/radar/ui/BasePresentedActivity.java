package com.valdara.android.radar.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.common.base.Preconditions;
import com.twc.radar.R;
import com.valdara.android.radar.app.AppTheme;
import com.valdara.android.radar.app.ComponentsInjector;
import com.valdara.android.radar.app.settings.AppSettingsHolder;
import com.valdara.android.radar.logging.LogUtils;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Base activity that wires a presenter to the activity lifecycle. onCreate injects, applies the
 * theme from the app settings, sets the layout, binds the views, sets up the toolbar and hands the
 * presenter its view, injector and context before the presenter's onCreate.
 */
public abstract class BasePresentedActivity<InjectorT extends ComponentsInjector>
        extends AppCompatActivity
        implements ActivityPresentedView {
    protected final String tag = getClass().getSimpleName();
    @Inject
    AppSettingsHolder appSettingsHolder;
    /**
     * Injectors that this screen's fragments share, e.g. a parent fragment adds one that its
     * child fragments look up.
     */
    private final ComponentInjectorsHolder injectorsHolder = new ComponentInjectorsHolder();
    private InjectorT injector;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.d(tag, "onCreate :: savedInstanceState = " + savedInstanceState);
        // The theme must be set before super.onCreate and the layout, and it comes from the
        // injected settings, so injection runs first.
        injector = Preconditions.checkNotNull(createComponentsInjector(), "injector cannot be null");
        onInjectComponents(injector);
        setActivityTheme(appSettingsHolder.getAppThemeSettings().getTheme());
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        unbinder = ButterKnife.bind(this);
        initToolbar();
        ActivityPresenter presenter = getPresenter();
        presenter.setView(this);
        presenter.setComponentsInjector(injector);
        presenter.setContext(this);
        presenter.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getPresenter().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().onResume();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getPresenter().onPostResume();
    }

    /**
     * Pause, stop and destroy notify the presenter before super, start and resume after it.
     */
    @Override
    protected void onPause() {
        getPresenter().onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        getPresenter().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LogUtils.d(tag, "onDestroy");
        getPresenter().onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getPresenter().onSaveInstanceState(outState);
    }

    /**
     * Uses the layout's R.id.toolbar, if it has one, as the action bar, with no title, icon or up
     * arrow.
     */
    protected void initToolbar() {
        View view = findViewById(R.id.toolbar);
        if (view instanceof Toolbar) {
            setSupportActionBar((Toolbar) view);
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setDisplayShowHomeEnabled(false);
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setIcon(null);
            }
        }
    }

    protected void setActivityTheme(AppTheme theme) {
        theme.applyTheme(this);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public ComponentInjectorsHolder getInjectorsHolder() {
        return injectorsHolder;
    }

    @Nonnull
    protected InjectorT getComponentsInjector() {
        return injector;
    }

    @Nonnull
    protected abstract InjectorT createComponentsInjector();

    protected abstract void onInjectComponents(InjectorT injector);

    protected abstract ActivityPresenter getPresenter();

    protected abstract int getLayoutResId();
}
