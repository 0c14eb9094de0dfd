/*
 * Represents the C size_t type for native calls, with its width taken from Native.SIZE_T_SIZE. It
 * also provides a by-reference holder for size_t out-parameters such as tile counts.
 */
package com.weather.pangea.renderer.v2;

import com.sun.jna.IntegerType;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

public class size_t extends IntegerType {

    public size_t() {
        this(0);
    }

    public size_t(final long value) {
        super(Native.SIZE_T_SIZE, value);
    }

    /**
     * Reads the value at the platform width: as a long when size_t is 8 bytes, as an int
     * otherwise.
     */
    long getValue() {
        return Native.SIZE_T_SIZE == 8 ? longValue() : intValue();
    }

    public static class ByReference extends com.sun.jna.ptr.ByReference {
        public ByReference() {
            this(new size_t());
        }

        public ByReference(final size_t value) {
            // Allocates exactly one size_t of native memory; getValue and setValue read and write
            // it at offset 0 with the platform width.
            super(Native.SIZE_T_SIZE);
            setValue(value);
        }

        size_t getValue() {
            final Pointer pointer = getPointer();
            return new size_t(Native.SIZE_T_SIZE == 8 ? pointer.getLong(0) : pointer.getInt(0));
        }

        void setValue(final size_t value) {
            final Pointer pointer = getPointer();
            if (Native.SIZE_T_SIZE == 8) {
                pointer.setLong(0, value.longValue());
            } else {
                pointer.setInt(0, value.intValue());
            }
        }
    }
}
