package adapters

import android.view.View
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * A list adapter whose rows are data-binding layouts; subclasses fill one row at a time.
 */
abstract class BaseItemAdapter<T, B : ViewDataBinding>(layoutResId: Int) :
    BaseQuickAdapter<T, BaseViewHolder<B>>(layoutResId) {

    override fun createBaseViewHolder(view: View): BaseViewHolder<B> {
        return BaseViewHolder(view)
    }

    override fun convert(holder: BaseViewHolder<B>, item: T) {
        holder.adapter = this
        convert(holder, holder.rowBinding, item, holder.layoutPosition - headerLayoutCount)
    }

    abstract fun convert(holder: BaseViewHolder<B>, binding: B, item: T, position: Int)
}
