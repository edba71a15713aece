/*
 * Holds the country titles that CountryListViewModel pins to the top of its list.
 */
package countrypicker

object CountryNames {
    val countryNames = arrayOf(
        "Hong Kong",
        "Singapore",
        "United Kingdom",
        "Thailand",
        "United States"
    )
}
