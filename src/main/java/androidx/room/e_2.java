/*
 * Shared instances implement five interfaces, and the int mode a selects the behaviour. apply
 * reads a database or runs a statement, a edits a StateInfo builder, b creates track readers, c
 * filters tags, and d notifies an observer. The constants cover modes 0 to 5, 7, 8 and 10 to 12.
 * Mode 9, which b's switch names, can only come from the public constructor.
 */
package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import chunk.ChunkReader;

import dispatch.ListenerList;

import fragment.FragmentReader;

import java.util.Collections;

import media.TrackReader;
import media.TrackReaderFactory;

import observer.EventObserver;

import state.StateHolder;
import state.StateInfo;

import stream.PacketReader;

import tags.TagDecoder;

public final class e_2 implements Function, StateHolder.Mutator, ListenerList.Event, TrackReaderFactory, TagDecoder.Filter {
    public static final e_2 b = new e_2(0);
    public static final e_2 c = new e_2(1);
    public static final e_2 d = new e_2(2);
    public static final e_2 e = new e_2(3);
    public static final e_2 f = new e_2(4);
    public static final e_2 g = new e_2(5);
    public static final e_2 h = new e_2(7);
    public static final e_2 i = new e_2(8);
    public static final e_2 j = new e_2(10);
    public static final e_2 k = new e_2(11);
    public static final e_2 l = new e_2(12);
    public final int a;

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // Modes 0 to 2 take a SupportSQLiteDatabase. Mode 3 and the default take a
        // SupportSQLiteStatement, so the default covers every mode from 4 upward and returns the
        // query's long result.
        switch (this.a) {
            case 0:
                return ((SupportSQLiteDatabase) obj).getAttachedDbs();
            case 1:
                return Boolean.valueOf(((SupportSQLiteDatabase) obj).isDatabaseIntegrityOk());
            case 2:
                return ((SupportSQLiteDatabase) obj).getPath();
            case 3:
                return Integer.valueOf(((SupportSQLiteStatement) obj).executeUpdateDelete());
            default:
                return Long.valueOf(((SupportSQLiteStatement) obj).simpleQueryForLong());
        }
    }

    @Override // state.StateHolder.Mutator
    public final void a(StateInfo.Builder builder) {
        // Mode 5 sets the value to 1; every other mode clears the builder.
        switch (this.a) {
            case 5:
                builder.setValue(1);
                return;
            default:
                builder.clear();
                return;
        }
    }

    @Override // media.TrackReaderFactory
    public final TrackReader[] b() {
        // Mode 8 yields a ChunkReader and mode 9 a FragmentReader built from zero, two nulls and
        // an empty list. Any other mode yields a PacketReader(0), and each call allocates a new
        // reader.
        switch (this.a) {
            case 8:
                return new TrackReader[]{new ChunkReader()};
            case 9:
                return new TrackReader[]{new FragmentReader(0, null, null, Collections.emptyList())};
            default:
                return new TrackReader[]{new PacketReader(0)};
        }
    }

    @Override // tags.TagDecoder.Filter
    public final boolean c(int i, int i2, int i3, int i4, int i5) {
        e_2 none = TagDecoder.NONE;
        return false;
    }

    /**
     * Every mode forwards the event to the observer.
     */
    @Override // dispatch.ListenerList.Event
    public final void d(Object obj) {
        ((EventObserver) obj).onEvent();
    }

    public e_2(int i) {
        this.a = i;
    }
}
