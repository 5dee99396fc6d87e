/*
 * A list of CustomPageListItem entries: an id, a name and an optional parent id each.
 */
package app.lormera.android.network.models.customApi.pages

import androidx.annotation.Keep

/**
 * A custom post type's items.
 */
class CustomPageList : ArrayList<CustomPageListItem>()

@Keep
data class CustomPageListItem(val id: Int? = null, val name: String? = null, val parent: Int? = null)
