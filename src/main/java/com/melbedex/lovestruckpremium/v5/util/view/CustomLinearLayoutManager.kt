/*
 * A LinearLayoutManager whose onLayoutChildren catches any Throwable from the base layout pass and
 * prints it instead of letting it propagate.
 */
package com.melbedex.lovestruckpremium.v5.util.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Like CustomGridLayoutManager: layout errors of the base class are printed and swallowed.
 */
class CustomLinearLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
