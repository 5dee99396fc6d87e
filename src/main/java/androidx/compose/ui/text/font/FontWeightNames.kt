package androidx.compose.ui.text.font

// The renamed FontWeight constants the app's code uses, as their Compose names.

/** The regular text weight. */
val FontWeight.Companion.r: FontWeight get() = FontWeight.Normal

/** The heading weight. */
val FontWeight.Companion.t: FontWeight get() = FontWeight.Bold

/** The sheet title's weight. */
val FontWeight.Companion.o: FontWeight get() = FontWeight.SemiBold

/** The sheet body's weight. */
val FontWeight.Companion.l: FontWeight get() = FontWeight.Light
