/*
 * Shows a panel of 26 shape buttons and turns a tap on one of them into a DrawType that is sent to
 * a DrawTypeSetter. After the layout's children exist, a caller must call setListener once. It
 * looks up each button by its view id, fills a map from id string to button, registers this view
 * as each button's click handler, and stores the callback. On each click, onClick maps the view id
 * to a DrawType, notifies the callback, records the type, and calls checkButton. checkButton
 * leaves only the tapped button checked. The static drawableFor and buttonIdFor give the icon and
 * button id for a DrawType, so other code can match a type to its button.
 */
package belrenor.ux.whiteboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

import belrenor.classroom.teacher.R;
import belrenor.ui.StyleButton;

/** Draw shapes selector tool */
public class ShapeSelector extends FrameLayout implements View.OnClickListener
{
	/** White */
	private final int ConstTextColor			= Color.rgb(255,255,255);
	/** Gray */
	private final int ConstNoPhotoTextColor	= Color.rgb(130, 130, 130);
	
	/**
	 * Each button field stays null until bindButtons looks it up in the inflated children, so none
	 * may be touched before setListener has run.
	 */
	private StyleButton			lineButton;				// Line
	private StyleButton			bezierButton;			// Bezier
	private StyleButton			ellipseButton;			// Ellipse
	private StyleButton			rectangleButton;		// Rectangle
	private StyleButton			roundRectButton;		// Rectangle with round corners
	private StyleButton         polygonButton;			// Polygon
	private StyleButton			iTriangleButton;		// Isosceles triangle
	private StyleButton			lTriangleButton;		//  Right triangle
	private StyleButton			diamondButton;			//  Diamond
	private StyleButton			sides5Button;			//  5 sides
	private StyleButton			sides6Button;			//  6 sides
	private StyleButton			rightArrowButton;		// 	Right arrow
	private StyleButton			leftArrowButton;		// 	Left arrow
	private StyleButton			upArrowButton;			// 	Up arrow
	private StyleButton			downArrowButton;		// 	Down arrow
	private StyleButton			stars4Button;			//  4 angular-pointed star
	private StyleButton			stars5Button;			//  5 angular-pointed star
	private StyleButton			stars6Button;			//  6 angular-pointed star
	private StyleButton			roundRectLabelButton;	//  Callout rectangle
	private StyleButton			ellipseLabelButton;		//  Callout ellipse
	private StyleButton			cloudLabelButton;		//  Callout cloud
	private StyleButton			lightingButton;			//  Lightning
	private StyleButton			boom1Button;			//  Blast 1
	private StyleButton			boom2Button;			//  Blast 2
	private StyleButton			rightSymbolButton;		// 	Mark right button
	private StyleButton			erroSymbolButton;		// 	Mark error button
	
	/**
	 * Holds the 26 buttons keyed by the decimal string of their view id, for example the text form
	 * of R.id.wb_btn_line. checkButton parses each key back to an int to compare it with the
	 * clicked id.
	 */
	private HashMap<String, StyleButton> buttonsById;
	
	/**
	 * Stays null until setListener assigns it, and onClick calls it without a null check, so
	 * setListener must run before any button can be clicked.
	 */
	private DrawTypeSetter listener = null;

	private int reservedA;
	private int reservedB;
	
	/**
	 * Holds the id of the last clicked view, or 0 before any click.
	 */
	private int selectedId = 0;

    //draw type
    private DrawType currentType = DrawType.DT_LINE;

    /** Get drawable by draw type */
    public static int drawableFor(DrawType drawType) {
        // If no case matches, the 0 set here is returned. A null drawType throws
        // NullPointerException from the enum switch. For example, DT_BOOM2 yields
        // R.drawable.wb_boom2.
        int result = 0;
        switch (drawType) {
            case DT_LINE:           result = R.drawable.wb_line;            break;
            case DT_BEZIER:         result = R.drawable.wb_bezier;          break;
            case DT_ELLIPSE:        result = R.drawable.wb_ellipse;         break;
            case DT_RECTANGLE:      result = R.drawable.wb_rectangle;       break;
            case DT_ROUNDRECT:      result = R.drawable.wb_roundrect;       break;
            case DT_POLYGON:        result = R.drawable.wb_polygon;         break;
            case DT_ITRIANGLE:      result = R.drawable.wb_itriangle;       break;
            case DT_LTRIANGLE:      result = R.drawable.wb_ltriangle;       break;
            case DT_DIAMOND:        result = R.drawable.wb_diamond;         break;
            case DT_5SIDES:         result = R.drawable.wb_sides5;          break;
            case DT_6SIDES:         result = R.drawable.wb_sides6;          break;
            case DT_RIGHTARROW:     result = R.drawable.wb_rightarrow;      break;
            case DT_LEFTARROW:      result = R.drawable.wb_leftarrow;       break;
            case DT_UPARROW:        result = R.drawable.wb_uparrow;         break;
            case DT_DOWNARROW:      result = R.drawable.wb_downarrow;       break;
            case DT_4STARS:         result = R.drawable.wb_stars4;          break;
            case DT_5STARS:         result = R.drawable.wb_stars5;          break;
            case DT_6STARS:         result = R.drawable.wb_stars6;          break;
            case DT_ROUNDRECTLABEL: result = R.drawable.wb_roundrectlabel;  break;
            case DT_ELLIPSELABEL:   result = R.drawable.wb_ellipselabel;    break;
            case DT_CLOUDLABEL:     result = R.drawable.wb_cloudlabel;      break;
            case DT_LIGHTING:       result = R.drawable.wb_lighting;        break;
            case DT_BOOM1:          result = R.drawable.wb_boom1;           break;
            case DT_BOOM2:          result = R.drawable.wb_boom2;           break;
            case DT_RIGHTSYMBOL:    result = R.drawable.wb_rightsymbol;     break;
            case DT_ERROSYMBOL:     result = R.drawable.wb_errosymbol;      break;
        }
        return result;
    }
    /** Get button id by draw type */
    public static int buttonIdFor(DrawType drawType) {
        // Returns the same ids that onClick maps back to types, so the round trip DT_POLYGON →
        // R.id.wb_btn_polygon → DT_POLYGON holds. A caller can pass the result to checkButton to
        // highlight a type chosen outside this panel. An unmatched type returns 0, and a null type
        // throws NullPointerException.
        int result = 0;
        switch (drawType) {
            case DT_LINE:           result = R.id.wb_btn_line;              break;
            case DT_BEZIER:         result = R.id.wb_btn_bezier;            break;
            case DT_ELLIPSE:        result = R.id.wb_btn_ellipse;           break;
            case DT_RECTANGLE:      result = R.id.wb_btn_rectangle;         break;
            case DT_ROUNDRECT:      result = R.id.wb_btn_roundrect;         break;
            case DT_POLYGON:        result = R.id.wb_btn_polygon;           break;
            case DT_ITRIANGLE:      result = R.id.wb_btn_itriangle;         break;
            case DT_LTRIANGLE:      result = R.id.wb_btn_ltriangle;         break;
            case DT_DIAMOND:        result = R.id.wb_btn_diamond;           break;
            case DT_5SIDES:         result = R.id.wb_btn_sides5;            break;
            case DT_6SIDES:         result = R.id.wb_btn_sides6;            break;
            case DT_RIGHTARROW:     result = R.id.wb_btn_rightarrow;        break;
            case DT_LEFTARROW:      result = R.id.wb_btn_leftarrow;         break;
            case DT_UPARROW:        result = R.id.wb_btn_uparrow;           break;
            case DT_DOWNARROW:      result = R.id.wb_btn_downarrow;         break;
            case DT_4STARS:         result = R.id.wb_btn_stars4;            break;
            case DT_5STARS:         result = R.id.wb_btn_stars5;            break;
            case DT_6STARS:         result = R.id.wb_btn_stars6;            break;
            case DT_ROUNDRECTLABEL: result = R.id.wb_btn_roundrectlabel;    break;
            case DT_ELLIPSELABEL:   result = R.id.wb_btn_ellipselabel;      break;
            case DT_CLOUDLABEL:     result = R.id.wb_btn_cloudlabel;        break;
            case DT_LIGHTING:       result = R.id.wb_btn_lighting;          break;
            case DT_BOOM1:          result = R.id.wb_btn_boom1;             break;
            case DT_BOOM2:          result = R.id.wb_btn_boom2;             break;
            case DT_RIGHTSYMBOL:    result = R.id.wb_btn_rightsymbol;       break;
            case DT_ERROSYMBOL:     result = R.id.wb_btn_errosymbol;        break;
        }
        return result;
    }

	/** Set button click listener */
	private void setClickListeners() {
		// Set click listener
		lineButton.setOnClickListener(this);
		// This and the lines below send every one of the 26 buttons, starting with lineButton, to
		// this class's onClick. It needs bindButtons to have run first, because a null button
		// field would throw NullPointerException here.
		bezierButton.setOnClickListener(this);
		ellipseButton.setOnClickListener(this);
		rectangleButton.setOnClickListener(this);
		roundRectButton.setOnClickListener(this);
		polygonButton.setOnClickListener(this);
		iTriangleButton.setOnClickListener(this);
		lTriangleButton.setOnClickListener(this);
		diamondButton.setOnClickListener(this);
		sides5Button.setOnClickListener(this);
		sides6Button.setOnClickListener(this);
		rightArrowButton.setOnClickListener(this);
		leftArrowButton.setOnClickListener(this);
		upArrowButton.setOnClickListener(this);
		downArrowButton.setOnClickListener(this);
		stars4Button.setOnClickListener(this);
		stars5Button.setOnClickListener(this);
		stars6Button.setOnClickListener(this);
		roundRectLabelButton.setOnClickListener(this);
		ellipseLabelButton.setOnClickListener(this);
		cloudLabelButton.setOnClickListener(this);
		lightingButton.setOnClickListener(this);
		boom1Button.setOnClickListener(this);
		boom2Button.setOnClickListener(this);
		rightSymbolButton.setOnClickListener(this);
		erroSymbolButton.setOnClickListener(this);		
	}
	
	/** Bind button */
	private void bindButtons() {
        // use map
        buttonsById = new HashMap<String, StyleButton>();

        // Bind button
        lineButton = findViewById(R.id.wb_btn_line);
        // findViewById searches this view's children, so the layout must already be inflated into
        // it. If an id is missing, findViewById returns null, and setClickListeners then fails on
        // that field.
        bezierButton = findViewById(R.id.wb_btn_bezier);
        ellipseButton = findViewById(R.id.wb_btn_ellipse);
        rectangleButton = findViewById(R.id.wb_btn_rectangle);
        roundRectButton = findViewById(R.id.wb_btn_roundrect);
        polygonButton = findViewById(R.id.wb_btn_polygon);
        iTriangleButton = findViewById(R.id.wb_btn_itriangle);
        lTriangleButton = findViewById(R.id.wb_btn_ltriangle);
        diamondButton = findViewById(R.id.wb_btn_diamond);
        sides5Button = findViewById(R.id.wb_btn_sides5);
        sides6Button = findViewById(R.id.wb_btn_sides6);
        rightArrowButton = findViewById(R.id.wb_btn_rightarrow);
        leftArrowButton = findViewById(R.id.wb_btn_leftarrow);
        upArrowButton = findViewById(R.id.wb_btn_uparrow);
        downArrowButton = findViewById(R.id.wb_btn_downarrow);
        stars4Button = findViewById(R.id.wb_btn_stars4);
        stars5Button = findViewById(R.id.wb_btn_stars5);
        stars6Button = findViewById(R.id.wb_btn_stars6);
        roundRectLabelButton = findViewById(R.id.wb_btn_roundrectlabel);
        ellipseLabelButton = findViewById(R.id.wb_btn_ellipselabel);
        cloudLabelButton = findViewById(R.id.wb_btn_cloudlabel);
        lightingButton = findViewById(R.id.wb_btn_lighting);
        boom1Button = findViewById(R.id.wb_btn_boom1);
        boom2Button = findViewById(R.id.wb_btn_boom2);
        rightSymbolButton = findViewById(R.id.wb_btn_rightsymbol);
        erroSymbolButton = findViewById(R.id.wb_btn_errosymbol);

        // add to map
        buttonsById.put( Integer.toString(R.id.wb_btn_line),lineButton);
        // The keys are strings made from the same R.id values used in findViewById above. Each
        // call to bindButtons builds a fresh map, so calling it again replaces the old entries
        // instead of adding duplicates.
        buttonsById.put( Integer.toString(R.id.wb_btn_bezier),bezierButton);
        buttonsById.put( Integer.toString(R.id.wb_btn_ellipse),ellipseButton);
        buttonsById.put( Integer.toString(R.id.wb_btn_rectangle),rectangleButton);
        buttonsById.put( Integer.toString(R.id.wb_btn_roundrect),roundRectButton);
        buttonsById.put( Integer.toString(R.id.wb_btn_polygon),polygonButton);
        buttonsById.put( Integer.toString(R.id.wb_btn_itriangle),iTriangleButton);
        buttonsById.put( Integer.toString(R.id.wb_btn_ltriangle),lTriangleButton);
        buttonsById.put( Integer.toString(R.id.wb_btn_diamond),diamondButton);
        buttonsById.put( Integer.toString(R.id.wb_btn_sides5),sides5Button);
        buttonsById.put( Integer.toString(R.id.wb_btn_sides6),sides6Button);
        buttonsById.put( Integer.toString(R.id.wb_btn_rightarrow),rightArrowButton);
        buttonsById.put( Integer.toString(R.id.wb_btn_leftarrow),leftArrowButton);
        buttonsById.put( Integer.toString(R.id.wb_btn_uparrow),upArrowButton);
        buttonsById.put( Integer.toString(R.id.wb_btn_downarrow),downArrowButton);
        buttonsById.put( Integer.toString(R.id.wb_btn_stars4),stars4Button);
        buttonsById.put( Integer.toString(R.id.wb_btn_stars5),stars5Button);
        buttonsById.put( Integer.toString(R.id.wb_btn_stars6),stars6Button);
        buttonsById.put( Integer.toString(R.id.wb_btn_roundrectlabel),roundRectLabelButton);
        buttonsById.put( Integer.toString(R.id.wb_btn_ellipselabel),ellipseLabelButton);
        buttonsById.put( Integer.toString(R.id.wb_btn_cloudlabel),cloudLabelButton);
        buttonsById.put( Integer.toString(R.id.wb_btn_lighting),lightingButton);
        buttonsById.put( Integer.toString(R.id.wb_btn_boom1),boom1Button);
        buttonsById.put( Integer.toString(R.id.wb_btn_boom2),boom2Button);
        buttonsById.put( Integer.toString(R.id.wb_btn_rightsymbol),rightSymbolButton);
        buttonsById.put( Integer.toString(R.id.wb_btn_errosymbol),erroSymbolButton);

	}

	/** Get current selected type */
	private DrawType getCurrentType()
	{
		// Holds DT_LINE until the first matching click, and after that the type of the last
		// recognised button.
		return currentType;
	}

	/** Check the button */
	public final void checkButton(int checkId) {
        // Each button is set on its own, so the unordered HashMap iteration gives the same result.
        // Only the button whose id equals checkId ends up checked. An id not in the map unchecks
        // all 26. It needs buttonsById to be built by setListener first, or the keySet call throws
        // NullPointerException.
        for(final String k : buttonsById.keySet() ) {
            int buttonId = Integer.parseInt(k);
            StyleButton styleButton = buttonsById.get(k);
        	if(buttonId == checkId)
        		styleButton.setChecked(true);
        	else
        		styleButton.setChecked(false);
        }
	}

	/** Set drawing type setter */
	public final void setListener(DrawTypeSetter list) {
		// The buttons must be bound before click listeners are attached to them. Calling
		// setListener again looks the views up again, rebuilds the map and replaces the callback.
		bindButtons();

		setClickListeners();
        // set event callback
		listener = list;
	}

    /** Calling the click callback routine */
	@Override
	public void onClick(View v) {
		// Each case first notifies the listener and then records the same type in currentType. An
		// id matching no case leaves both the listener and currentType unchanged.
		switch(v.getId()) {
		case R.id.wb_btn_line:			// Line
			listener.setDrawType(DrawType.DT_LINE);
			currentType = DrawType.DT_LINE;
			break;
		case R.id.wb_btn_bezier:		// Bezier
			listener.setDrawType(DrawType.DT_BEZIER);
			currentType = DrawType.DT_BEZIER;
			break;
		case R.id.wb_btn_ellipse:		// Ellipse
			listener.setDrawType(DrawType.DT_ELLIPSE);
			currentType = DrawType.DT_ELLIPSE;
			break;
		case R.id.wb_btn_rectangle:		// Rectangle
			listener.setDrawType(DrawType.DT_RECTANGLE);
			currentType = DrawType.DT_RECTANGLE;
			break;
		case R.id.wb_btn_roundrect:		// Round rectangle
			listener.setDrawType(DrawType.DT_ROUNDRECT);
			currentType = DrawType.DT_ROUNDRECT;
			break;
		case R.id.wb_btn_polygon: // Polygon
			listener.setDrawType(DrawType.DT_POLYGON);
			currentType = DrawType.DT_POLYGON;
			break;
		case R.id.wb_btn_itriangle: // Isosceles triangle
			listener.setDrawType(DrawType.DT_ITRIANGLE);
			currentType = DrawType.DT_ITRIANGLE;
			break;
		case R.id.wb_btn_ltriangle: // Right triangle
			listener.setDrawType(DrawType.DT_LTRIANGLE);
			currentType = DrawType.DT_LTRIANGLE;
			break;
		case R.id.wb_btn_diamond: // diamond
			listener.setDrawType(DrawType.DT_DIAMOND);
			currentType = DrawType.DT_DIAMOND;
			break;
		case R.id.wb_btn_sides5: // Pentagon
			listener.setDrawType(DrawType.DT_5SIDES);
			currentType = DrawType.DT_5SIDES;
			break;
		case R.id.wb_btn_sides6: // Hexagon
			listener.setDrawType(DrawType.DT_6SIDES);
			currentType = DrawType.DT_6SIDES;
			break;
		case R.id.wb_btn_rightarrow: // Right arrow
			listener.setDrawType(DrawType.DT_RIGHTARROW);
			currentType = DrawType.DT_RIGHTARROW;
			break;
		case R.id.wb_btn_leftarrow: // Left arrow
			listener.setDrawType(DrawType.DT_LEFTARROW);
			currentType = DrawType.DT_LEFTARROW;
			break;
		case R.id.wb_btn_uparrow: // Up arrow
			listener.setDrawType(DrawType.DT_UPARROW);
			currentType = DrawType.DT_UPARROW;
			break;
		case R.id.wb_btn_downarrow: // Down arrow
			listener.setDrawType(DrawType.DT_DOWNARROW);
			currentType = DrawType.DT_DOWNARROW;
			break;
		case R.id.wb_btn_stars4: // Four-pointed star
			listener.setDrawType(DrawType.DT_4STARS);
			currentType = DrawType.DT_4STARS;
			break;
		case R.id.wb_btn_stars5: // Five-pointed star
			listener.setDrawType(DrawType.DT_5STARS);
			currentType = DrawType.DT_5STARS;
			break;
		case R.id.wb_btn_stars6: // Six-pointed star
			listener.setDrawType(DrawType.DT_6STARS);
			currentType = DrawType.DT_6STARS;
			break;
		case R.id.wb_btn_roundrectlabel: // Callout Round rectangle
			listener.setDrawType(DrawType.DT_ROUNDRECTLABEL);
			currentType = DrawType.DT_ROUNDRECTLABEL;
			break;
		case R.id.wb_btn_ellipselabel: // Callout Ellipse
			listener.setDrawType(DrawType.DT_ELLIPSELABEL);
			currentType = DrawType.DT_ELLIPSELABEL;
			break;
		case R.id.wb_btn_cloudlabel: // Callout Cloud
			listener.setDrawType(DrawType.DT_CLOUDLABEL);
			currentType = DrawType.DT_CLOUDLABEL;
			break;
		case R.id.wb_btn_lighting: // Lightning 
			listener.setDrawType(DrawType.DT_LIGHTING);
			currentType = DrawType.DT_LIGHTING;
			break;
		case R.id.wb_btn_boom1: // Blast 1
			listener.setDrawType(DrawType.DT_BOOM1);
			currentType = DrawType.DT_BOOM1;
			break;
		case R.id.wb_btn_boom2: // Blast 2
			listener.setDrawType(DrawType.DT_BOOM2);
			currentType = DrawType.DT_BOOM2;
			break;
		case R.id.wb_btn_rightsymbol: // Mark right button
			listener.setDrawType(DrawType.DT_RIGHTSYMBOL);
			currentType = DrawType.DT_RIGHTSYMBOL;
			break;
		case R.id.wb_btn_errosymbol: // Mark error button
			listener.setDrawType(DrawType.DT_ERROSYMBOL);
			currentType = DrawType.DT_ERROSYMBOL;
			break;
		}
		// selectedId and the checked state update even when no case matched. Example: a tap on the
		// polygon button sends DT_POLYGON to the listener, sets currentType to DT_POLYGON, checks
		// polygonButton and unchecks the other 25.
		selectedId = v.getId();
		this.checkButton(selectedId);
	}

	/**
	 * None of the constructors binds the buttons, because the children may not exist yet;
	 * setListener does that later.
	 */
	public ShapeSelector(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ShapeSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShapeSelector(Context context) {
		super(context);
	}

	/**
	 * Adds nothing to FrameLayout's own drawing, so everything visible comes from the child
	 * buttons.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
