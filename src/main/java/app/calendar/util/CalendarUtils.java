/*
 * Stateless static helpers for integer and sine scaling, string building through StringBuilder
 * with an optional starting capacity, a Julian-day conversion through PanchangCalculator, and
 * reading a binder interface from a Parcel. None depends on another, so each can be called alone.
 */
package app.calendar.util;

import android.os.Parcel;

import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.IObjectWrapper;

import app.calendar.PanchangCalculator;

import org.xmlpull.v1.XmlPullParser;

public class CalendarUtils {
    /**
     * This evaluates as (signum * scale) / mod, and integer division truncates toward zero. For
     * example, signum -1, scale 7, mod 2 and offset 10 give -7 / 2 = -3, so the result is 7. A mod
     * of 0 throws ArithmeticException, and the product can overflow int.
     */
    public static int intScaledOffset(int signum, int scale, int mod, int offset) {
        return signum * scale / mod + offset;
    }

    /**
     * angle must be in radians, as Math.sin expects.
     */
    public static double sinScaledOffset(double angle, double amplitude, double offset) {
        // For example, angle π/2, amplitude 3 and offset 1 give 4.0.
        return Math.sin(angle) * amplitude + offset;
    }

    public static String concatWithInt(String prefix, int i){
        return prefix + i;
    }

    /**
     * frag is appended through its toString, and a null fragment or string appears as "null".
     */
    public static String concatWithFragment(String prefix, Fragment frag, String msg){
        return prefix + frag + msg;
    }

    public static String concatTwo(String first, String second){
        return first + second;
    }

    public static String concatThree(String first, String second, String third){
        return first + second + third;
    }

    /**
     * sb is changed in place, and the returned string also contains whatever sb held before these
     * appends.
     */
    public static String appendTwo(StringBuilder sb,
                                   String internalTitle, String internalSummary){
        sb.append(internalTitle);
        sb.append(internalSummary);
        return sb.toString();
    }

    /**
     * The parser's position description goes in before relativePath, and sb keeps both after the
     * call.
     */
    public static String appendPositionDescription(XmlPullParser pp,
                                                   StringBuilder sb, String relativePath){
        sb.append(pp.getPositionDescription());
        sb.append(relativePath);
        return sb.toString();
    }

    /**
     * cap only sizes the first buffer. The builder grows if the parts exceed it, and a negative
     * cap throws NegativeArraySizeException.
     */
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
        // String.valueOf turns null into "null", so a null value counts as length 4. For example,
        // null with increment 2 gives 6.
        return String.valueOf(value).length() + increment;
    }

    /**
     * Nothing is returned, so the caller reads the result from sb.
     */
    public static void appendThree (StringBuilder sb, String partOne, String partTwo, String partThree){
        sb.append(partOne)
                .append(partTwo)
                .append(partThree);
    }

    public static double[] computeDoubles(double offset, double scale,
                                           double baseJd, PanchangCalculator panchangCalculator){
        // offset is divided by scale before baseJd is added: offset 12, scale 24, baseJd
        // 2451545 gives 2451545.5. A scale of 0 yields infinity or NaN instead of an exception.
        return panchangCalculator.julianToGregorian(offset / scale + baseJd);
    }

    public static IObjectWrapper readBinderFromParcel(Parcel parcel){
        // The parcel is recycled right after the binder is read, so the caller must not use it
        // again.
        final IObjectWrapper jdScheme = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return jdScheme;
    }

    /**
     * length only sets the starting capacity, and the int is appended as decimal text. For
     * example, "a" and 5 give "a5".
     */
    public static String buildStringIntMiddle(int length, String part1, int dashIndex){
        return new StringBuilder(length)
                .append(part1)
                .append(dashIndex)
                .toString();
    }

    /**
     * The ints are appended as decimal text in argument order. For example, "x", 1, "y" and 2 give
     * "x1y2".
     */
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
