// Stands for androidx.appcompat.app.AlertController.AlertParams (package-private there; h.f_2 hands its fields to the real builder).
package h;

import android.content.Context;
import android.content.DialogInterface;

public final class b_2 {

    /** mContext */
    public final Context a;
    /** mMessage */
    public CharSequence f;
    /** mItems */
    public CharSequence[] m;
    /** mOnClickListener */
    public DialogInterface.OnClickListener o;
    /** mIsSingleChoice */
    public boolean q;
    /** mCheckedItem */
    public int r = -1;

    public b_2(Context context) {
        this.a = context;
    }
}
