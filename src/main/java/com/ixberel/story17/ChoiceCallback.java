/*
 * Receives the outcome of a choice dialog: whether an item was chosen, and its index.
 */
package com.ixberel.story17;

public abstract interface ChoiceCallback
{
  public abstract void onChoice(boolean chosen, int index);
}
