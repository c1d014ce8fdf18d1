package model;

/**
 * Where a row of a grouped list stands: its group, and its place in the group (-1 for the
 * group's header row).
 */
public final class PositionInfo {
    public final int groupPosition;
    public final int childPosition;

    public PositionInfo(int groupPosition, int childPosition) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }
}
