package theme

import android.content.Context

/**
 * A screen that tells its product cards how to word stock: the store's stock format and a
 * context for the texts.
 */
interface ThemeAwareListener {
    /**
     * first is the store's stock format, second the context for the texts.
     */
    fun getStockFormat(): Pair<String, Context>
}
