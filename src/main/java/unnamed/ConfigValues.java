/*
 * Mutable holder of a label and four ints; limit starts at 3 and mode at 0.
 */
package unnamed;

public final class ConfigValues {
    public String label;
    public int limit = 3;
    public int mode = 0;
    public int value;
    public int valueExtra;
}
