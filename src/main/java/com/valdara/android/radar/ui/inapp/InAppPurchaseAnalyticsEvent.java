/*
 * Holds two enums whose toString returns a fixed label instead of the constant name, e.g. MONTHLY
 * prints "monthly" and STEP_2 prints "step 2 - clicked to buy"; the outer class has no fields or
 * methods.
 */
package com.valdara.android.radar.ui.inapp;

public class InAppPurchaseAnalyticsEvent {


    public enum SUBSCRIPTION_TYPE {
        MONTHLY("monthly"),
        ANNUAL("annual"),
        WEEKLY("weekly"),
        NOT_SPECIFIED("not_specified");


        private final String type;

        SUBSCRIPTION_TYPE(String type) {
            this.type = type;
        }

        /**
         * String concatenation of a constant yields the lowercase label, not MONTHLY.
         */
        @Override
        public String toString() {
            return type;
        }
    }

    public enum FURTHEST_STEP {
        STEP_1("step 1 - splash screen"),
        STEP_2("step 2 - clicked to buy"),
        STEP_3("step 3 - successful purchase");
        private final String stepValue;

        FURTHEST_STEP(String stepValue) {
            this.stepValue = stepValue;
        }

        @Override
        public String toString() {
            return stepValue;
        }
    }
}
