/*
 * Stand-in for paging-rxjava2's RxPagedListBuilder (androidx.paging:paging-rxjava2, not served at 2.1.x):
 * an Observable of PagedLists from a DataSource.Factory. Pages load on the I/O scheduler and are delivered on
 * the main thread; when the data source is invalidated, a new PagedList from a new data source is emitted.
 */
package androidx.paging;

import java.util.concurrent.Executor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class RxPagedListBuilder<Key, Value> {
    private final DataSource.Factory<Key, Value> dataSourceFactory;
    private final PagedList.Config config;

    public RxPagedListBuilder(DataSource.Factory<Key, Value> dataSourceFactory, PagedList.Config config) {
        this.dataSourceFactory = dataSourceFactory;
        this.config = config;
    }

    public RxPagedListBuilder(DataSource.Factory<Key, Value> dataSourceFactory, int pageSize) {
        this(dataSourceFactory, new PagedList.Config.Builder().setPageSize(pageSize).build());
    }

    public Observable<PagedList<Value>> buildObservable() {
        Executor fetch = command -> Schedulers.io().scheduleDirect(command);
        Executor notify = command -> AndroidSchedulers.mainThread().scheduleDirect(command);
        return Observable.<PagedList<Value>>create(emitter -> {
            DataSource.InvalidatedCallback[] callback = new DataSource.InvalidatedCallback[1];
            DataSource<Key, Value>[] current = new DataSource[1];
            Runnable next = new Runnable() {
                @Override
                public void run() {
                    if (emitter.isDisposed()) return;
                    if (current[0] != null) current[0].removeInvalidatedCallback(callback[0]);
                    DataSource<Key, Value> source = dataSourceFactory.create();
                    current[0] = source;
                    source.addInvalidatedCallback(callback[0]);
                    // Every PagedList, including one rebuilt after invalidation, is built with no
                    // initial load key, so it loads from the start. The library's builder passes
                    // the previous list's last key on, so loading resumes near the old position.
                    emitter.onNext(new PagedList.Builder<>(source, config)
                            .setFetchExecutor(fetch).setNotifyExecutor(notify).build());
                }
            };
            callback[0] = () -> Schedulers.io().scheduleDirect(next);
            emitter.setCancellable(() -> {
                if (current[0] != null) current[0].removeInvalidatedCallback(callback[0]);
            });
            next.run();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
