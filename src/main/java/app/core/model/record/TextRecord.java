/*
 * Plain mutable holder of three public string fields, no behavior.
 */
package app.core.model.record;

public class TextRecord {
    public String primary;
    public String secondary;
    public String tertiary;
}
