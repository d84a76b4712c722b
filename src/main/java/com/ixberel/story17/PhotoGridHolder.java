/*
 * Holds the thumbnail and video badge views of one grid cell for reuse.
 */
package com.ixberel.story17;

import android.widget.ImageView;

class PhotoGridHolder {

  final SearchFragment parent;
  
  ImageView image;
  ImageView video;

  PhotoGridHolder(SearchFragment parent) {
    
    this.parent = parent;
  }
}
