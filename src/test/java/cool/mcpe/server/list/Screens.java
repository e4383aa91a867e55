/*
 * Helpers shared by the screen tests: resetting the stub database, reading a node synchronously,
 * waiting on background work and reading a view's text.
 */
package cool.mcpe.server.list;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import java.lang.reflect.Field;
import java.util.HashMap;

/** What the screen tests share. */
class Screens {
	
	/** Starts the next screen from the seeded database, not from what an earlier test wrote. */
	static void freshDatabase() throws Exception {
		Field instance = FirebaseDatabase.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Nulling the static field makes the next getInstance build a new tree from database.json.
		instance.set(null, null);
	}
	
	static HashMap<String, Object> read(String path) {
		final HashMap<String, Object> value = new HashMap<>();
		FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot snapshot) {
				// A path with no node gives null here, and putAll then throws.
				value.putAll(snapshot.getValue(new GenericTypeIndicator<HashMap<String, Object>>() {}));
			}
			
			@Override
			public void onCancelled(DatabaseError error) {
			}
		});
		// The stub posts the reply to the main looper; idling runs it before returning, else the
		// map would still be empty.
		shadowOf(Looper.getMainLooper()).idle();
		return value;
	}
	
	/** Lets the screen's timers and background replies come in. */
	static void idleFor(long millis) throws InterruptedException {
		// The sleep lets other threads finish first; idling then runs the callbacks they posted.
		Thread.sleep(millis);
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
