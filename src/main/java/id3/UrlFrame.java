/*
 * Holds an ID3 URL-link frame: a caller-supplied frame id, an optional description and the URL,
 * all final after construction. Equality and hashing cover all three fields. The Parcel form
 * writes id, description and url in that order, and the Parcel constructor reads them back in the
 * same order.
 */
package id3;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import common.Util;

public final class UrlFrame extends Id3Frame {

    public static final Parcelable.Creator<UrlFrame> CREATOR = new Parcelable.Creator<UrlFrame>() {

        @Override
        public UrlFrame createFromParcel(Parcel in) {
            return new UrlFrame(in);
        }

        @Override
        public UrlFrame[] newArray(int size) {
            return new UrlFrame[size];
        }
    };
    @Nullable
    public final String description;
    public final String url;

    public UrlFrame(String id, @Nullable String description, String url) {
        super(id);
        this.description = description;
        this.url = url;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || UrlFrame.class != obj.getClass()) {
            return false;
        }
        UrlFrame other = (UrlFrame) obj;
        // description is nullable, hence Util.equal; the id is compared with equals directly.
        return id.equals(other.id) && Util.equal(description, other.description)
                && Util.equal(url, other.url);
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + id.hashCode();
        result = 31 * result + (description != null ? description.hashCode() : 0);
        // A null hashes as 0, so frames without a description still get a hash that agrees with
        // equals.
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only the id and URL are shown; the description is left out of the text.
        return id + ": url=" + url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(description);
        dest.writeString(url);
    }

    public UrlFrame(Parcel in) {
        // The reading order mirrors writeToParcel, and the id comes first because the superclass
        // constructor needs it.
        super(in.readString());
        description = in.readString();
        url = in.readString();
    }

}
