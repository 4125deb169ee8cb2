/*
 * A yes-or-no test on how many events a tag has counted.
 */
package app.prefs;

/**
 * A condition on the number of counted events of a tag.
 */
public interface TagCondition {
    boolean check(int count);
}
