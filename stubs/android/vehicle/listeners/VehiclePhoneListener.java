// Stand-in for the car's vehicle SDK (android.vehicle): listener of phone reports (handlers are the subclass's one-packet methods).
package android.vehicle.listeners;

public abstract class VehiclePhoneListener extends VehicleListenerBase {
}
