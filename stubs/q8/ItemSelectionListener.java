/*
 * Stand-in for an outside searchable-tree dropdown's selection listener (obfuscated as
 * q8.ItemSelectionListener), named only by the default cases of the app's click dispatchers.
 */
package q8;

import i8.SearchItem;

public interface ItemSelectionListener {
    void onItemSelected(SearchItem item);
}
