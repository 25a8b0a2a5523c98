package unnamed;

/**
 * One record of RecordStorage: the name and the score of "name#score".
 */
public class RecordEntry {

    public String name;
    public int score;
}
