// Stand-in: androidx.compose.ui.e_2 is Compose UI's Modifier; a_2.b is the plain Modifier (the companion).
package androidx.compose.ui

class e_2 private constructor() {
    object a_2 {
        @JvmField val b: Modifier = Modifier
    }
}
