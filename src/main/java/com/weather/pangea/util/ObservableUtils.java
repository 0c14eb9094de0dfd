package com.weather.pangea.util;

import com.weather.pangea.internal.Preconditions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Utilities for working with Observables.
 */
public final class ObservableUtils {
  private ObservableUtils() {
  }

  /**
   * Method returning an {@code Observable} emitting a range of decreasing integer values.
   * 
   * @param start The start value.
   * @param count The number of items to emit.
   * @return An {@code Observable} that emits count number of integers starting with start and
   * sequentially counting down 1 each time.
   */
  private static Observable<Integer> createDecreasingRangeObserver(final int start, final int count) {
    return Observable.create((ObservableEmitter<Integer> subscriber) -> {
        // Example: start 5, count 3 emits 5, 4, 3. The loop runs on each subscription; once
        // disposed it finishes without emitting.
        for (int i = start; i > start - count; --i) {
          if (!subscriber.isDisposed()) {
            subscriber.onNext(i);
          }
        }
        subscriber.onComplete();
    });
  }

  /**
   * Method that emits a range of integer values in decreasing order.
   * 
   * @param start The start value.
   * @param count The number of items to emit.
   * 
   * @return {@code Observable} that emits count number of integers starting with start and
   * sequentially counting down 1 each time.
   *
   * @throws IllegalArgumentException if the count is negative.
   */
  public static Observable<Integer> decreasingRange(int start, int count) {
    Preconditions.checkArgument(count >= 0, "count >= 0 required but it was " + count);

    if (count == 0) {
      return Observable.empty();
    }

    if (count == 1) {
      return Observable.just(start);
    }

    // With start >= 0 and count <= Integer.MAX_VALUE, start - count cannot overflow an int.
    if (start >= 0) {
      return createDecreasingRangeObserver(start, count);
    }

    // Long math avoids wrapping: start -10 with count Integer.MAX_VALUE gives -2147483657, below
    // Integer.MIN_VALUE, so it throws.
    if (((long) start - (long) count) < ((long) Integer.MIN_VALUE)) {
      throw new IllegalArgumentException("Integer overflow");
    } else {
      return createDecreasingRangeObserver(start, count);
    }

  }

}
