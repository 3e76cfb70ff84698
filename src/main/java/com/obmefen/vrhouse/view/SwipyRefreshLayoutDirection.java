package com.obmefen.vrhouse.view;

public enum SwipyRefreshLayoutDirection {

    /**
     * Direction from the top to the bottom
     */
    TOP(0),

    /**
     * Direction from the bottom to the top
     */
    BOTTOM(1),

    /**
     * Direction in which both TOP and BOTTOM are included
     */
    BOTH(2);

    private int mValue;

    SwipyRefreshLayoutDirection(int value) {
        mValue = value;
    }

    /**
     * 0, 1 and 2 give TOP, BOTTOM and BOTH; any other value, such as 5 or -1, falls back to BOTH.
     */
    public static SwipyRefreshLayoutDirection getFromInt(int value) {
        for (SwipyRefreshLayoutDirection direction : SwipyRefreshLayoutDirection.values()) {
            if (direction.mValue == value) {
                return direction;
            }
        }

        return BOTH;
    }
}
