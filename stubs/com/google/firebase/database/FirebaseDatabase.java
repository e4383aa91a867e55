// Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database is not
// served here). It keeps the whole tree in memory, starting from database.json beside this file,
// which holds what the server holds.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class FirebaseDatabase {
	
	/** Whole-number keys first, sorted as numbers, then the other keys as text. */
	private static final Comparator<String> ORDER = new Comparator<String>() {
		@Override
		public int compare(String a, String b) {
			// Here any key of up to 18 digits, with an optional minus sign, sorts as a number; the
			// real client does so only for keys that fit a 32-bit integer.
			boolean na = a.matches("-?\\d{1,18}"), nb = b.matches("-?\\d{1,18}");
			int c = na && nb ? Long.compare(Long.parseLong(a), Long.parseLong(b)) : Boolean.compare(nb, na);
			return c != 0 ? c : a.compareTo(b);
		}
	};
	
	private static FirebaseDatabase instance;
	
	private final Map<String, Object> root;
	private final Map<String, Collection<ChildEventListener>> listeners = new HashMap<>();
	
	private FirebaseDatabase() {
		root = copy(new Gson().fromJson(new InputStreamReader(getClass().getResourceAsStream("database.json"), StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>(){}.getType()));
	}
	
	public static FirebaseDatabase getInstance() {
		if (instance == null) {
			instance = new FirebaseDatabase();
		}
		return instance;
	}
	
	public DatabaseReference getReference(String path) {
		return new DatabaseReference(this, path);
	}
	
	/** Copies a value, turning every map into one ordered by key. */
	@SuppressWarnings("unchecked")
	static <T> T copy(Object value) {
		if (!(value instanceof Map)) {
			return (T) value;
		}
		TreeMap<String, Object> map = new TreeMap<>(ORDER);
		for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
			map.put(entry.getKey(), copy(entry.getValue()));
		}
		return (T) map;
	}
	
	/** Runs on the main thread after the current call returns, as the real client's callbacks do. */
	static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
	
	DataSnapshot snapshot(String path) {
		Object node = root;
		for (String key : path.split("/")) {
			node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
		}
		return new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), copy(node));
	}
	
	private Set<String> childKeys(String path) {
		Map<String, Object> node = snapshot(path).getValue(null);
		return node == null ? new HashSet<String>() : node.keySet();
	}
	
	void listen(String path, final ChildEventListener listener) {
		if (!listeners.containsKey(path)) {
			listeners.put(path, new ArrayList<ChildEventListener>());
		}
		listeners.get(path).add(listener);
		for (final DataSnapshot child : snapshot(path).getChildren()) {
			post(new Runnable() {
				@Override
				public void run() {
					listener.onChildAdded(child, null);
				}
			});
		}
	}
	
	void unlisten(String path, ChildEventListener listener) {
		if (listeners.containsKey(path)) {
			listeners.get(path).remove(listener);
		}
	}
	
	/** Merges values into the node at path, then tells the child listeners above it what changed. */
	@SuppressWarnings("unchecked")
	void update(String path, Map<String, Object> values) {
		Map<String, Set<String>> before = new HashMap<>();
		for (String listened : listeners.keySet()) {
			before.put(listened, childKeys(listened));
		}
		Map<String, Object> node = root;
		for (String key : path.split("/")) {
			if (!(node.get(key) instanceof Map)) {
				node.put(key, new TreeMap<String, Object>(ORDER));
			}
			node = (Map<String, Object>) node.get(key);
		}
		// A null value is stored under its key here, where the real client deletes that child, and
		// a key with slashes stays one literal key instead of a deeper path.
		node.putAll(FirebaseDatabase.<Map<String, Object>>copy(values));
		for (Map.Entry<String, Collection<ChildEventListener>> entry : listeners.entrySet()) {
			String listened = entry.getKey();
			Collection<String> keys = path.equals(listened) ? values.keySet()
					: path.startsWith(listened + "/") ? Collections.singleton(path.substring(listened.length() + 1).split("/")[0])
					: Collections.<String>emptySet();
			for (String key : keys) {
				final DataSnapshot child = snapshot(listened + "/" + key);
				final boolean added = !before.get(listened).contains(key);
				for (final ChildEventListener listener : entry.getValue()) {
					post(new Runnable() {
						@Override
						public void run() {
							if (added) {
								listener.onChildAdded(child, null);
							}
							else {
								listener.onChildChanged(child, null);
							}
						}
					});
				}
			}
		}
	}
}
