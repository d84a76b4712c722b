package com.ixberel.story17;

class PickerSourceCallback
  implements ChoiceCallback
{
  final PhotoPickerActivity activity;

  PickerSourceCallback(PhotoPickerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onChoice(boolean chosen, int index)
  {
    if (chosen)
    {
      if (index == 0)
        this.activity.launchCamera();
    }
    else
      return;

    // Any other index launches nothing.
    if (index == 1)
      this.activity.launchGallery();
  }
}
