/*
 * Plain holder for three strings: image, headline and details.
 */
package calendar.model;

public class TitledText {
    public String image;
    public String headline;
    public String details;
}
