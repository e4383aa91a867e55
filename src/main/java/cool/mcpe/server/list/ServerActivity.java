/*
 * Shows the details of one server, taken from string extras on the Intent that started the
 * activity, and lets the user copy the server's address or leave. onCreate inflates the layout,
 * binds every view field by id in initialize, and then runs initializeLogic. initializeLogic
 * requests a banner ad, adds ripple backgrounds, styles and fills the text views in _design, and
 * picks a flag image in _flag. _design and _flag both reread the same Intent extras. The copy
 * handler reads textview13 only at click time, so it copies whatever _design last put there.
 */
package cool.mcpe.server.list;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Random;

public class ServerActivity extends AppCompatActivity {
	
	private AdView adview1;
	
	/**
	 * View references stay null until initialize binds them, so any code that touches them must
	 * run after onCreate has called initialize.
	 */
	private LinearLayout linear1;
	private LinearLayout linear2;
	private LinearLayout judul_lin;
	private ScrollView vscroll3;
	private LinearLayout back;
	private ImageView imageview1;
	private TextView textview1;
	private LinearLayout linear3;
	private LinearLayout deskrip_lin;
	private LinearLayout linear4;
	private LinearLayout linear6;
	private LinearLayout linear7;
	private LinearLayout linear8;
	private LinearLayout iklan;
	private LinearLayout linear9;
	private LinearLayout linear10;
	private LinearLayout linear17;
	private LinearLayout linear18;
	private LinearLayout linear12;
	private LinearLayout linear11;
	private ImageView imageview12;
	private TextView textview2;
	/**
	 * Background colour is set by the "online" extra in _design, after _AdvRoundCorners has
	 * already run on it.
	 */
	private LinearLayout status_lin;
	/**
	 * Status label; _design writes "Online" or "Offline" here.
	 */
	private TextView textview10;
	private ImageView imageview8;
	private TextView textview6;
	/**
	 * Target of the Glide flag load in _flag; it keeps its layout image when no country matches.
	 */
	private ImageView imageview13;
	private TextView textview12;
	private LinearLayout linear13;
	/**
	 * Holds the "server" extra; the copy handler copies and toasts this view's current text.
	 */
	private TextView textview13;
	private LinearLayout copy;
	private ImageView imageview7;
	private TextView textview4;
	private ImageView imageview14;
	private ImageView imageview6;
	private TextView textview3;
	private TextView textview14;
	private LinearLayout linear15;
	private TextView textview15;
	private ImageView imageview5;
	private TextView textview7;
	private ImageView imageview11;
	private TextView textview8;
	private TextView textview16;
	private ImageView imageview15;
	private TextView textview18;
	private TextView textview19;
	private ImageView imageview16;
	private TextView textview20;
	private TextView textview21;
	private ImageView imageview9;
	private TextView textview9;
	private TextView textview17;
	
	private Intent in = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// The layout must be inflated before initialize, because findViewById returns null for ids
		// that are not in the current content view.
		setContentView(R.layout.server);
		initialize(_savedInstanceState);
		// Runs after initialize because every step in it uses the bound view fields.
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		// Each cast assumes the layout declares the id with a matching view type; a wrong type
		// throws ClassCastException here, and a missing id leaves the field null.
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		judul_lin = (LinearLayout) findViewById(R.id.judul_lin);
		vscroll3 = (ScrollView) findViewById(R.id.vscroll3);
		back = (LinearLayout) findViewById(R.id.back);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		textview1 = (TextView) findViewById(R.id.textview1);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		deskrip_lin = (LinearLayout) findViewById(R.id.deskrip_lin);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		linear7 = (LinearLayout) findViewById(R.id.linear7);
		linear8 = (LinearLayout) findViewById(R.id.linear8);
		iklan = (LinearLayout) findViewById(R.id.iklan);
		linear9 = (LinearLayout) findViewById(R.id.linear9);
		linear10 = (LinearLayout) findViewById(R.id.linear10);
		linear17 = (LinearLayout) findViewById(R.id.linear17);
		linear18 = (LinearLayout) findViewById(R.id.linear18);
		linear12 = (LinearLayout) findViewById(R.id.linear12);
		linear11 = (LinearLayout) findViewById(R.id.linear11);
		imageview12 = (ImageView) findViewById(R.id.imageview12);
		textview2 = (TextView) findViewById(R.id.textview2);
		status_lin = (LinearLayout) findViewById(R.id.status_lin);
		textview10 = (TextView) findViewById(R.id.textview10);
		imageview8 = (ImageView) findViewById(R.id.imageview8);
		textview6 = (TextView) findViewById(R.id.textview6);
		imageview13 = (ImageView) findViewById(R.id.imageview13);
		textview12 = (TextView) findViewById(R.id.textview12);
		linear13 = (LinearLayout) findViewById(R.id.linear13);
		textview13 = (TextView) findViewById(R.id.textview13);
		copy = (LinearLayout) findViewById(R.id.copy);
		imageview7 = (ImageView) findViewById(R.id.imageview7);
		textview4 = (TextView) findViewById(R.id.textview4);
		imageview14 = (ImageView) findViewById(R.id.imageview14);
		imageview6 = (ImageView) findViewById(R.id.imageview6);
		textview3 = (TextView) findViewById(R.id.textview3);
		textview14 = (TextView) findViewById(R.id.textview14);
		adview1 = (AdView) findViewById(R.id.adview1);
		linear15 = (LinearLayout) findViewById(R.id.linear15);
		textview15 = (TextView) findViewById(R.id.textview15);
		imageview5 = (ImageView) findViewById(R.id.imageview5);
		textview7 = (TextView) findViewById(R.id.textview7);
		imageview11 = (ImageView) findViewById(R.id.imageview11);
		textview8 = (TextView) findViewById(R.id.textview8);
		textview16 = (TextView) findViewById(R.id.textview16);
		imageview15 = (ImageView) findViewById(R.id.imageview15);
		textview18 = (TextView) findViewById(R.id.textview18);
		textview19 = (TextView) findViewById(R.id.textview19);
		imageview16 = (ImageView) findViewById(R.id.imageview16);
		textview20 = (TextView) findViewById(R.id.textview20);
		textview21 = (TextView) findViewById(R.id.textview21);
		imageview9 = (ImageView) findViewById(R.id.imageview9);
		textview9 = (TextView) findViewById(R.id.textview9);
		textview17 = (TextView) findViewById(R.id.textview17);
		
		// Tapping the back view ends the activity the same way onBackPressed does, with no result
		// set.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		copy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// CLIPBOARD_SERVICE is a static Context constant, so reaching it through the
				// application context instance still gives the same service name.
				ClipboardManager cm = (ClipboardManager)getSystemService(ServerActivity.this.getApplicationContext().CLIPBOARD_SERVICE);
				// The text is read on each click, not cached, so it matches the "server" extra
				// that _design wrote into textview13.
				cm.setPrimaryClip(ClipData.newPlainText("clipboard", textview13.getText().toString()));
				// Echoes the copied text back to the user through SketchwareUtil.showMessage.
				SketchwareUtil.showMessage(getApplicationContext(), textview13.getText().toString());
			}
		});
	}
	
	private void initializeLogic() {
		// The request registers one device identifier as a test device; ads on that device are
		// served as test ads, and other devices get normal requests.
		adview1.loadAd(new AdRequest.Builder().addTestDevice("605CCD936E1CFECD95DE25095AA16881").build());
		// "white" is one of the colour names Color.parseColor accepts; an unknown name would throw
		// here, because _RippleEffect catches nothing.
		_RippleEffect("white",imageview14);
		_RippleEffect("white",imageview1);
		// _design runs before _flag, but the two are independent: each reads the Intent itself,
		// and they write to different views.
		_design();
		_flag();
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		// Only forwards to the superclass; this activity starts no activity for a result, so it
		// has no request codes of its own to handle.
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onBackPressed() {
		// Ends the activity directly, without calling super, so the result is the same as tapping
		// the back view.
		finish();
	}
	/**
	 * The stroke width is in pixels, truncated to int. The view's current background must be a
	 * ColorDrawable, because its color is carried into the new shape. Any other background, or an
	 * unparseable _stroke_color, throws. The exception is caught and shown as a toast, and the
	 * background is left unchanged.
	 */
	private void _AdvRoundCorners (View _view, final double _stroke_width, final String _stroke_color, final double _radius) {
		try {
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(((ColorDrawable)_view.getBackground()).getColor());
		// The radius is in pixels; _design passes 20, which becomes 20f on all four corners.
		gd.setCornerRadius((float)_radius);
		// A stroke is drawn only when both a color and a width are given
		if (_stroke_color.equals("") && _stroke_width == 0) {
		} else {
		if (_stroke_color.equals("") || _stroke_width == 0) {
		} else {
		gd.setStroke((int)_stroke_width, Color.parseColor(_stroke_color));
		};
		};
		// Once this runs, the view's background is a GradientDrawable, so a second call on the
		// same view fails the ColorDrawable cast and only shows a toast.
		_view.setBackground(gd);
		}catch(Exception e) { showMessage(e.toString()); }
	}
	
	private void _RippleEffect (final String _color, final View _img) {
		// A single empty state set matches every view state, so the parsed colour applies whether
		// the view is pressed, focused or idle.
		ColorStateList colorStateList = new ColorStateList(new int[][] { new int[] { } }, new int[] { Color.parseColor(_color)  });
		// With no content and no mask layer, the ripple has no bounds of its own, so it is not
		// clipped to the view's rectangle.
		RippleDrawable rippleDrawable = new RippleDrawable(colorStateList, null, null);
		_img.setBackground(rippleDrawable);
	}
	
	
	/**
	 * Each branch compares the "negara" extra with a different literal, so at most one Glide load
	 * runs, and an unmatched value leaves imageview13 unchanged. Matching is exact and
	 * case-sensitive, so "Germany" matches nothing, because the branch expects "German". A missing
	 * extra makes getStringExtra return null, and the first equals call throws
	 * NullPointerException.
	 */
	private void _flag() {
		if (getIntent().getStringExtra("negara").equals("United State")) {
			// Glide is given the application context, so this request follows the application's
			// lifecycle, not the activity's, and is not cancelled when the activity finishes.
			Glide.with(getApplicationContext()).load(Uri.parse("https://1.bp.blogspot.com/-WeIBmIyf1z0/Xowe0uq9VHI/AAAAAAAAAt8/m906xLKtTloeD0tnoV2DFygHYarpy-LBgCLcBGAsYHQ/s1600/illustration-usa-flag_53876-18165-picsay.png")).into(imageview13);
		}
		if (getIntent().getStringExtra("negara").equals("Australia")) {
			Glide.with(getApplicationContext()).load(Uri.parse("https://1.bp.blogspot.com/-kUAhcPk_XQU/XoweyTaaSgI/AAAAAAAAAtg/fR6h4u0RkEMvyhcC6Rqf9SMVd0QKpAdNACLcBGAsYHQ/s1600/illustration-australia-flag_53876-27116-picsay.png")).into(imageview13);
		}
		if (getIntent().getStringExtra("negara").equals("Canada")) {
			Glide.with(getApplicationContext()).load(Uri.parse("https://1.bp.blogspot.com/--_sySkDFDgc/XowezDK38iI/AAAAAAAAAtk/LNfnErWpg0oT-LlDBuYsJVd1NS3AZ43_gCLcBGAsYHQ/s1600/illustration-canada-flag_53876-27114-picsay.png")).into(imageview13);
		}
		if (getIntent().getStringExtra("negara").equals("United Kingdom")) {
			Glide.with(getApplicationContext()).load(Uri.parse("https://1.bp.blogspot.com/-QB4WlmwpbZk/Xowe0q-LvvI/AAAAAAAAAt4/BrwrkV1ZZIo7P6_bLMsuPxQXd9P2V-GpgCLcBGAsYHQ/s1600/illustration-uk-flag_53876-18166-picsay.png")).into(imageview13);
		}
		if (getIntent().getStringExtra("negara").equals("France")) {
			Glide.with(getApplicationContext()).load(Uri.parse("https://1.bp.blogspot.com/-KnT9znD5qHk/XowezdLia7I/AAAAAAAAAto/xxl5VtpXye0ZccPWT62-5c3iOCiTGp1LQCLcBGAsYHQ/s1600/illustration-france-flag_53876-27099-picsay.png")).into(imageview13);
		}
		if (getIntent().getStringExtra("negara").equals("German")) {
			Glide.with(getApplicationContext()).load(Uri.parse("https://1.bp.blogspot.com/-4fnE_NQFhbI/XowezRmgeDI/AAAAAAAAAts/lzmQFkjplwwGmgf8K3jGRrIXEG71aiVKwCLcBGAsYHQ/s1600/illustration-german-flag_53876-27101-picsay.png")).into(imageview13);
		}
		if (getIntent().getStringExtra("negara").equals("Indonesia")) {
			Glide.with(getApplicationContext()).load(Uri.parse("https://1.bp.blogspot.com/-UKNyrLLp_sE/Xowez4gfXfI/AAAAAAAAAtw/L40Ldi_hBH8SJgxB3gpAIDAbVMmWOP8eQCLcBGAsYHQ/s1600/illustration-indonesia-flag_53876-27131-picsay.png")).into(imageview13);
		}
		if (getIntent().getStringExtra("negara").equals("Italia")) {
			Glide.with(getApplicationContext()).load(Uri.parse("https://1.bp.blogspot.com/-mxAUOqoUeKw/Xowe1TQtCYI/AAAAAAAAAuI/pN8xIrQXiRwMwIW4wB7gGuVoIExNoAzbgCLcBGAsYHQ/s1600/images%2B%25284%2529-picsay.png")).into(imageview13);
		}
		if (getIntent().getStringExtra("negara").equals("Mexico")) {
			Glide.with(getApplicationContext()).load(Uri.parse("https://1.bp.blogspot.com/-hJMd6tLeGJo/XoweyXYDipI/AAAAAAAAAtY/nbZebiGEF_UTGbFR9CKgiZRpm1OGcQWMACLcBGAsYHQ/s1600/OSIOEK0-picsay.png")).into(imageview13);
		}
		if (getIntent().getStringExtra("negara").equals("Rusia")) {
			Glide.with(getApplicationContext()).load(Uri.parse("https://1.bp.blogspot.com/-UCdxjLxcj7g/Xowe1L6wTFI/AAAAAAAAAuE/KvE_9yOAxs0Gb0rHBjiFGzU9QuqGE_xGACLcBGAsYHQ/s1600/images%2B%25283%2529-picsay.png")).into(imageview13);
		}
		if (getIntent().getStringExtra("negara").equals("Saudi Arabia")) {
			Glide.with(getApplicationContext()).load(Uri.parse("https://1.bp.blogspot.com/-F4H-Go1kzks/Xoweye2hOKI/AAAAAAAAAtc/6pW9pe6YWpw_BRWyMNj-lI8pIs9kjZVwgCLcBGAsYHQ/s1600/OR7ZM40-picsay.png")).into(imageview13);
		}
		if (getIntent().getStringExtra("negara").equals("Turkey")) {
			Glide.with(getApplicationContext()).load(Uri.parse("https://1.bp.blogspot.com/-v6ag5khBiRM/Xowe0c4l0CI/AAAAAAAAAt0/okprdMFqeYUbDjg0J30PdCxPnOp9LVsqACLcBGAsYHQ/s1600/illustration-turkey-flag_53876-27134-picsay.png")).into(imageview13);
		}
		if (getIntent().getStringExtra("negara").equals("Vietnam")) {
			Glide.with(getApplicationContext()).load(Uri.parse("https://1.bp.blogspot.com/-Ok42MxknpFQ/Xowe0-ngv5I/AAAAAAAAAuA/oq1Vr6eKNT0wUdgW7bmN3Le67L3bjXD0wCLcBGAsYHQ/s1600/images%2B%25282%2529-picsay.png")).into(imageview13);
		}
		if (getIntent().getStringExtra("negara").equals("Spain")) {
			Glide.with(getApplicationContext()).load(Uri.parse("https://1.bp.blogspot.com/-P8G0eDu2-Dg/XpyCWG3BtvI/AAAAAAAAA6Y/stTYkJmjeGoTTgeDcfEIc1Tr9IBAEiGOACLcBGAsYHQ/s1600/images-picsay.png")).into(imageview13);
		}
		if (getIntent().getStringExtra("negara").equals("China")) {
			Glide.with(getApplicationContext()).load(Uri.parse("https://1.bp.blogspot.com/-zaQu4yNK-_c/XpyCWXstBLI/AAAAAAAAA6c/QnRdRQAjqtcGySL9jpC8Vstcfrv4F2jXQCLcBGAsYHQ/s1600/images-picsaya.png")).into(imageview13);
		}
		if (getIntent().getStringExtra("negara").equals("Brazil")) {
			Glide.with(getApplicationContext()).load(Uri.parse("https://1.bp.blogspot.com/-ZAgUvo8em3o/XpyCT_kRYoI/AAAAAAAAA6A/Z4puePp6vVYpQh8lU1pDHxBxPijCwGstQCLcBGAsYHQ/s1600/images%2B%25281%2529-picsay.png")).into(imageview13);
		}
		if (getIntent().getStringExtra("negara").equals("Czech Republic")) {
			Glide.with(getApplicationContext()).load(Uri.parse("https://1.bp.blogspot.com/-hdf0SFj2doI/XpyCTyoILfI/AAAAAAAAA58/q3tYuUgd_J8gpNqbFAaK9yIU6zxTrZnFACLcBGAsYHQ/s1600/images%2B%25282%2529-picsay.png")).into(imageview13);
		}
		if (getIntent().getStringExtra("negara").equals("Hungary")) {
			Glide.with(getApplicationContext()).load(Uri.parse("https://1.bp.blogspot.com/-WIVRsJEsuME/XpyCTwY8NLI/AAAAAAAAA54/0HL436Z76U0chiTuZm5Ibu6Cu2SMR7D5wCLcBGAsYHQ/s1600/images%2B%25281%2529aa.png")).into(imageview13);
		}
		if (getIntent().getStringExtra("negara").equals("Iran")) {
			Glide.with(getApplicationContext()).load(Uri.parse("https://1.bp.blogspot.com/-1tiXZvflRsk/XpyCVKLiZ2I/AAAAAAAAA6I/lVNV5iKiYKEIyydGUFMbA1tXZ71d2pu1ACLcBGAsYHQ/s1600/images%2B%25283%2529-picsay.png")).into(imageview13);
		}
		if (getIntent().getStringExtra("negara").equals("Malaysia")) {
			Glide.with(getApplicationContext()).load(Uri.parse("https://1.bp.blogspot.com/-FE7ne8VLJRA/XpyCU3qyXRI/AAAAAAAAA6E/ct_PG29ACsYhotViuuLBWkGvhYrVJHtWQCLcBGAsYHQ/s1600/images%2B%25282%2529aaa.png")).into(imageview13);
		}
		if (getIntent().getStringExtra("negara").equals("Netherlands")) {
			Glide.with(getApplicationContext()).load(Uri.parse("https://1.bp.blogspot.com/-J3EpkDfMCyc/XpyCWUpOjcI/AAAAAAAAA6g/RREuj35CGtwnviDAKOi1aHt7_3zhmasOQCLcBGAsYHQ/s1600/imagesa%2B%25283%2529-picsay.png")).into(imageview13);
		}
		if (getIntent().getStringExtra("negara").equals("Philippines")) {
			Glide.with(getApplicationContext()).load(Uri.parse("https://1.bp.blogspot.com/-Ccw_WA8EdSc/XpyCVU9Y3GI/AAAAAAAAA6Q/7-jKEFBuem4q8OIaP9NvE3cCeP6Wc944QCLcBGAsYHQ/s1600/images%2B%25284%2529aaX.png")).into(imageview13);
		}
		if (getIntent().getStringExtra("negara").equals("Taiwan")) {
			Glide.with(getApplicationContext()).load(Uri.parse("https://1.bp.blogspot.com/-JNuxf1i2QXw/XpyCV4NM4JI/AAAAAAAAA6U/HXJNWWr_QPALZGjaL8-H3bpgMPoKq5mRwCLcBGAsYHQ/s1600/images%2B%25285%2529-picsay.png")).into(imageview13);
		}
		if (getIntent().getStringExtra("negara").equals("Romania")) {
			Glide.with(getApplicationContext()).load(Uri.parse("https://1.bp.blogspot.com/-3SXLI8iVg0Y/XpyCVcvkqkI/AAAAAAAAA6M/OW6xYBiqeC8fuE7Fn-2rj3VLsgm5tjhxACLcBGAsYHQ/s1600/images%2B%25284%2529-picsay.png")).into(imageview13);
		}
	}
	/**
	 * Rounds three panels, applies one asset font to every listed text view, then fills the texts
	 * from the Intent. The "online" extra decides which set of fields is shown.
	 */
	private void _design() {
		// Traced through _AdvRoundCorners: the colour is not empty, so the first test fails, and
		// the width is 0, so the second test skips the stroke. The result is a fill-only shape
		// with 20 px corners, provided the view's background is a ColorDrawable.
		_AdvRoundCorners(deskrip_lin, 0, "#ffffff", 20);
		_AdvRoundCorners(status_lin, 0, "#ffffff", 20);
		_AdvRoundCorners(judul_lin, 0, "#ffffff", 20);
		// Each call loads the font from assets again, and a missing file throws here.
		textview1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/exo.ttf"), Typeface.NORMAL);
		textview2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/exo.ttf"), Typeface.NORMAL);
		textview3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/exo.ttf"), Typeface.NORMAL);
		textview4.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/exo.ttf"), Typeface.NORMAL);
		textview6.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/exo.ttf"), Typeface.NORMAL);
		textview7.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/exo.ttf"), Typeface.NORMAL);
		textview8.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/exo.ttf"), Typeface.NORMAL);
		textview9.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/exo.ttf"), Typeface.NORMAL);
		textview10.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/exo.ttf"), Typeface.NORMAL);
		textview12.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/exo.ttf"), Typeface.NORMAL);
		textview13.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/exo.ttf"), Typeface.NORMAL);
		textview14.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/exo.ttf"), Typeface.NORMAL);
		textview15.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/exo.ttf"), Typeface.NORMAL);
		textview16.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/exo.ttf"), Typeface.NORMAL);
		textview17.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/exo.ttf"), Typeface.NORMAL);
		textview18.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/exo.ttf"), Typeface.NORMAL);
		textview19.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/exo.ttf"), Typeface.NORMAL);
		textview20.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/exo.ttf"), Typeface.NORMAL);
		textview21.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/exo.ttf"), Typeface.NORMAL);
		// Only the exact string "true" selects the online branch; "false", "TRUE" or any other
		// value shows the offline layout, and a missing extra throws NullPointerException.
		if (getIntent().getStringExtra("online").equals("true")) {
			// The colour literal is in ARGB form with an FF alpha byte, so it is fully opaque.
			status_lin.setBackgroundColor(0xFF8bc34a);
			textview10.setText("Online");
			textview12.setText(getIntent().getStringExtra("negara"));
			textview13.setText(getIntent().getStringExtra("server"));
			// Builds "online/max" from two extras; for example, "12" and "50" give "12/50". Either
			// extra being absent throws NullPointerException at concat.
			textview14.setText(getIntent().getStringExtra("playerOnline").concat("/".concat(getIntent().getStringExtra("playersMax"))));
			textview15.setText(getIntent().getStringExtra("version"));
			textview1.setText(getIntent().getStringExtra("name"));
			textview19.setText(getIntent().getStringExtra("reg"));
			textview21.setText(getIntent().getStringExtra("time"));
			textview17.setText(getIntent().getStringExtra("deskripsi"));
			textview16.setText(getIntent().getStringExtra("map"));
		}
		else {
			// The offline colour is also opaque ARGB; it replaces the background that
			// _AdvRoundCorners gave status_lin.
			status_lin.setBackgroundColor(0xfff44336);
			textview10.setText("Offline");
			textview12.setText(getIntent().getStringExtra("negara"));
			textview13.setText(getIntent().getStringExtra("server"));
			textview1.setText(getIntent().getStringExtra("name"));
			textview16.setText(getIntent().getStringExtra("map"));
			// Player count and version are shown empty while the server is offline, and the other
			// fields still come from the extras.
			textview14.setText("");
			textview15.setText("");
			textview16.setText("");
			textview17.setText(getIntent().getStringExtra("deskripsi"));
			textview19.setText(getIntent().getStringExtra("reg"));
			textview21.setText(getIntent().getStringExtra("time"));
		}
	}
	
	@Deprecated
	public void showMessage(String _s) {
		// Shows a short toast through the application context, so it does not depend on this
		// activity's window; _AdvRoundCorners reports its caught exceptions here.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// getLocationInWindow fills index 0 with x and index 1 with y, in pixels relative to the
		// window, not the screen.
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
		// Both ends are inclusive. For _min 3 and _max 5, nextInt(3) yields 0 to 2, and adding 3
		// gives 3 to 5. If _max is below _min, the bound is zero or negative and nextInt throws
		// IllegalArgumentException.
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		// The sparse array can hold entries whose value is false, so only entries that are still
		// checked are copied. Keys come in ascending order, so the result lists positions from low
		// to high as doubles.
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Converts density-independent pixels to pixels using the current display density; at
		// density 2.0, an input of 16 gives 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		// Reports the current display width in pixels; it changes with orientation, because the
		// metrics follow the active configuration.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		// Height in pixels from the same display metrics, so it is also read fresh on each call.
		return getResources().getDisplayMetrics().heightPixels;
	}
}
