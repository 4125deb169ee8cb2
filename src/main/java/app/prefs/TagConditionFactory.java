/*
 * Builds threshold conditions, each of which captures its n and passes only counts strictly above
 * it.
 */
package app.prefs;

/**
 * Creates the conditions that TagTracker applies to event counts.
 */
public class TagConditionFactory {

    /**
     * @param n -- the count that has to be exceeded.
     * @return a condition that holds when the count is more than n.
     */
    public static TagCondition create(final int n) {
        return new TagCondition() {
            @Override
            public boolean check(int count) {
                // Strictly greater: with n = 3, a count of 3 fails and a count of 4 passes.
                return count > n;
            }
        };
    }
}
