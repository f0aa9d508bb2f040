/*
 * One periodic term of a lunar series: a coefficient times the sine of a sum of multiples of four
 * angles. The constructor takes the coefficient first, so table rows must follow that order.
 */
package app.calendar;

public class LunarCorrectionTerm {
    public double coefficient;
    public double moonAnomaly;
    public double sunAnomaly;
    public double argLatitude;
    public double elongation;


    /**
     * The coefficient of the sine, then the multiples of the moon's anomaly, the sun's anomaly,
     * the argument of latitude and the elongation whose sum it takes.
     */
    public LunarCorrectionTerm(double coefficient, double moonAnomaly, double sunAnomaly, double argLatitude, double elongation) {
        this.coefficient = coefficient;
        this.moonAnomaly = moonAnomaly;
        this.sunAnomaly = sunAnomaly;
        this.argLatitude = argLatitude;
        this.elongation = elongation;
    }
}
