// Stand-in for the head unit's settings backup store (gaei.thundersoft.backup): int slots kept in memory, -1 when unset.
package gaei.thundersoft.backup;

import java.util.Arrays;

public class SettingBackup {

    /**
     * One slot per constant, addressed by ordinal.
     */
    public enum BackupIndex {
        VEHICLE_PLATFORM,
        VEHICLE_TYPE,
        SPEED_AUTOLOCK,
        VIDEO_ENABLE,
    }

    private static final SettingBackup INSTANCE = new SettingBackup();

    private final int[] values = new int[BackupIndex.values().length];

    private SettingBackup() {
        Arrays.fill(values, -1);
    }

    public static SettingBackup getInstance() {
        return INSTANCE;
    }

    public synchronized int readInt(BackupIndex index) {
        return values[index.ordinal()];
    }

    public synchronized void writeInt(BackupIndex index, int value) {
        values[index.ordinal()] = value;
    }
}
