/*
 * Offers list helpers that always answer a fresh ArrayList: a sort that leaves its input
 * untouched, and a drop that skips a prefix.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    /** A sorted copy; the list given is left as it is. */
    public static <T> List<T> sortedWith(List<T> list, Comparator<? super T> comparator) {
        List<T> sorted = new ArrayList<>(list);
        sorted.sort(comparator);
        return sorted;
    }

    /** The list without its first n elements. */
    public static <T> List<T> drop(int n, List<T> list) {
        // Clamping n to the size makes a large n give an empty list: drop(5, [a, b]) takes
        // subList(2, 2). A negative n throws.
        return new ArrayList<>(list.subList(Math.min(n, list.size()), list.size()));
    }
}
