// Stand-in: gg.a_2 is Kotlin's Function0; an interface over kotlin's () -> R.
package gg

interface a_2<out R> : () -> R
