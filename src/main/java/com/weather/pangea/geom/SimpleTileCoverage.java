/*
 * Answers tile coverage from a RoaringBitmap of tile indices laid out by RoaringBitmapUtil. A
 * coverage is either built from a TileCoverageBuilder, taking over its bitmap, or decoded from
 * bytes in which each set bit marks the tile at that bit's index. isCovered maps the tile to its
 * index and reports false when the index is outside the bitmap's 32-bit range.
 */
package com.weather.pangea.geom;

import com.weather.pangea.internal.Preconditions;

import java.nio.ByteBuffer;

import javax.annotation.Nullable;

import org.roaringbitmap.RoaringBitmap;

public class SimpleTileCoverage implements TileCoverage {

    private final RoaringBitmap coverageSet;

    SimpleTileCoverage(TileCoverageBuilder coverageBuilder) {
        // Takes over the builder's bitmap without copying. TileCoverageBuilder.build drops its own
        // reference right after this, so the builder cannot change the bitmap later.
        coverageSet = coverageBuilder.getCoverageBitSet();
    }

    public SimpleTileCoverage(ByteBuffer coverageBytes) {
        Preconditions.checkNotNull(coverageBytes, "CoverageBytes cannot be null.");

        coverageSet = new RoaringBitmap();

        int bytePos = 0;

        // Reads from the buffer's current position to its limit, so the caller's buffer is left
        // with nothing remaining.
        while (coverageBytes.hasRemaining()) {
            final byte coverageByte = coverageBytes.get();

            for (int bitPos = 0; bitPos < Byte.SIZE; bitPos++) {
                // Bits are read most significant first: bitPos 0 tests the top bit. So a byte at
                // bytePos 1 with only its top bit set yields index 8.
                final byte position = (byte) (Byte.SIZE - bitPos -1);
                final byte mask = (byte) (1 << position);
                boolean isCovered =  (mask & coverageByte) != 0;
                if (isCovered) {
                    // The index is computed as a long so large buffers cannot overflow int.
                    // RoaringBitmapUtil.add drops indices beyond the 32-bit range.
                    long bitIndex = bytePos * 8L + bitPos;
                    RoaringBitmapUtil.add(bitIndex, coverageSet);
                }
            }

            bytePos++;
        }
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SimpleTileCoverage that = (SimpleTileCoverage) o;
        return coverageSet.equals(that.coverageSet);
    }

    @Override
    public int hashCode() {
        return coverageSet.hashCode();
    }

    @Override
    public boolean isCovered(Tile tile) {
        Preconditions.checkNotNull(tile, "tile cannot be null");
        return RoaringBitmapUtil.isSet(tile, false, coverageSet);
    }
}
