package com.zt.commonlib.network;

import function.ValueConsumer;

/**
 * Declares both the raw Throwable callback and a wrapped ErrorInfo variant for implementers.
 */
public interface OnError extends ValueConsumer<Throwable> {

    void accept(Throwable throwable) throws Exception;

    void onError(ErrorInfo throwable) throws Exception;


}
