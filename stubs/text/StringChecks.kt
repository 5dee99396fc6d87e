/*
 * Stand-in for kotlin.text.StringsKt.equals(a, b, ignoreCase) under the name the decompiled Java
 * listeners import.
 */
package text

object StringChecks {
    @JvmStatic
    fun matches(first: String?, second: String?, ignoreCase: Boolean): Boolean = first.equals(second, ignoreCase)
}
