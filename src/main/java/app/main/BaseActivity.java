package app.main;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the lesson, game and test screens; each screen holds its own cache.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Creating a screen makes its cache the current AppCache.cachedValue.
     */
    public final AppCache cache = new AppCache();
}
