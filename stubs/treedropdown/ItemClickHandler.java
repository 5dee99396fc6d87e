/*
 * Stand-in for an outside searchable-tree dropdown's row click handler (the dropdown's library is not
 * in the build), named only by BlogSettingsClick's default case. Nothing in the app creates one.
 */
package treedropdown;

public class ItemClickHandler {
    /** Told of the item chosen. */
    public ItemSelectionListener listener;
}
