package com.weather.pangea.renderer.v2;

/**
 * Represents a message from a {@link MessageSink}.
 */
public interface Message {
  /**
   * The kind id that DefaultMessageParser reads first; a probe message then carries one float.
   */
  int KIND_PROBE = 0;

  /**
   * Returns the kind of the message.
   *
   * @return the kind of the message
   */
  int getKind();
  /**
   * Represents a probe message.
   */
  class ProbeMessage implements Message {
    /**
     * Set only by the constructor; holds the float read after the kind.
     */
    private float value;

    ProbeMessage(float value) {
      this.value = value;
    }

    /**
     * Returns the value that has been probed in the message.
     *
     * @return the probed value
     */
    public float getValue() {
      return value;
    }

    @Override
    public int getKind() {
      return KIND_PROBE;
    }

  }
}
