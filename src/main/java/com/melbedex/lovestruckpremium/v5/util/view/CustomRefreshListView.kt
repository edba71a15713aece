/*
 * Combines a SmartRefreshLayout, a RecyclerView and an empty-data view, inflated from
 * layout_refresh_list, into one LinearLayout. The init block reads the orientation and the refresh
 * and load-more switches from XML. It then inflates the layout, and initViews finds the children,
 * gives the list a CustomLinearLayoutManager and applies the switches. Callers set the adapter and
 * listeners and call showLoading. When data arrives they call updateState to stop the indicators,
 * toggle the empty view and allow or stop further loading. setScrollPositionListener reports the
 * last visible position whenever scrolling stops.
 */
package com.melbedex.lovestruckpremium.v5.util.view

import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import android.content.Context
import com.zensatia.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

class CustomRefreshListView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null if the layout lacks the id, in which case every wrapper below does nothing.
     */
    private var refreshLayout: SmartRefreshLayout? = null
        private set
    private var emptyDataView: ConstraintLayout? = null
        private set
    var recyclerView: RecyclerView? = null
        private set

    /**
     * Passed to the layout manager in initViews and read from attribute index 0 with a default of
     * LinearLayoutManager.VERTICAL.
     */
    private var orientation = 0
    private var enableRefresh = false
    private var enableLoadMore = false

    init {
        try {
            // Index 0 feeds orientation, 1 load-more (default off) and 2 refresh (default on). If
            // reading fails, the initial values stay: orientation 0, which is horizontal, and both
            // switches off.
            context.theme.obtainStyledAttributes(attrs, R.styleable.CustomRefreshListView, defStyleAttr, 0).apply {
                orientation = getInt(0, LinearLayoutManager.VERTICAL)
                enableRefresh = getBoolean(2, true)
                enableLoadMore = getBoolean(1, false)
            }.recycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Inflation comes after the attributes are read so that initViews can apply them to the
        // inflated children.
        inflate(context, R.layout.layout_refresh_list, this)
        initViews()
    }

    /**
     * Initialize views
     */
    private fun initViews() {
        refreshLayout = findViewById(R.id.smartRefreshLayout)
        recyclerView = findViewById(R.id.rvList)
        emptyDataView = findViewById(R.id.clEmptyDataView)
        recyclerView?.layoutManager = CustomLinearLayoutManager(context, orientation, false)
        setEnableLoadMore(enableLoadMore)
        setEnableRefresh(enableRefresh)
    }

    /**
     * stop refresh and load
     */
    fun finishRefreshAndLoad() {
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
    }

    /**
     * stop load more
     */
    fun finishLoadMore() {
        refreshLayout?.finishLoadMore()
    }

    /**
     * Call this after each page of results. For example, updateState(false, true) stops both
     * indicators, hides the empty view and keeps load-more on. updateState(true, false) shows the
     * empty view and turns load-more off.
     */
    fun updateState(isEmpty: Boolean, enableLoadMore: Boolean) {
        finishRefreshAndLoad()
        setEmpty(isEmpty)
        refreshLayout?.setEnableLoadMore(enableLoadMore)
    }

    fun showLoading() {
        // Plays the refresh header animation; hideLoading or updateState ends it.
        refreshLayout?.autoRefreshAnimationOnly()
    }

    fun hideLoading() {
        finishRefreshAndLoad()
    }

    /**
     * set adapter
     */
    fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        recyclerView?.adapter = adapter
    }

    /**
     * set empty data
     */
    fun setEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            emptyDataView?.visibility = View.VISIBLE
        } else {
            emptyDataView?.visibility = View.GONE
        }
    }

    /**
     * the flag is true if you need load more
     */
    fun setEnableLoadMore(enable: Boolean) {
        refreshLayout?.setEnableLoadMore(enable)
    }

    /**
     * the flag is true if you need refresh
     */
    fun setEnableRefresh(enable: Boolean) {
        refreshLayout?.setEnableRefresh(enable)
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        refreshLayout?.setOnLoadMoreListener(listener)
    }

    fun setOnRefreshListener(listener: OnRefreshListener?) {
        refreshLayout?.setOnRefreshListener(listener)
    }

    fun setOnRefreshLoadMoreListener(listener: OnRefreshLoadMoreListener?) {
        refreshLayout?.setOnRefreshLoadMoreListener(listener)
    }

    /**
     * Each call adds one more scroll listener, and earlier ones stay attached.
     */
    fun setScrollPositionListener(scrollListener: (position: Int) -> Unit) {
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The callback runs when the list comes to rest, not on every scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val position: Int
                    val layoutManager = recyclerView.layoutManager
                    // GridLayoutManager extends LinearLayoutManager, so both branches use the same
                    // findLastVisibleItemPosition. Any other manager yields NO_POSITION (-1).
                    position = when (layoutManager) {
                        is GridLayoutManager -> {
                            layoutManager.findLastVisibleItemPosition()
                        }
                        is LinearLayoutManager -> {
                            layoutManager.findLastVisibleItemPosition()
                        }
                        is StaggeredGridLayoutManager -> {
                            // A staggered grid reports one last visible position per span, and the
                            // largest is used. For example, spans reporting 7 and 9 give 9.
                            val into = IntArray(layoutManager.spanCount)
                            layoutManager.findLastVisibleItemPositions(into)
                            maxValue(into)
                        }
                        else -> {
                            RecyclerView.NO_POSITION
                        }
                    }
                    scrollListener.invoke(position)
                }
            }
        })
    }

    private fun maxValue(array: IntArray): Int {
        // Starts from the first element and keeps the largest value seen.
        var maxValue = array[0]
        for (i in array) {
            if (i > maxValue) maxValue = i
        }
        return maxValue
    }
}
