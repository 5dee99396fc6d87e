/*
 * Stand-in for an outside searchable-tree dropdown's item click handler (the dropdown's library is
 * not in the build), named only by the default cases of the app's click dispatchers
 * (MultiActionClick, PostProductClick). Nothing in the app creates one; it holds what those cases read.
 */
package treedropdown;

import kotlin.jvm.functions.Function1;

public class SuggestionHandler {
    /** Told of the item chosen. */
    public ItemSelectionListener listener;
    /** Asked to load the children of an item not loaded yet. */
    public Function1<SearchItem, ?> onRequestMore;
}
