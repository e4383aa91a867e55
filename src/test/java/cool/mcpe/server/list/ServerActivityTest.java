/*
 * Starts ServerActivity with a fixed set of string extras and checks the shown fields for online
 * and offline servers, the copy button and both ways of closing.
 */
package cool.mcpe.server.list;

import static cool.mcpe.server.list.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServerActivityTest {
	
	/** The extras the main screen passes; a country with no flag, so that Glide fetches nothing. */
	private static ServerActivity start(String online) {
		// Every value is a string, as the main screen passes them.
		Intent intent = new Intent().putExtra("online", online).putExtra("name", "Sky Islands").putExtra("negara", "Atlantis")
				.putExtra("server", "sky.example.net:19132").putExtra("playerOnline", "12").putExtra("playersMax", "50")
				.putExtra("version", "1.21.0").putExtra("reg", "Rafi").putExtra("time", "02 August  2026 - 07:15 PM")
				.putExtra("deskripsi", "Floating islands").putExtra("map", "Skyblock");
		// setup() takes the activity through create, start and resume.
		return Robolectric.buildActivity(ServerActivity.class, intent).setup().get();
	}
	
	@Test
	public void showsOnlineAndOfflineServers() {
		// "true" shows "Online" and the players as playerOnline/playersMax, here 12/50.
		ServerActivity online = start("true");
		assertEquals("Online", text(online, R.id.textview10));
		assertEquals("12/50", text(online, R.id.textview14));
		assertEquals("Sky Islands", text(online, R.id.textview1));
		assertEquals("sky.example.net:19132", text(online, R.id.textview13));
		assertEquals("1.21.0", text(online, R.id.textview15));
		assertEquals("Atlantis", text(online, R.id.textview12));
		assertEquals("Skyblock", text(online, R.id.textview16));
		
		// "false" shows "Offline" and blanks players, version and map, while the name still shows.
		ServerActivity offline = start("false");
		assertEquals("Offline", text(offline, R.id.textview10));
		assertEquals("", text(offline, R.id.textview14));
		assertEquals("", text(offline, R.id.textview15));
		assertEquals("", text(offline, R.id.textview16));
		assertEquals("Sky Islands", text(offline, R.id.textview1));
	}
	
	@Test
	public void copiesTheAddress() {
		ServerActivity activity = start("true");
		// The copy row puts the address on the clipboard and shows it as a toast.
		activity.findViewById(R.id.copy).performClick();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("sky.example.net:19132", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("sky.example.net:19132", ShadowToast.getTextOfLatestToast());
	}
	
	@Test
	public void theBackRowAndTheBackKeyClose() {
		ServerActivity activity = start("true");
		// The back row and the back key both finish the activity.
		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
		activity = start("false");
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
