package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

/**
 * A VersionedParcel over an android Parcel in which every field is a section: an int size, an int
 * field id, then the payload. The size counts the 8-byte header too.
 */
public class SectionedParcel extends VersionedParcel {
    public final SparseIntArray sectionOffsets = new SparseIntArray();
    public final Parcel parcel;
    public final int dataStart;
    public final int dataEnd;
    public final String prefix;
    public int lastSectionStart = -1;
    public int readPosition = 0;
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
        // Patches the size of the previous section before a new one starts, so every section but
        // the last is finished here.
        closeField();
        this.lastSectionStart = i;
        this.sectionOffsets.put(i, this.parcel.dataPosition());
        // Placeholder size that closeField overwrites once the payload is written.
        this.parcel.writeInt(0);
        this.parcel.writeInt(i);
    }

    @Override
    public VersionedParcel createSubParcel() {
        int position = this.parcel.dataPosition();
        // Before any field is read, readPosition still equals dataStart, so the sub-parcel may run
        // to the end of the data. Otherwise it is bounded by the end of the current section.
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
        while(true) {
            if (this.readPosition < this.dataEnd) {
                if (this.currentTag != i) {

                    String currentString = String.valueOf(this.currentTag);
                    String targetString = String.valueOf(i);
                    if (currentString.compareTo(targetString) > 0) {
                        return false;
                    }
                    this.parcel.setDataPosition(this.readPosition);
                    int size = this.parcel.readInt();
                    this.currentTag = this.parcel.readInt();
                    // Jumps to the next section header. Example: a section at offset 100 with a
                    // 12-byte payload has size 20, so the next header is at 120.
                    this.readPosition += size;

                    continue;
                }
            }

            // False once the data runs out without finding field i.
            return this.currentTag == i;
        }
    }

    @Override
    public void closeField() {
        int i = this.lastSectionStart;
        // Stays -1 until the first setOutputField, so there is no section to patch.
        if (i >= 0) {
            int j = this.sectionOffsets.get(i);
            int k = this.parcel.dataPosition();
            this.parcel.setDataPosition(j);
            this.parcel.writeInt(k - j);
            // Restores the write position so the next write goes after the payload.
            this.parcel.setDataPosition(k);
        }
    }
}
