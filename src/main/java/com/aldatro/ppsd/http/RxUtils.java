/*
 * Holds a reusable transformer that moves a BaseData stream between threads.
 */
package com.aldatro.ppsd.http;

import com.aldatro.ppsd.bean.BaseData;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx helpers for the api calls.
 */
public class RxUtils {

    /**
     * Runs the request on the io scheduler and hands its BaseData to the subscriber on the main
     * thread.
     */
    public static <T> ObservableTransformer<BaseData<T>, BaseData<T>> rxSchedulerHelper() {
        // subscribeOn puts the request on io wherever it stands in the chain; observeOn moves the
        // results and errors that follow to the main thread.
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
