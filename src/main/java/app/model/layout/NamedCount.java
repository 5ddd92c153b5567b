package app.model.layout;

public class NamedCount {
    public final String name;
    public final int count;

    /**
     * count takes the size argument; index is accepted but not stored.
     */
    public NamedCount(String name, int size, int index) {
        this.name = name;
        this.count = size;
    }
}
