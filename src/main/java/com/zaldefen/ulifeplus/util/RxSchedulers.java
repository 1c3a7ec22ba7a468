package com.zaldefen.ulifeplus.util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class RxSchedulers {

    /** Subscribes on the io scheduler and delivers on the main thread. Raw so it fits any item type. */
    @SuppressWarnings("rawtypes")
    public static final ObservableTransformer IO_MAIN = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    };

    private RxSchedulers() {
    }
}
