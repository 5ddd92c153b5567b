/*
 * Immutable pair of a gear string and an engineWaterTem int, both assigned in the constructor.
 */
package app.model.layout;

public class NamedCount {
    public final String gear;
    public final int engineWaterTem;

    /**
     * engineSpeed is accepted but not stored.
     */
    public NamedCount(String gear, int engineWaterTem, int engineSpeed) {
        this.gear = gear;
        this.engineWaterTem = engineWaterTem;
    }
}
