// Stands for androidx.core.content.IntentCompat (getParcelableExtra, its API 34 branch, which R8 inlined).
package compat;

import android.content.Intent;

public final class IntentExtras {
    private IntentExtras() {
    }

    /** getParcelableExtra(intent, Intent.EXTRA_INTENT, Intent.class). */
    public static Intent getIntent(Intent intent) {
        return intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
    }
}
