package com.ixberel.story17;

/**
 * The follow-request answer listener (accept, reject); same call as FlagResultListener.
 */
public interface BooleanCallback extends FlagResultListener {
}
