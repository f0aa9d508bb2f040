package app.calendar.util;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import d.c.b.b.c.m.n;
import d.c.b.b.f.a.e52;
import d.c.b.b.f.a.en;
import d.c.b.b.f.a.yj1;
import app.calendar.PanchangCalculator;

import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * Static helpers that return built strings or computed values; none of them keep state between
 * calls.
 */
public class CalendarUtils {
    /**
     * Multiplication runs before the integer division, so the result is truncated toward zero
     * once: signum -1, scale 7, mod 2, offset 10 gives -7 / 2 = -3, then 7. A mod of 0 throws
     * ArithmeticException.
     */
    public static int intScaledOffset(int signum, int scale, int mod, int offset) {
        return signum * scale / mod + offset;
    }

    /**
     * radLond must be in radians, as Math.sin expects.
     */
    public static double sinScaledOffset(double radLond, double offsetStrokeWidth, double offsetMargin) {
        return Math.sin(radLond) * offsetStrokeWidth + offsetMargin;
    }

    public static String appendRecyclerInfo(RecyclerView rv, StringBuilder sb){
        sb.append(rv.A());
        return sb.toString();
    }

    public static String appendTwoFields(d.c.f.a.a epochEvent, StringBuilder sb){
        sb.append(epochEvent.l0());
        sb.append(epochEvent.L());
        return sb.toString();
    }

    public static String concatWithInt(String prefix, int i){
        return prefix + i;
    }

    public static String concatWithFragment(String prefix, Fragment frag, String msg){
        return prefix + frag + msg;
    }

    public static String concatTwo(String suffix, String uptiName){
        return suffix + uptiName;
    }

    public static String concatThree(String latNorth, String longEastWest, String timezoneName){
        return latNorth + longEastWest + timezoneName;
    }

    public static String appendTwo(StringBuilder sb,
                                   String internalTitle, String internalSummary){
        sb.append(internalTitle);
        sb.append(internalSummary);
        return sb.toString();
    }

    public static String appendPositionDescription(XmlPullParser pp,
                                                   StringBuilder sb, String relativePath){
        sb.append(pp.getPositionDescription());
        sb.append(relativePath);
        return sb.toString();
    }

    public static StringBuilder newBuilderWithFour(int cap,
                                            String part1, String part2, String part3, String part4){
        return new StringBuilder(cap)
                .append(part1)
                .append(part2)
                .append(part3)
                .append(part4);
    }

    public static StringBuilder newBuilderOf(String value){
        return new StringBuilder().append(value);
    }

    public static int lengthPlus(String value, int increment){
        // String.valueOf turns a null value into "null", so null counts as length 4 instead of
        // throwing.
        return String.valueOf(value).length() + increment;
    }

    public static void putNonNullEntries(yj1 keyOne, String keyOneMsg,
                                         e52 valueOne, String valueOneMsg,
                                         LinkedHashMap map,
                                         yj1 keyTwo, e52 valueTwo){
        n.N1(keyOne, keyOneMsg);
        n.N1(valueOne, valueOneMsg);
        // The map receives keyTwo and valueTwo, not the first pair, which only go to n.N1. A
        // repeated keyTwo replaces the value but keeps its original place in LinkedHashMap order.
        map.put(keyTwo, valueTwo);
    }

    public static void putNonNullEntry(String keyOne, String keyOneMsg,
                                         e52 valueOne, String valueOneMsg,
                                         LinkedHashMap map,
                                         String keyTwo, e52 valueTwo){
        n.N1(keyOne, keyOneMsg);
        n.N1(valueOne, valueOneMsg);
        map.put(keyTwo, valueTwo);
    }

    public static void appendThree (StringBuilder sb, String partOne, String partTwo, String partThree){
        sb.append(partOne)
                .append(partTwo)
                .append(partThree);
    }

    public static double[] computeDoubles(double offset, double scale,
                                           double baseAngle, PanchangCalculator panchangCalculator){
        // offset is divided by scale before baseAngle is added: offset 12, scale 24, baseAngle
        // 2451545 gives 2451545.5. A scale of 0 yields infinity or NaN instead of an exception.
        return panchangCalculator.julianToGregorian(offset / scale + baseAngle);
    }

    public static RemoteException createRemoteException(String externalChip, Throwable throwable){
        // The exception is returned, not thrown; the caller has to throw it.
        en.zzc(externalChip, throwable);
        return new RemoteException();
    }

    public static d.c.b.b.d.a readBinderFromParcel(Parcel parcel){
        final d.c.b.b.d.a jdScheme = d.c.b.b.d.a.a_2.V(parcel.readStrongBinder());
        // The binder must be read before recycling, and callers must not touch the parcel after
        // this returns.
        parcel.recycle();
        return jdScheme;
    }

    /**
     * length only sets the initial capacity and never limits the result; a negative value throws
     * NegativeArraySizeException.
     */
    public static String buildStringIntMiddle(int length, String part1, int dashIndex){
        return new StringBuilder(length)
                .append(part1)
                .append(dashIndex)
                .toString();
    }

    public static String buildStringFromFour(int length, String part1, int homa, String part3, int value2){
        return new StringBuilder(length)
                .append(part1)
                .append(homa)
                .append(part3)
                .append(value2)
                .toString();
    }

    public static String buildStringTwo(int length, String part1, String debugTag){
        return new StringBuilder(length)
                .append(part1)
                .append(debugTag)
                .toString();
    }

    public static String buildStringThree(int length, String part1, String edgeMargin, String part3){
        return new StringBuilder(length)
                .append(part1)
                .append(edgeMargin)
                .append(part3)
                .toString();
    }

    public static String buildStringFour(int capacity, String part1, String part2, String part3, String part4){
        return new StringBuilder(capacity)
                .append(part1)
                .append(part2)
                .append(part3)
                .append(part4)
                .toString();
    }
}
