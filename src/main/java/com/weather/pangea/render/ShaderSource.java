/*
 * Holds a vertex and fragment shader source pair as an immutable value. The constructor rejects
 * null for either string, so equals, hashCode and toString use both fields without null checks.
 */
package com.weather.pangea.render;

import com.weather.pangea.internal.Preconditions;

import javax.annotation.Nullable;
import javax.annotation.concurrent.Immutable;

/**
 * The source code of shaders for GLES
 */
@Immutable
public class ShaderSource {
    private final String vertexSource;
    private final String fragmentSource;

    public ShaderSource(String vertexSource, String fragmentSource) {
        this.vertexSource = Preconditions.checkNotNull(vertexSource, "vertexSource cannot be null");
        this.fragmentSource = Preconditions.checkNotNull(fragmentSource, "fragmentSource cannot be null");
    }

    public String getVertexSource() {
        return vertexSource;
    }

    public String getFragmentSource() {
        return fragmentSource;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain ShaderSource, even with identical sources.
        if (o == null || getClass() != o.getClass()) return false;
        ShaderSource that = (ShaderSource) o;
        if (!vertexSource.equals(that.vertexSource)) return false;
        return fragmentSource.equals(that.fragmentSource);
    }

    @Override
    public int hashCode() {
        int result = vertexSource.hashCode();
        // Combines both hashes so that instances equal by both strings always share a hash code.
        result = 31 * result + fragmentSource.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Embeds the complete shader text, so the result grows with the sources.
        return "ShaderSource{" +
                "vertexSource='" + vertexSource + '\'' +
                ", fragmentSource='" + fragmentSource + '\'' +
                '}';
    }
}
