// Stand-in for the head unit's display masks (display.mask): the parking-sensor positions RpaInfo compares, one bit each.
package display.mask;

public enum ScreenMask {
    RL_MASK(0x01),
    RLM_MASK(0x02),
    RRM_MASK(0x04),
    RR_MASK(0x08),
    FL_MASK(0x10),
    FR_MASK(0x20);

    public final int value;

    ScreenMask(int value) {
        this.value = value;
    }
}
