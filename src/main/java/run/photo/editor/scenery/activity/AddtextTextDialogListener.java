package run.photo.editor.scenery.activity;

import android.content.DialogInterface;

class AddtextTextDialogListener implements DialogInterface.OnClickListener {
    final AddtextActivity activity;

    AddtextTextDialogListener(AddtextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.setPreviewText(this.activity.addTextInput.getText().toString());
        dialog.dismiss();
    }
}
