/*
 * Replaces the activity's viewer list with the returned page of users and shows it in the people
 * gallery. The adapter is created on the first non-empty reply; later replies only notify it.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.UserModel;

import java.util.ArrayList;

class LiveStreamActivityRefreshViewersListener implements UserListPageListener {
   final LiveStreamActivityPlayerHandler outer;

   LiveStreamActivityRefreshViewersListener(LiveStreamActivityPlayerHandler outer) {
      this.outer = outer;
   }

   @Override
   public void onResult(boolean success, String message, ArrayList<UserModel> users) {
      // A failed, null or empty reply leaves the previous list on screen.
      if(success && users != null && users.size() != 0) {
         this.outer.activity.viewerList.clear();
         this.outer.activity.viewerList.addAll(users);

         try {
            if(this.outer.activity.peopleAdapter == null) {
               this.outer.activity.peopleAdapter = new LivePeopleAdapter2(this.outer.activity);
               this.outer.activity.peopleGallery.setAdapter(this.outer.activity.peopleAdapter);
            } else {
               this.outer.activity.peopleAdapter.notifyDataSetChanged();
            }

            // Selects the middle entry; for example, 7 viewers select index 3. Any exception in
            // this block is ignored.
            this.outer.activity.peopleGallery.setSelection(this.outer.activity.viewerList.size() / 2);
         } catch (Exception e) {
            ;
         }
      }

   }
}
