/*
 * Loads a bundled JSON country list off the main thread, turns each entry into an IconItem, and
 * publishes the ordered list through countriesLiveData. loadCountryList reads the asset on the io
 * scheduler and parseCountries fills the shared countries list. The main-thread subscriber then
 * hides the loading state and posts that same list. Countries whose title appears in CountryNames
 * are split out, sorted by key and put ahead of the rest, which are sorted by title.
 */
package countrypicker

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import com.melbedex.lovestruckpremium.app.ActivityStack
import io.reactivex.Observable
import app.common.ImageLookup.IconItem
import org.json.JSONArray
import ui.AssetTextReader

internal class CountryListViewModel: BaseViewModel() {
    val countriesLiveData = MutableLiveData<List<IconItem>>()

    private val countries = ArrayList<IconItem>()

    private val defaultCountryNames = arrayOf(
        "Hong Kong",
        "Singapore",
        "United Kingdom",
        "Thailand",
        "United States"
    )

    /**
     * Returns null when the entry lacks any of the five fields or holds a wrong type, because the
     * JSON getters throw and the catch absorbs it; parseCountries then skips that index.
     */
    private fun parseCountry(array: JSONArray, index: Int): IconItem? {
        try {
            val obj = array.getJSONObject(index)
            val item = IconItem()
            item.iconName = obj.getString("iso2")
            // The dial code is read as an int and stored as its decimal string, so key is compared
            // as text.
            item.key = "" + obj.getInt("dial_code")
            item.setLabel(obj.getString("flag_url"))
            item.title = obj.getString("name")
            item.setHint(obj.getString("emoji"))
            return item
        }
        catch(thr: Throwable) {
            thr.printStackTrace()
        }
        return null
    }

    private class NameComparator: Comparator<IconItem> {
        override fun compare(p0: IconItem, p1: IconItem): Int {
            return compareValues(p0.title, p1.title)
        }
    }

    /**
     * Compares keys as strings in reverse, so the order is lexical, not numeric: keys "7" and "44"
     * come out as "7" then "44".
     */
    private class DescendingComparator: Comparator<IconItem> {
        override fun compare(p0: IconItem, p1: IconItem): Int {
            return compareValues(p1.key, p0.key)
        }
    }

    private fun parseCountries(text: String) {
        val array = JSONArray(text)
        val defaultList: MutableList<IconItem> = ArrayList()
        for(index in 0 until array.length()) {
            val country = parseCountry(array, index) ?: continue
            if (CountryNames.countryNames.contains(country.title))
                defaultList.add(country)
            else
                countries.add(country)
        }
        if (this.countries.isNotEmpty()) {
            if (countries.size>1)
                countries.sortWith(NameComparator())
            // Only the last country by title is flagged selected, and it is picked before the
            // pinned countries are put in front.
            countries.last().selected = true
        }
        // Default countries go to the top of the list
        if (defaultList.isNotEmpty()) {
            if (defaultList.size > 1)
                defaultList.sortWith(DescendingComparator())
            this.countries.addAll(0, defaultList)
        }
    }

    fun loadCountryList() {
        showLoading("")
        Observable
            .just("countryListJson.txt")
            .map {
                val text = AssetTextReader
                    .read(ActivityStack.getInstance().getAppContext(), it)
                parseCountries(text)
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe {
                dismissLoading()
                countriesLiveData.value = countries
            }
    }
}
