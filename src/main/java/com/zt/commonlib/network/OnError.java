package com.zt.commonlib.network;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Error callback of an Rx chain: the raw Throwable is handed on as an ErrorInfo, so implementers
 * write only onError.
 */
public interface OnError extends Consumer<Throwable> {

    @Override
    default void accept(Throwable throwable) throws Exception {
        onError(new ErrorInfo(throwable));
    }

    void onError(ErrorInfo throwable) throws Exception;


}
