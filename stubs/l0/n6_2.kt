package l0

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle

/**
 * Stand-in for material's Typography in its compiled form (h1 to h6 and the defaults mask), with
 * the style names the product card reads.
 */
@Suppress("UNUSED_PARAMETER")
class n6_2(h1: TextStyle, h2: TextStyle, h3: TextStyle, h4: TextStyle, h5: TextStyle, h6: TextStyle, mask: Int) {
    val typography = Typography(h1 = h1, h2 = h2, h3 = h3, h4 = h4, h5 = h5, h6 = h6)
    val quantityStyle: TextStyle get() = typography.h1
    val captionStyle: TextStyle get() = typography.h3
    val smallStyle: TextStyle get() = typography.h4
    val priceStyle: TextStyle get() = typography.h5
    val titleStyle: TextStyle get() = typography.h6
}
