/*
 * Stand-in for an outside searchable-tree dropdown's item (the dropdown's library is not in the
 * build), named only by the default cases of the app's click dispatchers: whether its children are
 * loaded, and them.
 */
package treedropdown;

import java.util.Collection;

public class SearchItem {
    public boolean loaded;
    public Collection<SearchItem> children;
}
