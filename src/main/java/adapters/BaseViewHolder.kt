package adapters

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter

class BaseViewHolder<B : ViewDataBinding>(view: View) :
    com.chad.library.adapter.base.viewholder.BaseViewHolder(view) {

    /** Bound on first use: the adapter also makes holders for its empty view, which is no binding layout. */
    val rowBinding: B by lazy { DataBindingUtil.bind<B>(itemView)!! }

    internal var adapter: BaseQuickAdapter<*, *>? = null

    /**
     * Clicks on these child views go to the adapter's item-child click listener.
     */
    fun addOnClickListener(vararg viewIds: Int): BaseViewHolder<B> {
        for (id in viewIds) {
            getView<View>(id).setOnClickListener { v ->
                val owner = adapter ?: return@setOnClickListener
                val position = layoutPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                owner.getOnItemChildClickListener()?.onItemChildClick(owner, v, position - owner.headerLayoutCount)
            }
        }
        return this
    }
}
