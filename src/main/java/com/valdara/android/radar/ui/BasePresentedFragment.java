/*
 * Base fragment that ties a screen to a FragmentPresenter. On attach it builds a components
 * injector, lets the subclass inject itself, and hands the presenter this view, the injector and
 * the host activity before forwarding attach. After that it forwards each lifecycle callback to
 * getPresenter(). Most callbacks call super first, but onPause, onStop, onDestroy and
 * onDestroyView reach the presenter before super. Views are inflated from getLayoutResId() and
 * bound with ButterKnife in onCreateView, then unbound in onDestroyView, and transition animations
 * can be reported to an optional listener.
 */
package com.valdara.android.radar.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.common.base.Preconditions;
import com.valdara.android.radar.app.ComponentsInjector;
import com.valdara.android.radar.logging.LogUtils;

import javax.annotation.Nonnull;

public abstract class BasePresentedFragment<InjectorT extends ComponentsInjector>
        extends Fragment
        implements FragmentPresentedView {
    /**
     * Simple class name plus hashCode in hex, so log lines from two instances of one fragment
     * class can be told apart; a hashCode of 255 gives "<SimpleName>(ff)".
     */
    protected final String tag = getClass().getSimpleName() + "(" + Integer.toHexString(hashCode()) + ")";
    private Unbinder unbinder;
    /**
     * Stays null until the fragment is first attached, and is replaced with a fresh injector on
     * each attach.
     */
    private InjectorT injector;
    /**
     * Optional; when it is null, onCreateAnimation still returns the loaded animation, just
     * without callbacks.
     */
    private TransitionAnimationListener transitionAnimationListener;

    @Override
    public void onAttach(Context context) {
        LogUtils.d(tag, "onAttach :: context = " + context);
        super.onAttach(context);
        // Below API 23 (M) the attach work runs from onAttach(Activity), which super invokes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            onAttachToContext(context);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onAttach(Activity activity) {
        LogUtils.d(tag, "onAttach :: activity = " + activity);
        super.onAttach(activity);
        // The inverse of the check in onAttach(Context), so the attach work does not run twice
        // when both overloads are called.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAttachToContext(activity);
        }
    }

    /**
     * Order matters. onInjectComponents runs before the presenter is wired, and the presenter gets
     * its view, injector and context before its own onAttach, so its attach handling can use them.
     * A null from createComponentsInjector fails at once with a NullPointerException.
     */
    private void onAttachToContext(Context context) {
        LogUtils.d(tag, "onAttachToContext :: context = " + context);
        injector = Preconditions.checkNotNull(createComponentsInjector(), "injector cannot be null");
        onInjectComponents(injector);
        onInjectSelfIntoPresenter();
        getPresenter().onAttach(context);
    }

    @Override
    public void onDetach() {
        LogUtils.d(tag, "onDetach");
        super.onDetach();
        getPresenter().onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.d(tag, "onCreateView :: inflater = " + inflater
                + ", container = " + container
                + ", savedInstanceState = " + savedInstanceState);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtils.d(tag, "onViewCreated :: view = " + view
                + ", savedInstanceState = " + savedInstanceState);
        super.onViewCreated(view, savedInstanceState);
        // The presenter is told after super and receives the saved state, which is null on a first
        // creation.
        getPresenter().onViewCreated(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        LogUtils.d(tag, "onActivityCreated :: savedInstanceState = " + savedInstanceState);
        super.onActivityCreated(savedInstanceState);
        getPresenter().onActivityCreated();
    }

    /**
     * When getPresenter() returns null this logs a warning and returns instead of failing. The
     * context given is getActivity(), the host activity, not the Context passed to onAttach.
     */
    private void onInjectSelfIntoPresenter() {
        FragmentPresenter presenter = getPresenter();
        if (presenter == null) {
            LogUtils.w(tag, "onInjectSelfIntoPresenter :: skipping, presenter is null");
            return;
        }
        LogUtils.d(tag, "onInjectSelfIntoPresenter");
        presenter.setView(this);
        presenter.setComponentsInjector(injector);
        presenter.setContext(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter writes its own state into the same Bundle after the superclass has written
        // to it.
        getPresenter().onSaveInstanceState(outState);
        LogUtils.d(tag, "onSaveInstanceState :: outState = " + outState);
    }

    @Override
    public void onStart() {
        LogUtils.d(tag, "onStart");
        super.onStart();
        getPresenter().onStart();
    }

    @Override
    public void onResume() {
        LogUtils.d(tag, "onResume");
        super.onResume();
        getPresenter().onResume();
    }

    @Override
    public void onPause() {
        LogUtils.d(tag, "onPause");
        // The presenter pauses before super, while the fragment is still in its resumed state.
        getPresenter().onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        LogUtils.d(tag, "onStop");
        getPresenter().onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        LogUtils.d(tag, "onDestroy");
        getPresenter().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        LogUtils.d(tag, "onDestroyView");
        // Views are unbound before the presenter hears onDestroyView, so the ButterKnife-bound
        // fields are already released when it runs.
        unbindViews();
        getPresenter().onDestroyView();
        super.onDestroyView();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // 0 means no animation resource was given for this transition; returning null leaves the
        // framework's default handling in place.
        if (nextAnim == 0) {
            return null;
        }

        Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        if (transitionAnimationListener != null) {
            // The callbacks read the listener field when they fire, and each passes this fragment
            // so that one listener can serve several fragments.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    transitionAnimationListener.onAnimationStarted(BasePresentedFragment.this);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    transitionAnimationListener.onAnimationEnded(BasePresentedFragment.this);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    transitionAnimationListener.onAnimationRepeated(BasePresentedFragment.this);
                }
            });
        }
        return animation;
    }

    public void setTransitionAnimationListener(final TransitionAnimationListener transitionAnimationListener) {
        LogUtils.d(tag, "setTransitionAnimationListener :: listener = " + transitionAnimationListener);
        this.transitionAnimationListener = transitionAnimationListener;
    }

    protected void bindViews(View view) {
        LogUtils.d(tag, "bindViews :: view = " + view);
        // Stores the Unbinder that unbindViews later releases; an override that skips super leaves
        // it unset.
        unbinder = ButterKnife.bind(this, view);
    }

    protected void unbindViews() {
        LogUtils.d(tag, "unbindViews");
        unbinder.unbind();
    }

    /**
     * Called on every attach with the freshly created injector, before the presenter is looked up.
     */
    protected abstract void onInjectComponents(InjectorT injector);

    /**
     * Looked up again on every lifecycle callback rather than cached in this class.
     */
    protected abstract FragmentPresenter getPresenter();

    protected abstract int getLayoutResId();

    @Nonnull
    protected InjectorT getComponentsInjector() {
        return injector;
    }

    /**
     * Called on every attach; onAttachToContext rejects a null result.
     */
    @Nonnull
    protected abstract InjectorT createComponentsInjector();

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * Receives transition animation events, each tagged with the fragment whose animation fired.
     */
    public interface TransitionAnimationListener {
        void onAnimationStarted(BasePresentedFragment fragment);

        void onAnimationEnded(BasePresentedFragment fragment);

        void onAnimationRepeated(BasePresentedFragment fragment);

        void onAnimationCancel(BasePresentedFragment fragment);
    }
}
