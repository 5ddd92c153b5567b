// Stand-in for the car's vehicle SDK (android.vehicle): listener of diagnosis requests (handlers are the subclass's one-packet methods).
package android.vehicle.listeners;

public abstract class VehicleDiagListener extends VehicleListenerBase {
}
