/*
 * Writes versioned fields into an Android Parcel as tagged sections and reads them back. When
 * writing, setOutputField opens each section with a placeholder size and the tag. The typed write
 * methods then put the payload straight into the Parcel, and closeField patches in the size
 * afterwards. When reading, readField jumps from header to header by the stored sizes until it
 * reaches the requested tag. That leaves the Parcel at the payload for the typed read methods.
 * Sub-parcels share the same Parcel and the same reflection caches.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public class SectionedParcel extends VersionedParcel {
    /**
     * Maps each written tag to the Parcel offset of its size placeholder, so closeField can go
     * back and fill it in.
     */
    public final SparseIntArray sectionOffsets = new SparseIntArray();
    public final Parcel parcel;
    public final int dataStart;
    public final int dataEnd;
    public final String prefix;
    /**
     * Tag of the section being written, or -1 before the first setOutputField; despite its name it
     * is a key into sectionOffsets, not an offset.
     */
    public int lastSectionStart = -1;
    /**
     * Offset of the next unread section header; readField advances it by each header's size.
     */
    public int readPosition = 0;
    /**
     * Tag of the header read last, or -1 before any; readField relies on tags appearing in
     * ascending order.
     */
    public int currentTag = -1;

    public SectionedParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(),
                new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public SectionedParcel(Parcel parcel,
                       int start,
                       int end,
                       String prefix,
                       ArrayMap<String, Method> readCache,
                       ArrayMap<String, Method> writeCache,
                       ArrayMap<String, Class> parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        this.parcel = parcel;
        this.dataStart = start;
        this.dataEnd = end;
        this.readPosition = start;
        this.prefix = prefix;
    }

    @Override
    public void setOutputField(int i) {
        // The previous section is closed first; otherwise its size slot would keep the placeholder
        // 0 and readers could not skip past it.
        closeField();
        this.lastSectionStart = i;
        this.sectionOffsets.put(i, this.parcel.dataPosition());
        this.parcel.writeInt(0);
        this.parcel.writeInt(i);
    }

    @Override
    public VersionedParcel createSubParcel() {
        int position = this.parcel.dataPosition();
        // The child starts where the Parcel now stands. It ends at the parent's end if no section
        // has been read yet, and otherwise at the end of the section readField last located.
        int end = this.readPosition == this.dataStart ? this.dataEnd : this.readPosition;

        return new SectionedParcel(parcel,
                position,
                end,
                prefix + "  ",
                mReadCache,
                mWriteCache,
                mParcelizerCache);
    }

    @Override
    public boolean readField(int i) {
        // Walks headers forward from readPosition. Example with tags 1, 3, 5 and readField(3): tag
        // 1 is read and skipped, then tag 3 matches, so it returns true with the Parcel just past
        // that header. A later readField(2) returns false at once, since 3 is already past 2.
        // Running past dataEnd returns whether the last tag read matches.
        while(true) {
            if (this.readPosition < this.dataEnd) {
                if (this.currentTag != i) {

                    // Because tags ascend, a requested tag smaller than the current one cannot
                    // appear further on.
                    if (this.currentTag > i) {
                        return false;
                    }
                    this.parcel.setDataPosition(this.readPosition);
                    int size = this.parcel.readInt();
                    this.currentTag = this.parcel.readInt();
                    // The stored size counts from the size int itself, so this lands exactly on
                    // the next header.
                    this.readPosition += size;

                    continue;
                }
            }

            return this.currentTag == i;
        }
    }

    @Override
    public void closeField() {
        int i = this.lastSectionStart;
        if (i >= 0) {
            int j = this.sectionOffsets.get(i);
            int k = this.parcel.dataPosition();
            this.parcel.setDataPosition(j);
            // Example: a placeholder at offset 100 with the Parcel now at 124 gives a size of 24,
            // which is the two 4-byte header ints plus 16 payload bytes.
            this.parcel.writeInt(k - j);
            // Restores the write position so later writes go after the payload instead of
            // overwriting it.
            this.parcel.setDataPosition(k);
        }
    }

    @Override
    public void writeByteArray(byte[] bytes) {
        // A null array is passed on with length 0 so that the three-argument form writes the -1
        // marker.
        writeByteArray(bytes, 0, bytes == null ? 0 : bytes.length);
    }

    @Override
    public void writeByteArray(byte[] bytes, int offset, int length) {
        if (bytes != null) {
            this.parcel.writeInt(length);
            this.parcel.writeByteArray(bytes, offset, length);
        } else {
            this.parcel.writeInt(-1);
        }
    }

    @Override
    public void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.parcel, 0);
    }

    @Override
    public void writeInt(int value) {
        this.parcel.writeInt(value);
    }

    @Override
    public void writeLong(long value) {
        this.parcel.writeLong(value);
    }

    @Override
    public void writeFloat(float value) {
        this.parcel.writeFloat(value);
    }

    @Override
    public void writeDouble(double value) {
        this.parcel.writeDouble(value);
    }

    @Override
    public void writeString(String value) {
        this.parcel.writeString(value);
    }

    @Override
    public void writeStrongBinder(IBinder binder) {
        this.parcel.writeStrongBinder(binder);
    }

    @Override
    public void writeParcelable(Parcelable parcelable) {
        this.parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public void writeBoolean(boolean value) {
        // Stored as the int 1 or 0; readBoolean treats any nonzero value as true.
        this.parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public void writeStrongInterface(IInterface anInterface) {
        this.parcel.writeStrongInterface(anInterface);
    }

    @Override
    public void writeBundle(Bundle bundle) {
        this.parcel.writeBundle(bundle);
    }

    @Override
    public int readInt() {
        return this.parcel.readInt();
    }

    @Override
    public long readLong() {
        return this.parcel.readLong();
    }

    @Override
    public float readFloat() {
        return this.parcel.readFloat();
    }

    @Override
    public double readDouble() {
        return this.parcel.readDouble();
    }

    @Override
    public String readString() {
        return this.parcel.readString();
    }

    @Override
    public IBinder readStrongBinder() {
        return this.parcel.readStrongBinder();
    }

    @Override
    public byte[] readByteArray() {
        // Reads the leading count written by writeByteArray and returns null for a negative one;
        // otherwise it sizes the array for Parcel.readByteArray to fill.
        int length = this.parcel.readInt();
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        this.parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.parcel);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T readParcelable() {
        return (T) this.parcel.readParcelable(getClass().getClassLoader());
    }

    @Override
    public Bundle readBundle() {
        return this.parcel.readBundle(getClass().getClassLoader());
    }

    @Override
    public boolean readBoolean() {
        return this.parcel.readInt() != 0;
    }
}
