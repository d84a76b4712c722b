/*
 * Caches a profile grid cell's thumbnail and video-marker views for GridAdapter.
 */
package com.ixberel.story17;

import android.widget.ImageView;

class GridViewHolder {
    final ProfileFragment fragment;
    ImageView image;
    ImageView videoIcon;
    GridViewHolder(ProfileFragment f){fragment=f;}

}
