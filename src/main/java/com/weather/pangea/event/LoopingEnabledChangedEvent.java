package com.weather.pangea.event;

import javax.annotation.Nullable;

/**
 * An event indicating that the {@code loopingEnabled} property changed.
 */
public class LoopingEnabledChangedEvent {

	/**
	 * This is the only state, so there are just two distinct values of this event.
	 */
	private final boolean loopingEnabled;

	/**
	 * Creates a new event indicating that the {@code loopingEnabled} property changed to the
	 * specified value.
	 *
	 * @param loopingEnabled the new value of {@code loopingEnabled}
	 */
	public LoopingEnabledChangedEvent(final boolean loopingEnabled) {
		this.loopingEnabled = loopingEnabled;
	}

	@Override
	public boolean equals(@Nullable final Object o) {
		if (this == o) {
			return true;
		}
		// The class must match exactly, so a subclass never equals this event.
		if ((o == null) || (getClass() != o.getClass())) {
			return false;
		}

		final LoopingEnabledChangedEvent that = (LoopingEnabledChangedEvent) o;

		return loopingEnabled == that.loopingEnabled;
	}

	@Override
	public int hashCode() {
		// The hash is 1 when looping is enabled and 0 when disabled, consistent with equals.
		return (loopingEnabled ? 1 : 0);
	}

	/**
	 * Gets the new value of the {@code loopingEnabled} property.
	 *
	 * @return {@code true} if looping is now enabled, {@code false} if looping is disabled
	 */
	public boolean isLoopingEnabled() {
		return loopingEnabled;
	}

	@Override
	public String toString() {
		return "LoopingEnabledChangedEvent{"
				+ "loopingEnabled=" + loopingEnabled
				+ '}';
	}
}
