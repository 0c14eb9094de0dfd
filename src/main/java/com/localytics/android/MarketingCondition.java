/*
 * Decides whether one in-app marketing rule holds, either against a map of attributes or against a
 * live device or app dimension. The constructor turns a type code and an operator code into enums
 * and keeps the comparison values as given. isSatisfiedByAttributes is the entry point: dimension
 * conditions go to isSatisfiedByDimension, which finds the Dimension by its wire name and reads
 * its current value from the delegate. Attribute conditions look the name up in the map, then
 * under a package-prefixed key, so setPackageName should be called before evaluation. String
 * values go through isSatisfiedByString, which handles eq, neq and in as text and sends the other
 * operators to the BigDecimal comparison in isSatisfiedByNumber.
 */
package com.localytics.android;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Represents a condition of a marketing rule, evaluated against an attribute or a dimension.
 */
final class MarketingCondition
{
    enum ConditionType
    {
        /** Indicates the entity referenced in the {@link MarketingCondition#name} field is an attribute*/
        ATTRIBUTE, 
        /** Indicates the entity referenced in the {@link MarketingCondition#name} field is a dimension*/
        DIMENSION
    }
    
    /** The type of the entity referenced in the {@link MarketingCondition#name} field.  */
    @NonNull
    private final ConditionType type;
    /** The name of an attribute or dimension.*/
    @NonNull
    private final String name;
    /** The operator to apply to the attribute or dimension and the values */
    @NonNull
    private final Opt opt;
    /** Values to apply comparisons with. The number of elements to include in this list is determined by the operator:
     * <ul><li>EQUAL, NOT_EQUAL: 1 element.  The element specifies the value {@link MarketingCondition#name} should match.</li>
     * <li>GREATER_THAN, GREATER_THEN_OR_EQUAL, LESS_THAN, LESS_THAN_OR_EQUAL: 1 element.  The element specifies the value {@link MarketingCondition#name} should be compared to.</li>
     * <li>BETWEEN: 2 elements.  The first element specifies the lower end of the range, and the second element specifies the higher end of the range.  The range is inclusive. </li>
     * <li>IN_LIST: any number of elements.  Specifies a list of values {@link MarketingCondition#name} should match. 
     * </ul> 
     *  */
    @NonNull
    private final List<String> values;
    /** Package name used as a prefix ("pkgName:name") when an attribute is not found under its plain name. */
    private String pkgName;
    
    /**
     * Maps each dimension's wire name to a way of reading its current value; the second
     * constructor argument is the slot in the cached custom dimensions, and -1 marks a built-in
     * dimension.
     */
    private static enum Dimension {
        DAY_OF_WEEK("day_of_week", -1), COUNTRY("country", -1), LANGUAGE("locale_language", -1), APP_VERSION("app_version", -1), OS_VERSION("os_version", -1), 
        LIBRARY_VERSION("client_library", -1), PUSH_ENABLED("push_enabled", -1), LOCATION_PERMISSION_GRANTED("location_permission_granted", -1), PLATFORM("platform", -1), 
        CUSTOM_0("custom_0_dimension", 0), CUSTOM_1("custom_1_dimension", 1), CUSTOM_2("custom_2_dimension", 2), CUSTOM_3("custom_3_dimension", 3), CUSTOM_4("custom_4_dimension", 4), 
        CUSTOM_5("custom_5_dimension", 5), CUSTOM_6("custom_6_dimension", 6), CUSTOM_7("custom_7_dimension", 7), CUSTOM_8("custom_8_dimension", 8), CUSTOM_9("custom_9_dimension", 9),
        CUSTOM_10("custom_10_dimension", 10), CUSTOM_11("custom_11_dimension", 11), CUSTOM_12("custom_12_dimension", 12), CUSTOM_13("custom_13_dimension", 13), CUSTOM_14("custom_14_dimension", 14),
        CUSTOM_15("custom_15_dimension", 15), CUSTOM_16("custom_16_dimension", 16), CUSTOM_17("custom_17_dimension", 17), CUSTOM_18("custom_18_dimension", 18), CUSTOM_19("custom_19_dimension", 19);
        
        @NonNull
        final private String name;
        final private int customDimensionIndex;

        /**
         * Java runs an enum's static initializers only after all constants exist, so values() is
         * complete here; for example, "custom_3_dimension" maps to CUSTOM_3.
         */
        @NonNull private final static Map<String, Dimension> reverseMap = createReverseMap();

        @NonNull
        private static Map<String, Dimension> createReverseMap() {
            Map<String, Dimension> map = new HashMap<String, Dimension>();
            for (Dimension dim : Dimension.values()) {
                map.put(dim.name, dim);
            }
            return map;
        }

        Dimension(@NonNull final String name, final int customDimensionIndex)
        {
            this.name = name;
            this.customDimensionIndex = customDimensionIndex;
        }
        
        /**
         * Lookup is exact and case-sensitive, and an unknown name returns null, which the caller
         * treats as a failed condition.
         */
        @Nullable
        public static Dimension getDimension(@NonNull final String name) {
            return reverseMap.get(name);
        }

        /**
         * The runtime type of the result picks the comparison path in isSatisfiedByDimension: a
         * String goes to string matching, an Integer to numeric comparison, and null fails the
         * condition.
         */
        @SuppressWarnings("WeakerAccess")
        @Nullable
        public Object getValue(@NonNull final LocalyticsDelegate delegate)
        {
            switch (this)
            {
                case DAY_OF_WEEK:
                    // Calendar numbers the days 1 (Sunday) through 7 (Saturday), and the Integer
                    // goes to numeric comparison, so a value of "2" matches Monday.
                    return delegate.getCalendar().get(Calendar.DAY_OF_WEEK);
                case COUNTRY:
                    return Locale.getDefault().getCountry();
                case LANGUAGE:
                    return Locale.getDefault().getLanguage();
                case APP_VERSION:
                    return DatapointHelper.getAppVersion(delegate.getAppContext());
                case OS_VERSION:
                    return Build.VERSION.RELEASE;
                case LIBRARY_VERSION:
                    return Constants.LOCALYTICS_CLIENT_LIBRARY_VERSION;
                case PUSH_ENABLED:
                    final String pushRegistrationId = delegate.getPushRegistrationId();
                    // Yields 1 only when a registration id is present and notifications are not
                    // disabled; if either check fails, it yields 0.
                    return !TextUtils.isEmpty(pushRegistrationId) && !delegate.areNotificationsDisabled() ? 1 : 0;
                case LOCATION_PERMISSION_GRANTED:
                    return DatapointHelper.isLocationPermissionGranted(delegate.getAppContext()) ? 1 : 0;
                case PLATFORM:
                    return "Android";
                default: // custom dims
                    // The built-in dimensions all return earlier, so only the CUSTOM_n constants
                    // reach this branch, and the guard keeps their index within the 20 cached
                    // slots.
                    if (this.customDimensionIndex < 0 || this.customDimensionIndex >= 20) {
                        return null;
                    }

                    // An unset slot yields null here, which isSatisfiedByDimension logs and treats
                    // as unsatisfied.
                    return delegate.getCachedCustomDimensions().get(this.customDimensionIndex);
            }
        }
    }

    private static enum Opt
    {
        INVALID, EQUAL, NOT_EQUAL, GREATER_THAN, GREATER_THEN_OR_EQUAL, LESS_THAN, LESS_THAN_OR_EQUAL, BETWEEN, IN_LIST
    }

    /**
     * Codes that are not recognised do not throw: an unknown type becomes ATTRIBUTE and an unknown
     * operator becomes INVALID, which never matches a numeric comparison.
     */
    MarketingCondition(@NonNull final String typeString, @NonNull final String name, @NonNull final String operatorString, @NonNull final List<String> values)
    {
        this.type = stringToType(typeString);
        this.name = name;
        this.opt = stringToOperator(operatorString);
        this.values = values;
    }

    @NonNull
    static ConditionType stringToType(@NonNull String typeString) {
        // Only "1" and "dim" select DIMENSION; every other string, including an empty one, selects
        // ATTRIBUTE.
        return typeString.equals("1") || typeString.equals("dim") ? ConditionType.DIMENSION : ConditionType.ATTRIBUTE;
    }

    @NonNull
    private Opt stringToOperator(@NonNull String operatorString) {
        if (operatorString.equals("eq")) return Opt.EQUAL;
        if (operatorString.equals("neq")) return Opt.NOT_EQUAL;
        if (operatorString.equals("gt")) return Opt.GREATER_THAN;
        if (operatorString.equals("gte")) return Opt.GREATER_THEN_OR_EQUAL;
        if (operatorString.equals("lt")) return Opt.LESS_THAN;
        if (operatorString.equals("lte")) return Opt.LESS_THAN_OR_EQUAL;
        if (operatorString.equals("btw")) return Opt.BETWEEN;
        if (operatorString.equals("in")) return Opt.IN_LIST;
        return Opt.INVALID;
    }


    void setPackageName(@NonNull final String pkgName)
    {
        this.pkgName = pkgName;
    }

    /**
     * A dimension condition ignores attrs entirely, so a null map only fails attribute conditions.
     */
    @SuppressWarnings("WeakerAccess")
    boolean isSatisfiedByAttributes(@Nullable Map<String, String> attrs, @NonNull LocalyticsDelegate delegate)
    {
        if (this.type.equals(ConditionType.DIMENSION)) {
            return isSatisfiedByDimension(delegate);
        }

        if (attrs == null) {
            return false;
        }

        String attrValue = attrs.get(this.name);
        if (attrValue == null) {
            // Fallback key built from the package; for example, name "tier" with package
            // "com.example" looks up "com.example:tier".
            attrValue = attrs.get(this.pkgName + ":" + this.name);
        }
        if (attrValue == null) {
            Localytics.Log.w(String.format("Could not find the in-app condition %s in the attributes dictionary.", this.name));
            return false;
        }

        return isSatisfiedByString(attrValue);
    }

    private boolean isSatisfiedByDimension(@NonNull LocalyticsDelegate delegate)
    {
        Dimension dim = Dimension.getDimension(this.name);
        if (dim == null) {
            Localytics.Log.w(String.format("In-app dimension name %s is invalid.", this.name));
            return false;
        }

        Object value = dim.getValue(delegate);
        if (value == null) {
            Localytics.Log.w(String.format("In-app custom dimension has not been set.", this.name));
            return false;
        }

        // Numeric dimensions skip text matching, so eq "2.0" still matches a DAY_OF_WEEK value of
        // 2, because BigDecimal.compareTo ignores scale.
        if (value instanceof String) {
            return isSatisfiedByString((String) value);
        } else if (value instanceof Number) {
            return isSatisfiedByNumber(value.toString());
        } else {
            Localytics.Log.w(String.format("Invalid value type for dimension %s: %s", this.name, value.getClass().getCanonicalName()));
            return false;
        }
    }

    /**
     * Equality and list membership compare exact text, so " 5" does not equal "5"; every other
     * operator, INVALID included, falls through to the numeric parse.
     */
    private boolean isSatisfiedByString(@NonNull String value)
    {
        boolean isValid = true;
        switch (opt) {
            case EQUAL:
                isValid = value.equals(values.get(0));
                break;
            case NOT_EQUAL:
                isValid = !value.equals(values.get(0));
                break;
            case IN_LIST:
                for (String s : values) {
                    if (value.equals(s)) {
                        return true;
                    }
                }
                isValid = false;
                break;

            default: // numeric comparison of the value at values.get(0)
                isValid = isSatisfiedByNumber(value);
                break;
        }

        return isValid;
    }

    /**
     * Both the tested value and the operands are parsed as BigDecimal, and any string that is not
     * a number makes the constructor throw NumberFormatException.
     */
    private boolean isSatisfiedByNumber(@NonNull String value)
    {

        final BigDecimal valueNum = new BigDecimal(value);
        // The first operand is parsed for every operator, so values must hold at least one element
        // even for IN_LIST.
        int comparison1 = valueNum.compareTo(new BigDecimal(values.get(0)));
        // Stays 0 when there is only one operand; BETWEEN is the only operator that reads it.
        int comparison2 = 0;
        if (values.size() > 1) {
            comparison2 = valueNum.compareTo(new BigDecimal(values.get(1)));
        }

        switch (opt) {
            case EQUAL:
                return comparison1 == 0;
            case NOT_EQUAL:
                return comparison1 != 0;
            case IN_LIST:
                // Re-compares against every element, the first included, so "5" matches a list
                // holding "5.0".
                for (String s : values) {
                   comparison1 = valueNum.compareTo(new BigDecimal(s));
                   if (comparison1 == 0) {
                       return true;
                   }
                }
                return false;
            case GREATER_THAN:
                return comparison1 > 0;
            case GREATER_THEN_OR_EQUAL:
                return comparison1 >= 0;
            case LESS_THAN:
                return comparison1 < 0;
            case LESS_THAN_OR_EQUAL:
                return comparison1 <= 0;
            case BETWEEN:
                // Both ends are inclusive: with values ["10","20"], the value "20" gives
                // comparison1=1 and comparison2=0, so it passes, while "21" gives comparison2=1
                // and fails.
                return comparison1 >= 0 && comparison2 <= 0;
            default:
                return false;
        }
    }
}
