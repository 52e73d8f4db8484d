/*
 * Serializable record of three Integer lists, a team flag and a DataCricketShot. Every reference
 * is stored exactly as passed, with no copying. The getters return those same objects, so changes
 * made through the caller's lists or the shot object also change what this item reports.
 */
package neo.leaguedarts.undo;

import java.io.Serializable;
import java.util.ArrayList;

import neo.leaguedarts.data.DataCricketShot;

public class CricketShotUndoItem implements Serializable {

    private static final long serialVersionUID = -7824028829572665122L;

    /**
     * The three lists are shared with the constructor's caller; mutating one after construction
     * also alters the stored state.
     */
    ArrayList<Integer> previousValue;
    ArrayList<Integer> newValue;
    ArrayList<Integer> usedData;
    boolean homeTeam;
    /**
     * Stored by reference; the getter returns this same object.
     */
    DataCricketShot theShot;

    public CricketShotUndoItem(ArrayList<Integer> previousValue, ArrayList<Integer> newValue, ArrayList<Integer> usedData, boolean homeTeam, DataCricketShot theShot) {
        super();
        this.previousValue = previousValue;
        this.newValue = newValue;
        this.usedData = usedData;
        this.homeTeam = homeTeam;
        this.theShot = theShot;
    }

    public ArrayList<Integer> getPreviousValue() {
        return previousValue;
    }

    public ArrayList<Integer> getNewValue() {
        return newValue;
    }

    public ArrayList<Integer> getUsedData() {
        return usedData;
    }

    public boolean getHomeTeam() {
        return homeTeam;
    }

    public DataCricketShot getTheShot() {
        return theShot;
    }

}
