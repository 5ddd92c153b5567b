/*
 * Holds an activity's result code and optional result Intent as a Parcelable, so it can be stored
 * in a Bundle and rebuilt later. writeToParcel and the Parcel constructor must write and read
 * fields in the same order, and CREATOR supplies that constructor to the platform.
 */
package app.activityresult;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public final class ActivityResult implements Parcelable {

    public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {

        @Override
        public ActivityResult createFromParcel(Parcel in) {
            return new ActivityResult(in);
        }

        @Override
        public ActivityResult[] newArray(int size) {
            return new ActivityResult[size];
        }
    };

    public final int resultCode;
    public final Intent data;

    /**
     * 构造方法，用于从 ActivityResultRegistry.dispatchResult(int, int, Intent) 使用resultCode和data初始化对象.
     * @param resultCode 活动返回的 resultCode.
     * @param data       活动返回的 data Intent.
     */
    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public String toString() {
        // Shows RESULT_OK and RESULT_CANCELED by name and any other code as its number.
        return "ActivityResult{"
                + "resultCode=" + (resultCode == Activity.RESULT_OK
                ? "RESULT_OK"
                : (resultCode == Activity.RESULT_CANCELED)
                ? "RESULT_CANCELED"
                : String.valueOf(resultCode))
                + ", data=" + data
                + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resultCode);
        // A 0/1 marker precedes the Intent so a null data survives the round trip; the constructor
        // reads this marker before deciding whether to parse an Intent.
        dest.writeInt(this.data == null ? 0 : 1);
        if (this.data != null) {
            data.writeToParcel(dest, flags);
        }
    }

    public ActivityResult(Parcel in) {
        this.resultCode = in.readInt();
        this.data = in.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
