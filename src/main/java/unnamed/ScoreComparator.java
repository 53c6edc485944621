/*
 * Orders objects by descending score, so the highest-scored object sorts first.
 */
package unnamed;

import java.util.Comparator;
import java.util.regex.Pattern;

public final class ScoreComparator implements Comparator {
    public final Scorer scorer;

    public ScoreComparator(Scorer scorer) {
        this.scorer = scorer;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        Pattern pattern = ScoringPatterns.PATTERN;
        // For scores 5 and 9, comparing the 5-scored object with the 9-scored one returns 4, which
        // places the 9-scored object first.
        return scorer.score(o2) - scorer.score(o1);
    }
}
