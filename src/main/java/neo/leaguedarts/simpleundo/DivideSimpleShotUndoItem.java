/*
 * Serializable record of a team flag and an integer shot value, set once through the constructor
 * and exposed by getters; the fields stay package-private.
 */
package neo.leaguedarts.simpleundo;

import java.io.Serializable;

public class DivideSimpleShotUndoItem implements Serializable {

    /**
     * Changing this value stops previously serialized instances from deserializing into this
     * class.
     */
    private static final long serialVersionUID = -7609000760484854532L;

    boolean homeTeam;
    int shotValue;

    public DivideSimpleShotUndoItem(boolean homeTeam, int shotValue) {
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
