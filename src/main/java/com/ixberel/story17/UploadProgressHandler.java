/*
 * Forwards an async upload's outcome and progress to a CountAndFlagListener: success or failure as
 * a flag, progress as a whole percent.
 */
package com.ixberel.story17;

import cz.msebera.android.httpclient.Header;

final class UploadProgressHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

  final CountAndFlagListener callback;

  UploadProgressHandler(CountAndFlagListener callback) {
    this.callback = callback;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    callback.onFlagChanged(true);
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    callback.onFlagChanged(false);
  }

  @Override
  public void onProgress(long bytesWritten, long totalSize) {
    // The percent is truncated, so 512 of 2048 gives 25 and 99.9 gives 99; a totalSize of 0 with
    // nothing written gives NaN, which the int cast turns into 0.
    final double percentage = (bytesWritten * 1.0) / (totalSize * 1.0) * 100;
    callback.onCountChanged((int) percentage);
  }
}
