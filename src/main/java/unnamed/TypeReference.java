/*
 * Compares references by class identity, and hashes and prints like the wrapped class. This lets
 * value objects that hold one compare and print by their class.
 */
package unnamed;

/** A reference to a Java class, equal to another when their classes are the same. */
public final class TypeReference {
    private final Class<?> type;

    public TypeReference(Class<?> type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TypeReference && ((TypeReference) obj).type == type;
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public String toString() {
        // getName gives the binary name, for example java.lang.String, which the GuideDetail
        // toString test expects.
        return type.getName();
    }
}
