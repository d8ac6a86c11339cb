/*
 * Runs on the UI thread after PickerLoadThread and moves both wheels to the positions the thread
 * stored in firstIndex and secondIndex.
 */
package com.dji.preview;

class PickerUiUpdater implements Runnable {
    final PickerLoadThread loader;

    PickerUiUpdater(PickerLoadThread paramMyPopupNumberPickerDouble2BackgroundLoader) {
        loader = paramMyPopupNumberPickerDouble2BackgroundLoader;
    }

    public void run() {
        loader.owner.firstPicker.setCurrentItem(loader.owner.firstIndex);
        loader.owner.secondPicker.setCurrentItem(loader.owner.secondIndex);
    }
}
