package f2

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

/**
 * Stand-in for Compose's TextStyle constructor in its compiled form (color, fontSize, fontWeight,
 * fontFamily, two unused slots, the defaults mask): the hand-lowered code gives size, weight and
 * family and leaves the colour to its default.
 */
@Suppress("UNUSED_PARAMETER")
fun z_2(color: Long, fontSize: TextUnit, fontWeight: FontWeight, fontFamily: FontFamily, a: Int, b: Int, mask: Int): TextStyle =
    TextStyle(fontSize = fontSize, fontWeight = fontWeight, fontFamily = fontFamily)
