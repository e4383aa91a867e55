package cool.mcpe.server.list;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: runs the launcher screen under Robolectric, the app's host, and prints its list. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	
	@Test
	public void start() {
		UtamaActivity activity = Robolectric.buildActivity(UtamaActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = activity.findViewById(R.id.listview1);
		System.out.println("Servers:");
		for (int i = 0; i < list.getCount(); i++) {
			System.out.println("  " + list.getItemAtPosition(i));
		}
	}
}
