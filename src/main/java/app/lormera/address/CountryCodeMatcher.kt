/*
 * Predicate that is true for a country data item whose code equals the given code, compared
 * case-sensitively.
 */
package app.lormera.address

import app.lormera.android.network.models.countries.CountryDataItem

class CountryCodeMatcher(private val code: String) : (CountryDataItem) -> Boolean {
    override fun invoke(item: CountryDataItem): Boolean {
        return item.code == code
    }

}
