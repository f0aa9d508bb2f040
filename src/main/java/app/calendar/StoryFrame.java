package app.calendar;

public class StoryFrame {
    public double left;
    public double top;
    public double right;
    public double bottom;
    public double scale;


    /**
     * Stores values as given, without checking that left/top precede right/bottom.
     */
    public StoryFrame(double left, double top, double right, double bottom, double scale) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.scale = scale;
    }
}
