/*
 * Holds an unchangeable set of optional customer details (id, first, last and full name, email
 * address) that can only be made through the nested Builder, since the one constructor is private.
 * Builder fields start as null, and each setter overwrites one field and returns the same builder
 * so calls can be chained. build copies the builder's current values into a new Customer. Getters
 * return the stored values, any of which may be null.
 */
package com.localytics.android;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SDK(4.0)
public class Customer {
    @Nullable
    private final String customerId;
    @Nullable
    private final String firstName;
    @Nullable
    private final String lastName;
    @Nullable
    private final String fullName;
    @Nullable
    private final String emailAddress;

    /**
     * Each field is read from the builder once, so setter calls made on the builder after build do
     * not change this object.
     */
    private Customer(@NonNull Builder builder) {
        customerId = builder.customerId;
        firstName = builder.firstName;
        lastName = builder.lastName;
        fullName = builder.fullName;
        emailAddress = builder.emailAddress;
    }

    @Nullable
    public String getCustomerId() {
        return customerId;
    }

    @Nullable
    public String getEmailAddress() {
        return emailAddress;
    }

    @Nullable
    public String getFirstName() {
        return firstName;
    }

    @Nullable
    public String getFullName() {
        return fullName;
    }

    @Nullable
    public String getLastName() {
        return lastName;
    }

    public static class Builder {
        @Nullable
        private String customerId = null;
        @Nullable
        private String firstName = null;
        @Nullable
        private String lastName = null;
        @Nullable
        private String fullName = null;
        @Nullable
        private String emailAddress = null;

        @NonNull
        public Customer build() {
            // Can be called more than once, and each call gives a separate Customer; fields never
            // set stay null.
            return new Customer(this);
        }

        @NonNull
        public Builder setCustomerId(@Nullable String customerId) {
            // Passing null clears a value set earlier.
            this.customerId = customerId;
            return this;
        }

        @NonNull
        public Builder setEmailAddress(@Nullable String emailAddress) {
            this.emailAddress = emailAddress;
            return this;
        }

        @NonNull
        public Builder setFirstName(@Nullable String firstName) {
            this.firstName = firstName;
            return this;
        }

        /**
         * Stored as given, not built from or checked against the first and last name.
         */
        @NonNull
        public Builder setFullName(@Nullable String fullName) {
            this.fullName = fullName;
            return this;
        }

        @NonNull
        public Builder setLastName(@Nullable String lastName) {
            this.lastName = lastName;
            return this;
        }
    }
}
