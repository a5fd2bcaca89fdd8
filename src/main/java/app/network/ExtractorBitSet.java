/*
 * Packs several unrelated roles into one class, picked by the type code, all sharing a long field
 * and an Object delegate. With type 5 the long is a 64-bit word and the delegate an optional next
 * ExtractorBitSet, so the words chain into bits 0–63, 64–127 and onward, and insert and remove
 * shift bits across word boundaries. With types 3 and 6 it wraps an input, forwarding reads, peeks
 * and skips and subtracting the stored offset from the positions it reports. Other instances
 * forward track and seek-map output, run callbacks guarded by a generation, hold back failures for
 * 100 ms, or update a SQLite statistic.
 */
package app.network;

import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import assertions.Checks;

import com.google.android.gms.ads.internal.util.zzj;
import com.google.android.gms.internal.ads.Bh;
import com.google.android.gms.internal.ads.G0_2;
import com.google.android.gms.internal.ads.H0_2;
import com.google.android.gms.internal.ads.R0_2;
import com.google.android.gms.internal.ads.RR;
import com.google.android.gms.internal.ads.Vv;
import com.google.android.gms.internal.ads.W0_2;
import com.google.android.gms.internal.ads.W8_2;
import com.google.android.gms.internal.ads.Y0_2;
import com.google.android.gms.internal.ads.dr;
import com.google.android.gms.internal.ads.gm;
import com.google.android.gms.internal.ads.rM;
import com.google.android.gms.internal.ads.z0_2;

import extractor.BufferedInput;
import extractor.ExtractorSink;
import extractor.ReadableInput;
import extractor.SeekTable;
import extractor.TrackWriter;
import logging.Logger;
import media.OutputTarget;
import seek.OffsetSeekTable;
import target.Target;

import java.io.IOException;
import java.util.ArrayList;

public final class ExtractorBitSet implements ExtractorSink, ReadableInput, G0_2, H0_2, Vv {
    /**
     * Nothing but the constructor and toString reads this; each other method casts the delegate to
     * the class its role expects.
     */
    public final int type;
    /**
     * Holds the bit word of a chained set, the offset subtracted from input positions, the
     * generation compared in runIfOpen, the deadline in elapsed-realtime milliseconds for
     * recordFailure, or the value passed on in zza_3.
     */
    public long bits;
    /**
     * Next word of a chained set, the wrapped input or output, the guarded stream, the pending
     * failure, or an ArrayList for type 9.
     */
    public Object delegate;

    @Override
    public final boolean peekFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) {
        return ((BufferedInput) this.delegate).peekFully(buffer, offset, length, allowEndOfInput);
    }

    @Override
    public final Y0_2 b(int id, int trackType) {
        return ((RR) this.delegate).b(id, trackType);
    }

    @Override
    public final void c(int length) throws IOException {
        ((z0_2) this.delegate).d(length, false);
    }

    @Override
    public final void d(R0_2 seekMap) {
        W0_2 wrapped = new W0_2(this, seekMap, seekMap);
        ((RR) this.delegate).d(wrapped);
    }

    // Runs the callback only while the stream still has the generation this runner was made for.
    public final void runIfOpen(Runnable runnable) {
        GuardedStream stream = (GuardedStream) this.delegate;
        // The guard is checked on every call, whether or not the callback then runs.
        stream.guard.check();
        if (stream.generation == this.bits) {
            runnable.run();
            return;
        }
        // A skipped callback is only logged; nothing is thrown and no result tells the caller.
        Logger.log(1, stream.getClass().getSimpleName(), "stream callback skipped by CloseGuardedRunner.");
    }

    @Override
    public final long getLength() {
        // Length measured from the offset: a wrapped length of 1000 with an offset of 200 reports
        // 800.
        return ((BufferedInput) this.delegate).length - this.bits;
    }

    @Override
    public final boolean g(byte[] buffer, int offset, int length, boolean allowEndOfInput) throws IOException {
        return ((z0_2) this.delegate).g(buffer, offset, length, allowEndOfInput);
    }

    @Override
    public final void h(byte[] buffer, int offset, int length) throws IOException {
        ((z0_2) this.delegate).m(buffer, offset, length, false);
    }

    @Override
    public final int j(byte[] buffer, int offset, int length) throws IOException {
        return ((z0_2) this.delegate).j(buffer, offset, length);
    }

    @Override
    public final void seekMap(SeekTable seekTable) {
        // The output receives a seek table wrapped together with this instance in place of the one
        // given.
        OffsetSeekTable offsetTable = new OffsetSeekTable(this, seekTable);
        ((OutputTarget) this.delegate).seekMap(offsetTable);
    }

    @Override
    public final void l(int offset, int length, byte[] buffer) throws IOException {
        ((z0_2) this.delegate).g(buffer, offset, length, false);
    }

    @Override
    public final boolean m(byte[] buffer, int offset, int length, boolean allowEndOfInput) throws IOException {
        return ((z0_2) this.delegate).m(buffer, offset, length, allowEndOfInput);
    }

    /**
     * Type erasure makes the cast to T do nothing at run time, so any Throwable, checked or not,
     * is thrown as is without wrapping; the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Type 5 starts an empty word with no next word, type 9 starts with an empty ArrayList as
     * delegate, and other codes leave both fields at their defaults.
     */
    public ExtractorBitSet(int type) {
        this.type = type;
        switch (type) {
            case 5: {
                this.bits = 0L;
                return;
            }
            case 9: {
                this.delegate = new ArrayList();
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * Stores all three fields as given, with no checks, exactly as the overload taking the
     * delegate first does.
     */
    public ExtractorBitSet(long bits, Object delegate, int type) {
        this.type = type;
        this.bits = bits;
        this.delegate = delegate;
    }

    public ExtractorBitSet(z0_2 input, long offset) {
        this.type = 6;
        this.delegate = input;
        // Requires the input's d field to be at least the offset, so zzn starts at zero or above.
        gm.q(input.d >= offset);
        this.bits = offset;
    }

    public ExtractorBitSet(Object delegate, long bits, int type) {
        this.type = type;
        this.delegate = delegate;
        this.bits = bits;
    }

    public ExtractorBitSet(Target target) {
        this.type = 11;
        com.google.android.gms.common.internal.D_2.i(target);
        this.delegate = target;
    }

    public ExtractorBitSet(BufferedInput input, long offset) {
        this.type = 3;
        this.delegate = input;
        // The input must already be at or past the offset, so getPosition starts at zero or above;
        // position 500 with offset 500 reports 0.
        Checks.checkArgument(input.position >= offset);
        this.bits = offset;
    }

    @Override
    public final void advancePeekPosition(int length) {
        ((BufferedInput) this.delegate).advancePeekPosition(length, false);
    }

    // Counts the set bits below the index, continuing into the chained set past bit 63.
    public final int bitCountBelow(int index) {
        ExtractorBitSet next = (ExtractorBitSet) this.delegate;
        if (next == null) {
            // Without a next word, any index of 64 or more counts the whole word.
            if (index >= 64) {
                return Long.bitCount(this.bits);
            }

            // Masks off bits at and above the index: index 3 gives mask 0b111, so a word of 0b1011
            // counts 2.
            return Long.bitCount(this.bits & (1L << index) - 1L);
        }

        if (index < 0x40) {
            return Long.bitCount(this.bits & (1L << index) - 1L);
        }

        // Indexes past 63 add this whole word to the count below index minus 64 in the next word;
        // index 70 counts all of this word plus bits 0–5 of the next.
        int countAbove = next.bitCountBelow(index - 0x40);
        return Long.bitCount(this.bits) + countAbove;
    }

    public final void clearBit(int index) {
        // Clearing past this word with no next word does nothing, since those bits already read as
        // unset; unlike setBit it never grows the chain.
        if (index >= 0x40) {
            ExtractorBitSet next = (ExtractorBitSet) this.delegate;
            if (next != null) {
                next.clearBit(index - 0x40);
                return;
            }

            return;
        }

        long mask = 1L << index;
        this.bits &= ~mask;
    }

    /**
     * getBit, insertBit, removeBit and setBit call this, so even reading a bit past 63 appends an
     * empty word.
     */
    public final void ensureDelegate() {
        if (((ExtractorBitSet) this.delegate) == null) {
            this.delegate = new ExtractorBitSet(5);
        }
    }

    public final boolean getBit(int index) {
        if (index >= 0x40) {
            this.ensureDelegate();
            return ((ExtractorBitSet) this.delegate).getBit(index - 0x40);
        }

        long mask = 1L << index;
        return (this.bits & mask) != 0L;
    }

    public final void insertBit(int index, boolean value) {
        if (index >= 0x40) {
            this.ensureDelegate();
            ((ExtractorBitSet) this.delegate).insertBit(index - 0x40, value);
            return;
        }

        long current = this.bits;
        // The top bit is read before the shift, which pushes it out of this word.
        boolean carry = (0x8000000000000000L & current) != 0L;
        long lowMask = (1L << index) - 1L;
        // Bits at and above the index move up one place while lower bits stay: inserting at index
        // 2 into 0b1011 gives 0b10011, then bit 2 is set or cleared to the value.
        this.bits = (current & ~lowMask) << 1 | current & lowMask;
        if (value) {
            this.setBit(index);
        }
        else {
            this.clearBit(index);
        }

        // The top bit shifted out of this word moves into the next one.
        if (!carry && ((ExtractorBitSet) this.delegate) == null) {
            // A zero carry with no next word needs no new word, so the chain grows only when a set
            // bit would be lost.
            return;
        }

        // The carry goes in at bit 0 of the next word, which shifts that word in turn, so one
        // insert ripples through the whole chain.
        this.ensureDelegate();
        ((ExtractorBitSet) this.delegate).insertBit(0, carry);
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) {
        return ((BufferedInput) this.delegate).read(buffer, offset, length);
    }

    @Override
    public final long getPeekPosition() {
        return ((BufferedInput) this.delegate).getPeekPosition() - this.bits;
    }

    @Override
    public final long getPosition() {
        return ((BufferedInput) this.delegate).position - this.bits;
    }

    public final boolean removeBit(int index) {
        if (index >= 0x40) {
            this.ensureDelegate();
            return ((ExtractorBitSet) this.delegate).removeBit(index - 0x40);
        }

        long mask = 1L << index;
        boolean wasSet = (this.bits & mask) != 0L;
        // Clearing the removed bit first makes the index the lowest bit the rotate moves, so
        // nothing wraps into bit 63.
        this.bits &= ~mask;
        long lowMask = mask - 1L;
        // Bits above the index shift down one place: removing index 1 from 0b1101 gives 0b111.
        this.bits = this.bits & lowMask | Long.rotateRight(this.bits & ~lowMask, 1);
        // The lowest bit of the next word moves into the top of this one.
        ExtractorBitSet next = (ExtractorBitSet) this.delegate;
        if (next != null) {
            if (next.getBit(0)) {
                this.setBit(0x3F);
            }

            ((ExtractorBitSet) this.delegate).removeBit(0);
        }

        return wasSet;
    }

    @Override
    public final boolean readFully(byte[] buffer, int offset, int length, boolean allowEndOfInput) {
        return ((BufferedInput) this.delegate).readFully(buffer, offset, length, allowEndOfInput);
    }

    @Override
    public final void resetPeekPosition() {
        ((BufferedInput) this.delegate).peekOffset = 0;
    }

    @Override
    public final void skipFully(int length) {
        ((BufferedInput) this.delegate).skipFully(length);
    }

    @Override
    public final TrackWriter track(int id, int trackType) {
        return ((OutputTarget) this.delegate).track(id, trackType);
    }

    @Override
    public final void endTracks() {
        ((OutputTarget) this.delegate).endTracks();
    }

    // Keeps the first failure and throws it, with later ones suppressed, once 100 ms have passed since it came.
    public final void recordFailure(Exception failure) {
        try {
            long now = SystemClock.elapsedRealtime();
            if (((Exception) this.delegate) == null) {
                this.delegate = failure;
                // The first failure sets the deadline 100 ms ahead; a failure arriving before the
                // deadline changes nothing and is not kept.
                this.bits = 100L + now;
            }

            // Only a call at or after the deadline throws, attaching its own failure as suppressed
            // to the first.
            if (now >= this.bits) {
                Throwable first = (Exception) this.delegate;
                // Passing the stored failure again would make it suppress itself, which
                // addSuppressed rejects.
                if (first != failure) {
                    first.addSuppressed(failure);
                }

                Exception pending = (Exception) this.delegate;
                // Clearing before the throw lets the next failure start a fresh 100 ms window.
                this.delegate = null;
                throw pending;
            }
        }
        catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Zeroes each word down the chain but keeps the words, so the chain's length is unchanged.
     */
    public final void reset() {
        this.bits = 0L;
        ExtractorBitSet next = (ExtractorBitSet) this.delegate;
        if (next != null) {
            next.reset();
        }
    }

    public final void setBit(int index) {
        if (index >= 0x40) {
            this.ensureDelegate();
            ((ExtractorBitSet) this.delegate).setBit(index - 0x40);
            return;
        }

        long mask = 1L << index;
        this.bits |= mask;
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 5: {
                // Words print highest first, joined by "xx", each without leading zeros: a next
                // word of 1 and this word of 101 print as 1xx101.
                return ((ExtractorBitSet) this.delegate) == null
                        ? Long.toBinaryString(this.bits)
                        : ((ExtractorBitSet) this.delegate).toString() + "xx" + Long.toBinaryString(this.bits);
            }
            default: {
                return super.toString();
            }
        }
    }

    @Override
    public final Object zza_3(Object db) {
        SQLiteDatabase database = (SQLiteDatabase) db;
        // Only when zzx on the delegate's b field is false is a payload built from bits, the
        // total_requests counter raised by one, and Bh.A called.
        if (!((zzj) ((dr) this.delegate).b).zzx()) {
            rM builder = W8_2.P();
            builder.b();
            ((W8_2) builder.b).L(this.bits);
            byte[] payload = ((W8_2) builder.e()).b();
            database.execSQL("UPDATE offline_signal_statistics SET value = value+1 WHERE statistic_name = \'total_requests\'");
            Bh.A(database, this.bits, payload);
        }

        // Returns null whether or not anything was written.
        return null;
    }

    @Override
    public final void zzf(int length) throws IOException {
        ((z0_2) this.delegate).a(length, false);
    }

    @Override
    public final void zzl() {
        ((z0_2) this.delegate).f = 0;
    }

    @Override
    public final long zzm() {
        // Same offset subtraction as getPosition, applied to the input's zzm, d and c values here
        // and below.
        return ((z0_2) this.delegate).zzm() - this.bits;
    }

    @Override
    public final long zzn() {
        return ((z0_2) this.delegate).d - this.bits;
    }

    @Override
    public final long zzo() {
        return ((z0_2) this.delegate).c - this.bits;
    }

    @Override
    public final void peekFully(byte[] buffer, int offset, int length) {
        ((BufferedInput) this.delegate).peekFully(buffer, offset, length, false);
    }

    @Override
    public final void readFully(byte[] buffer, int offset, int length) {
        ((BufferedInput) this.delegate).readFully(buffer, offset, length, false);
    }

    @Override
    public final void zzv() {
        ((RR) this.delegate).zzv();
    }
}
