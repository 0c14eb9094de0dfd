package com.valdara.android.radar.utils;

import androidx.annotation.AnimRes;
import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Fragment transactions used by the screens. A fragment put on the back stack with a tag is
 * recorded under that tag, so popFragmentByTag can pop back to it.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment,
                                             @IdRes int frameId) {
        fragmentManager.beginTransaction().add(frameId, fragment).commit();
    }

    public static void addFragmentToActivityAllowingStateLoss(FragmentManager fragmentManager,
                                                              Fragment fragment, @IdRes int frameId) {
        fragmentManager.beginTransaction().add(frameId, fragment).commitAllowingStateLoss();
    }

    public static void addFragmentToActivityWithBackStack(FragmentManager fragmentManager,
                                                          Fragment fragment, @IdRes int frameId,
                                                          String tag) {
        fragmentManager.beginTransaction()
                .add(frameId, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    public static void addFragmentToActivityWithBackStackAnimation(FragmentManager fragmentManager,
                                                                   Fragment fragment,
                                                                   @IdRes int frameId, String tag,
                                                                   @AnimRes int enterAnim,
                                                                   @AnimRes int exitAnim) {
        animated(fragmentManager, enterAnim, exitAnim)
                .add(frameId, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    public static void replaceFragmentToActivity(FragmentManager fragmentManager, Fragment fragment,
                                                 @IdRes int frameId) {
        fragmentManager.beginTransaction().replace(frameId, fragment).commit();
    }

    public static void replaceFragmentAllowingStateLoss(FragmentManager fragmentManager,
                                                        Fragment fragment, String tag,
                                                        @IdRes int frameId) {
        fragmentManager.beginTransaction().replace(frameId, fragment, tag).commitAllowingStateLoss();
    }

    public static void replaceFragmentToActivityAnimation(FragmentManager fragmentManager,
                                                          Fragment fragment, @IdRes int frameId,
                                                          @AnimRes int enterAnim,
                                                          @AnimRes int exitAnim) {
        animated(fragmentManager, enterAnim, exitAnim).replace(frameId, fragment).commit();
    }

    public static void replaceFragmentToActivityWithBackStack(FragmentManager fragmentManager,
                                                              Fragment fragment,
                                                              @IdRes int frameId) {
        fragmentManager.beginTransaction()
                .replace(frameId, fragment)
                .addToBackStack(null)
                .commit();
    }

    public static void replaceFragmentToActivityWithBackStackAndAnimation(
            FragmentManager fragmentManager, Fragment fragment, @IdRes int frameId, String tag,
            @AnimRes int enterAnim, @AnimRes int exitAnim) {
        animated(fragmentManager, enterAnim, exitAnim)
                .replace(frameId, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Pops the back stack down to and including the entry recorded under the tag. A fragment that
     * was added under the tag without a back-stack entry is removed instead.
     */
    public static void popFragmentByTag(FragmentManager fragmentManager, String tag) {
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            if (tag.equals(fragmentManager.getBackStackEntryAt(i).getName())) {
                fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return;
            }
        }
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commit();
        }
    }

    public static void attachFragment(FragmentManager fragmentManager, Fragment fragment) {
        fragmentManager.beginTransaction().attach(fragment).commit();
    }

    public static void detachFragment(FragmentManager fragmentManager, Fragment fragment) {
        fragmentManager.beginTransaction().detach(fragment).commit();
    }

    /**
     * The exit animation also plays when the entry is popped.
     */
    private static FragmentTransaction animated(FragmentManager fragmentManager,
                                                @AnimRes int enterAnim, @AnimRes int exitAnim) {
        return fragmentManager.beginTransaction()
                .setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim);
    }
}
