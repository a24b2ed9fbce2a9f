// Replacement of the RxLife library (rxlife-rxjava3; no registry serves it): binds a subscription
// to a LifecycleOwner and disposes it when the owner is destroyed.
package com.rxjava.rxlife

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.internal.disposables.DisposableHelper
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import java.util.concurrent.atomic.AtomicReference

/**
 * Results are delivered on the main thread (every caller touches views in its callbacks, while
 * RxHttp emits on OkHttp's thread), and nothing is delivered after the owner's ON_DESTROY.
 */
fun <T> Observable<T>.life(owner: LifecycleOwner): ObservableLife<T> = ObservableLife(this, owner)

/**
 * Same as life here; in RxLife only lifeOnMain moves delivery to the main thread, and life keeps
 * the upstream's thread.
 */
fun <T> Observable<T>.lifeOnMain(owner: LifecycleOwner): ObservableLife<T> = ObservableLife(this, owner)

class ObservableLife<T> internal constructor(private val upStream: Observable<T>, private val owner: LifecycleOwner) {

    @JvmOverloads
    fun subscribe(
        onNext: Consumer<in T> = Functions.emptyConsumer(),
        onError: Consumer<in Throwable> = Functions.ON_ERROR_MISSING,
        onComplete: Action = Functions.EMPTY_ACTION
    ): Disposable = LambdaObserver(onNext, onError, onComplete, Functions.emptyConsumer()).also { subscribe(it) }

    fun subscribe(observer: Observer<in T>) {
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            observer.onSubscribe(Disposable.disposed())
            return
        }
        upStream.observeOn(AndroidSchedulers.mainThread()).subscribe(LifeObserver(observer, owner.lifecycle))
    }

    private class LifeObserver<T>(private val downStream: Observer<in T>, private val lifecycle: Lifecycle) :
        AtomicReference<Disposable>(), Observer<T>, Disposable, LifecycleEventObserver {

        override fun onSubscribe(d: Disposable) {
            if (DisposableHelper.setOnce(this, d)) {
                onMain { lifecycle.addObserver(this) }
                downStream.onSubscribe(this)
            }
        }

        override fun onNext(t: T) {
            if (!isDisposed) downStream.onNext(t)
        }

        override fun onError(e: Throwable) {
            if (isDisposed) return
            finish()
            downStream.onError(e)
        }

        override fun onComplete() {
            if (isDisposed) return
            finish()
            downStream.onComplete()
        }

        override fun isDisposed() = get() === DisposableHelper.DISPOSED

        override fun dispose() {
            if (DisposableHelper.dispose(this)) onMain { lifecycle.removeObserver(this) }
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) dispose()
        }

        private fun finish() {
            lazySet(DisposableHelper.DISPOSED)
            onMain { lifecycle.removeObserver(this) }
        }

        private fun onMain(block: () -> Unit) {
            if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
        }
    }
}
