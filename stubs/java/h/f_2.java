// Stands for androidx.appcompat.app.AlertDialog.Builder.
package h;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class f_2 extends AlertDialog.Builder {

    /** P */
    public final b_2 a;

    public f_2(Context context) {
        super(context);
        this.a = new b_2(context);
    }

    /** setTitle */
    public final f_2 a(int titleId) {
        setTitle(titleId);
        return this;
    }

    @Override
    public f_2 setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public f_2 setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(textId, listener);
        return this;
    }

    /** show */
    public final AlertDialog b() {
        if (a.f != null) {
            setMessage(a.f);
        }
        if (a.m != null) {
            if (a.q) {
                setSingleChoiceItems(a.m, a.r, a.o);
            } else {
                setItems(a.m, a.o);
            }
        }
        return show();
    }
}
