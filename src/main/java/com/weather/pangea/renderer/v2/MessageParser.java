/*
 * Decodes renderer messages from a byte stream. The default helpers read fixed-width primitives
 * one byte at a time into a small buffer and decode them in the platform's native byte order.
 * DefaultMessageParser first reads an int message type and then the payload for that type. Type 0
 * is a probe message carrying a float timestamp, and any other type raises
 * UnsupportedMessageException. MessageSink calls parse on the stream opened on its file
 * descriptor.
 */
package com.weather.pangea.renderer.v2;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The task of a MessageParser is to take a stream of bytes, parse the incoming
 * data depending on which protocol is in use, and emit the corresponding Message objects.
 *
 * The DefaultMessageParser class handles the default protocol.
 */
public interface MessageParser {

  /**
   * This method returns an instance of a Message whose values have been decoded
   * from the incoming stream.
   *
   * To parse other types of messages, users should describe their own parse methods.
   */
  Message parse(InputStream stream) throws Exception;

  default Byte readByte(InputStream stream) {
    ByteBuffer buffer = ByteBuffer.allocate(1);
    // Values are decoded in native byte order, so the writer must use the same order. On a
    // little-endian device the bytes 01 00 00 00 decode to 1.
    buffer.order(ByteOrder.nativeOrder());
    while(buffer.remaining() != 0) {
      try {
        buffer.put((byte) stream.read());
      } catch (Exception e) {
        e.getStackTrace();
      }
    }
    ((Buffer) buffer).rewind();
    return buffer.get();
  }

  default Short readShort(InputStream stream) {
    ByteBuffer buffer = ByteBuffer.allocate(2);
    buffer.order(ByteOrder.nativeOrder());
    while(buffer.remaining() != 0) {
      try {
        buffer.put((byte) stream.read());
      } catch (Exception e) {
        e.getStackTrace();
      }
    }
    ((Buffer) buffer).rewind();
    return buffer.getShort();
  }

  default Integer readInt(InputStream stream) {
    ByteBuffer buffer = ByteBuffer.allocate(4);
    buffer.order(ByteOrder.nativeOrder());
    while(buffer.remaining() != 0) {
      try {
        int value = stream.read();
        // read returns -1 at end of stream. That becomes an EOFException, which is wrapped in an
        // IllegalStateException, so a closed stream ends the parse with an unchecked exception.
        if (value < 0) throw new EOFException();
        buffer.put((byte) value);
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }
    ((Buffer) buffer).rewind();
    return buffer.getInt();
  }

  default Long readLong(InputStream stream) {
    ByteBuffer buffer = ByteBuffer.allocate(8);
    buffer.order(ByteOrder.nativeOrder());
    while(buffer.remaining() != 0) {
      try {
        buffer.put((byte) stream.read());
      } catch (Exception e) {
        e.getStackTrace();
      }
    }
    ((Buffer) buffer).rewind();
    return buffer.getLong();
  }

  default Float readFloat(InputStream stream) {
    ByteBuffer buffer = ByteBuffer.allocate(4);
    buffer.order(ByteOrder.nativeOrder());
    while(buffer.remaining() != 0) {
      try {
        int value = stream.read();
        // Same end-of-stream handling as readInt, so a probe with a truncated timestamp also fails
        // with IllegalStateException.
        if (value < 0) throw new EOFException();
        buffer.put((byte) value);
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }
    ((Buffer) buffer).rewind();
    return buffer.getFloat();
  }

  default Double readDouble(InputStream stream) {
    ByteBuffer buffer = ByteBuffer.allocate(8);
    buffer.order(ByteOrder.nativeOrder());
    while(buffer.remaining() != 0) {
      try {
        buffer.put((byte) stream.read());
      } catch (Exception e) {
        e.getStackTrace();
      }
    }
    ((Buffer) buffer).rewind();
    return buffer.getDouble();
  }

  class DefaultMessageParser implements MessageParser {

    private Message parseProbeMessage(InputStream stream) {
      // The probe payload is one 4-byte float read directly after the type id.
      float timestamp = readFloat(stream);
      return new Message.ProbeMessage(timestamp);
    }

    @Override
    public Message parse(InputStream stream) throws UnsupportedMessageException {
      // Each message starts with a 4-byte type id in native byte order.
      int messageType = readInt(stream);
      Message message;

      // 0 is the only type handled. For any other id the payload bytes stay unread in the stream.
      if(messageType == 0) {
        message = parseProbeMessage(stream);
      }
      else throw new UnsupportedMessageException(messageType);
      return message;
    }

    public class UnsupportedTypeException extends Exception {
      private String message;
      public static final long serialVersionUID = 1L;

      UnsupportedTypeException(Class<?> clazz) {
        message = "Could not read " + clazz.getName() + " from the input stream." +
                "Only these types are supported: byte, short, int, long, float, and double.";
      }

      /**
       * The text comes only from the field set in the constructor, not from the Exception message.
       */
      @Override
      public String toString() {
        return message;
      }

    }

    /**
     * A non-static inner class, so each instance is tied to the DefaultMessageParser that creates
     * it.
     */
    public class UnsupportedMessageException extends Exception {
      public static final long serialVersionUID = 1L;
      private String message;

      public UnsupportedMessageException(int messageID) {
        message = "Could not parse message with ID "
                + messageID
                + ". This ID is not supported.";
      }

      @Override
      public String toString() {
        return message;
      }
    }
  }
}
