/*
 * Stand-in for kotlin.text.StringsKt.trim and split$default under the name the decompiled Java
 * listeners import.
 */
package text

object StringOps {
    @JvmStatic
    fun trim(value: CharSequence): CharSequence = value.trim()

    /** split$default(value, delimiters, ignoreCase = false, limit = 0) */
    @JvmStatic
    fun split(value: CharSequence, delimiters: Array<String>, limit: Int, mask: Int): List<String> =
        value.split(*delimiters, limit = limit)
}
