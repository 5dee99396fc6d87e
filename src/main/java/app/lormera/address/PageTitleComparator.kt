/*
 * Orders items by rendered title; each item must be a PagesDataItem or the cast throws, and
 * compareValues sorts null titles first.
 */
package app.lormera.address

import app.lormera.android.network.models.pagesData.PagesDataItem

class PageTitleComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as PagesDataItem).title?.rendered, (o2 as PagesDataItem).title?.rendered)
    }
}
