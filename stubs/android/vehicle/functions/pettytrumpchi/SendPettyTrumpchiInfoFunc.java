// Stand-in for the car's vehicle SDK (android.vehicle): sends information to the in-car assistant through the vehicle service.
package android.vehicle.functions.pettytrumpchi;

import android.content.Context;
import android.vehicle.IVehicleManager;

public class SendPettyTrumpchiInfoFunc {
    public final Context mContext;
    public final IVehicleManager mService;

    public SendPettyTrumpchiInfoFunc(Context context, IVehicleManager service) {
        mContext = context;
        mService = service;
    }
}
