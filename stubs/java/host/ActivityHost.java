// Stands for androidx.appcompat.app.AppCompatActivity.
package host;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.AppCompatActivity;

public class ActivityHost extends AppCompatActivity {

    public final OnBackPressedDispatcher getBackDispatcher() {
        return getOnBackPressedDispatcher();
    }
}
