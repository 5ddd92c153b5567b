// Stand-in for the car's vehicle SDK (android.vehicle): listener of vehicle setting reports (handlers are the subclass's one-packet methods).
package android.vehicle.listeners;

public abstract class VehicleConfigListener extends VehicleListenerBase {
}
