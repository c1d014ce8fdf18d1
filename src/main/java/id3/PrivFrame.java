/*
 * Holds an ID3 private frame: an owner string and an opaque byte payload under the fixed frame id
 * PRIV, with content-based equality and Parcel support. Because the id is a constant, it is
 * neither compared nor parcelled; only owner and data go through the Parcel, in that order.
 */
package id3;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import common.Util;

import java.util.Arrays;

public final class PrivFrame extends Id3Frame {

    public static final Parcelable.Creator<PrivFrame> CREATOR = new Parcelable.Creator<PrivFrame>() {

        @Override
        public PrivFrame createFromParcel(Parcel in) {
            return new PrivFrame(in);
        }

        @Override
        public PrivFrame[] newArray(int size) {
            return new PrivFrame[size];
        }
    };
    public final String owner;
    public final byte[] data;

    public PrivFrame(String owner, byte[] data) {
        super("PRIV");
        this.owner = owner;
        this.data = data;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || PrivFrame.class != obj.getClass()) {
            return false;
        }
        PrivFrame other = (PrivFrame) obj;
        // Arrays.equals compares the payload contents, so two frames holding separate but
        // identical arrays are equal.
        return Util.equal(owner, other.owner) && Arrays.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + (owner != null ? owner.hashCode() : 0);
        // Arrays.hashCode follows the content comparison used in equals, keeping the two
        // consistent.
        result = 31 * result + Arrays.hashCode(data);
        return result;
    }

    @Override
    public String toString() {
        // The payload bytes are left out of the text form.
        return id + ": owner=" + owner;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(owner);
        dest.writeByteArray(data);
    }

    public PrivFrame(Parcel in) {
        // The id is restored from the constant rather than read, matching writeToParcel, which
        // never writes it.
        super("PRIV");
        owner = in.readString();
        data = in.createByteArray();
    }

}
