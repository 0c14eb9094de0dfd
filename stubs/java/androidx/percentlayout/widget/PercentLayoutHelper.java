package androidx.percentlayout.widget;

/**
 * Stand-in for the percent layout library's helper (androidx.percentlayout is not served): only
 * the percent info that the app's chart bars set.
 */
public class PercentLayoutHelper {

    /**
     * A child's size as a fraction of its parent; a negative value means not set.
     */
    public static class PercentLayoutInfo {
        public float heightPercent = -1f;
    }
}
