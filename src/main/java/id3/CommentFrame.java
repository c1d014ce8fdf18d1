/*
 * Holds one ID3 comment frame: a caller-supplied frame id, an optional description and the comment
 * text, with value equality and Android Parcel support. Fields are final, so a frame does not
 * change after construction. writeToParcel emits id, description and value in that order, and the
 * Parcel constructor reads them back in the same order, so the two must change together.
 */
package id3;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import common.Util;

public final class CommentFrame extends Id3Frame {

    /**
     * Parcelable.Creator that the Android framework finds by the name CREATOR to rebuild
     * instances; it delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<CommentFrame> CREATOR = new Parcelable.Creator<CommentFrame>() {

        @Override
        public CommentFrame createFromParcel(Parcel in) {
            return new CommentFrame(in);
        }

        @Override
        public CommentFrame[] newArray(int size) {
            return new CommentFrame[size];
        }
    };
    @Nullable
    public final String description;
    public final String value;

    public CommentFrame(String id, @Nullable String description, String text) {
        super(id);
        this.description = description;
        value = text;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || CommentFrame.class != obj.getClass()) {
            return false;
        }
        CommentFrame other = (CommentFrame) obj;
        // description may be null, so it goes through Util.equal; id is dereferenced directly and
        // is expected to be non-null.
        return id.equals(other.id) && Util.equal(description, other.description) && Util
                .equal(value, other.value);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals and hashes a null as 0, so equal frames get equal
        // hashes.
        int result = 17;
        result = 31 * result + id.hashCode();
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return id + ": description=" + description + ": value=" + value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(description);
        dest.writeString(value);
    }

    public CommentFrame(Parcel in) {
        // The id is read first because it was written first and has to reach the superclass
        // constructor before any field is assigned.
        super(in.readString());
        description = in.readString();
        value = in.readString();
    }

}
