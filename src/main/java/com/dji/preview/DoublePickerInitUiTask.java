/*
 * Runs on the UI thread once DoublePickerInitThread has set firstIndex and secondIndex from the
 * camera state. It rebuilds both wheel adapters, so the second wheel lists secondaryMap's entries
 * for the chosen first row, and then scrolls each wheel to its index.
 */
package com.dji.preview;

class DoublePickerInitUiTask implements Runnable {
    final DoublePickerInitThread task;

    DoublePickerInitUiTask(DoublePickerInitThread t) {
        this.task = t;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The saved pair lets DoublePickerScrollListener1 restore this second value when the user
        // scrolls back to this first row.
        this.task.picker.savedFirstIndex = this.task.picker.firstIndex;
        this.task.picker.savedSecondIndex = this.task.picker.secondIndex;
        this.task.picker.wheel1.setViewAdapter(new ChoiceAdapter(this.task.picker, this.task.picker.context, this.task.picker.wheel1));
        this.task.picker.wheel1.setCurrentItem(this.task.picker.firstIndex);
        this.task.picker.wheel2.setViewAdapter(new IconAdapter(this.task.picker, this.task.picker.context, this.task.picker.wheel2, this.task.picker.secondaryMap.get(Integer.valueOf(this.task.picker.firstIndex))));
        this.task.picker.wheel2.setCurrentItem(this.task.picker.secondIndex);
    }
}
