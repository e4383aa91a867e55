/*
 * Provides the form for adding or editing a server listing, stored in Firebase Realtime Database
 * under "Server" and copied onto the user's own node under "Users". When the Intent extra "tanda"
 * equals "1", the screen runs in edit mode: it fills the form from the Users entry whose "email"
 * matches the "email" extra and shows the edit button. Otherwise it shows the add button and sets
 * pos to one past the last Server child. Both buttons validate the fields, ask for confirmation,
 * and then query a status API for address:port through RequestNetwork. Only a JSON reply
 * containing "online" leads to the database writes, after which the screen returns to
 * UtamaActivity. The spinners are filled 500 ms after start, and each selection is copied into the
 * hidden country_text and status_text, which are the values that get checked and stored.
 */
package cool.mcpe.server.list;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class EditActivity extends AppCompatActivity {
	
	/**
	 * One Timer serves three jobs: the submit delay, the spinner build and the back-press reset.
	 * Its tasks run on the timer's background thread, so each one posts its view work through
	 * runOnUiThread. onDestroy cancels the timer.
	 */
	private Timer _timer = new Timer();
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	private LinearLayout linear1;
	private LinearLayout linear5;
	private ScrollView vscroll1;
	private TextView textview1;
	private LinearLayout linear_edit;
	private TextView textview2;
	private LinearLayout linear6;
	private TextView textview3;
	private LinearLayout linear7;
	private LinearLayout linear15;
	private LinearLayout iklan;
	private EditText servername_edit;
	private TextView textview4;
	private LinearLayout linear9;
	private TextView textview5;
	private LinearLayout linear11;
	private TextView textview6;
	private LinearLayout linear13;
	private EditText deskrip_edit;
	private TextView textview7;
	private AdView adview1;
	private LinearLayout linear8;
	private LinearLayout linear10;
	private EditText address_edit;
	private EditText port;
	private Spinner country;
	private TextView country_text;
	private Spinner status;
	private TextView status_text;
	private LinearLayout submittt;
	private LinearLayout submittedit;
	private TextView textview9;
	private TextView textview8;
	private LinearLayout linear14;
	private TextView textview10;
	
	/**
	 * Payload for the new Server child in the add flow. It is rebuilt on every successful status
	 * reply, so no values from an earlier attempt remain.
	 */
	private HashMap<String, Object> map = new HashMap<>();
	private HashMap<String, Object> map_user = new HashMap<>();
	private ProgressDialog prog;
	/**
	 * Counts back presses. It goes from 0 to 1 to 2, and the 1500 ms task in onBackPressed sets it
	 * back to 0.
	 */
	private double exit = 0;
	private HashMap<String, Object> submitmap = new HashMap<>();
	private SharedPreferences sp;
	private HashMap<String, Object> edit_map = new HashMap<>();
	/**
	 * Numeric key of the Server child being written. In add mode it is the last stored pos plus 1;
	 * in edit mode it comes from the user's entry. It is always written through a (long) cast, so
	 * 13.0 becomes "13" rather than "13.0".
	 */
	private double pos = 0;
	/**
	 * Index cursors for the lookup loops over server_listmap and user_listmap. Each loop resets
	 * its cursor to 0 before it starts.
	 */
	private double edit_num = 0;
	private double user_num = 0;
	private String playerString = "";
	private HashMap<String, Object> player = new HashMap<>();
	private double contain_num = 0;
	
	/**
	 * Spinner entries. Index 0 holds the saved or empty value, and from index 1 on the order must
	 * match the _Spinner calls in the country listener and the position tests in the status
	 * listener. For example, position 10 is "Indonesia" in both places.
	 */
	private ArrayList<String> country_str = new ArrayList<>();
	private ArrayList<String> status_str = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> user_listmap = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> server_listmap = new ArrayList<>();
	
	private Intent in = new Intent();
	/**
	 * Root references to the Users and Server nodes. Each one gets a child listener in initialize
	 * and also serves the single-value reads.
	 */
	private DatabaseReference users_fbdb = _firebase.getReference("Users");
	private ChildEventListener _users_fbdb_child_listener;
	private Calendar cal = Calendar.getInstance();
	private AlertDialog.Builder dia;
	private TimerTask tim;
	private DatabaseReference server = _firebase.getReference("Server");
	private ChildEventListener _server_child_listener;
	private RequestNetwork submitnet;
	private RequestNetwork.RequestListener _submitnet_request_listener;
	private RequestNetwork editnet;
	private RequestNetwork.RequestListener _editnet_request_listener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.edit);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
		textview1 = (TextView) findViewById(R.id.textview1);
		linear_edit = (LinearLayout) findViewById(R.id.linear_edit);
		textview2 = (TextView) findViewById(R.id.textview2);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		textview3 = (TextView) findViewById(R.id.textview3);
		linear7 = (LinearLayout) findViewById(R.id.linear7);
		linear15 = (LinearLayout) findViewById(R.id.linear15);
		iklan = (LinearLayout) findViewById(R.id.iklan);
		textview4 = (TextView) findViewById(R.id.textview4);
		linear9 = (LinearLayout) findViewById(R.id.linear9);
		textview5 = (TextView) findViewById(R.id.textview5);
		linear11 = (LinearLayout) findViewById(R.id.linear11);
		textview6 = (TextView) findViewById(R.id.textview6);
		linear13 = (LinearLayout) findViewById(R.id.linear13);
		linear14 = (LinearLayout) findViewById(R.id.linear14);
		textview10 = (TextView) findViewById(R.id.textview10);
		servername_edit = (EditText) findViewById(R.id.servername_edit);
		deskrip_edit = (EditText) findViewById(R.id.deskrip_edit);
		textview7 = (TextView) findViewById(R.id.textview7);
		adview1 = (AdView) findViewById(R.id.adview1);
		linear8 = (LinearLayout) findViewById(R.id.linear8);
		linear10 = (LinearLayout) findViewById(R.id.linear10);
		address_edit = (EditText) findViewById(R.id.address_edit);
		port = (EditText) findViewById(R.id.port);
		country = (Spinner) findViewById(R.id.country);
		country_text = (TextView) findViewById(R.id.country_text);
		status = (Spinner) findViewById(R.id.status);
		status_text = (TextView) findViewById(R.id.status_text);
		submittt = (LinearLayout) findViewById(R.id.submittt);
		submittedit = (LinearLayout) findViewById(R.id.submittedit);
		textview9 = (TextView) findViewById(R.id.textview9);
		textview8 = (TextView) findViewById(R.id.textview8);
		// Private preference file. The success handlers write "pos" into it.
		sp = getSharedPreferences("user_pref", Activity.MODE_PRIVATE);
		// Two separate RequestNetwork instances, one per button, so that the add and edit replies
		// reach different listeners.
		submitnet = new RequestNetwork(this);
		editnet = new RequestNetwork(this);
		dia = new AlertDialog.Builder(this);
		
		// A tap anywhere on the description's container moves focus to the description field and
		// asks the input method to show the keyboard. Any failure there is ignored.
		linear7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				deskrip_edit.requestFocus();
				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(deskrip_edit, InputMethodManager.SHOW_IMPLICIT);
				} catch (Exception e) {
					
				}
			}
		});
		
		deskrip_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				final String _charSeq = _param1.toString();
				// Live length counter. For example, 1001 characters show "1001/1000" in red, while
				// 1000 or fewer show the count in white.
				if (_charSeq.length() > 1000) {
					textview7.setTextColor(0xFFF44336);
				}
				else {
					textview7.setTextColor(0xFFFFFFFF);
				}
				textview7.setText(String.valueOf(_charSeq.length()).concat("/".concat(String.valueOf(1000))));
			}
			
			@Override
			public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
				
			}
		});
		
		address_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				final String _charSeq = _param1.toString();
				// The address must not contain ':' because the code itself appends ":" and the
				// port when it builds the request URL and the "server" value. The error appears
				// only while a banned character is present, since Android clears a TextView error
				// on any text change and each change is checked again.
				if (_charSeq.contains(":") || _charSeq.contains(" @") || _charSeq.contains("&") || _charSeq.contains("#") || _charSeq.contains("$") || _charSeq.contains(" @")) {
					address_edit.setError("not allowed special character");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence _param1, int _param2, int _param3, int _param4) {
				
			}
			
			@Override
			public void afterTextChanged(Editable _param1) {
				
			}
		});
		
		country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
				// Position 0 is the first spinner entry. In edit mode it re-applies the
				// country_text loaded from the database; in add mode it clears the field, so that
				// the "Required Country" check catches a form with no country chosen.
				if (getIntent().getStringExtra("tanda").equals("1")) {
					_Spinner(_param3, 0, country_text.getText().toString());
				}
				else {
					_Spinner(_param3, 0, "");
				}
				// Each position from 1 to 24 has its own name. Because _Spinner only writes on an
				// exact match, one selection changes country_text at most once.
				_Spinner(_param3, 1, "United State");
				_Spinner(_param3, 2, "Australia");
				_Spinner(_param3, 3, "Brazil");
				_Spinner(_param3, 4, "Canada");
				_Spinner(_param3, 5, "China");
				_Spinner(_param3, 6, "Czech Republic");
				_Spinner(_param3, 7, "France");
				_Spinner(_param3, 8, "German");
				_Spinner(_param3, 9, "Hungary");
				_Spinner(_param3, 10, "Indonesia");
				_Spinner(_param3, 11, "Iran");
				_Spinner(_param3, 12, "Italia");
				_Spinner(_param3, 13, "Malaysia");
				_Spinner(_param3, 14, "Mexico");
				_Spinner(_param3, 15, "Netherlands");
				_Spinner(_param3, 16, "Philippines");
				_Spinner(_param3, 17, "Romania");
				_Spinner(_param3, 18, "Rusia");
				_Spinner(_param3, 19, "Saudi Arabia");
				_Spinner(_param3, 20, "Spain");
				_Spinner(_param3, 21, "Taiwan");
				_Spinner(_param3, 22, "Turkey");
				_Spinner(_param3, 23, "United Kingdom");
				_Spinner(_param3, 24, "Vietnam");
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> _param1) {
				
			}
		});
		
		status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> _param1, View _param2, int _param3, long _param4) {
				// Position 0 keeps the loaded status in edit mode (it sets the text to itself) and
				// empties it in add mode. Positions 1 to 3 store the bare words without the "
				// Server" suffix that the spinner shows.
				if (getIntent().getStringExtra("tanda").equals("1")) {
					if (_param3 == 0) {
						status_text.setText(status_text.getText().toString());
					}
				}
				else {
					if (_param3 == 0) {
						status_text.setText("");
					}
				}
				if (_param3 == 1) {
					status_text.setText("Public");
				}
				if (_param3 == 2) {
					status_text.setText("Private");
				}
				if (_param3 == 3) {
					status_text.setText("Hide");
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> _param1) {
				
			}
		});
		
		submittt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The checks run 600 ms after the tap, on the UI thread. They read the fields at
				// that moment, not at the moment of the tap.
				tim = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The checks run in this order: banned address characters,
								// description longer than 1000 characters, then empty name,
								// address, port, country and status. Only the first one that fails
								// is reported, and the dialog opens only when all of them pass.
								if (!address_edit.getText().toString().contains(":") && !address_edit.getText().toString().contains(" @") && !address_edit.getText().toString().contains("&") && !address_edit.getText().toString().contains("#") && !address_edit.getText().toString().contains("$") && !address_edit.getText().toString().contains(" @")) {
									if (deskrip_edit.getText().toString().length() > 1000) {
										deskrip_edit.setError("letters exceed 1000 words");
									}
									else {
										if (servername_edit.getText().toString().equals("")) {
											servername_edit.setError("Fill up");
										}
										else {
											if (address_edit.getText().toString().equals("")) {
												address_edit.setError("Fill up");
											}
											else {
												if (port.getText().toString().equals("")) {
													port.setError("Fill up");
												}
												else {
													if (country_text.getText().toString().equals("")) {
														SketchwareUtil.showMessage(getApplicationContext(), "Required Country");
													}
													else {
														if (status_text.getText().toString().equals("")) {
															SketchwareUtil.showMessage(getApplicationContext(), "Required Status");
														}
														else {
															// dia is one shared builder. Each pass replaces its
															// message and both buttons before create(), so the
															// dialog always sends the request of the button that
															// opened it.
															dia.setMessage("Please \"enable-query=true\" to read in our system, Minecraft 1.7+ is Supported");
															dia.setPositiveButton("OK", new DialogInterface.OnClickListener() {
																@Override
																public void onClick(DialogInterface _dialog, int _which) {
																	// The base URL is the "status.api" system property,
																	// or the built-in default when that property is
																	// unset, followed by address:port. The reply is
																	// delivered to _submitnet_request_listener, which is
																	// also where the progress dialog opened below gets
																	// closed.
																	submitnet.startRequestNetwork("GET", System.getProperty("status.api", "https://api.mcsrvstat.us/2/").concat(address_edit.getText().toString().concat(":".concat(port.getText().toString()))), "A", _submitnet_request_listener);
																	_prog(true, "", "Submit...");
																}
															});
															dia.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
																@Override
																public void onClick(DialogInterface _dialog, int _which) {
																	
																}
															});
															dia.create().show();
														}
													}
												}
											}
										}
									}
								}
								else {
									address_edit.setError("not allowed special character");
								}
							}
						});
					}
				};
				_timer.schedule(tim, 600);
			}
		});
		
		// Same validation as the add button, but it runs at once with no timer delay, and the
		// confirmation sends the request through editnet.
		submittedit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (!address_edit.getText().toString().contains(":") && !address_edit.getText().toString().contains(" @") && !address_edit.getText().toString().contains("&") && !address_edit.getText().toString().contains("#") && !address_edit.getText().toString().contains("$") && !address_edit.getText().toString().contains(" @")) {
					if (deskrip_edit.getText().toString().length() > 1000) {
						deskrip_edit.setError("letters exceed 1000 words");
					}
					else {
						if (servername_edit.getText().toString().equals("")) {
							servername_edit.setError("Fill up");
						}
						else {
							// The second test matches only that exact literal substring, not a set
							// of characters.
							if (address_edit.getText().toString().equals("") || address_edit.getText().toString().contains("1234567890;:")) {
								address_edit.setError("Fill up");
							}
							else {
								if (port.getText().toString().equals("")) {
									port.setError("Fill up");
								}
								else {
									if (country_text.getText().toString().equals("")) {
										SketchwareUtil.showMessage(getApplicationContext(), "Required Country");
									}
									else {
										if (status_text.getText().toString().equals("")) {
											SketchwareUtil.showMessage(getApplicationContext(), "Required Status");
										}
										else {
											dia.setMessage("Please \"enable-query=true\" to read in our system, Minecraft 1.7+ is Supported");
											dia.setPositiveButton("OK", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface _dialog, int _which) {
													// Same status query as the add flow. Its reply goes
													// to _editnet_request_listener.
													editnet.startRequestNetwork("GET", System.getProperty("status.api", "https://api.mcsrvstat.us/2/").concat(address_edit.getText().toString().concat(":".concat(port.getText().toString()))), "A", _editnet_request_listener);
													_prog(true, "", "Submit...");
												}
											});
											dia.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface _dialog, int _which) {
													
												}
											});
											dia.create().show();
										}
									}
								}
							}
						}
					}
				}
				else {
					address_edit.setError("not allowed special character");
				}
			}
		});
		
		// Every callback only decodes the child value and keeps no state. The listener stays
		// attached until onDestroy removes it.
		_users_fbdb_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				
			}
		};
		users_fbdb.addChildEventListener(_users_fbdb_child_listener);
		
		// Handles the add flow's status reply. The reply text arrives in the second argument.
		_submitnet_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2) {
				final String _response = _param2;
				
				// A rate-limited reply is recognised only by this exact text. It closes the
				// progress dialog and writes nothing.
				if (_response.equals("429 Too Many Requests - If you believe this is an error, please contact: api@mcsrvstat.us")) {
					_prog(false, "", "");
					SketchwareUtil.showMessage(getApplicationContext(), "The server may error or not enable query");
				}
				else {
					// Only text starting with '{' goes to Gson. Any other body, such as an HTML
					// error page, ends in the same failure message.
					if (_response.startsWith("{")) {
						submitmap = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
						// A parsed reply without an "online" key counts as a failed check. With
						// it, the form is written to Server/<pos> and then copied to Users/<uid>.
						if (submitmap.containsKey("online")) {
							map = new HashMap<>();
							map.put("name", servername_edit.getText().toString());
							map.put("negara", country_text.getText().toString());
							map.put("server", address_edit.getText().toString().concat(":".concat(port.getText().toString())));
							map.put("deskripsi", deskrip_edit.getText().toString());
							cal = Calendar.getInstance();
							// Formats the day, the full month name and the year, then the 12-hour
							// time with an AM/PM marker, using the device's default locale.
							map.put("time", new SimpleDateFormat("dd MMMM  yyyy - hh:mm a").format(cal.getTime()));
							map.put("reg", getIntent().getStringExtra("username"));
							map.put("uid", getIntent().getStringExtra("uid"));
							map.put("status", status_text.getText().toString());
							map.put("address", address_edit.getText().toString());
							map.put("port", port.getText().toString());
							map.put("pos", String.valueOf((long)(pos)));
							map.put("map", "");
							// The online, player and version fields start as "0" or empty. Nothing
							// in this screen fills them with the API values.
							map.put("online", "0");
							map.put("playerOnline", "0");
							map.put("playersMax", "0");
							map.put("version", "");
							// updateChildren merges these keys into the child and leaves any other
							// keys it already holds unchanged.
							server.child(String.valueOf((long)(pos))).updateChildren(map);
							// The Users write runs inside a one-off read of the whole Users node,
							// so it happens after that read completes. The list it fills is then
							// rebuilt from scratch.
							users_fbdb.addListenerForSingleValueEvent(new ValueEventListener() {
								@Override
								public void onDataChange(DataSnapshot _dataSnapshot) {
									user_listmap = new ArrayList<>();
									try {
										GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
										for (DataSnapshot _data : _dataSnapshot.getChildren()) {
											HashMap<String, Object> _map = _data.getValue(_ind);
											user_listmap.add(_map);
										}
									}
									catch (Exception _e) {
										_e.printStackTrace();
									}
									map_user = new HashMap<>();
									map_user.put("pos", String.valueOf((long)(pos)));
									map_user.put("server", address_edit.getText().toString().concat(":".concat(port.getText().toString())));
									map_user.put("negara", country_text.getText().toString());
									// Stores "tanda" as "1" on the user's node, the same value
									// that selects edit mode when this screen is opened.
									map_user.put("tanda", "1");
									map_user.put("name", servername_edit.getText().toString());
									map_user.put("deskripsi", deskrip_edit.getText().toString());
									cal = Calendar.getInstance();
									map_user.put("time", new SimpleDateFormat("dd MMMM  yyyy - hh:mm a").format(cal.getTime()));
									map_user.put("reg", getIntent().getStringExtra("username"));
									map_user.put("uid", getIntent().getStringExtra("uid"));
									map_user.put("status", status_text.getText().toString());
									map_user.put("address", address_edit.getText().toString());
									map_user.put("port", port.getText().toString());
									map_user.put("map", "");
									map_user.put("online", "0");
									map_user.put("playerOnline", "0");
									map_user.put("playersMax", "0");
									map_user.put("version", "");
									// Writes under the "uid" extra. The edit prefill in
									// initializeLogic finds the entry by its "email" field
									// instead.
									users_fbdb.child(getIntent().getStringExtra("uid")).updateChildren(map_user);
								}
								
								@Override
								public void onCancelled(DatabaseError _databaseError) {
								}
							});
							// Marks the preference "pos" as "1" with a synchronous commit before
							// leaving the screen.
							sp.edit().putString("pos", "1").commit();
							// Shows a toast whose content is the inflated popup layout.
							View x=getLayoutInflater().inflate(R.layout.popup, null) ; Toast t=new Toast(getApplicationContext()); t.setDuration(Toast.LENGTH_SHORT); t.setView(x); t.show();
							// Navigation starts right after the writes are issued and does not
							// wait for Firebase to confirm them. The Users write may only run
							// after finish() has been called.
							in.setClass(getApplicationContext(), UtamaActivity.class);
							startActivity(in);
							_prog(false, "", "");
							finish();
						}
						else {
							SketchwareUtil.showMessage(getApplicationContext(), "The server may error or not enable query");
							_prog(false, "", "");
						}
					}
					else {
						SketchwareUtil.showMessage(getApplicationContext(), "The server may error or not enable query");
						_prog(false, "", "");
					}
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				final String _message = _param2;
				_prog(false, "", "");
				SketchwareUtil.showMessage(getApplicationContext(), _message);
			}
		};
		
		// Handles the edit flow's status reply. The rate-limit, non-JSON and missing-"online"
		// cases behave as in the add flow.
		_editnet_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2) {
				final String _response = _param2;
				
				if (_response.equals("429 Too Many Requests - If you believe this is an error, please contact: api@mcsrvstat.us")) {
					SketchwareUtil.showMessage(getApplicationContext(), "The server may error or not enable query");
					_prog(false, "", "");
				}
				else {
					if (_response.startsWith("{")) {
						edit_map = new Gson().fromJson(_response, new TypeToken<HashMap<String, Object>>(){}.getType());
						if (edit_map.containsKey("online")) {
							server.addListenerForSingleValueEvent(new ValueEventListener() {
								@Override
								public void onDataChange(DataSnapshot _dataSnapshot) {
									server_listmap = new ArrayList<>();
									try {
										GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
										for (DataSnapshot _data : _dataSnapshot.getChildren()) {
											HashMap<String, Object> _map = _data.getValue(_ind);
											server_listmap.add(_map);
										}
									}
									catch (Exception _e) {
										_e.printStackTrace();
									}
									edit_num = 0;
									// The loop runs server_listmap.size() passes. Each pass
									// compares the entry at edit_num with the "uid" extra, and
									// edit_num advances only when they differ. A match writes the
									// form to the Server child keyed by pos, not to the matched
									// entry's own key.
									for(int _repeat = 0; _repeat < server_listmap.size(); _repeat++) {
										if (server_listmap.get((int)edit_num).get("uid").toString().equals(getIntent().getStringExtra("uid"))) {
											map_user = new HashMap<>();
											map_user.put("server", address_edit.getText().toString().concat(":".concat(port.getText().toString())));
											map_user.put("negara", country_text.getText().toString());
											map_user.put("tanda", "1");
											map_user.put("name", servername_edit.getText().toString());
											map_user.put("status", status_text.getText().toString());
											map_user.put("address", address_edit.getText().toString());
											map_user.put("port", port.getText().toString());
											map_user.put("deskripsi", deskrip_edit.getText().toString());
											// Sends only the editable fields, so time, reg, uid,
											// pos and the online counters of that child keep their
											// stored values.
											server.child(String.valueOf((long)(pos))).updateChildren(map_user);
										}
										else {
											edit_num++;
										}
									}
								}
								
								@Override
								public void onCancelled(DatabaseError _databaseError) {
								}
							});
							users_fbdb.addListenerForSingleValueEvent(new ValueEventListener() {
								@Override
								public void onDataChange(DataSnapshot _dataSnapshot) {
									user_listmap = new ArrayList<>();
									try {
										GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
										for (DataSnapshot _data : _dataSnapshot.getChildren()) {
											HashMap<String, Object> _map = _data.getValue(_ind);
											user_listmap.add(_map);
										}
									}
									catch (Exception _e) {
										_e.printStackTrace();
									}
									// The same subset of fields as the Server update. The user's
									// stored pos, time and counters stay as they are.
									map_user = new HashMap<>();
									map_user.put("server", address_edit.getText().toString().concat(":".concat(port.getText().toString())));
									map_user.put("negara", country_text.getText().toString());
									map_user.put("tanda", "1");
									map_user.put("name", servername_edit.getText().toString());
									map_user.put("status", status_text.getText().toString());
									map_user.put("address", address_edit.getText().toString());
									map_user.put("port", port.getText().toString());
									map_user.put("deskripsi", deskrip_edit.getText().toString());
									users_fbdb.child(getIntent().getStringExtra("uid")).updateChildren(map_user);
								}
								
								@Override
								public void onCancelled(DatabaseError _databaseError) {
								}
							});
							sp.edit().putString("pos", "1").commit();
							View x=getLayoutInflater().inflate(R.layout.popup, null) ; Toast t=new Toast(getApplicationContext()); t.setDuration(Toast.LENGTH_SHORT); t.setView(x); t.show();
							in.setClass(getApplicationContext(), UtamaActivity.class);
							// Here the progress dialog closes before the next screen starts, the
							// reverse of the order used in the add flow.
							_prog(false, "", "");
							startActivity(in);
							finish();
						}
						else {
							_prog(false, "", "");
							SketchwareUtil.showMessage(getApplicationContext(), "The server may error or not enable query");
						}
					}
					else {
						_prog(false, "", "");
						SketchwareUtil.showMessage(getApplicationContext(), "The server may error or not enable query");
					}
				}
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				final String _message = _param2;
				_prog(false, "", "");
				SketchwareUtil.showMessage(getApplicationContext(), _message);
			}
		};
		
		// Keeps pos current while the form is open in add mode. Firebase calls onChildAdded once
		// for each existing child when the listener is attached, and again for each child added
		// later.
		_server_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// Each call re-reads the whole Server node and sets pos to one past the last
				// child. With n children already stored, attaching the listener starts n such
				// reads. In edit mode this step is skipped, so pos stays the value loaded from the
				// user's entry.
				if (!getIntent().getStringExtra("tanda").equals("1")) {
					server.addListenerForSingleValueEvent(new ValueEventListener() {
							@Override
							public void onDataChange(DataSnapshot _dataSnapshot) {
								server_listmap = new ArrayList<>();
								try {
									GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
									for (DataSnapshot _data : _dataSnapshot.getChildren()) {
										HashMap<String, Object> _map = _data.getValue(_ind);
										server_listmap.add(_map);
									}
								}
								catch (Exception _e) {
									_e.printStackTrace();
								}
								
								// next position follows the last stored server
								pos = 1 + Double.parseDouble(server_listmap.get(server_listmap.size() - 1).get("pos").toString());
							}
							
							@Override
							public void onCancelled(DatabaseError _databaseError) {
							}
					});
				}
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				
			}
		};
		server.addChildEventListener(_server_child_listener);
	}
	
	/**
	 * Applies styling, loads the ad, picks the mode from "tanda" and starts the matching one-off
	 * read. It then schedules the spinner build.
	 */
	private void initializeLogic() {
		_Design();
		adview1.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
		textview7.setTextColor(0xFFFFFFFF);
		// These hidden views carry the chosen country and status. They are set by the spinner
		// listeners or by the edit prefill, and the validation reads them.
		status_text.setVisibility(View.GONE);
		country_text.setVisibility(View.GONE);
		// Edit mode shows only the edit button and prefills the form from the user's database
		// entry.
		if (getIntent().getStringExtra("tanda").equals("1")) {
			submittt.setVisibility(View.GONE);
			submittedit.setVisibility(View.VISIBLE);
			users_fbdb.addListenerForSingleValueEvent(new ValueEventListener() {
				@Override
				public void onDataChange(DataSnapshot _dataSnapshot) {
					user_listmap = new ArrayList<>();
					try {
						GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
						for (DataSnapshot _data : _dataSnapshot.getChildren()) {
							HashMap<String, Object> _map = _data.getValue(_ind);
							user_listmap.add(_map);
						}
					}
					catch (Exception _e) {
						_e.printStackTrace();
					}
					user_num = 0;
					for(int _repeat = 0; _repeat < user_listmap.size(); _repeat++) {
						// Finds the first Users entry whose "email" equals the "email" extra and
						// stops there. pos is taken from that entry, so later edits go to the same
						// Server child.
						if (user_listmap.get((int)user_num).get("email").toString().equals(getIntent().getStringExtra("email"))) {
							servername_edit.setText(user_listmap.get((int)user_num).get("name").toString());
							country_text.setText(user_listmap.get((int)user_num).get("negara").toString());
							status_text.setText(user_listmap.get((int)user_num).get("status").toString());
							deskrip_edit.setText(user_listmap.get((int)user_num).get("deskripsi").toString());
							address_edit.setText(user_listmap.get((int)user_num).get("address").toString());
							port.setText(user_listmap.get((int)user_num).get("port").toString());
							pos = Double.parseDouble(user_listmap.get((int)user_num).get("pos").toString());
							break;
						}
						else {
							user_num++;
						}
					}
				}
				
				@Override
				public void onCancelled(DatabaseError _databaseError) {
				}
			});
		}
		else {
			submittt.setVisibility(View.VISIBLE);
			submittedit.setVisibility(View.GONE);
			// Add mode shows only the add button and computes the position for the new entry.
			server.addListenerForSingleValueEvent(new ValueEventListener() {
				@Override
				public void onDataChange(DataSnapshot _dataSnapshot) {
					server_listmap = new ArrayList<>();
					try {
						GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
						for (DataSnapshot _data : _dataSnapshot.getChildren()) {
							HashMap<String, Object> _map = _data.getValue(_ind);
							server_listmap.add(_map);
						}
					}
					catch (Exception _e) {
						_e.printStackTrace();
					}
					
					// Children arrive ordered by key, and the keys are whole-number positions that
					// the database sorts numerically. The last child therefore has the highest
					// pos; for example, a last pos of "12" gives 13. With no Server children the
					// first entry takes 1.
					if (server_listmap.size() == 0) {
						pos = 1;
					}
					else {
						pos = 1 + Double.parseDouble(server_listmap.get(server_listmap.size() - 1).get("pos").toString());
					}
				}
				
				@Override
				public void onCancelled(DatabaseError _databaseError) {
				}
			});
		}
		// The delay gives the reads started above 500 ms to fill country_text and status_text,
		// which become index 0 of the spinners in edit mode. If a read finishes later, index 0
		// holds whatever text those views had at that moment.
		tim = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						_Spiner_Create();
					}
				});
			}
		};
		_timer.schedule(tim, 500);
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		// Only passes the result on to the superclass; this screen handles no results itself.
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	/** Stops the timer's thread and the two child listeners attached in initialize. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		_timer.cancel();
		users_fbdb.removeEventListener(_users_fbdb_child_listener);
		server.removeEventListener(_server_child_listener);
	}
	
	@Override
	public void onBackPressed() {
		// Trace: the first press sets exit to 1, shows the hint and schedules a reset. A second
		// press within 1500 ms makes it 2, which resets it and opens UtamaActivity. The ==2 branch
		// sets exit to 0 before the ==1 test, so one press never runs both branches.
		exit++;
		if (exit == 2) {
			exit = 0;
			in.setClass(getApplicationContext(), UtamaActivity.class);
			startActivity(in);
			finish();
		}
		if (exit == 1) {
			SketchwareUtil.showMessage(getApplicationContext(), "Press again to back");
			tim = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							exit = 0;
						}
					});
				}
			};
			// After 1500 ms the counter returns to 0, so the next press counts as a first press
			// again.
			_timer.schedule(tim, 1500);
		}
	}
	
	/**
	 * Replaces the view's background with a rounded GradientDrawable that keeps the same fill
	 * colour.
	 */
	private void _AdvRoundCorners(final View _view, final double _stroke_width, final String _stroke_color, final double _radius) {
		try{android.graphics.drawable.GradientDrawable _gd = new android.graphics.drawable.GradientDrawable();
		          // Works only when the current background is a ColorDrawable. Any other
		          // background, or none at all, throws, and the catch below shows the exception
		          // text as a toast.
		          _gd.setColor(((android.graphics.drawable.ColorDrawable)_view.getBackground()).getColor());
		          _gd.setCornerRadius((float)_radius);
		          // stroke only when both a width and a colour are given
		          if (!_stroke_color.equals("") && _stroke_width != 0) {
		          _gd.setStroke((int)_stroke_width, Color.parseColor(_stroke_color));
		          }
		          _view.setBackground(_gd);}catch(Exception e){showMessage(e.toString());};
	}
	
	
	/**
	 * Gives the view a background that only draws a touch ripple in the given colour.
	 * Color.parseColor accepts colour names such as "white" as well as "#RRGGBB".
	 */
	private void _RippleEffect(final String _color, final View _ripview) {
		// A single empty state set matches every view state, so the ripple colour is the same
		// whether the view is pressed, focused or idle.
		ColorStateList csl = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(_color)});
		RippleDrawable rd = new RippleDrawable(csl, null, null);
		_ripview.setBackground(rd);
	}
	
	
	/**
	 * Sets country_text only when the selected position _selected equals _position. It is called
	 * once per entry, so exactly one call matches a listed position. Positions are whole numbers,
	 * so the double comparison is exact.
	 */
	private void _Spinner(final double _selected, final double _position, final String _txt) {
		if (_selected == _position) {
			country_text.setText(_txt);
		}
	}
	
	
	/**
	 * Appends the entries to status_str and country_str, then attaches the adapters. It runs once,
	 * from the timer task in initializeLogic, so each list ends up with 4 status entries and 25
	 * country entries.
	 */
	private void _Spiner_Create() {
		if (getIntent().getStringExtra("tanda").equals("1")) {
			// In edit mode the saved status becomes index 0 with the display suffix, for example
			// "Public" becomes "Public Server". The status listener then leaves status_text as it
			// is for that index.
			status_str.add(status_text.getText().toString().concat(" Server"));
		}
		else {
			status_str.add("");
		}
		status_str.add("Public Server");
		status_str.add("Private Server");
		status_str.add("Hide Server");
		// Once the spinner is laid out with an adapter, Android reports position 0 to the
		// selection listener. This is what runs the position 0 branches above.
		status.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, status_str));
		((ArrayAdapter<String>)status.getAdapter()).notifyDataSetChanged();
		if (getIntent().getStringExtra("tanda").equals("1")) {
			country_str.add(country_text.getText().toString());
		}
		else {
			country_str.add("");
		}
		country_str.add("United State");
		country_str.add("Australia");
		country_str.add("Brazil");
		country_str.add("Canada");
		country_str.add("China");
		country_str.add("Czech Republic");
		country_str.add("France");
		country_str.add("German");
		country_str.add("Hungary");
		country_str.add("Indonesia");
		country_str.add("Iran");
		country_str.add("Italia");
		country_str.add("Malaysia");
		country_str.add("Mexico");
		country_str.add("Netherlands");
		country_str.add("Philippines");
		country_str.add("Romania");
		country_str.add("Rusia");
		country_str.add("Saudi Arabia");
		country_str.add("Spain");
		country_str.add("Taiwan");
		country_str.add("Turkey");
		country_str.add("United Kingdom");
		country_str.add("Vietnam");
		country.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, country_str));
		((ArrayAdapter<String>)country.getAdapter()).notifyDataSetChanged();
	}
	
	
	/**
	 * Shows or hides one progress dialog for the whole screen. The dialog is created on first use,
	 * spins without a percentage and cannot be dismissed by the user.
	 */
	private void _prog(final boolean _show, final String _title, final String _body) {
		if (_show) {
			// Later calls reuse the existing dialog and only change its title and message.
			if (prog != null) {
				
			}
			else {
				prog = new ProgressDialog(this);
				prog.setMax(100);
				prog.setIndeterminate(true);
				prog.setCancelable(false);
				prog.setCanceledOnTouchOutside(false);
			}
			prog.setTitle(_title);
			prog.setMessage(_body);
			prog.show();
		}
		else {
			// Hiding before any dialog has been created does nothing.
			if (prog != null) {
				prog.dismiss();
			}
			else {
				
			}
		}
	}
	
	
	/**
	 * Applies the font, the rounded backgrounds and the ripples once at start, before the
	 * mode-specific setup.
	 */
	private void _Design() {
		// Each line loads the font from assets again; no single Typeface object is shared between
		// the views.
		textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/exo.ttf"), Typeface.NORMAL);
		textview2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/exo.ttf"), Typeface.NORMAL);
		textview3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/exo.ttf"), Typeface.NORMAL);
		textview4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/exo.ttf"), Typeface.NORMAL);
		textview5.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/exo.ttf"), Typeface.NORMAL);
		textview7.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/exo.ttf"), Typeface.NORMAL);
		textview6.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/exo.ttf"), Typeface.NORMAL);
		deskrip_edit.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/exo.ttf"), Typeface.NORMAL);
		servername_edit.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/exo.ttf"), Typeface.NORMAL);
		textview9.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/exo.ttf"), Typeface.NORMAL);
		textview8.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/exo.ttf"), Typeface.NORMAL);
		port.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/exo.ttf"), Typeface.NORMAL);
		address_edit.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/exo.ttf"), Typeface.NORMAL);
		// With this setting the confirmation dialogs can be closed only through their OK or Cancel
		// buttons.
		dia.setCancelable(false);
		// Every call in this method passes a stroke width of 0, so only the corner radius changes.
		// Panels use 15 and the two buttons use 40.
		_AdvRoundCorners(linear_edit, 0, "#ffffff", 15);
		_AdvRoundCorners(linear5, 0, "#ffffff", 15);
		_AdvRoundCorners(linear6, 0, "#ffffff", 15);
		_AdvRoundCorners(linear7, 0, "#ffffff", 15);
		_AdvRoundCorners(linear8, 0, "#ffffff", 15);
		_AdvRoundCorners(linear10, 0, "#ffffff", 15);
		_AdvRoundCorners(linear13, 0, "#ffffff", 15);
		_AdvRoundCorners(linear11, 0, "#ffffff", 15);
		_AdvRoundCorners(submittedit, 0, "#ffffff", 40);
		_AdvRoundCorners(submittt, 0, "#ffffff", 40);
		_RippleEffect("white", textview8);
		_RippleEffect("white", textview9);
	}
	
	@Deprecated
	public void showMessage(String _s) {
		// Short toast. It is also the error path used by _AdvRoundCorners.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// getLocationInWindow fills the array with x at index 0 and y at index 1, relative to the
		// window.
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// Returns a value between _min and _max, both included. For example, getRandom(3, 5) calls
		// nextInt(3), which gives 0 to 2, and then adds 3 to get 3 to 5. If _max is less than
		// _min, the bound is not positive and nextInt throws.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		// The sparse array can also hold positions whose value is false. Only the entries that are
		// true go into the result, as doubles.
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts density-independent pixels to pixels with the display's density; for example,
		// 10 at density 2.0 gives 20.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		// Screen size in pixels as reported by the current display metrics.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
}
