/*
 * Calls the URLSpan draw setup first, which applies the link colour and the underline, then clears
 * only the underline. Swapping the two calls would bring the underline back.
 */
package com.ixberel.story17;

import android.text.TextPaint;
import android.text.style.URLSpan;

// link span drawn without underline
class ProfileFragmentNoUnderlineUrlSpan extends URLSpan {
   final ProfileFragment fragment;

   public ProfileFragmentNoUnderlineUrlSpan(ProfileFragment fragment, String url) {
      super(url);
      this.fragment = fragment;
   }

   @Override
   public void updateDrawState(TextPaint ds) {
      super.updateDrawState(ds);
      ds.setUnderlineText(false);
   }
}
