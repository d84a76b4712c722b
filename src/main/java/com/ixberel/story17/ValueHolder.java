/*
 * Mutable pair of a count and a float ratio.
 */
package com.ixberel.story17;

class ValueHolder
{
    int count;
    float ratio;

    ValueHolder()
    {
        super();
    }
}
