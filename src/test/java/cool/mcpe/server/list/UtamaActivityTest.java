/*
 * Checks the main screen against the seeded database: the list, a tapped row's extras, and the
 * extras the add button gives before and after a submit.
 */
package cool.mcpe.server.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtamaActivityTest {
	
	private UtamaActivity activity;
	
	@Before
	public void start() throws Exception {
		// Without this, servers written by EditActivityTest could show in the list.
		Screens.freshDatabase();
		activity = Robolectric.buildActivity(UtamaActivity.class).setup().get();
	}
	
	@Test
	public void listsTheServersThatAreNotHiddenAndOpensATappedOne() {
		ListView list = activity.findViewById(R.id.listview1);
		// Two seeded servers are not hidden.
		assertEquals(2, list.getCount());
		assertEquals("Sky Islands", list.getItemAtPosition(0));
		assertEquals("Quiet Farm", list.getItemAtPosition(1));
		
		shadowOf(list).performItemClick(1);
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(ServerActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("Quiet Farm", details.getStringExtra("name"));
		assertEquals("Canada", details.getStringExtra("negara"));
		assertEquals("farm.example.org:19133", details.getStringExtra("server"));
		// Extras are strings, so online is compared as "0".
		assertEquals("0", details.getStringExtra("online"));
		assertEquals("Mia", details.getStringExtra("reg"));
	}
	
	@Test
	public void theButtonOpensTheFormToAddThenToEdit() {
		activity.findViewById(R.id.add).performClick();
		Intent form = shadowOf(activity).getNextStartedActivity();
		assertEquals(EditActivity.class.getName(), form.getComponent().getClassName());
		assertEquals("", form.getStringExtra("tanda"));
		// "local-user" and its email come from the stub's signed-in user.
		assertEquals("local-user", form.getStringExtra("uid"));
		assertEquals("player@localhost", form.getStringExtra("email"));
		
		// commit writes at once, so the next click reads "1".
		activity.getSharedPreferences("user_pref", 0).edit().putString("pos", "1").commit();
		activity.findViewById(R.id.add).performClick();
		assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("tanda"));
	}
}
