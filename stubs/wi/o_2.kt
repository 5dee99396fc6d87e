// Stand-in: wi.o_2.O1 is Kotlin's CharSequence.split(vararg delimiters) in its defaults form; hands on to the real split.
package wi

object o_2 {
    /** split(*delimiters, limit); bit 2 of [mask] means the default limit 0. */
    @JvmStatic
    fun O1(text: CharSequence, delimiters: Array<String>, limit: Int, mask: Int): List<String> =
        text.split(*delimiters, limit = if (mask and 4 != 0) 0 else limit)
}
