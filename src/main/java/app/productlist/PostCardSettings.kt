package app.productlist

import androidx.compose.ui.text.TextStyle
import androidx.compose.runtime.Composer

/**
 * The post list's card settings and callbacks, as the post card reads them: colors are packed
 * Compose colors (Color.value as a Long), as the compiled card passes them on.
 */
interface PostCardSettings {
    /** Whether posts are drawn as cards; otherwise [defaultItem] draws them. */
    val showCard: Boolean
    /**
     * These hold Color.value as a Long, not ARGB. Read them back with Color(value.toULong()),
     * because Color(Long) takes ARGB and gives another colour.
     */
    val cardBackground: Long
    val borderColor: Long
    val avatarBackground: Long
    val authorNameColor: Long
    val subtitleColor: Long
    val featuredIconColor: Long
    val metaTextStyle: TextStyle
    val titleTextStyle: TextStyle
    val excerptTextStyle: TextStyle

    /** Draws [product] without a card, in compiled form (composer and changed flags). */
    fun defaultItem(product: ProductItem, composer: Composer, changed: Int)

    /** A tap on the post's card. */
    fun onItemClick(product: ProductItem)
}
