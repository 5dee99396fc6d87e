package androidx.compose.ui.text.font

// The renamed FontWeight constants the app's code uses, as their Compose names.

/** The regular text weight. */
val FontWeight.Companion.r: FontWeight get() = FontWeight.Normal

/** The heading weight (as k2.b0_2.t, the same constant under the compose stand-ins' name). */
val FontWeight.Companion.t: FontWeight get() = FontWeight.SemiBold

/** The sheet title's weight. */
val FontWeight.Companion.o: FontWeight get() = FontWeight.Medium

/** The sheet body's weight. */
val FontWeight.Companion.l: FontWeight get() = FontWeight.Light
