/*
 * Maps a category to its name, usable as a function value.
 */
package app.lormera.address

import app.lormera.android.network.models.asyncDashboard.Category

object CategoryNameMapper : Function1<Category, String> { override fun invoke(category: Category) = category.name }
