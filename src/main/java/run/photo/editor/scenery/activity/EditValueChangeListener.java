/*
 * Stores each value reported through this callback in EditActivity.unusedIndex and does nothing
 * else.
 */
package run.photo.editor.scenery.activity;

class EditValueChangeListener implements com.lyrebirdstudio.lyrebirdlibrary.o.b_2 {
    final EditActivity activity;

    EditValueChangeListener(EditActivity editActivity) {
        this.activity = editActivity;
    }

    @Override
    public void a(int value) {
        this.activity.unusedIndex = value;
    }
}
