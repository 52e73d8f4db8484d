/*
 * Converts three dart positions recorded on one board size and offset into positions on another.
 * The constructor takes the old size, the old offsets and the old dart points. The new size and
 * offsets must be set through setters before any getNewDart method is called. Those getters
 * recompute through convertX or convertY on every call, so they always reflect the fields' current
 * values. Until the setters run, the new size is 0, which makes every non-negative coordinate come
 * out as minus the new offset.
 */
package neo.leaguedarts.utils;

import java.io.Serializable;

public class BoardTranslationData implements Serializable {

    private static final long serialVersionUID = -926670223132045251L;

    /**
     * New geometry is never set by the constructor; all four fields stay 0 until their setters are
     * called.
     */
    private int newHeight;
    private int newHeightOffset;
    private int newWidth;
    private int newWidthOffset;

    private int oldWidth;
    private int oldHeight;
    private int oldWidthOffset;
    private int oldHeightOffset;
    /**
     * Old dart positions in old board space. Negative values come out of the converters as -1
     * instead of being scaled.
     */
    private int oldDart1_x;
    private int oldDart1_y;
    private int oldDart2_x;
    private int oldDart2_y;
    private int oldDart3_x;
    private int oldDart3_y;

    public BoardTranslationData(int oldWidth, int oldHeight, int oldWidthOffset, int oldHeightOffset, int oldDart1_x, int oldDart1_y, int oldDart2_x,
            int oldDart2_y, int oldDart3_x, int oldDart3_y) {
        this.oldWidth = oldWidth;
        this.oldHeight = oldHeight;
        this.oldWidthOffset = oldWidthOffset;
        this.oldHeightOffset = oldHeightOffset;
        this.oldDart1_x = oldDart1_x;
        this.oldDart1_y = oldDart1_y;
        this.oldDart2_x = oldDart2_x;
        this.oldDart2_y = oldDart2_y;
        this.oldDart3_x = oldDart3_x;
        this.oldDart3_y = oldDart3_y;
    }

    /**
     * Demo run with an old 100 by 100 board and a new 200 by 200 board. Tracing the values gives
     * dart 1 at (0, 250), dart 2 at (50, 200) and dart 3 at (100, 150).
     */
    public static void main(String[] args) {
        BoardTranslationData data = new BoardTranslationData(100, 100, 0, 50, 25, 75, 50, 50, 75, 25);
        data.setNewHeight(200);
        data.setNewWidth(200);
        data.setNewWidthOffset(50);
        // The setters must run before the getters, because conversion reads these fields at call
        // time.
        data.setNewHeightOffset(0);

        System.out.println("new Dart1_x: " + data.getNewDart1_x());
        System.out.println("new Dart1_y: " + data.getNewDart1_y());
        System.out.println("new Dart2_x: " + data.getNewDart2_x());
        System.out.println("new Dart2_y: " + data.getNewDart2_y());
        System.out.println("new Dart3_x: " + data.getNewDart3_x());
        System.out.println("new Dart3_y: " + data.getNewDart3_y());
        System.out.println("");
    }

    /**
     * Scales an old x coordinate to the new width; negative coordinates map to -1.
     */
    private int convertX(int oldX) {
        if (oldX < 0) {
            return -1;
        }

        // The old offset is added before scaling, and the new offset is subtracted after it. With
        // oldX 25, offset 0 and width 100, the ratio is 0.25; a new width of 200 then gives 50,
        // and subtracting a new offset of 50 gives 0. If oldWidth is 0, the double division gives
        // Infinity or NaN, and the int cast turns these into Integer.MAX_VALUE or 0.
        double positionInPercent = (double) (oldX + oldWidthOffset) / oldWidth;
        // The cast truncates toward zero, so fractional pixels are dropped rather than rounded.
        int newX = (int) (newWidth * positionInPercent);
        return newX - newWidthOffset;
    }

    /**
     * Scales an old y coordinate to the new height; negative coordinates map to -1.
     */
    private int convertY(int oldY) {
        if (oldY < 0) {
            return -1;
        }

        // Same formula as convertX. With oldY 75, offset 50 and height 100, the ratio is 1.25; a
        // new height of 200 gives 250, and subtracting an offset of 0 leaves 250. Ratios above 1
        // are not clamped.
        double positionInPercent = (double) (oldY + oldHeightOffset) / oldHeight;
        int newY = (int) (newHeight * positionInPercent);
        return newY - newHeightOffset;
    }

    public int getNewWidth() {
        return newWidth;
    }

    public void setNewWidth(int newWidth) {
        this.newWidth = newWidth;
    }

    public int getNewHeight() {
        return newHeight;
    }

    public void setNewHeight(int newHeight) {
        this.newHeight = newHeight;
    }

    public int getNewWidthOffset() {
        return newWidthOffset;
    }

    public void setNewWidthOffset(int newWidthOffset) {
        this.newWidthOffset = newWidthOffset;
    }

    public int getNewHeightOffset() {
        return newHeightOffset;
    }

    public void setNewHeightOffset(int newHeightOffset) {
        this.newHeightOffset = newHeightOffset;
    }

    /**
     * Computed fresh on every call, with no caching, so a later setter change is reflected
     * immediately.
     */
    public int getNewDart1_x() {
        return convertX(oldDart1_x);
    }

    public int getNewDart1_y() {
        return convertY(oldDart1_y);
    }

    public int getNewDart2_x() {
        return convertX(oldDart2_x);
    }

    public int getNewDart2_y() {
        return convertY(oldDart2_y);
    }

    public int getNewDart3_x() {
        return convertX(oldDart3_x);
    }

    public int getNewDart3_y() {
        return convertY(oldDart3_y);
    }

    public int getOldWidth() {
        return oldWidth;
    }

    /**
     * Changing the old geometry after construction changes every later converted position, because
     * nothing is precomputed.
     */
    public void setOldWidth(int oldWidth) {
        this.oldWidth = oldWidth;
    }

    public int getOldHeight() {
        return oldHeight;
    }

    public void setOldHeight(int oldHeight) {
        this.oldHeight = oldHeight;
    }

    public int getOldWidthOffset() {
        return oldWidthOffset;
    }

    public void setOldWidthOffset(int oldWidthOffset) {
        this.oldWidthOffset = oldWidthOffset;
    }

    public int getOldHeightOffset() {
        return oldHeightOffset;
    }

    public void setOldHeightOffset(int oldHeightOffset) {
        this.oldHeightOffset = oldHeightOffset;
    }

    public int getOldDart1_x() {
        return oldDart1_x;
    }

    /**
     * Replacing an old dart coordinate takes effect on the next call to the matching getNewDart
     * getter.
     */
    public void setOldDart1_x(int oldDart1_x) {
        this.oldDart1_x = oldDart1_x;
    }

    public int getOldDart1_y() {
        return oldDart1_y;
    }

    public void setOldDart1_y(int oldDart1_y) {
        this.oldDart1_y = oldDart1_y;
    }

    public int getOldDart2_x() {
        return oldDart2_x;
    }

    public void setOldDart2_x(int oldDart2_x) {
        this.oldDart2_x = oldDart2_x;
    }

    public int getOldDart2_y() {
        return oldDart2_y;
    }

    public void setOldDart2_y(int oldDart2_y) {
        this.oldDart2_y = oldDart2_y;
    }

    public int getOldDart3_x() {
        return oldDart3_x;
    }

    public void setOldDart3_x(int oldDart3_x) {
        this.oldDart3_x = oldDart3_x;
    }

    public int getOldDart3_y() {
        return oldDart3_y;
    }

    public void setOldDart3_y(int oldDart3_y) {
        this.oldDart3_y = oldDart3_y;
    }
}
