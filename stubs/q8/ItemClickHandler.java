/*
 * Stand-in for an outside searchable-tree dropdown's row click handler (obfuscated as
 * q8.ItemClickHandler), named only by BlogSettingsClick's default case. Nothing in the app creates one.
 */
package q8;

public class ItemClickHandler {
    /** Told of the item chosen. */
    public ItemSelectionListener listener;
}
