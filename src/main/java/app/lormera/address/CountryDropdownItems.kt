/*
 * Fills the country dropdown. Each name in the list becomes one DropdownMenuItem labelled by
 * CountryItemLabel, with a click handler built by ClearSearchState from the shared name, expanded
 * and query states.
 */
package app.lormera.address

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import kotlin.jvm.internal.Lambda

class CountryDropdownItems(
    private val list: ArrayList<String>,
    private val nameState: MutableState<String>,
    private val expandedState: MutableState<Boolean>,
    private val queryState: MutableState<String>
) :
    Lambda<Unit>(3), ComposableScopeContent<ColumnScope> {
    @Composable
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        list.forEach {
            // Keyed on all four inputs, so each row keeps the same handler across recompositions
            // until one of them changes.
            val onClick = remember(nameState, it, expandedState, queryState) {
                ClearSearchState(nameState, it, expandedState, queryState)
            }
            androidx.compose.material.DropdownMenuItem(
                onClick = onClick,
                content = CountryItemLabel(it)
            )
        }
    }

}
