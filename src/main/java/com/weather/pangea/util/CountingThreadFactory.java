package com.weather.pangea.util;

import com.weather.pangea.internal.Preconditions;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Simple {@link ThreadFactory} that names all of its instances the same base name and simply
 * adds an incrementing number.  This allows for the creation of internal thread pools whose threads
 * are all easily identifiable.
 */
public class CountingThreadFactory implements ThreadFactory {
	private final AtomicInteger nextThreadNumber = new AtomicInteger(); //default 0
	@Nonnull private final String poolName;
	private final int priority;

	/**
	 * Creates a new CountingThreadFactory with the given base name for all the threads.
	 * @param poolName all threads created by this thread factory will have this name, plus a number.
	 */
	public CountingThreadFactory(@Nonnull String poolName) {
		this(poolName, Thread.NORM_PRIORITY);
	}

	/**
	 * Creates a new CountingThreadFactory with the given base name, and sets the thread
	 * priority for all threads produced by this factory.
	 * @param poolName all threads created by this thread factory will have this name, plus a number.
	 * @param priority the priority for threads from this factory.
	 */ 
	public CountingThreadFactory(@Nonnull String poolName, int priority) {
		this.poolName = Preconditions.checkNotNull(poolName, "poolName cannot be null");
		this.priority = priority;
	}
	
	@Override
	public Thread newThread(@Nullable Runnable runnable) {
		// Numbers start at 0, so a factory named pool yields pool-0, pool-1 and so on;
		// getAndIncrement gives concurrent callers distinct numbers.
		Thread thread = new Thread(Preconditions.checkNotNull(runnable,
				"cannot make new thread with null runnable"),
				poolName + "-" + nextThreadNumber.getAndIncrement());
		// Thread.setPriority throws IllegalArgumentException outside MIN_PRIORITY..MAX_PRIORITY,
		// and the constructor does not check, so a bad priority fails here.
		thread.setPriority(priority);
		return thread;
	}

}
