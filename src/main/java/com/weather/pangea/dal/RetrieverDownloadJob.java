package com.weather.pangea.dal;

import com.weather.pangea.internal.Preconditions;

import io.reactivex.Single;
import io.reactivex.subjects.SingleSubject;

import java.io.IOException;

/**
 * A {@link DownloadJob} that uses a {@link Retriever} to fetch the data.
 */
public class RetrieverDownloadJob<KeyT, ResultT> extends DownloadJob<ResultT> {
	/**
	 * SingleSubject keeps its single terminal event, so subscribers to getResults() still receive
	 * the result even if they subscribe after download() finished.
	 */
	private final SingleSubject<ResultT> subject = SingleSubject.create();
	private final Retriever<? super KeyT,? extends ResultT> retriever;
	private final KeyT key;

	/**
	 * Creates a new instance.
	 * @param retriever the retriever used to fetch the data
	 * @param key the key to be used to fetch the data
	 * @param weight weight of the job
	 * @throws NullPointerException if any argument is {@code null}
	 */
	public RetrieverDownloadJob(Retriever<? super KeyT,? extends ResultT> retriever, KeyT key, int weight) {
		super(weight);
		this.retriever = Preconditions.checkNotNull(retriever, "retriever cannot be null");
		this.key = Preconditions.checkNotNull(key, "key cannot be null");
	}

	@Override
	protected Single<ResultT> getResults() {
		return subject;
	}

	@Override
	public void download() {
		try {
			ResultT result = retriever.fetch(key);
			subject.onSuccess(result);
		} catch (ValidationException | IOException e) {
			subject.onError(e);
		}
	}
}
