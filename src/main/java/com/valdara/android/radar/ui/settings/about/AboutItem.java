/*
 * Models one row of the About list: each AboutType constant carries the string resource used as
 * the row label, and an AboutItem pairs a type with a description that the adapter in this package
 * does not fill in.
 */
package com.valdara.android.radar.ui.settings.about;

import com.twc.radar.R;

class AboutItem {
    private String description;
    private AboutType aboutType;

    AboutItem(AboutType aboutType) {
        this.aboutType = aboutType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    AboutType getAboutType() {
        return aboutType;
    }

    enum AboutType {
        TERMS_OF_USE(R.string.terms_of_use),
        PRIVACY_POLICY(R.string.privacy_policy),
        LICENSES(R.string.licenses),
        BUREAU_OF_METEOROLOGY(R.string.bureau_of_meteorology),
        COME_TOUR_GEORGIA(R.string.come_tour_georgia);

        /**
         * String resource id for the row label, read by the adapter when a row is bound.
         */
        private int resId;

        AboutType(int resId) {
            this.resId = resId;
        }

        public int getNameResId() {
            return resId;
        }

        /**
         * Matches on declaration position, not on resId: 0 gives TERMS_OF_USE and 4 gives
         * COME_TOUR_GEORGIA, so reordering the constants changes what each number means. Any other
         * value, such as 5 or -1, throws IllegalArgumentException.
         */
        public static AboutType valueOf(int id) {
            for (AboutType aboutType : AboutType.values()) {
                if (aboutType.ordinal() == id) {
                    return aboutType;
                }
            }
            throw new IllegalArgumentException("No such id exist for AboutType: " + id);
        }
    }
}
