/*
 * Stand-in for an outside searchable-tree dropdown's selection listener (the dropdown's library is
 * not in the build), named only by the default cases of the app's click dispatchers.
 */
package treedropdown;


public interface ItemSelectionListener {
    void onItemSelected(SearchItem item);
}
