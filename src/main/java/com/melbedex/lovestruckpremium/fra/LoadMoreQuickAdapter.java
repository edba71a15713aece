/*
 * Abstract base for quick adapters with the library's load-more support, using plain view holders;
 * subclasses supply the layout, data and row binding.
 */
package com.melbedex.lovestruckpremium.fra;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class LoadMoreQuickAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> implements LoadMoreModule {

    public LoadMoreQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
