/*
 * Handles the result of deleting a post from a row's More menu. On success it shows the loading
 * bar and refetches the feed through PostsReloadCallback, which hides the bar again. On failure it
 * shows a short failed toast.
 */
package com.ixberel.story17;

import android.view.View;
import android.widget.Toast;

class DeletePostCallback implements OutcomeCallback {
    final MoreDialogClickListener dialogListener;

    DeletePostCallback(MoreDialogClickListener dialogListener) {
        super();
        this.dialogListener = dialogListener;
    }

    @Override
    public void onResult(boolean success, String error) {

        if (success) {
            dialogListener.owner.adapter.homeFragment.loadingBar.setVisibility(View.VISIBLE);
            // The page size 18 is the same number PostsReloadCallback compares against to decide
            // whether more pages remain.
            LiveApi.getPostFeed(dialogListener.owner.adapter.homeFragment.getActivity(), Integer.MAX_VALUE, 18, 1, new PostsReloadCallback(this));
        } else
            Toast.makeText(dialogListener.owner.adapter.homeFragment.getActivity(), dialogListener.owner.adapter.homeFragment.getString(R.string.failed), Toast.LENGTH_SHORT).show();

    }
}
