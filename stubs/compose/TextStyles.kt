/*
 * Compose's TextStyle and material's Typography constructors in the compiled form the
 * related-products adapter calls them (the defaults mask last), and a text size in sp as it gives
 * them. Each builds the real class.
 */
package compose

import androidx.compose.material.Typography as MaterialTypography
import androidx.compose.ui.text.TextStyle as UiTextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * TextStyle(color, fontSize, fontWeight, fontFamily, ...): the adapter gives size, weight and
 * family and leaves the colour and the two slots after the family to their defaults.
 */
@Suppress("UNUSED_PARAMETER")
fun TextStyle(color: Long, fontSize: TextUnit, fontWeight: FontWeight, fontFamily: FontFamily, a: Int, b: Int, mask: Int): UiTextStyle =
    UiTextStyle(fontSize = fontSize, fontWeight = fontWeight, fontFamily = fontFamily)

/** Typography(h1, h2, h3, h4, h5, h6); the other styles keep their defaults. */
@Suppress("UNUSED_PARAMETER")
fun Typography(h1: UiTextStyle, h2: UiTextStyle, h3: UiTextStyle, h4: UiTextStyle, h5: UiTextStyle, h6: UiTextStyle, mask: Int): MaterialTypography =
    MaterialTypography(h1 = h1, h2 = h2, h3 = h3, h4 = h4, h5 = h5, h6 = h6)

/** [value].sp. */
fun sp(value: Int): TextUnit = value.sp
