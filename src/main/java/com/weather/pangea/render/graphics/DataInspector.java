package com.weather.pangea.render.graphics;

import com.weather.pangea.geom.LatLng;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.renderer.v2.Camera;
import com.weather.pangea.renderer.v2.Layer;
import com.weather.pangea.renderer.v2.Message;
import com.weather.pangea.renderer.v2.MessageSink;
import com.weather.pangea.renderer.v2.RendererCommandQueue;

import io.reactivex.Single;
import io.reactivex.subjects.SingleSubject;

/**
 * {@link DataInspector} allows probing the value of a {@link Layer} at a geolocated position.
 */
public class DataInspector {

    private final MessageSinkQueue messageSinkQueue;

    /**
     * Creates a new {@link DataInspector} with a message sink queue.
     *
     * @param messageSinkQueue the message sink queue
     */
    public DataInspector(MessageSinkQueue messageSinkQueue) {
        this.messageSinkQueue = Preconditions.checkNotNull(messageSinkQueue, "messageSinkQueue cannot be null");
    }

    /**
     * Using a {@link Layer} together with a {@link RendererCommandQueue} and a {@link Camera}, a probe is initiated to
     * sample the layer at a geolocated position.
     * This returns a {@link Single} which contains the probed value.
     *
     * @param layer the layer to inspect
     * @param queue the queue to use for inspection work
     * @param camera used to convert coordinates
     * @param coordinates the <b>G</b>eographic <b>C</b>oordinate <b>S</b>ystem (GCS) coordinates to retrieve a value from
     * @return a {@link Single} containing the value of the layer at the given coordinates
     */
    Single<Float> inspect(Layer layer, RendererCommandQueue queue, Camera camera, LatLng coordinates) {
        // The subject is registered with a sink before the probe command is queued, so the reply
        // has somewhere to go. A reply that is not a ProbeMessage fails the Single with
        // ClassCastException.
        final SingleSubject<Message> subject = SingleSubject.create();
        final MessageSink messageSink = messageSinkQueue.enqueueSingle(subject);
        // The probe takes longitude before latitude.
        layer.getValueAt(queue, camera, coordinates.getLongitude(), coordinates.getLatitude(), messageSink);
        return subject.cast(Message.ProbeMessage.class)
                .map(Message.ProbeMessage::getValue);
    }
}
