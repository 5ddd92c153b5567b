// Stand-in for the car's vehicle SDK (android.vehicle): base of setting-task listeners; their @ForPacketStatus methods take fail (1) and timeout (2).
package android.vehicle;

public abstract class ConfigTaskListenerWrapper {
}
