// Stand-in for the car's vehicle SDK (android.vehicle): base of every vehicle listener; its one-packet methods are called by packet class.
package android.vehicle.listeners;

public abstract class VehicleListenerBase {
}
