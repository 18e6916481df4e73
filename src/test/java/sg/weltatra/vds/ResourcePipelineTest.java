/*
 * Builds an activity, inflates the start layout through its generated binding class and checks the
 * bound tv2 view. The check passes only if the compiled resource ids and the binding agree.
 */
package sg.weltatra.vds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sg.weltatra.vds.databinding.ActivityStartBinding;

/** The app's resources, compiled and linked by the build, inflate through a binding class. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

    @Test
    public void startLayoutInflatesThroughItsBinding() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ActivityStartBinding binding = ActivityStartBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(binding.getRoot());
        assertNotNull(binding.tv2);
        // Matching ids show that the field holds the layout's own view.
        assertEquals(R.id.tv2, binding.tv2.getId());
    }
}
