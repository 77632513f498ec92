// Stand-in for appcompat-v7's AppCompatActivity: the app's screens only need it as a
// FragmentActivity (support-v4 r7), so it adds nothing.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Unlike appcompat-v7, this stub does not require a Theme.AppCompat theme.
 */
public class AppCompatActivity extends FragmentActivity {
}
