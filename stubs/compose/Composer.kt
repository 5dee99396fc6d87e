// Stand-in: compose.Composer is Compose's Composer; an alias of androidx.compose.runtime.Composer.
package compose

typealias Composer = androidx.compose.runtime.Composer
