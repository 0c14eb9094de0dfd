package com.weather.pangea.renderer.v2;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.weather.pangea.renderer.v2.Bridge.checkError;

/**
 * A MessageSink is used to communicate with the
 * Renderer by enabling the client side to receive
 * messages from said Renderer. These messages
 * could be seen as async commands that come from
 * the Renderer.
 */
public class MessageSink {
  /**
   * Native sink handle; the input stream reads from the file descriptor the renderer gave for this
   * sink.
   */
  final Pointer handle;
  private final FileDescriptor descriptor;
  private InputStream stream;
  private MessageParser messageParser;
  private final AtomicBoolean destroyed = new AtomicBoolean(false);

  /**
   * MessageSinks are constructed and assigned a stream to be used
   * with suplied pointer and file descriptor. The stream is used to
   * access all the necessary data streaming data to be parsed by the
   * MessageParser.
   *
   * Each MessageSink is assigned a MessageParser instance to be used
   * to read and parse messages as they come in from the stream.
   * By default it uses a DefaultMessageParser
   */
  MessageSink(Pointer handle, int fd) {
    this.messageParser = new MessageParser.DefaultMessageParser();
    this.handle = handle;
    descriptor = new FileDescriptor();
    try {
      // Setting the value on FileDescriptor object, is done through a private reflection call
      Method m = descriptor.getClass().getDeclaredMethod("setInt$", int.class);
      m.setAccessible(true);
      m.invoke(descriptor, fd);
      stream = new FileInputStream(descriptor);
    } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
      e.printStackTrace();
    }
  }

  private InputStream getInputStream() {
    return stream;
  }

  private MessageParser getMessageParser() {
    return messageParser;
  }

  public void destroy() {
    // getAndSet makes the native destroy run at most once across destroy(), finalize() and racing
    // threads.
    if(!destroyed.getAndSet(true)) {
      PointerByReference pointerReference = new PointerByReference(handle);
      int errorCode = Bridge.INSTANCE.pangea_renderer_destroy_sink(pointerReference);
      checkError(errorCode, "could not destroy the sink");
    }
  }

  @Override
  protected void finalize() throws Throwable {
    this.destroy();
    super.finalize();
  }

  /**
   * Blocks until a full message has been read. Returns null when parsing throws, including for
   * unknown message types.
   */
  public Message readMessage() {
    try {
      return getMessageParser().parse(getInputStream());
    } catch (Exception e) {
      e.getStackTrace();
    }
    return null;
  }
}
