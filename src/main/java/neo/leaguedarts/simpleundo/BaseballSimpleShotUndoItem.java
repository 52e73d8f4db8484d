/*
 * Serializable record of a team flag and an integer shot value, set by the constructor and read
 * through getters; the package-private fields can still be written by code in the same package.
 */
package neo.leaguedarts.simpleundo;

import java.io.Serializable;

public class BaseballSimpleShotUndoItem implements Serializable {

    /**
     * Changing this value stops previously serialized instances from deserializing into this
     * class.
     */
    private static final long serialVersionUID = -5557816245434664954L;

    boolean homeTeam;
    int shotValue;

    public BaseballSimpleShotUndoItem(boolean homeTeam, int shotValue) {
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
