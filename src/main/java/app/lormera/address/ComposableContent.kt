package app.lormera.address

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Composable content in the form the address form's labels declare it: invoke(composer, changed).
 * The host calls it inside a composable with its currentComposer; the plugin passes the real one.
 */
interface ComposableContent {
    /**
     * The composer and changed flags are explicit parameters, so implementers and callers use this
     * compiled calling form directly.
     */
    @Composable
    operator fun invoke(composer: Composer, changed: Int)
}

/** The same for content drawn in a scope, such as a dropdown's items in its ColumnScope. */
interface ComposableScopeContent<S> {
    /**
     * The scope comes first, before the composer and flags.
     */
    @Composable
    operator fun invoke(scope: S, composer: Composer, changed: Int)
}
