// Stand-in for the car's back-key service (android.vehicle): app-side listener of key presses.
package android.vehicle;

public interface BackKeyListener {

    void onKeyDown(int key);

    void onKeyUp(int key);
}
