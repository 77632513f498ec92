package run.photo.editor.scenery.home;

import android.widget.GridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import run.photo.editor.scenery.R;
import run.photo.editor.scenery.TestSupport;
import run.photo.editor.scenery.activity.MainActivity;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public TestSupport.ServerRule server = new TestSupport.ServerRule();

    // H1, H10: the app starts and the home apps grid fills from the server.
    @Test
    public void startShowsServerApps() {
        MainActivity activity = TestSupport.launch().get();
        GridView grid = activity.findViewById(R.id.ads_gridview);
        assertTrue(TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3));
    }
}
