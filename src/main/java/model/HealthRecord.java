/*
 * Mutable holder for one health or activity entry (times, steps, calories, distance, heart rate
 * and two untyped maps) that can pass between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor handle the same fields in the same order, so adding or reordering a
 * field means changing both.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

import app.net.ParcelUtil;

public final class HealthRecord implements Parcelable {

    public int type;
    public String name;
    public String code;
    public long startTime;
    public long endTime;
    public long duration;
    public long steps;
    public long calories;
    public long id;

    public String date;

    /**
     * These defaults apply only to the no-argument constructor; the Parcel constructor overwrites
     * each of them.
     */
    public long distance = 0;

    public boolean synced = false;

    public String unit = "unknown";

    public int sportLevel = -1;
    public int heartRate = -1;
    public HashMap dataMapA = null;

    public HashMap dataMapB = null;

    public int version;

    public String note;

    public HealthRecord() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(duration);
        dest.writeLong(steps);
        dest.writeLong(calories);
        dest.writeString(date);
        dest.writeLong(distance);
        // The boolean travels as a byte, 1 or 0, and is read back as true only when it equals 1.
        dest.writeByte((byte) (synced ? 1 : 0));
        dest.writeString(unit);
        dest.writeInt(sportLevel);
        dest.writeInt(heartRate);
        // Both maps go through ParcelUtil and come back via ParcelUtil.readMap, cast to the raw
        // HashMap type.
        ParcelUtil.writeMap(dest, dataMapA);
        ParcelUtil.writeMap(dest, dataMapB);
        dest.writeString(note);
        dest.writeInt(version);
    }

    public static final Creator<HealthRecord> CREATOR = new Creator<HealthRecord>() {

        @Override
        public HealthRecord createFromParcel(Parcel source) {
            return new HealthRecord(source);
        }

        @Override
        public HealthRecord[] newArray(int size) {
            return new HealthRecord[size];
        }
    };

    public HealthRecord(Parcel source) {
        type = source.readInt();
        name = source.readString();
        code = source.readString();
        startTime = source.readLong();
        endTime = source.readLong();
        duration = source.readLong();
        steps = source.readLong();
        calories = source.readLong();
        date = source.readString();
        distance = source.readLong();
        synced = source.readByte() == 1;
        unit = source.readString();
        sportLevel = source.readInt();
        heartRate = source.readInt();
        dataMapA = (HashMap) ParcelUtil.readMap(source);
        dataMapB = (HashMap) ParcelUtil.readMap(source);
        note = source.readString();
        version = source.readInt();
    }
}
