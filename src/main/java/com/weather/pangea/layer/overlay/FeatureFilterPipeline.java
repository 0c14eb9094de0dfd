/*
 * Recomputes which features to draw off the main thread whenever the feature list or the screen
 * bounds change. The latest features and bounds are combined, then filtered, sorted and clustered
 * on the computation scheduler. A subclass may append steps through createPostClusterObservable.
 * The final pairs of cluster results and bounds are delivered on the Android main thread into a
 * subject exposed by getResultsObservable. setFeatures and setScreenBounds feed the inputs,
 * rerender and reset rebuild the chain, and destroy completes every subject.
 */
package com.weather.pangea.layer.overlay;

import android.util.Pair;

import com.weather.pangea.geom.ScreenBounds;
import com.weather.pangea.internal.LogUtil;
import com.weather.pangea.internal.Preconditions;
import com.weather.pangea.model.feature.Feature;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

abstract class FeatureFilterPipeline {

    private static final String TAG = "FeatureFilterPipeline";

    private final FeatureFilterer filterer;
    private final FeatureSorter sorter;
    private final FeatureClusterer clusterer;

    /**
     * BehaviorSubjects keep their latest value. So nothing is emitted until both features and
     * bounds have arrived, and a rebuilt chain sees the last inputs again at once.
     */
    protected final Subject<ScreenBounds> screenBoundsSubject = BehaviorSubject.create();
    private final Subject<List<Feature>> featureSubject = BehaviorSubject.create();

    /**
     * Not final because reset swaps in a new subject; subscribers of the old one receive
     * onComplete.
     */
    private Subject<Pair<FeatureClusterer.ClusterResults, ScreenBounds>> clusterResultsSubject = BehaviorSubject.create();
    private Disposable clusteringDisposable = Disposables.disposed();

    FeatureFilterPipeline(FeatureFilterer filterer, FeatureSorter sorter, FeatureClusterer clusterer) {
        this.filterer = Preconditions.checkNotNull(filterer, "filterer cannot be null");
        this.sorter = Preconditions.checkNotNull(sorter, "sorter cannot be null");
        this.clusterer = Preconditions.checkNotNull(clusterer, "cluster cannot be null");

        // The chain is built in this constructor, which calls the abstract
        // createPostClusterObservable before any subclass field initialisers have run. Subclass
        // implementations must not depend on their own instance fields.
        buildPipeline();
    }

    private void buildPipeline() {
        // skip reprocessing when neither the feature list nor the zoom level changed
        Observable<Pair<FeatureClusterer.ClusterResults, ScreenBounds>> clusterResultsObservable = 
                Observable.combineLatest(featureSubject, screenBoundsSubject, Pair::new)
                .distinctUntilChanged((previous, current) -> {
                    // Lists are compared by reference, so a new List instance is needed to trigger
                    // work. Bounds that change without a zoom change, such as a pan, do not
                    // recompute either.
                    return previous.first == current.first && previous.second.getZoom() == current.second.getZoom();
                })                
                .switchMapSingle(featureAndBounds -> {
            // When new input arrives, switchMapSingle drops any run still in progress, so only
            // results for the latest combination are passed on.
            return Single.just(featureAndBounds).subscribeOn(Schedulers.computation()).map(f -> {
                return Pair.create(filterFeatures(f.first, f.second), f.second);
            }).map(filteredFeaturesBoundsPair -> {
                return Pair.create(sorter.sort(filteredFeaturesBoundsPair.first),
                        filteredFeaturesBoundsPair.second);
            }).map(sortedFeaturesBoundsPair -> {
                // Clustering uses only the zoom of the bounds; filtering is the step that receives
                // the full bounds.
                return Pair.create(cluster(sortedFeaturesBoundsPair.first,
                        sortedFeaturesBoundsPair.second.getZoom()), sortedFeaturesBoundsPair.second);
            });
        });
        
        clusterResultsObservable = createPostClusterObservable(clusterResultsObservable);
        
        // Results are passed on from the Android main thread, so subscribers of
        // getResultsObservable receive them there.
        clusteringDisposable = clusterResultsObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(clusterResultsSubject::onNext);
    }

    private FeatureClusterer.ClusterResults cluster(Collection<Feature> features, int zoom) {
        try {
            return clusterer.cluster(features, zoom);
        } catch (InterruptedException e) {
            LogUtil.d(TAG, "Got interrupted when clustering features");
            // The interrupt flag is restored because FeatureClusterer cleared it, and empty
            // results are returned in place of the unfinished clustering.
            Thread.currentThread().interrupt();
            return new FeatureClusterer.ClusterResults(Collections.emptyList(), Collections.emptyList());
        }
    }

    private List<Feature> filterFeatures(List<Feature> features, ScreenBounds screenBounds) {
        try {
            return filterer.filter(features, screenBounds);
        } catch (InterruptedException e) {
            LogUtil.d(TAG, "Got interrupted when filtering features");
            Thread.currentThread().interrupt();
            // An interrupted filter yields an empty list, which then moves through sorting and
            // clustering as no features.
            return Collections.emptyList();
        }
    }
    
    protected abstract Observable<Pair<FeatureClusterer.ClusterResults, ScreenBounds>>
    createPostClusterObservable(Observable<Pair<FeatureClusterer.ClusterResults, ScreenBounds>> previousObservable); 

    void destroy() {
        clusteringDisposable.dispose();
        // After the chain is disposed, completing the subjects ends the output stream for
        // subscribers and accepts no further inputs.
        clusterResultsSubject.onComplete();
        screenBoundsSubject.onComplete();
        featureSubject.onComplete();
    }

    Observable<Pair<FeatureClusterer.ClusterResults, ScreenBounds>> getResultsObservable() {
        return clusterResultsSubject;
    }

    void rerender() {
        // rerender rebuilds the chain against the same result subject. The latest inputs are
        // processed again and existing subscribers receive the new result.
        clusteringDisposable.dispose();
        buildPipeline();
    }

    void reset() {
        clusteringDisposable.dispose();
        // Unlike rerender, reset completes the current result subject and creates a new one.
        // Existing subscribers are cut off and must call getResultsObservable again.
        clusterResultsSubject.onComplete();
        clusterResultsSubject = BehaviorSubject.create();
        buildPipeline();
    }

    void setFeatures(List<Feature> features) {
        featureSubject.onNext(features);
    }

    void setScreenBounds(ScreenBounds screenBounds) {
        screenBoundsSubject.onNext(screenBounds);
    }
    
}
