/*
 * Compares tree documents by display name in reverse, so a sort puts the higher names first. A
 * null or failed name counts as the empty string and sorts last.
 */
package unnamed;

import java.util.Comparator;

/** Orders the backup copies newest first: their names carry the date, so by name, descending. */
public final class ChildComparator implements Comparator<TreeDocument> {
    @Override
    public int compare(TreeDocument first, TreeDocument second) {
        return nameOf(second).compareTo(nameOf(first));
    }

    private static String nameOf(TreeDocument document) {
        String name = document.getName();
        return name == null ? "" : name;
    }
}
