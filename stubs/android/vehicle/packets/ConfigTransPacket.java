// Stand-in for the car's vehicle SDK (android.vehicle): base packet of vehicle settings, sent to the car and reported back.
package android.vehicle.packets;

public abstract class ConfigTransPacket extends SendPacket {
}
