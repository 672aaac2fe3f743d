// Stands for androidx.appcompat.app.AlertDialog.Builder.
package appcompat;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class AlertDialogBuilder extends AlertDialog.Builder {
    public final Params params;

    public AlertDialogBuilder(Context context) {
        super(context);
        this.params = new Params(getContext());
    }

    @Override
    public AlertDialogBuilder setView(View view) {
        super.setView(view);
        return this;
    }

    @Override
    public AlertDialog create() {
        setCancelable(params.cancelable);
        if (params.message != null) {
            setMessage(params.message);
        }
        return super.create();
    }

    /** The builder's AlertController.AlertParams. */
    public static final class Params {
        public final Context context;
        public boolean cancelable = true;
        public CharSequence message;

        Params(Context context) {
            this.context = context;
        }
    }
}
