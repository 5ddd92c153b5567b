// Stand-in for the car's cluster display service (android.cluster): takes commands for the cluster and hands the cluster's commands to the state managers.
package android.cluster;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app looks it up as getSystemService("cluster") and "cluster_navi". Every command sent is
 * kept in {@link #sentCommands}; {@link #receiveCommand} plays a command coming from the cluster.
 */
public class ClusterManager {

    /**
     * One command sent to the cluster: an int payload or a Bundle payload (the other is null).
     */
    public static class Command {
        public final int commandType;
        public final Integer value;
        public final Bundle data;

        public Command(int commandType, Integer value, Bundle data) {
            this.commandType = commandType;
            this.value = value;
            this.data = data;
        }
    }

    public final List<Command> sentCommands = new ArrayList<>();
    public final List<BaseStateManager> stateManagers = new ArrayList<>();

    public void sendCommand(int commandType, int value) {
        sentCommands.add(new Command(commandType, value, null));
    }

    public void sendCommand(int commandType, Bundle data) {
        sentCommands.add(new Command(commandType, null, data));
    }

    public void registerStateManager(BaseStateManager manager) {
        stateManagers.add(manager);
    }

    /**
     * A command from the cluster: each registered state manager gets it.
     */
    public void receiveCommand(int commandId, Bundle data) {
        for (BaseStateManager manager : new ArrayList<>(stateManagers)) {
            manager.onReceiveCommand(commandId, data);
        }
    }
}
