/*
 * Immutable snapshot of fuelCap, fuelLevel, fuelAvgConsumed, availableDriveDis and
 * lowFuelAlarmShowReq, all fixed in the constructor.
 */
package app.model.layout;

public class ViewState {
    public final int fuelCap;
    public final float fuelLevel;
    public final boolean lowFuelAlarmShowReq;
    public final int availableDriveDis;
    public final float fuelAvgConsumed;

    /**
     * Parameter order puts fuelAvgConsumed before availableDriveDis, unlike the field order.
     */
    public ViewState(int fuelCap, float fuelLevel, float fuelAvgConsumed, int availableDriveDis, boolean lowFuelAlarmShowReq) {
        // Each parameter goes to the field of the same name, so callers must pass arguments in
        // parameter order.
        this.fuelCap = fuelCap;
        this.fuelLevel = fuelLevel;
        this.fuelAvgConsumed = fuelAvgConsumed;
        this.availableDriveDis = availableDriveDis;
        this.lowFuelAlarmShowReq = lowFuelAlarmShowReq;
    }
}
