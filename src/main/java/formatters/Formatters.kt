package formatters

import androidx.core.text.HtmlCompat

/** The plain text of an HTML fragment (tags dropped, entities decoded, trimmed). */
fun formatHtml(html: String?): String =
    HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()

/** A number as list text. */
fun formatNumber(number: Int): String = number.toString()
