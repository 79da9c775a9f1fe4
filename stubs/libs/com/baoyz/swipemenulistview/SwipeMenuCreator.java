// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), which no registry serves.
package com.baoyz.swipemenulistview;

/** Fills the menu of one list row; SwipeMenuListView calls it once for each row it builds. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
