// Stand-in for the car's back-key service (android.vehicle): app-side listener of mode switches.
package android.vehicle;

public interface OnModeSwitchListener {

    void finishBackActivity();
}
