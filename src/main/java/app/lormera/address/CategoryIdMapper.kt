/*
 * Maps a category to its id rendered as a string.
 */
package app.lormera.address

import app.lormera.android.network.models.asyncDashboard.Category

object CategoryIdMapper : Function1<Category, String> {
    override fun invoke(category: Category) = category.id.toString()
}
