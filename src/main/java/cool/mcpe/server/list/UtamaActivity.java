/*
 * Reads the "Server" node of the database once, keeps each record whose status is not "Hide", and
 * shows their names in the list. A tapped row sends every field of its record as a string extra to
 * ServerActivity. The add button opens EditActivity with the saved "pos" preference as "tanda" and
 * the signed-in user's uid, name and email.
 */
package cool.mcpe.server.list;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Main screen. Lists the stored servers that are not hidden; a tap opens their details, and the
 * button opens the form, in edit mode once this user has submitted a server.
 */
public class UtamaActivity extends AppCompatActivity {
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	private ListView listview1;
	private LinearLayout add;
	private AdView adview1;
	
	private SharedPreferences sp;
	/**
	 * Filled in step with name_str: the name at index i belongs to the record at index i, so a
	 * list position picks its record directly.
	 */
	private ArrayList<HashMap<String, Object>> server_listmap = new ArrayList<>();
	private ArrayList<String> name_str = new ArrayList<>();
	
	private Intent in = new Intent();
	private DatabaseReference server = _firebase.getReference("Server");
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.utama);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		listview1 = (ListView) findViewById(R.id.listview1);
		add = (LinearLayout) findViewById(R.id.add);
		adview1 = (AdView) findViewById(R.id.adview1);
		sp = getSharedPreferences("user_pref", Activity.MODE_PRIVATE);
		
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
				// ServerActivity reads every field of the record as a string extra.
				in.setClass(getApplicationContext(), ServerActivity.class);
				// _param3 is the tapped list position, which matches the record because both lists
				// were filled in the same order.
				for (String _key : server_listmap.get(_param3).keySet()) {
					in.putExtra(_key, server_listmap.get(_param3).get(_key).toString());
				}
				startActivity(in);
			}
		});
		
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// EditActivity sets "pos" to "1" after a submit, which selects edit mode.
				FirebaseUser _user = FirebaseAuth.getInstance().getCurrentUser();
				in.setClass(getApplicationContext(), EditActivity.class);
				// Empty when no submit has stored "pos" on this device.
				in.putExtra("tanda", sp.getString("pos", ""));
				in.putExtra("uid", _user.getUid());
				in.putExtra("username", _user.getDisplayName());
				in.putExtra("email", _user.getEmail());
				startActivity(in);
			}
		});
	}
	
	private void initializeLogic() {
		adview1.loadAd(new AdRequest.Builder().build());
		// A single read: the list stays empty until its reply comes after onCreate returns, and
		// servers added later show only when the screen is created again.
		server.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot _dataSnapshot) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				for (DataSnapshot _data : _dataSnapshot.getChildren()) {
					HashMap<String, Object> _map = _data.getValue(_ind);
					// With the constant first, a record with no status gives false here and is
					// listed instead of failing.
					if (!"Hide".equals(_map.get("status"))) {
						server_listmap.add(_map);
						name_str.add(_map.get("name").toString());
					}
				}
				// The adapter is set once, after every record is in; no records gives an empty
				// list.
				listview1.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_list_item_1, name_str));
			}
			
			// A cancelled read is ignored, which leaves the list empty.
			@Override
			public void onCancelled(DatabaseError _databaseError) {
			}
		});
	}
}
