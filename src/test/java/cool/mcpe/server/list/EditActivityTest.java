/*
 * Drives EditActivity under Robolectric against the in-memory database and a local StatusServer,
 * whose URL goes in the "status.api" system property. Each test opens the form with the extras the
 * main screen passes, fills the text fields and spinners, presses a submit button and OK on the
 * confirm dialog, then reads the written records back with Screens.read. The helpers wait by
 * sleeping and then idling the main looper, because the status service answers on its own threads.
 */
package cool.mcpe.server.list;

import static cool.mcpe.server.list.Screens.idleFor;
import static cool.mcpe.server.list.Screens.read;
import static cool.mcpe.server.list.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import status.StatusServer;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
	
	private HttpServer statusService;
	private String statusPort;
	
	@Before
	public void start() throws Exception {
		// Each test starts from the seeded tree.
		Screens.freshDatabase();
		// Port 0 lets the system pick a free port, read back on the next line.
		statusService = StatusServer.start(0);
		statusPort = String.valueOf(statusService.getAddress().getPort());
		System.setProperty("status.api", "http://127.0.0.1:" + statusPort + "/2/");
	}
	
	@After
	public void stop() {
		statusService.stop(0);
		System.clearProperty("status.api");
	}
	
	/** Opens the form with the extras the main screen gives, and waits for its spinners. */
	private static EditActivity open(String tanda, String uid, String username, String email) throws Exception {
		Intent intent = new Intent().putExtra("tanda", tanda).putExtra("uid", uid).putExtra("username", username).putExtra("email", email);
		EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
		// Sleeping lets work on other threads finish; idling then runs what the screen posted
		// meanwhile.
		idleFor(900);
		return activity;
	}
	
	private static void type(EditActivity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}
	
	private static void pick(EditActivity activity, int id, int position) throws Exception {
		((Spinner) activity.findViewById(id)).setSelection(position);
		// The selection listener runs through the main looper, so it is idled before the next
		// step.
		idleFor(100);
	}
	
	/** Fills the add form; the address is this machine's status service itself, so it is online. */
	private void fill(EditActivity activity, String name, String address) throws Exception {
		type(activity, R.id.servername_edit, name);
		type(activity, R.id.address_edit, address);
		type(activity, R.id.port, statusPort);
		type(activity, R.id.deskrip_edit, "Come and build");
		// Position 10 of the country spinner and 1 of the status spinner come out as "Indonesia"
		// and "Public" in addsAServer.
		pick(activity, R.id.country, 10);
		pick(activity, R.id.status, 1);
	}
	
	/** Presses the submit button, then OK on its confirm dialog, and waits until the status reply has been handled. */
	private static void submit(EditActivity activity, int button) throws Exception {
		activity.findViewById(button).performClick();
		idleFor(1000);
		// The latest alert dialog is the confirm dialog the button just opened.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		// Polls for up to 100 rounds of 50 ms, five seconds, while the progress dialog shows; on
		// timeout it returns without failing, so the caller's assertions catch a stuck submit.
		for (int i = 0; i < 100 && progress.isShowing(); i++) {
			idleFor(50);
		}
	}
	
	/** Points the status requests at a port where nothing listens, then submits with the given button. */
	private static void submitUnreachable(EditActivity activity, int button) throws Exception {
		// Binding port 0 and closing at once gives a port that was just free, so a request to it
		// is refused.
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		System.setProperty("status.api", "http://127.0.0.1:" + socket.getLocalPort() + "/2/");
		ShadowToast.reset();
		submit(activity, button);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(ShadowToast.getTextOfLatestToast());
	}
	
	private static String error(EditActivity activity, int id) {
		CharSequence error = ((EditText) activity.findViewById(id)).getError();
		return error == null ? null : error.toString();
	}
	
	@Test
	public void addsAServer() throws Exception {
		// Keys sort as numbers, so after a tenth server the next is 11.
		FirebaseDatabase.getInstance().getReference("Server").child("10").updateChildren(Collections.singletonMap("pos", (Object) "10"));
		EditActivity activity = open("", "local-user", "Player", "player@localhost");
		fill(activity, "Lava Lake", "localhost");
		submit(activity, R.id.submittt);
		
		HashMap<String, Object> server = read("Server/11");
		assertEquals("Lava Lake", server.get("name"));
		// The form joins address and port into one "server" value, here "localhost:" plus the
		// status port.
		assertEquals("localhost:" + statusPort, server.get("server"));
		assertEquals("Indonesia", server.get("negara"));
		assertEquals("Public", server.get("status"));
		assertEquals("Come and build", server.get("deskripsi"));
		assertEquals("Player", server.get("reg"));
		assertEquals("11", server.get("pos"));
		// The same submit writes a record under the user's uid with the same name and key.
		HashMap<String, Object> user = read("Users/local-user");
		assertEquals("Lava Lake", user.get("name"));
		assertEquals("11", user.get("pos"));
		assertEquals("player@localhost", user.get("email"));
		// The form saves "pos" as "1", which the main screen then passes as "tanda".
		assertEquals("1", activity.getSharedPreferences("user_pref", 0).getString("pos", ""));
		assertEquals(UtamaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
	
	@Test
	public void addsTheFirstServer() throws Exception {
		// The stub keeps its tree in a private field; removing the whole "Server" node there makes
		// the first add land under key 1.
		Field root = FirebaseDatabase.class.getDeclaredField("root");
		root.setAccessible(true);
		((Map<?, ?>) root.get(FirebaseDatabase.getInstance())).remove("Server");
		EditActivity activity = open("", "local-user", "Player", "player@localhost");
		fill(activity, "Lava Lake", "localhost");
		submit(activity, R.id.submittt);
		assertEquals("Lava Lake", read("Server/1").get("name"));
	}
	
	@Test
	public void refusesBadFieldsAndBadReplies() throws Exception {
		EditActivity activity = open("", "local-user", "Player", "player@localhost");
		// "lava#lake" holds a character the form refuses in an address.
		fill(activity, "Lava Lake", "lava#lake");
		activity.findViewById(R.id.submittt).performClick();
		idleFor(1000);
		assertEquals("not allowed special character", error(activity, R.id.address_edit));
		type(activity, R.id.address_edit, "localhost");
		type(activity, R.id.servername_edit, "");
		activity.findViewById(R.id.submittt).performClick();
		idleFor(1000);
		assertEquals("Fill up", error(activity, R.id.servername_edit));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		
		// The service's own rate-limit text, then a reply that is not JSON, from a server of the test's.
		final String[] reply = {"429 Too Many Requests - If you believe this is an error, please contact: api@mcsrvstat.us"};
		HttpServer service = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		service.createContext("/", exchange -> {
			byte[] body = reply[0].getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(429, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		service.start();
		System.setProperty("status.api", "http://127.0.0.1:" + service.getAddress().getPort() + "/2/");
		type(activity, R.id.servername_edit, "Lava Lake");
		// A rate-limit text and an HTML page both end in the same toast, so neither is taken as a
		// status.
		for (String text : new String[] {reply[0], "<html>Bad Gateway</html>"}) {
			reply[0] = text;
			ShadowToast.reset();
			submit(activity, R.id.submittt);
			assertEquals("The server may error or not enable query", ShadowToast.getTextOfLatestToast());
		}
		service.stop(0);
		submitUnreachable(activity, R.id.submittt);
		// After all three failures nothing was written: no record under key 4 and no name on the
		// user's node.
		assertNull(read("Server").get("4"));
		assertNull(read("Users/local-user").get("name"));
	}
	
	@Test
	public void editsTheUsersServer() throws Exception {
		// "tanda" "1" opens the form in edit mode, filled from Mia's seeded server record.
		EditActivity activity = open("1", "uid-mia", "Mia", "mia@example.com");
		assertEquals("Quiet Farm", text(activity, R.id.servername_edit));
		assertEquals("farm.example.org", text(activity, R.id.address_edit));
		assertEquals("19133", text(activity, R.id.port));
		assertEquals("A calm farming world.", text(activity, R.id.deskrip_edit));
		
		// The status service probes the address, so it is moved to this machine.
		type(activity, R.id.servername_edit, "Busy Farm");
		type(activity, R.id.address_edit, "localhost");
		type(activity, R.id.port, statusPort);
		// The edit button goes through the same failure path as the add button and leaves the
		// stored record unchanged.
		submitUnreachable(activity, R.id.submittedit);
		assertEquals("Quiet Farm", read("Server/2").get("name"));
		System.setProperty("status.api", "http://127.0.0.1:" + statusPort + "/2/");
		submit(activity, R.id.submittedit);
		
		for (String path : new String[] {"Server/2", "Users/uid-mia"}) {
			HashMap<String, Object> record = read(path);
			assertEquals("Busy Farm", record.get("name"));
			assertEquals("localhost:" + statusPort, record.get("server"));
			// Neither spinner was touched, so the country and status loaded with the record are
			// written back.
			assertEquals("Canada", record.get("negara"));
			assertEquals("Private", record.get("status"));
			assertEquals("05 August  2026 - 10:40 AM", record.get("time"));
			assertEquals("Mia", record.get("reg"));
		}
		assertEquals(UtamaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
	
	@Test
	public void leavesOnTheSecondBackPress() throws Exception {
		EditActivity activity = open("", "local-user", "Player", "player@localhost");
		// The first press only shows a toast and starts nothing; the second opens the main screen.
		activity.onBackPressed();
		assertEquals("Press again to back", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		activity.onBackPressed();
		assertEquals(UtamaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
