/*
 * Process-wide event bus built on an RxJava PublishSubject. post pushes BusEvents to current
 * subscribers, and subscribe2 delivers them on the main thread until the owner's lifecycle ends.
 */
package eventbus

import androidx.lifecycle.LifecycleOwner
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

class EventBus private constructor() {

    /**
     * 存放订阅者
     */
    private val mBus: io.reactivex.subjects.Subject<Any> = io.reactivex.subjects.PublishSubject.create<Any>().toSerialized()

    fun subscribe2(owner: LifecycleOwner, callback: (BusEvent) -> Unit): io.reactivex.disposables.Disposable {
        return mBus.ofType(BusEvent::class.java)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .`as`(com.uber.autodispose.AutoDispose.autoDisposable(
                    AndroidLifecycleScopeProvider.from(
                        owner
                    )))
                .subscribe({ busEvent: BusEvent ->
                    try {
                        callback.invoke(busEvent)
                    }catch (e:Throwable){
                        e.printStackTrace()
                    }
                }, {})
    }

    fun post(bean: BusEvent) {
        // PublishSubject does not replay events, so an event posted when nobody is subscribed is
        // dropped rather than queued.
        if (mBus.hasObservers()) mBus.onNext(bean)
    }

    companion object {
        val instance: EventBus by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { EventBus() }
    }

}
