/*
 * Holds one calendar day as three ints and flattens them into a Parcel, so a day can pass between
 * Android components.
 */
package entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A calendar day; month is zero-based, as in Calendar.
 */
public class DayTimeEntity implements Parcelable {
    public int year;
    public int month;
    public int day;

    /**
     * Values are stored as given with no range check, so month stays 0 for January through 11 for
     * December only if the caller keeps to that.
     */
    public DayTimeEntity(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    protected DayTimeEntity(Parcel in) {
        // Java evaluates the arguments left to right, so the reads come back as year, month, day,
        // the order writeToParcel writes them; reordering either side would swap fields.
        this(in.readInt(), in.readInt(), in.readInt());
    }

    public static final Creator<DayTimeEntity> CREATOR = new Creator<DayTimeEntity>() {
        @Override
        public DayTimeEntity createFromParcel(Parcel in) {
            return new DayTimeEntity(in);
        }

        @Override
        public DayTimeEntity[] newArray(int size) {
            return new DayTimeEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
    }
}
