/*
 * Serializable record of a team flag and a DataShot, both stored as passed to the constructor. The
 * getter hands back that same DataShot reference, not a copy.
 */
package neo.leaguedarts.undo;

import java.io.Serializable;

import neo.leaguedarts.data.DataShot;

public class SingleOutShotUndoItem implements Serializable {

    /**
     * Changing this value stops previously serialized instances from deserializing into this
     * class.
     */
    private static final long serialVersionUID = -3368675118783872229L;

    boolean homeTeam;
    DataShot shotValue;

    public SingleOutShotUndoItem(boolean homeTeam, DataShot shotValue) {
        super();
        this.homeTeam = homeTeam;
        this.shotValue = shotValue;
    }

    public boolean getHomeTeam() {
        return homeTeam;
    }

    public DataShot getShotValue() {
        return shotValue;
    }

}
