/*
 * Makes a picker row the only selection by clearing the adapter's selectedSet, adding this row's
 * position, and redrawing the list through notifyDataSetChanged.
 */
package com.ixberel.story17;

import android.view.View;

class ProfileEditActivityPickerRowClickListener implements View.OnClickListener {
   final ProfileEditActivity$3 adapter;
   private final int position;

   ProfileEditActivityPickerRowClickListener(ProfileEditActivity$3 adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      // Clearing first keeps at most one selected position in the set.
      this.adapter.selectedSet.clear();
      this.adapter.selectedSet.add(new Integer(this.position));
      this.adapter.notifyDataSetChanged();
   }
}
