// Stand-in: be.b_2 is Firebase's Provider (get() gives the component).
package be

fun interface b_2 {
    fun get(): Any?
}
