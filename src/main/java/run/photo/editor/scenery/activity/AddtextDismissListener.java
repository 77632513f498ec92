package run.photo.editor.scenery.activity;

import android.content.DialogInterface;

class AddtextDismissListener implements DialogInterface.OnClickListener {
    final AddtextActivity activity;

    AddtextDismissListener(AddtextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
