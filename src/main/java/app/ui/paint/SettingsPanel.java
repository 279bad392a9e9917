/*
 * Builds a modal settings panel as Android views: a dimming frame, a square ramka centred on
 * screen, a scroll view with a vertical list, and a close button. create() must run first, since
 * it makes frame, ramka and linearLayout, which the add methods fill in. The add methods append
 * rows for sound volume, music volume and the app version; seek bar moves set volumes at once and
 * report analytics when a drag ends. The panel registers itself on the active view stack, and
 * remove(), backPressed() or the close button detach the frame and unregister it.
 */
package app.ui.paint;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import app.game.GameActivity;
import app.game.GameActivity.ActiveView;
import app.game.ResourceIds;
import app.util.BitmapUtil;

public class SettingsPanel implements ActiveView  {
	/**
	 * ARGB colour with a high alpha, a mostly opaque black behind the panel.
	 */
	private int frameColor = Color.parseColor("#dd000000");

	protected int w;
	protected int h;
	private int left;
	private int top;
	public String TAG = "Settings";
	protected LinearLayout linearLayout;
	public FrameLayout frame;
	private FrameLayout ramka;
	public MainMenu mainMenu;

	/**
	 * The panel is a square as wide as the shorter screen side, centred; a 1080x1920 screen gives
	 * w=h=1080, top=420, left=0.
	 */
	public SettingsPanel(MainMenu mainMenu) {
		this.mainMenu = mainMenu;
		w = Math.min(GameActivity.getScreenW(), GameActivity.getScreenH());
		h = w;
		top = (GameActivity.getScreenH() - h) / 2;
		left = (GameActivity.getScreenW() - w) / 2;		
	}

	/**
	 * Order matters: ramka attaches to frame and the scroll view attaches to ramka, so each step
	 * needs the previous one.
	 */
	public void create() {
		createFrame();
		createRamka();
		createScrollView();
		GameActivity.getActiveViewStack().add(this);
	}


	@SuppressLint("RtlHardcoded")
	private void createRamka() {
		// ramka

		ramka = new FrameLayout(GameActivity.getActivity());

		// Margins from the top-left corner place ramka at the centred position the constructor
		// worked out.
		FrameLayout.LayoutParams ramkaParams = new FrameLayout.LayoutParams(w, h);
		ramkaParams.gravity = Gravity.LEFT | Gravity.TOP;
		ramkaParams.topMargin = top;
		ramkaParams.leftMargin = left;
		frame.addView(ramka, ramkaParams);

		ImageView ramkaIcon = new ImageView(GameActivity.getActivity());
		// The background bitmap is loaded at no more than 512 px per side and stretched by FIT_XY
		// to fill ramka.
		ramkaIcon.setImageBitmap(BitmapUtil.loadBitmap(
				GameActivity.getActivity(),
				ResourceIds.DrawableIds.rates_fon, 
				Math.min(512, w),
				Math.min(512, h),0));
		ramkaIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		ramka.addView(ramkaIcon);
	}

	@SuppressLint("RtlHardcoded")
	public void addVolumeControl() {
		FrameLayout f = new FrameLayout(GameActivity.getActivity());
		f.setBackgroundResource(ResourceIds.DrawableIds.strings_fon);
		// Each control row is a sixth of the panel height tall and spans the list width.
		linearLayout.addView(f, ViewGroup.LayoutParams.MATCH_PARENT, h / 6);

		SeekBar bv = new SeekBar(GameActivity.getActivity());
		bv.setMax(100);

		// Volume 0..1 maps to progress 0..100, truncated; 0.737 shows as 73.
		bv.setProgress((int) (GameActivity.getSound().getVolume() * 100));

		SeekBar.OnSeekBarChangeListener listenerv = new SeekBar.OnSeekBarChangeListener() {			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				try {
					// Integer division rounds down to tenths: progress 73 of 100 gives 730/100 =
					// 7, sent as "7/10".
					int vol = seekBar.getProgress() * 10 / seekBar.getMax();
					GameActivity.getMyAnalitics().sendEvent(TAG, "All vol=" + vol +"/10");
				} catch (Throwable th) {
					// Failures are reported to analytics instead of reaching the seek bar's
					// caller.
					GameActivity.getMyAnalitics().reportException(th);
				}
			}			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {			
			}			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				try {
					// Runs on every progress change, by user or code, so volume follows the drag
					// live; progress 50 sets 0.5.
					GameActivity.getSound().setVolume((float)progress / 100);
				} catch (Throwable th) {
					GameActivity.getMyAnalitics().reportException(th);
				}				
			}
		};
		bv.setOnSeekBarChangeListener(listenerv);

		// The bar is half the panel width and begins a third of the panel width in, leaving the
		// left part for the label.
		FrameLayout.LayoutParams paramsv = new FrameLayout.LayoutParams(
				w / 2,			   
				ViewGroup.LayoutParams.WRAP_CONTENT);
		paramsv.gravity = Gravity.LEFT
				| Gravity.CENTER_VERTICAL;
		paramsv.leftMargin = w / 3;
		f.addView(bv, paramsv);		


		LabelView lv = new LabelView(GameActivity.getActivity());
		lv.setText(ResourceIds.StringIds.volume);
		lv.setTextColor(Color.WHITE);
		lv.setGravity(Gravity.CENTER);
		lv.setPadding(0, 3, 0, 3);
		// The label takes the first third of the panel width on the left of the row, full row
		// height.
		f.addView(lv, w / 3, ViewGroup.LayoutParams.MATCH_PARENT);

	}

	@SuppressLint("RtlHardcoded")
	public void addMusicVolumeControl() {
		FrameLayout f = new FrameLayout(GameActivity.getActivity());
		f.setBackgroundResource(ResourceIds.DrawableIds.strings_fon);
		linearLayout.addView(f, ViewGroup.LayoutParams.MATCH_PARENT, h / 6);

		SeekBar bv = new SeekBar(GameActivity.getActivity());
		bv.setMax(100);

		bv.setProgress((int) (GameActivity.getSound().getMusicVolume() * 100));

		SeekBar.OnSeekBarChangeListener listenerv = new SeekBar.OnSeekBarChangeListener() {			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				try {
					// Same tenths rounding as the sound volume row, under the "Music vol" event
					// name.
					int vol = seekBar.getProgress() * 10 / seekBar.getMax();
					GameActivity.getMyAnalitics().sendEvent("Settings", "Music vol=" + vol +"/10");
				} catch (Throwable th) {
					GameActivity.getMyAnalitics().reportException(th);
				}
			}			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {			
			}			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				try {
					// Progress 0..100 becomes music volume 0..1 on every change.
					GameActivity.getSound().setMusicVolume((float)progress / 100);
				} catch (Throwable th) {
					GameActivity.getMyAnalitics().reportException(th);
				}				
			}
		};
		bv.setOnSeekBarChangeListener(listenerv);

		FrameLayout.LayoutParams paramsv = new FrameLayout.LayoutParams(
				w / 2,			   
				ViewGroup.LayoutParams.WRAP_CONTENT);
		paramsv.gravity = Gravity.LEFT
				| Gravity.CENTER_VERTICAL;
		paramsv.leftMargin = w / 3;
		f.addView(bv, paramsv);		


		LabelView lv = new LabelView(GameActivity.getActivity());
		lv.setText(ResourceIds.StringIds.musicVolume);
		lv.setTextColor(Color.WHITE);
		lv.setGravity(Gravity.CENTER);
		lv.setPadding(0, 3, 0, 3);
		f.addView(lv, w / 3, ViewGroup.LayoutParams.MATCH_PARENT);

	}
	
	/**
	 * Needs ramka from create(); the version label goes at the top of ramka, outside the scroll
	 * list.
	 */
	@SuppressLint("RtlHardcoded")
	public void addAbout() {
		String versionName;
		PackageInfo packageInfo;
		try {
			LabelView text = new LabelView(GameActivity.getActivity());
			text.setTextColor(Color.YELLOW);
			String version = GameActivity.getActivity().getString(ResourceIds.StringIds.version);
			packageInfo = GameActivity.getActivity().getApplicationContext().getPackageManager()
					.getPackageInfo(GameActivity.getActivity().getApplicationContext()
							.getPackageName(), 0);
			versionName = packageInfo.versionName;
			text.setText(version + ":  " + versionName);
			text.setGravity(Gravity.CENTER);
			// Half the panel wide with a quarter margin on the left, so it is centred
			// horizontally, and 12% of the height tall.
			FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams((int) (w*0.5f), (int) (h*0.12f));
			textParams.gravity = Gravity.LEFT
					| Gravity.TOP;
			textParams.topMargin = 0;
			textParams.leftMargin = (int) (w*0.25f);
			ramka.addView(text, textParams);
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the label is never added and the panel stays open
			// without a version line.
			GameActivity.getMyAnalitics().reportExceptionInThread(e, "addAbout");
		}

	}

	@SuppressLint("RtlHardcoded")
	private void createScrollView() {
		ScrollView sc = new ScrollView(GameActivity.getActivity());
		sc.setBackgroundResource(ResourceIds.DrawableIds.frame1);
		sc.setPadding(
				(int) (w * 0.02f),
				(int) (h * 0.02f),
				(int) (w * 0.02f),
				(int) (h * 0.02f));

		// 0.9w wide with a 0.05w left margin keeps it centred; 0.15h top margin and 0.7h height
		// leave 0.15h below for the close button.
		FrameLayout.LayoutParams scParams = new FrameLayout.LayoutParams(
				(int) (w*0.9f),
				(int) (h*0.7f));
		scParams.gravity = Gravity.LEFT
				| Gravity.TOP;
		scParams.topMargin = (int) (h*0.15f);
		scParams.leftMargin = (int) (w*0.05f);

		ramka.addView(sc, scParams);


		// Rows from the add methods stack vertically here and scroll once they exceed the view
		// height.
		linearLayout = new LinearLayout(GameActivity.getActivity());
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		sc.addView(linearLayout);

		// Added after the scroll view, so ramka draws it above the list.
		CloseButton closeButton = new CloseButton();
		ramka.addView(closeButton.controlledView, closeButton.viewParams);
	}

	@Override
	public void remove() {

		// The detach runs only when frame has a parent, yet the panel always leaves the active
		// view stack.
		ViewGroup parent = (ViewGroup)frame.getParent();
		if (parent != null) {
			parent.removeView(frame);
			frame.removeAllViews();
		}
		GameActivity.getActiveViewStack().remove(this);
	}




	/**
	 * Frame fills its parent with the dimming colour behind ramka.
	 */
	private void createFrame() {
		frame = new FrameLayout(GameActivity.getActivity());
		frame.setBackgroundColor(frameColor);
		// swallow all touches so that views below the panel get none
		frame.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
	}

	/**
	 * The back key closes the panel the same way as the close button.
	 */
	@Override
	public void backPressed() {
		remove();
	}


	/**
	 * The ButtonRect values come from the panel's w and h, so the button scales with the panel.
	 */
	class CloseButton extends MenuButton {

		public CloseButton() {	
			super(new ButtonRect(
					SettingsPanel.this.w / 2,
					(int) (SettingsPanel.this.h * 0.15f),
					(int) (SettingsPanel.this.h * 0.84f),
					SettingsPanel.this.w / 4),

					ResourceIds.DrawableIds.button_1_fon,
					ResourceIds.DrawableIds.button_1_decor,
					GameActivity.getActivity().getString(ResourceIds.StringIds.Close),
					null, Color.WHITE,
					GameActivity.getActivity(),
					MainMenu.buttonsColor,
					MainMenu.buttonPressedColor
					);
		}

		@Override
		public void click() {
			SettingsPanel.this.remove();
		}



	}
}
