/*
 * Serializable record of a team flag and a DataShot, both stored as passed to the constructor. The
 * getter returns that same DataShot reference rather than a copy.
 */
package neo.leaguedarts.undo;

import java.io.Serializable;

import neo.leaguedarts.data.DataShot;

public class DivideShotUndoItem implements Serializable {

    /**
     * Changing this value stops previously serialized instances from deserializing into this
     * class.
     */
    private static final long serialVersionUID = 5734712162908405819L;

    boolean homeTeam;
    DataShot shotValue;

    public DivideShotUndoItem(boolean homeTeam, DataShot shotValue) {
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
