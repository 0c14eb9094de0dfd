package com.weather.pangea.dal.ssds;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

/**
 * Can convert from a single host to multiple host shards using the first layer of the hostname
 * (ie: api.website.com -> api.website.com, api0.website.com, api1.website.com, ..)
 */
public class UrlSharder {

    /**
     * Index 0 holds the empty shard, so the unsharded host stays one of the choices. With
     * numShards 0 the host is rebuilt unchanged.
     */
    private final List<String> hostShards;

    /**
     * @param numShards number of shards to create.  If zero, sharding will be disabled.
     */
    public UrlSharder(final int numShards) {
        hostShards = new ArrayList<String>(numShards + 1);
        hostShards.add("");
        for (int i = 0; i < numShards; ++i) {
            hostShards.add(String.valueOf(i));
        }
    }

    /**
     * Selects a shard for a hostname based on the url's hash (the same url will use the same
     * shard each time).
     * @param uriBuilder the url builder whose host name is sharded
     */
    public void shardHostName(final HttpUrl.Builder uriBuilder) {
        final HttpUrl uri = uriBuilder.build();
        // The remainder lies between -(size-1) and size-1, so abs always gives a valid index.
        // Example: 3 shards give size 4, and hash -7 gives -3, then 3, then shard "2".
        final String shard = hostShards.get(Math.abs(uri.toString().hashCode() % hostShards.size()));
        final String host = uri.host();
        final String[] pieces = host.split("\\.");
        // Single-label hosts such as "localhost" are left as they are.
        if (pieces.length > 1) {
            final StringBuilder builder = new StringBuilder(host.length() + shard.length());
            builder.append(pieces[0]);
            builder.append(shard);
            for (int i = 1; i < pieces.length; ++i) {
                builder.append('.');
                builder.append(pieces[i]);
            }
            uriBuilder.host(builder.toString());
        }
    }
}
