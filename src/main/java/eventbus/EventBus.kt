package eventbus

import androidx.lifecycle.LifecycleOwner
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

class EventBus private constructor() {

    /**
     * 存放订阅者
     */
    private val mBus: yc.d_2<Any> = yc.b_2.z<Any>().x()

    fun subscribe2(owner: LifecycleOwner, callback: (BusEvent) -> Unit): jc.b_2 {
        return mBus.o(BusEvent::class.java)
                .u(xc.a_2.a())
                .m(ic.a_2.a())
                .e(xb.c_2.b(
                    AndroidLifecycleScopeProvider.from(
                        owner
                    )))
                .a({ busEvent: BusEvent ->
                    try {
                        // A callback that throws is caught and printed here, so the exception
                        // never leaves this lambda.
                        callback.invoke(busEvent)
                    }catch (e:Throwable){
                        e.printStackTrace()
                    }
                }, {})
    }

    fun post(bean: BusEvent) {
        if (mBus.w()) mBus.d(bean)
    }

    companion object {
        /**
         * Created once on first access; SYNCHRONIZED keeps concurrent first callers from building
         * two buses.
         */
        val instance: EventBus by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { EventBus() }
    }

}
