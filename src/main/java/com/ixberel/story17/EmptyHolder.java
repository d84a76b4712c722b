/*
 * Declares a final class whose body has no fields or methods.
 */
package com.ixberel.story17;

public final class EmptyHolder{
}
