/*
 * Gson-mapped server reply holding a success flag and a message. It is Parcelable so it can be
 * passed between Android components. writeToParcel and createFromParcel must keep the same field
 * order, success then message, or values will be read into the wrong fields.
 */
package com.fenvetra.marathifontconverter.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ResponseModel implements Parcelable {

    @SerializedName("success")
    private boolean success;
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public static final Parcelable.Creator<ResponseModel> CREATOR = new Creator<ResponseModel>() {

        public ResponseModel createFromParcel(Parcel in) {
            ResponseModel instance = new ResponseModel();
            // readValue returns a boxed Boolean that is unboxed here. This works because
            // writeToParcel always writes the primitive success field, never null.
            instance.success = ((boolean) in.readValue((boolean.class.getClassLoader())));
            instance.message = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public ResponseModel[] newArray(int size) {
            return (new ResponseModel[size]);
        }

    }
            ;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(success);
        dest.writeValue(message);
    }
}
