/*
 * Turns steering-key bitmask frames into injected Android key events. decode only stores the raw
 * bytes in mData, so it must run before processData. processData compares the 16-bit state from
 * the first two bytes with the state held in the static last. It then injects a DOWN or UP
 * KeyEvent for each mapped bit that changed.
 */
package android.vehicle.packets.notifyPackets.vehicleInfo;

import android.hardware.input.InputManager;
import android.os.SystemClock;
import android.vehicle.Packet;
import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.KeyStatusBase;
import android.view.KeyEvent;

import java.util.HashMap;
import java.util.Map;

@ForTransact(isCanMissPacket = true, value = 26)
public class SteeringKeyStatus extends KeyStatusBase {
    /**
     * This field is shared by all instances and starts at 0, so the first frame with a mapped bit
     * set yields a DOWN for that key.
     */
    public static int last;
    /**
     * Masks cover bits 0..4 of the low byte and bits 8..11 of the whole state; set bits outside
     * them produce no event.
     */
    final public static HashMap<Integer, Integer> sKeyMap = new HashMap<Integer, Integer>() {{
        put(0x0001, KeyEvent.KEYCODE_VOLUME_MUTE);
        put(0x0002, KeyEvent.KEYCODE_MEDIA_NEXT);
        put(0x0004, KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        put(0x0008, KeyEvent.KEYCODE_VOLUME_UP);
        put(0x0010, KeyEvent.KEYCODE_VOLUME_DOWN);
        put(0x0100, KeyEvent.KEYCODE_F7);
        put(0x0200, KeyEvent.KEYCODE_F8);
        put(0x0400, KeyEvent.KEYCODE_F4);
        put(0x0800, KeyEvent.KEYCODE_F3);
    }};

    @Override
    public Packet decode(byte[] input) {
        if (!checkInput(input, 4))
            return null;
        mData = input;
        return this;
    }

    @Override
    public void processData() {
        int newState = (mData[0] & 0xFF) | ((mData[1] & 0xFF) << 8);
        int lastState = SteeringKeyStatus.last;
        for (Map.Entry<Integer, Integer> entry : sKeyMap.entrySet()) {
            int key = entry.getKey();
            int keyCode = entry.getValue();
            // Example: last = 0x0000 and new = 0x0008 inject VOLUME_UP down, and a following
            // 0x0000 injects VOLUME_UP up. HashMap iteration order is unspecified, so several keys
            // changing in one frame are injected in no fixed order.
            if (((lastState ^ newState) & key) != 0) {
                boolean isDown = ((newState & key) != 0);// a set bit means pressed
                KeyEvent keyEvent = new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        isDown ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, keyCode, 0);
                InputManager.getInstance().injectInputEvent(keyEvent, InputManager.INJECT_INPUT_EVENT_MODE_ASYNC);
            }
        }
        // last is updated only after the loop, so every bit in this frame is compared against the
        // same earlier state.
        SteeringKeyStatus.last = newState;
    }

    @Override
    public void init() {
    }
}
