// Stand-in for the car's cluster display service (android.cluster): base of the managers that receive the cluster's commands.
package android.cluster;

import android.content.Context;
import android.os.Bundle;

/**
 * Registers itself with the "cluster" service on construction; without that service it gets no
 * commands.
 */
public abstract class BaseStateManager {

    public BaseStateManager(Context context) {
        ClusterManager manager = (ClusterManager) context.getSystemService("cluster");
        if (manager != null) {
            manager.registerStateManager(this);
        }
    }

    /**
     * Called when the cluster sends a command.
     */
    public abstract void onReceiveCommand(int commandId, Bundle data);
}
