package com.weather.pangea.render.graphics;

import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.renderer.v2.Message;
import com.weather.pangea.renderer.v2.MessageSink;
import com.weather.pangea.renderer.v2.Renderer;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import java.io.InterruptedIOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;

import javax.annotation.Nullable;

/**
 * An object that reads information from the renderer's message sink. This object passes messages
 * emitted by the renderer to the observers in the order they are added.
 */
public class MessageSinkQueue {

    private final Renderer renderer;

    private final Object lock = new Object();
    /**
     * FIFO order: each message read from the sink goes to the oldest waiting observer.
     */
    private final Deque<SingleObserver<Message>> observers = new ArrayDeque<>();
    private Disposable sinkDisposable = Disposables.disposed();

    @Nullable
    private MessageSink currentSink;
    private boolean destroyed;

    public MessageSinkQueue(Renderer renderer) {
        this.renderer = Preconditions.checkNotNull(renderer, "renderer cannot be null");
    }

    /**
     * One reader task per sink on the io scheduler. Any earlier reader is disposed first.
     */
    private MessageSink createSink() {
        MessageSink messageSink = renderer.createMessageSink();

        sinkDisposable.dispose();
        sinkDisposable = Schedulers.io().scheduleDirect(() -> {
            Thread t = Thread.currentThread();
            while (!t.isInterrupted()) {
                Message message = messageSink.readMessage();
                if (message == null) {
                    // a null message means no more messages can be read from this sink
                    break;
                } else {
                    sendMessage(message);
                }
            }
            // Either way, all waiting observers get the error and the sink is dropped, so the next
            // enqueueSingle creates a fresh sink.
            if (t.isInterrupted()) {
                sendException(new InterruptedIOException("Interrupted retrieving info from renderer"));
            } else {
                sendException(new GraphicsException("Unable to retrieve info from renderer"));
            }
        });

        return messageSink;
    }

    private void sendException(Exception exception) {
        Collection<SingleObserver<Message>> observerToSend;
        synchronized (lock) {
            // The observers are copied and cleared under the lock, and notified outside it, so
            // observer code never runs while the lock is held.
            observerToSend = new ArrayList<>(observers);
            observers.clear();

            if (currentSink != null) {
                currentSink.destroy();
                currentSink = null;
            }
        }

        for (SingleObserver<Message> observer : observerToSend) {
            observer.onError(exception);
        }
    }

    private void sendMessage(Message message) {
        SingleObserver<Message> observer;
        boolean found;
        synchronized (lock) {
            observer = observers.poll();
            found = observer != null;
        }

        // A message with no waiting observer fails the precondition check on the reader thread.
        Preconditions.checkState(found, "Message found with no observer");
        observer.onSuccess(message);
    }

    void destroy() {
        destroyed = true;
        sinkDisposable.dispose();
        synchronized (lock) {
            if (currentSink != null) {
                currentSink.destroy();
                currentSink = null;
            }
        }
    }

    /**
     * Enqueues the given {@link SingleObserver} to receive a message and returns the message sink
     * used to receive the message.
     * @param observer the observer that should receive the message
     * @return the message sink the message will be received from
     */
    MessageSink enqueueSingle(SingleObserver<Message> observer) {
        Preconditions.checkState(!destroyed, "cannot read more messages after destroy");
        synchronized (lock) {
            // The sink is created lazily and reused until an error or destroy() clears it.
            if (currentSink == null) {
                currentSink = createSink();
            }
            MessageSink messageSink = currentSink;
            observers.offer(observer);
            return messageSink;
        }
    }

}
