/*
 * Holds one mutable integer score, initialised through the constructor.
 */
package app.wifi.holder;

public class ScoreHolder {

    public int score;

    public ScoreHolder(int score) {
        this.score = score;
    }
}
