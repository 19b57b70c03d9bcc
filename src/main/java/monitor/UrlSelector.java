/*
 * Ordered map of labelled URLs with a title and a selected position, where a position is a key's
 * place in insertion order.
 */
package monitor;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class UrlSelector {

    public final LinkedHashMap urls = new LinkedHashMap();
    
    public String name = "";
    
    public int selectedIndex;

    public final HashMap<String, String> headers = new HashMap<>();

    public UrlSelector(String url, String title) {
        urls.put("URL_KEY_DEFAULT", url);
        this.name = title;
        selectedIndex = 0;
    }

    public UrlSelector(LinkedHashMap urlMap, String title) {
        urls.clear();
        urls.putAll(urlMap);
        this.name = title;
        selectedIndex = 0;
    }

    /**
     * The copy gets the same entries and name but starts at index 0 with an empty headers map.
     */
    public final UrlSelector copy() {
        LinkedHashMap newMap = new LinkedHashMap();
        newMap.putAll(urls);
        UrlSelector clone = new UrlSelector(newMap, name);
        return clone;
    }

    /**
     * Walks the keys in insertion order until the count reaches selectedIndex. An index outside
     * the map, for example 2 with two entries, returns null, and getKeyAt behaves the same way.
     */
    public final Object getCurrentUrl() {
        int index = 0;
        for (Object key : urls.keySet()) {
            if (index == selectedIndex) return urls.get(key);
            index++;
        }
        return null;
    }

    public final String getKeyAt(int index) {
        int i = 0;
        for (Object key : urls.keySet()) {
            if (i == index) return key.toString();
            i++;
        }
        return null;
    }
}
