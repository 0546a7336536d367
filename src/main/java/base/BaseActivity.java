package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities: AppCompat's activity.
 */
public class BaseActivity extends AppCompatActivity {
}
