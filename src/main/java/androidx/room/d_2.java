/*
 * One class serves four interfaces, and the mode a selects the behaviour for each. apply reads a
 * database property, b builds a single-reader TrackReader array, c scores a codec entry, and d
 * notifies an observer. The constants b through h hold modes 0 to 6, and each interface method
 * reacts only to the modes named in its own switch.
 */
package androidx.room;

import androidx.arch.core.util.Function;
import androidx.sqlite.db.SupportSQLiteDatabase;

import block.BlockReader;

import codec.CodecEntry;
import codec.CodecSelector;

import dispatch.ListenerList;

import java.util.regex.Pattern;

import media.TrackReader;
import media.TrackReaderFactory;

import observer.EventObserver;

import plain.PlainReader;

import stream.StreamReader;

public final class d_2 implements Function, ListenerList.Event, TrackReaderFactory, CodecSelector.Scorer {
    public static final d_2 b = new d_2(0);
    public static final d_2 c = new d_2(1);
    public static final d_2 d = new d_2(2);
    public static final d_2 e = new d_2(3);
    public static final d_2 f = new d_2(4);
    public static final d_2 g = new d_2(5);
    public static final d_2 h = new d_2(6);
    public final int a;

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        // Only mode 0 checks the lock; every other mode, including modes used by the other
        // interfaces, returns the page size.
        switch (this.a) {
            case 0:
                return Boolean.valueOf(((SupportSQLiteDatabase) obj).isDbLockedByCurrentThread());
            default:
                return Long.valueOf(((SupportSQLiteDatabase) obj).getPageSize());
        }
    }

    @Override // media.TrackReaderFactory
    public final TrackReader[] b() {
        // Mode 3 gives a PlainReader, mode 4 a BlockReader, and any other mode a StreamReader.
        // Each call builds a new array and a new reader.
        switch (this.a) {
            case 3:
                return new TrackReader[]{new PlainReader()};
            case 4:
                return new TrackReader[]{new BlockReader()};
            default:
                return new TrackReader[]{new StreamReader()};
        }
    }

    @Override // codec.CodecSelector.Scorer
    public final int c(Object obj) {
        CodecEntry entry = (CodecEntry) obj;
        Pattern pattern = CodecSelector.PATTERN;
        // Scores 1 for entries whose name starts with "OMX.google" and 0 otherwise, whatever the
        // mode, so such entries outrank the rest.
        return entry.name.startsWith("OMX.google") ? 1 : 0;
    }

    /**
     * Ignores the mode, so every instance forwards the event to the observer.
     */
    @Override // dispatch.ListenerList.Event
    public final void d(Object obj) {
        ((EventObserver) obj).onEvent();
    }

    public d_2(int i) {
        this.a = i;
    }
}
