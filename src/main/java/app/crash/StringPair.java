/*
 * Plain mutable holder for one name string and one value string.
 */
package app.crash;

public class StringPair {
    public String name;
    public String value;
}
