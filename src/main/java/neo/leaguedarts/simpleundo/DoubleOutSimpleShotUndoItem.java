/*
 * Serializable record of a team flag and an integer shot value, filled by the constructor and read
 * back via getters; the fields are package-private.
 */
package neo.leaguedarts.simpleundo;

import java.io.Serializable;

public class DoubleOutSimpleShotUndoItem implements Serializable {

    /**
     * Changing this value stops previously serialized instances from deserializing into this
     * class.
     */
    private static final long serialVersionUID = -5360994832491356169L;

    boolean homeTeam;
    int shotValue;

    public DoubleOutSimpleShotUndoItem(boolean homeTeam, int shotValue) {
        super();
        this.homeTeam = homeTeam;
        this.shotValue = shotValue;
    }

    public boolean getHomeTeam() {
        return homeTeam;
    }

    public int getShotValue() {
        return shotValue;
    }

}
