package calendar.model;

/**
 * Three text fields with no defaults; unset fields stay null.
 */
public class TitledText {
    public String primary;
    public String secondary;
    public String tertiary;
}
