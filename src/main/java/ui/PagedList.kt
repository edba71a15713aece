/*
 * Collects paged items in one list and, after each change, publishes the whole object through
 * pagesLiveData. appendItems adds the next page, refresh replaces the contents and prependItems
 * inserts at the front. Because these call setValue, they must run on the main thread.
 */
package ui

import androidx.lifecycle.MutableLiveData

class PagedList<T>(
    val dataList: ArrayList<T> = ArrayList(),
    var page: Int = 1,
    var pageSize: Int = 50
) {
    private var loading: Boolean = false

    var hasMore: Boolean = false
        private set

    val pagesLiveData = MutableLiveData<PagedList<T>>()

    val loadingState = MutableLiveData<Boolean>()

    val isLoading: Boolean
        get() = loading

    fun prependItems(list: List<T>) {
        if (list.isNotEmpty()) {
            dataList.addAll(0, list)
            pagesLiveData.setValue(this)
        }
    }

    fun appendItems(list: List<T>?) {
        if (!list.isNullOrEmpty()) {
            // A full page means more may follow. With pageSize 50, a page of 50 items sets hasMore
            // to true and a page of 49 sets it to false.
            hasMore = list.size >= pageSize
            this.dataList.addAll(list)
        } else {
            hasMore = false
        }
        pagesLiveData.setValue(this)
    }

    fun refresh(list: List<T>?) {
        dataList.clear()
        if (!list.isNullOrEmpty()) {
            dataList.addAll(list)
            hasMore = list.size >= pageSize
            loading = false
        } else {
            hasMore = false
            loading = true
        }
        pagesLiveData.setValue(this)
    }
}
