// Stand-in for the car's vehicle SDK (android.vehicle): sends information to the instrument cluster through the vehicle service.
package android.vehicle.functions.icm;

import android.content.Context;
import android.vehicle.IVehicleManager;

public class SendIcmInfoFunc {
    public final Context mContext;
    public final IVehicleManager mService;

    public SendIcmInfoFunc(Context context, IVehicleManager service) {
        mContext = context;
        mService = service;
    }
}
