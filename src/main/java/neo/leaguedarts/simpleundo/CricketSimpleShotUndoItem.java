/*
 * Serializable record of three Integer lists and a team flag. The constructor keeps the caller's
 * list references rather than copies, and the getters hand back those same lists. Any later change
 * to a list, by the caller or by a reader, therefore shows up in this item.
 */
package neo.leaguedarts.simpleundo;

import java.io.Serializable;
import java.util.ArrayList;

public class CricketSimpleShotUndoItem implements Serializable {

    private static final long serialVersionUID = 5839526655347451179L;

    /**
     * Shared with the caller, not copied; mutating it also alters this stored state.
     */
    ArrayList<Integer> previousValue;
    ArrayList<Integer> newValue;
    ArrayList<Integer> usedData;
    
    boolean homeTeam;

    public CricketSimpleShotUndoItem(ArrayList<Integer> previousValue, ArrayList<Integer> newValue, ArrayList<Integer> usedData, boolean homeTeam) {
        super();
        this.previousValue = previousValue;
        this.newValue = newValue;
        this.usedData = usedData;
        this.homeTeam = homeTeam;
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

}
