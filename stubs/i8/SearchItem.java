/*
 * Stand-in for an outside searchable-tree dropdown's item (obfuscated as i8.SearchItem), named only
 * by the default cases of the app's click dispatchers: whether its children are loaded, and them.
 */
package i8;

import java.util.Collection;

public class SearchItem {
    public boolean loaded;
    public Collection<SearchItem> children;
}
