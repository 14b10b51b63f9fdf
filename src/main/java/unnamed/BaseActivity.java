package unnamed;

import android.app.Activity;

/**
 * Common base of the app's list screens.
 */
public class BaseActivity extends Activity {
}
