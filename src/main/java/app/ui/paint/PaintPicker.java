/*
 * Builds a colour picker: a square palette drawn from gradients into a bitmap, a crosshair image
 * (krestik) over it, and a scrolling column of colour buttons in the space on the left. Clicking a
 * ColorButton makes it buttonSelected, restores its saved or default palette position and retints
 * all buttons. Touching the palette reads the pixel under the finger into selectedColor and moves
 * the crosshair. It then writes that colour's 0..1 channels into the selected button's
 * colorComponents and stores the position and colour in Prefs under keys built from that button.
 * Touch handling reads buttonSelected, so a button must be clicked before the palette is touched.
 */
package app.ui.paint;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import app.game.GameActivity;
import app.game.ResourceIds.DrawableIds;
import app.util.BitmapUtil;
import app.util.Prefs;

public class PaintPicker {
    /**
     * Palette side length; the constructor sets it to h, so the palette is a square on the right
     * of the frame.
     */
    public int palitraW;
	ImageView krestik;
	ImageView palitra;
    public FrameLayout paintFrame;
    public LinearLayout linearLayout;
    Bitmap palitraBitmap;
	Canvas gradientCanvas;
    public ColorButton buttonSelected;
    /**
     * Tint given to the selected button; the other buttons get MainMenu.buttonsColor.
     */
    public int selectedButtonColor = Color.RED;
    public int w, h;

    /**
     * Every ColorButton adds itself here when built, and its index becomes part of its Prefs keys.
     */
    public ArrayList<ColorButton> buttons = new ArrayList<ColorButton>();
    public int buttonsW, buttonsH;

    /**
     * A fifth of the palette's smaller side, used both for the crosshair size and for centring it
     * on the touch point.
     */
    private int krestikSize;


    /**
     * A menu button tied to one colour slot; the caller's components array is held by reference,
     * so the picker's writes show up in that same array.
     */
    public class ColorButton extends MenuButton{
        public float[] colorComponents;
        /**
         * Fallback position as fractions of palette width and height, used when nothing is saved.
         */
        float[] defaultPosition;
        String colorKey;

        /**
         * Built through addButton, after the picker constructor has set buttonsW and buttonsH used
         * by the ButtonRect.
         */
        public ColorButton(float[] comp, String colorKey, float[] defPos){
            super(new ButtonRect(buttonsW, buttonsH, 0, 0), DrawableIds.button_1_fon, DrawableIds.button_1_decor, colorKey, null, Color.WHITE, GameActivity.getActivity(), MainMenu.buttonsColor, MainMenu.buttonPressedColor);
            defaultPosition = defPos;
            colorComponents = comp;
            this.colorKey = colorKey;
            buttons.add(this);
        }

        /**
         * Shows an image instead of a text label; colorKey is not set here and stays null.
         */
        public ColorButton(float[] comp, int resId, float[] defPos){
            super(new ButtonRect(buttonsW, buttonsH, 0, 0), DrawableIds.button_1_fon, DrawableIds.button_1_decor, null, resId, Color.WHITE, GameActivity.getActivity(), MainMenu.buttonsColor, MainMenu.buttonPressedColor);
            defaultPosition = defPos;
            colorComponents = comp;
            buttonResId = resId;
            buttons.add(this);
        }

        @Override
        public void click() {
            buttonSelected = this;
            // restore the saved palette position, or fall back to the default one
            float[] pos = new float[2];
            // The key joins colorKey, the list index and a suffix, so colorKey "hat" at index 2
            // reads "hat2_x"; the value is a fraction of the palette width.
            pos[0] = Prefs.getFloat(buttonSelected.colorKey + buttons.indexOf(buttonSelected) + "_x", GameActivity.getActivity());
            pos[1] = Prefs.getFloat(buttonSelected.colorKey + buttons.indexOf(buttonSelected) + "_y", GameActivity.getActivity());
            // A stored (0,0) counts as nothing saved, so the exact top-left corner always falls
            // back to the default position.
            if (pos[0] == 0 && pos[1] == 0) {
                pos = defaultPosition;
            }
            // Fractions become pixels: palitraW 600 and pos 0.5 give x 300.
            getColor((int)(palitraW * pos[0]), (int)(h * pos[1]));
            setKrestikPosition((int)(palitraW * pos[0]), (int)(h * pos[1]));
            // Retints every button so exactly one carries the selected colour; MULTIPLY tints the
            // background drawable by buttonColor.
            for (MenuButton mb : buttons){
                if (mb == buttonSelected){
                    mb.buttonColor = selectedButtonColor;
                } else {
                    mb.buttonColor = MainMenu.buttonsColor;
                }
                mb.fon.setColorFilter(mb.buttonColor, PorterDuff.Mode.MULTIPLY);
            }
        }
    }

    /**
     * Order matters: palitraW must be set before createPalitra sizes the bitmap, and palitra must
     * exist before enableTouchControl attaches its listener.
     */
    public PaintPicker(int w, int h) {
        this.w = w;
        this.h = h;
        paintFrame = new FrameLayout(GameActivity.getActivity());
        ViewGroup.LayoutParams paintParams = new ViewGroup.LayoutParams(w, h);
        paintFrame.setLayoutParams(paintParams);
        palitraW = h;
        createPalitra();
        // For w 1000 and h 400: palitraW 400, the column is 600 wide, buttonsW is min(600, 400) =
        // 400 and buttonsH is 133.
        buttonsW = Math.min(w - palitraW, h);
        createLL(w - palitraW, h);
        enableTouchControl();
        buttonsH = h / 3;

    }

    /**
     * The scroll view takes the frame's default top-left place, beside the right-aligned palette
     * frame, so the two areas do not overlap.
     */
    private void createLL(int w, int h) {
        ScrollView scrollView = new ScrollView(GameActivity.getActivity());
        paintFrame.addView(scrollView, w, h);
        linearLayout = new LinearLayout(GameActivity.getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(linearLayout);
    }

    @SuppressLint("RtlHardcoded")
    private void createPalitra(){
        FrameLayout frame = new FrameLayout(GameActivity.getActivity());
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(palitraW, h);
        p.gravity = Gravity.RIGHT;
        paintFrame.addView(frame, p);
		palitra = new ImageView(GameActivity.getActivity());
		// The picker reads colours from this bitmap, the one its canvas draws into.
		palitraBitmap = BitmapUtil.createBitmap(palitraW, h, Bitmap.Config.ARGB_8888);
        gradientCanvas = new Canvas(palitraBitmap);
		
		// Six bands of palitraW/6 each. The shader starts at x 0, not at the band's start, and
		// MIRROR reverses every odd tile. With palitraW 600, red→magenta on 0..100, magenta→blue
		// on 100..200, blue→cyan, cyan→green, green→yellow, then yellow→red on 500..600, giving a
		// continuous hue ring.
		drawGradient(0, (palitraW/6), true, 0xffff0000, 0xffff00ff);
		drawGradient((palitraW/6), (palitraW*2/6), true, 0xff0000ff, 0xffff00ff);
		drawGradient((palitraW*2/6), (palitraW*3/6), true, 0xff0000ff, 0xff00ffff);
		drawGradient((palitraW*3/6), (palitraW*4/6), true, 0xff00ff00, 0xff00ffff);
		drawGradient((palitraW*4/6), (palitraW*5/6), true, 0xff00ff00, 0xffffff00);
		drawGradient((palitraW*5/6), (palitraW*6/6), true, 0xffff0000, 0xffffff00);
		
		// Drawn over the hues: white fading to transparent from the top to h/2, then, through the
		// mirrored second tile, transparent at h/2 darkening to black at h.
		drawGradient(0, h/2, false, 0xffffffff, 0);
		drawGradient(h/2, h, false, 0xff000000, 0);
		
		palitra.setImageBitmap(palitraBitmap);

        frame.addView(palitra, palitraW, h);

		palitra.invalidate();
		
		krestik = new ImageView(GameActivity.getActivity());
        // With h 400 the crosshair is 80 pixels square.
        krestikSize = Math.min(palitraW, h) / 5;
		krestik.setImageBitmap((BitmapUtil.loadBitmap(GameActivity.getActivity(), DrawableIds.krestik, krestikSize , krestikSize, 0)));
		
		// Added after the palette image so the crosshair draws on top of it.
		frame.addView(krestik, krestikSize, krestikSize);
	}
    @SuppressLint("ClickableViewAccessibility")
    private void enableTouchControl() {
        palitra.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try{
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // Clamping keeps getPixel inside the bitmap while a drag leaves the view; the
                    // view is sized palitraW by h, the same as the bitmap.
                    if (x < 0) x=0;
                    if (x >= palitra.getWidth()) x=palitra.getWidth()-1;
                    if (y < 0) y=0;
                    if (y >= palitra.getHeight()) y=palitra.getHeight()-1;
                    getColor(x, y);
                    setKrestikPosition(x,y);
                    // Saved as fractions, so x 300 on a 600-wide palette stores 0.5, and click
                    // scales it back by palitraW.
                    Prefs.putFloat(buttonSelected.colorKey + buttons.indexOf(buttonSelected) + "_x" , palitra.getContext(), x*1f/palitraW);
                    Prefs.putFloat(buttonSelected.colorKey + buttons.indexOf(buttonSelected) + "_y", palitra.getContext(), y*1f/h);
                    // The chosen colour itself is stored under the bare colorKey, beside the
                    // position keys.
                    Prefs.putInt(buttonSelected.colorKey, palitra.getContext(), selectedColor);
                    Log.d("color", "selected color x="+x*1f/palitraW+"   y="+y*1f/h+  "  color="+selectedColor);
                }catch (Throwable throwable){
                    GameActivity.getMyAnalitics().reportException(throwable);
                }
                // Returning true for the down event keeps move events coming, so dragging updates
                // the colour continuously.
                return true;
            }
        });
    }
    /**
     * ARGB colour of the last palette pixel read; getColor writes it, and setKrestikPosition and
     * the Prefs writes read it.
     */
    public int selectedColor;
    private void getColor(int x, int y) {
        // The palette keeps its bitmap when it is made; only without it is the canvas asked. While
        // it is null, selectedColor keeps its last value and the next call tries again.
        if (palitraBitmap == null) {
            palitraBitmap = getBitmap(gradientCanvas);
        }
        if (palitraBitmap != null) {
            selectedColor = palitraBitmap.getPixel(x, y);
        }
    }
    @SuppressLint("RtlHardcoded")
    public void setKrestikPosition(int x, int y) {
        // The crosshair was added to a FrameLayout, so its params are FrameLayout params whose
        // margins position it.
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) krestik.getLayoutParams();
        p.gravity = Gravity.LEFT | Gravity.TOP;
        // Margins centre the crosshair on the point: x 300 with size 80 gives a left margin of
        // 260.
        p.leftMargin = x-krestikSize/2;
        p.topMargin = y-krestikSize/2;
        krestik.setLayoutParams(p);
        // Dividing by 255 maps channels into 0..1. Full red 255 gives 1.
        buttonSelected.colorComponents[0] = Color.red(selectedColor)/255f;
        buttonSelected.colorComponents[1] = Color.green(selectedColor)/255f;
        buttonSelected.colorComponents[2] = Color.blue(selectedColor)/255f;
    }


    // reads the canvas's backing bitmap through reflection
    private Bitmap getBitmap(Canvas c){
    	try{
    		// Reads the platform Canvas's private mBitmap field; any failure is logged and null is
    		// returned.
    		Field f = Canvas.class.getDeclaredField("mBitmap");
			f.setAccessible(true);
			Bitmap b =  (Bitmap) f.get(c);
			BitmapUtil.registerBitmap(b);
			return b;
    	}catch(Throwable e){
			Log.e("getBitmap", e.toString());
    	}
		return null;
    }
	/**
	 * When horisonntal is set, start and end are x bounds and the band spans the full height;
	 * otherwise they are y bounds across the full width.
	 */
	private void drawGradient(int start, int end, boolean horisonntal, int color1, int color2){
		ShapeDrawable drawableLevel = new ShapeDrawable(new RectShape());

        // The gradient runs from the origin over the band's own length, so a band's colours depend
        // on which MIRROR tile its position falls in.
        LinearGradient shader = new LinearGradient(0, 0, horisonntal?(end-start):0, horisonntal?0:(end-start), new int[] { color1, color2 }, null, Shader.TileMode.MIRROR);
        drawableLevel.getPaint().setShader(shader);
        drawableLevel.getPaint().setStyle(Paint.Style.FILL);
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setAntiAlias(true);
        p.setShader(shader);
		int x0,y0,x1,y1;
		    x0 = horisonntal?start:0;
			y0 = horisonntal?0:start;
			x1 = horisonntal?end:palitraW;
			y1 = horisonntal?h:end;
		gradientCanvas.drawRect(x0, y0, x1, y1, p);
		Log.d("drawGradient", "x0, y0, x1, y1,"+x0+","+y0+","+x1+","+y1);
	}

    /**
     * A button with a colour key is sized to the full column width w - palitraW; the
     * resource-image version below uses buttonsW, which is narrower when the column is wider than
     * the frame is tall.
     */
    public void addButton(float[] comp, String colorKey, float[] defPos){
        ColorButton button = new ColorButton(comp, colorKey, defPos);
        linearLayout.addView(button.controlledView, w-palitraW, buttonsH);
    }


    public void addButton(float[] comp, int resId, float[] defPos){
        ColorButton button = new ColorButton(comp, resId, defPos);
        linearLayout.addView(button.controlledView, buttonsW, buttonsH);
    }
}
