/*
 * It holds the same five numbers as LunarCorrectionTerm, but the constructor takes the four
 * multiples first and the coefficient last, so a table must match the class it builds.
 */
package app.calendar;

public class LunarTerm {
    public double moonAnomaly;
    public double sunAnomaly;
    public double argLatitude;
    public double elongation;
    public double coefficient;


    /**
     * Multiples of the moon's anomaly, the sun's anomaly, the argument of latitude and the
     * elongation, and the coefficient of the sine of their sum.
     */
    public LunarTerm(double moonAnomaly, double sunAnomaly, double argLatitude, double elongation, double coefficient) {
        this.moonAnomaly = moonAnomaly;
        this.sunAnomaly = sunAnomaly;
        this.argLatitude = argLatitude;
        this.elongation = elongation;
        this.coefficient = coefficient;
    }
}
