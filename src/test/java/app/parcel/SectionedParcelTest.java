/*
 * Writes fields through SectionedParcel, each with a numeric id, then reads them back by id with a
 * default value. The writer and reader share one Parcel, and the Parcel is rewound to position 0
 * between them. closeField is called after the last write and before reading.
 */
package app.parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SectionedParcelTest {

    @Test
    public void fieldsOfSeveralTypesReadBack() {
        Parcel parcel = Parcel.obtain();
        SectionedParcel out = new SectionedParcel(parcel);
        out.writeInt(42, 1);
        out.writeString("પૂનમ", 2);
        out.writeBoolean(true, 3);
        out.writeByteArray(new byte[]{1, 2, 3}, 4);
        out.writeLong(1L << 40, 5);
        // Ids 6 to 11 are written except 7, leaving a gap and crossing from one digit to two.
        for (int id = 6; id <= 11; id++) {
            if (id != 7) {
                out.writeInt(id * 100, id);
            }
        }
        out.closeField();

        // Reading starts from where writing began.
        parcel.setDataPosition(0);
        SectionedParcel in = new SectionedParcel(parcel);
        assertEquals(42, in.readInt(0, 1));
        assertEquals("પૂનમ", in.readString(null, 2));
        assertTrue(in.readBoolean(false, 3));
        assertArrayEquals(new byte[]{1, 2, 3}, in.readByteArray(null, 4));
        assertEquals(1L << 40, in.readLong(0, 5));
        // Ids are numbers: 10 follows 9. A field that was never written gives the default.
        assertEquals(600, in.readInt(0, 6));
        assertEquals(-1, in.readInt(-1, 7));
        for (int id = 8; id <= 11; id++) {
            assertEquals(id * 100, in.readInt(0, id));
        }
        // 12 is past the last written id, so its default comes back.
        assertEquals(-1, in.readInt(-1, 12));
        parcel.recycle();
    }
}
