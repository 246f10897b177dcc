/*
 * One callback, which LoopView calls on release or cancel with the index it settled on.
 */
package com.cyribex.rc.loopview;

/**
 * Told the index of the item a {@link LoopView} settled on.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
