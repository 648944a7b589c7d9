/*
 * Implements an on-screen text box for the screen pen: one drag draws the box, later drags move it
 * or pull a corner handle to resize it, and the wrapped label, or a hint when the label is empty,
 * is drawn inside. handleTouch routes each event through beginTouch, dragMove and touchUp, then
 * updates frameRect, stretchRect or the frame position according to the creatingFrame, stretching
 * and moved flags. textBounds, frameRect inset by half a handle bitmap, is where text is laid out.
 * drawShape paints box, handles and text while editing, drawFinished paints the final text and
 * resets, and buildGraph packs the wrapped lines into a PenStroke.
 */
package belrenor.ux.screenpen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.Log;

import java.util.ArrayList;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;

final public class TextTool extends GraphShape
{	
	/**
	 * Grey stroke paint used to measure and draw the hint text; textPaint carries the label's
	 * colour, size, typeface, underline and skew.
	 */
	private Paint borderPaint; //hint paint
	private Paint textPaint;
	
	//标记是否处于拉伸状态
	private boolean stretching = false;

	//标记是否正在创建文本框
	private boolean creatingFrame = true;

	//标记文本框是否被拖动
	private boolean moved = false;
	
	private boolean inHotArea = false;
	
	/**
	 * fontMetrics follows textPaint and is refreshed in drawLines from params; hintFontMetrics is
	 * set once at construction from borderPaint.
	 */
	private Paint.FontMetrics fontMetrics;
	private Paint.FontMetrics hintFontMetrics;
	
	private Typeface typeface = Typeface.create( Typeface.SANS_SERIF, Typeface.NORMAL );
	//画笔Paint无法回车换行，只能做换行处理
	private ArrayList<String> lines = new ArrayList<String>();
	
	//拉伸以及移动操作时的手柄区域
	private PenRegionState handles;
	
	/**
	 * Only ever grows through union in getBounds, so it covers every frame and stretch rectangle
	 * seen since construction.
	 */
	private Rect dirtyRect;
	/**
	 * frameRect shrunk on each side by half the frame bitmap height; the wrap width, the first
	 * baseline and the bottom cut-off for text all come from it.
	 */
	private RectF textBounds;
	private Rect hintBounds;	
	//右下角手柄附近的区域
	private Rect cornerRect;
	private Rect touchRect;
	
	/**
	 * createStart anchors the box while it is being created, dragStart and dragPoint give the move
	 * step and the stretch position, and lastPoint records the last touch while creating.
	 */
	private PointF createStart;
	private PointF lastPoint;
	private PointF dragStart;
	private PointF dragPoint;

	//拉伸时的光圈
	private PointF glowCenter;

	/**
	 * Last touch position from handleTouch; touchUp uses it to recognise a tap inside the frame.
	 */
	private PointF touchPoint;
	
	private String hintText = null;
	
	/**
	 * Vertical step between wrapped lines, the font's top-to-bottom height plus leading; drawLines
	 * recomputes it for label or hint and buildGraph stores it.
	 */
	private int lineHeight = 0;
	private int extraOffset = 0;
	
	//最小的宽度
	private int minWidth = 180;
	private int minHeight = 100;
	
	//第一行文字的起始高度
	private int textBaseline = 0;
	
	//拉伸时的半径
	private int glowRadius = 40;

	//文本框的区域
	private Rect frameRect;
	//拉伸框的位置
	private Rect stretchRect;
	
	//normal frame and stretch frame
	private int frameColor = Color.argb( 255, 255, 165, 0 );
	
	//拉伸方向
	private StretchDirection stretchMode = StretchDirection.STRETCH_NONE;
	
	private Shader glowShader = null;
	/**
	 * Handle images. Half of frameBitmap's width sizes each handle square, half its height insets
	 * textBounds, and a text width no more than twice its width gets no layout.
	 */
	private Bitmap frameBitmap = null; //normal
	private Bitmap stretchBitmap = null; //stretch

	
	/**
	 * Loads the handle bitmaps and hint string from resources and sets both paints to 16dp, so the
	 * hint's bounds and the line height are known before the first draw.
	 */
	public TextTool( Context ctx, int w, int h )
	{
		super( ctx, w, h );
		
		//文本框
		frameRect = new Rect();
		//拉伸框
		stretchRect = new Rect();

		borderPaint = new Paint();
		textPaint = new Paint();
		
		hintFontMetrics = new Paint.FontMetrics();
		fontMetrics = new Paint.FontMetrics();
		
		createStart = new PointF( 0.0f, 0.0f );
		lastPoint = new PointF( 0.0f, 0.0f );
		dragStart = new PointF( 0.0f, 0.0f );
		dragPoint = new PointF( 0.0f, 0.0f );
		glowCenter = new PointF( 0.0f, 0.0f );
		touchPoint = new PointF( 0.0f, 0.0f );

		dirtyRect = new Rect();
		textBounds = new RectF();
		hintBounds = new Rect();
		handles = new PenRegionState();

		cornerRect = new Rect( 0, 0, 0, 0 );
		touchRect = new Rect( 0, 0, 0, 0 );

		frameBitmap = BitmapFactory.decodeResource( context.getResources(), R.drawable.screenpen_frame_normal );
		stretchBitmap = BitmapFactory.decodeResource( context.getResources(), R.drawable.screenpen_frame_stretch );
		
		hintText = context.getResources().getString( R.string.TD_TextHint );
		
		borderPaint.setStyle( Paint.Style.STROKE );
		borderPaint.setColor( Color.GRAY );
		borderPaint.setTypeface( typeface );
		borderPaint.setTextSize( DensityUtil.dpToPx(context,16.0f) );
		borderPaint.setAntiAlias(true);

		textPaint.setColor( Color.BLACK );
		textPaint.setTypeface( typeface );
		textPaint.setTextSize( DensityUtil.dpToPx(context,16.0f) );
		textPaint.setAntiAlias(true);

		textPaint.getFontMetrics( fontMetrics );

		if (null != hintText)
		{
			borderPaint.getTextBounds( hintText, 0, hintText.length()-1, hintBounds );
			borderPaint.getFontMetrics( hintFontMetrics );
		}
			
		// Starting line height from the hint metrics; if hintText is null the metrics stay zero
		// and so does this value.
		lineHeight = (int) ( -hintFontMetrics.top + hintFontMetrics.bottom + hintFontMetrics.leading );
	}


	
	/**
	 * Lays out and draws the label, or the hint when the label is empty, inside textBounds.
	 * Nothing is drawn while the box is still being created.
	 */
	private void drawLines(Canvas canvas)
	{
		Paint paint = null;
		int xOffset = 0;
		int yOffset = 0;
		
		if ( !creatingFrame )
		{
			if ( !label.isEmpty() )
			{
				textPaint.setUnderlineText(params.underline);
				// Label style comes from params on every draw, so metrics and lineHeight must be
				// refreshed here before wrapping.
				textPaint.setTextSize( DensityUtil.dpToPx(context,params.fontSize) );
				textPaint.setTypeface( params.typeface );
				
				textPaint.getFontMetrics( fontMetrics );
				
				if (params.italic)
				{
					// A negative skew slants the glyphs to the right to give an italic look.
					textPaint.setTextSkewX( -0.25f );
				}
				else
				{
					textPaint.setTextSkewX( 0 );
				}

				lineHeight = (int) ( -fontMetrics.top + fontMetrics.bottom + fontMetrics.leading );
				
				paint = textPaint;
				xOffset = 0;
				yOffset = 0;

				wrapText( paint, label );
				
				xOffset = (int) textBounds.left;
				// ascent is negative, so the first baseline sits below the top by its size: top
				// 100 with ascent -30 gives baseline 130.
				textBaseline = (int) textBounds.top - (int)fontMetrics.ascent;
			}
			else
			{
				paint = borderPaint;
				
				if ( hintBounds.width() <= textBounds.width() )
				{
					// Centres the hint horizontally when it fits: box width 300, hint 120 and left
					// 50 give xOffset 140; otherwise it starts at the left edge.
					xOffset = ( (int) textBounds.width() - hintBounds.width() ) / 2 + (int) textBounds.left;
				}
				else
				{
					xOffset = (int) textBounds.left;
				}
				
				lineHeight = (int) ( -hintFontMetrics.top + hintFontMetrics.bottom + hintFontMetrics.leading );
				
				wrapText( paint, hintText );
				
				// Centres the hint vertically the same way, then subtracts the negative ascent to
				// turn that top position into a baseline.
				textBaseline = ( (int) textBounds.height() - hintBounds.height() ) / 2 + (int) textBounds.top - (int)hintFontMetrics.ascent;
			}

			// Once finished is set, an empty label draws nothing, so the hint does not end up in
			// the final drawing.
			if ( !label.isEmpty() || !finished )
			{
				for ( int i = 0; i < lines.size(); i++ )
				{
					canvas.drawText( lines.get(i), xOffset, textBaseline + yOffset, paint );
	
					yOffset += lineHeight;
	
					// Stops when the next baseline would reach the bottom of textBounds; the first
					// line is drawn regardless and later overflowing lines are dropped.
					if ( textBaseline + yOffset >= textBounds.bottom )
					{
						break;
					}
				}
			}
		}
	}
	
	
	/**
	 * Splits text into lines that fit the width of textBounds and stores them in lines for
	 * drawLines and buildGraph. Breaks happen at real newlines, at the two-character sequence
	 * backslash then n, and before the character that makes a line reach the width.
	 */
	private void wrapText( Paint paint, String text )
	{
		lines.clear();
		
		boolean ok = true;
	    // When the box is no wider than two handle bitmaps, or the text is empty, lines stays
	    // cleared and nothing is drawn.
	    int i = 0, j = 0, width = (int) textBounds.width();
	    
	    //文本框太小时不排版
	    if ( null != frameBitmap && width <= (frameBitmap.getWidth() << 1) )
		{
	    	return;
		}
	    
	    if ( null == text || text.isEmpty() )
	    {
	    	return;
	    }
	  
	    // i marks the start of the pending line and j the index just past the character being
	    // examined; each pass consumes one character.
	    while( ok )
	    {
	        char c = text.charAt( j++ );
	        
	        if ( c == '\n' )
        	{
	        	//若该字符为回车，直接截取字符串
	        	lines.add( text.substring( i, j - 1 ) );
	        	i = j;
        	}
	        else if ( '\\' == c && j < text.length() && 'n' == text.charAt(j) )
	        {
	        	//若该字符为换行，截取字符串
	        	++j;
	        	// j now points past the n, so j - 2 leaves both escape characters out of the line.
	        	lines.add( text.substring( i, j - 2 ) );
	        	i = j;	        	
	        }
	        else if ( paint.measureText( text, i, j ) >= width )
	        {
	        	// If even one character reaches the width, the loop ends and the rest of the text
	        	// gets no lines.
	        	if ( i == j-1 )
	        	{
	        		//一个字符都放不下，return
	        		break;
	        	}
	        	
	        	//字符串放不下，截取前面一部分
        		--j;
        		// Example: width 100, 30px per character, text abcdef: at j 4 the run measures
        		// 120, so j backs to 3, abc is stored, and def goes in whole once the end of the
        		// text is reached.
        		lines.add( text.substring( i, j ) );
	        	i = j;
	        }
	        else if ( j == text.length() )
	        {
	        	//text放得下，完整的放
	        	lines.add( text.substring( i, j ) );
	        	i = j;
	        }
	        
        	// A newline as the last character ends the loop without adding an empty trailing line.
        	if ( j >= text.length() )
        	{
        		ok = false;
        	}
	    }
	}
	
	
	/**
	 * Starts a gesture: clears finished and moved, records where creation or dragging began, and
	 * decides whether the touch grabbed a corner handle.
	 */
	private void beginTouch( PointF point )
	{
		finished = false;
		moved = false;
		
		if ( creatingFrame )
		{
			createStart = point;
		}
		
		if ( frameRect.contains( (int)point.x, (int)point.y ) )
		{
			dragStart = point;
		}
		
		// Handles must match the current frameRect before hitStretchHandle tests against them.
		updateHandles( frameRect, false );
		
		stretching = hitStretchHandle( new Point( (int)point.x, (int)point.y ) );
		
		if ( stretching )
		{
			dragPoint = point;
		}
	}

	
	/**
	 * Places a square as wide as the chosen bitmap centred on each corner of boundary: contentRect
	 * top-left, toolRect top-right, rightRect bottom-left, bottomRect bottom-right. Does nothing
	 * if either bitmap is missing or boundary is empty, leaving the previous handles in place.
	 */
	private void updateHandles( Rect boundary, boolean usestretch )
	{
		int offset = 0;
		
		if ( null == stretchBitmap || null == frameBitmap )
		{
			return;
		}
		
		if ( usestretch )
		{
			offset = stretchBitmap.getWidth() / 2;
		}
		else
		{
			offset = frameBitmap.getWidth() / 2;
		}
		
		if ( !boundary.isEmpty() )
		{
			handles.anchorPoint.x = boundary.left;
			handles.anchorPoint.y = boundary.top;
			// Example: boundary (100,100,300,200) with a 40px bitmap gives offset 20 and
			// contentRect (80,80,120,120).
			handles.contentRect.set( boundary.left - offset, 
					boundary.top - offset, boundary.left + offset, boundary.top + offset );
			handles.centerPoint.x = boundary.right;
			handles.centerPoint.y = boundary.bottom;
			handles.bottomRect.set( boundary.right - offset, 
					boundary.bottom - offset, boundary.right + offset, boundary.bottom + offset );
			handles.cornerPoint.x = boundary.left;
			handles.cornerPoint.y = boundary.bottom;
			handles.rightRect.set( boundary.left - offset, 
					boundary.bottom - offset, boundary.left + offset, boundary.bottom + offset );
			handles.sidePoint.x = boundary.right;
			handles.sidePoint.y = boundary.top;
			handles.toolRect.set( boundary.right - offset, 
					boundary.top - offset, boundary.right + offset, boundary.top + offset );
			
			// cornerRect is a fixed 20px square around the bottom-right corner.
			cornerRect.set( (int)handles.centerPoint.x - 10, (int)handles.centerPoint.y - 10, 
					(int)handles.centerPoint.x + 10, (int)handles.centerPoint.y + 10 );
		}
	}
	
	
	/**
	 * Returns true and sets stretchMode when the point falls within 20px of a corner handle; never
	 * true while the box is still being created.
	 */
	private boolean hitStretchHandle( Point point )
	{
		boolean isScale = true;
		Rect bounds = new Rect( 0, 0, 0, 0 );

		if ( creatingFrame )
		{
			return false;
		}
		else
		{
			bounds.set( handles.handleRect );
			bounds.inset( -20, -20 );
			// Each handle is widened by 20px per side, so (80,80,120,120) becomes (60,60,140,140).
			// Tests run bottom-left, top-left, top-right, bottom-right, so on a small box whose
			// zones overlap the earlier corner wins.
			bounds.set( handles.rightRect );
			bounds.inset( -20, -20 );
			if ( bounds.contains( point.x, point.y ) )
			{
				stretchMode = StretchDirection.STRETCH_LEFT_DOWN;
			}
			else
			{
				bounds.set( handles.contentRect );
				bounds.inset( -20, -20 );
				if ( bounds.contains( point.x, point.y ) )
				{
					stretchMode = StretchDirection.STRETCH_LEFT_TOP;
				}
				else
				{
					bounds.set( handles.toolRect );
					bounds.inset( -20, -20 );
					if ( bounds.contains( point.x, point.y ) )
					{
						stretchMode = StretchDirection.STRETCH_RIGHT_TOP;
					}
					else
					{
						bounds.set( handles.bottomRect );
						bounds.inset( -20, -20 );
						if ( bounds.contains( point.x, point.y ) )
						{
							stretchMode = StretchDirection.STRETCH_RIGHT_DOWN;
						}
						else
						{
							isScale = false;
						}
					}
				}
			}
		}
		
		return isScale;
	}
	
	
	/**
	 * Records the latest position as dragPoint, which the stretch code in handleTouch reads
	 * whether or not the finger is inside the frame.
	 */
	private void dragMove( PointF point )
	{
		dragPoint = point;
		
		if ( frameRect.contains( (int)dragPoint.x, (int)dragPoint.y ) )
		{
			// A move counts only once the finger, still inside the frame, is more than 10px from
			// dragStart on either axis, so a shaky tap is not taken as a drag; moved then stays
			// set until the gesture ends.
			if ( (Math.abs( dragPoint.x - dragStart.x ) > 10
					|| Math.abs( dragPoint.y - dragStart.y ) > 10) && !creatingFrame )
			{
				moved = true;
			}
		}
	}
	
	
	/**
	 * Pulls the frame back when it has gone so far past one screen edge that even its trailing
	 * edge, plus half a handle, is beyond it, leaving that edge half a handle inside. The
	 * direction from lastPoint to point picks the edge checked; frameRect and textBounds shift
	 * together.
	 */
	private void keepInScreen( PointF point, PointF lastPoint )
	{
		int yOffset = 0;
		int xOffset = 0;
		
		int halfWidth = frameBitmap.getWidth() / 2;
	
		if ( point.x - lastPoint.x >= 0 )
		{
			if ( frameRect.right + halfWidth > width )
			{
				Log.d("<<ProcessMove>>", "X>");

				if ( frameRect.left + halfWidth > width )
				{
					// Example: width 1000, halfWidth 20, left 990 gives xOffset -10, leaving left
					// at 980.
					xOffset = width - halfWidth - frameRect.left;
					Log.d("<<ProcessMove>>", "Right MoveOffset: "+xOffset);
				}
			}
		}
		else
		{
			if ( frameRect.left - halfWidth < 0 )
			{
				Log.d("<<ProcessMove>>", "X<");

				if ( frameRect.right - halfWidth < 0 )
				{
					xOffset = halfWidth - frameRect.right;
					Log.d("<<ProcessMove>>", "Left MoveOffset: "+xOffset);
				}
			}
		}
		
		if ( point.y - lastPoint.y >= 0 )
		{
			Log.d("<<ProcessMove>>", "Y>mrcFrame.Bot : "+frameRect.bottom+"mnHeight:"+height);

			if ( frameRect.bottom + halfWidth > height )
			{
				Log.d("<<ProcessMove>>", "Y>");

				if ( frameRect.top + halfWidth >= height )
				{
					yOffset = height - frameRect.top - halfWidth;
					Log.d("<<ProcessMove>>", "Down MoveOffset: "+yOffset);
				}
			}
		}
		else
		{
			if ( frameRect.top - halfWidth < 0 )
			{
				Log.d("<<ProcessMove>>", "Y<");
				if ( frameRect.bottom - halfWidth < 0 )
				{
					yOffset = halfWidth - frameRect.bottom;
					Log.d("<<ProcessMove>>", "Up MoveOffset: "+yOffset);
				}
			}
		}

		frameRect.offset( xOffset, yOffset );
		textBounds.offset( xOffset, yOffset );
	}
	
	
	/**
	 * Draws the committed frame outline and the four normal handle bitmaps, each scaled into its
	 * handle rectangle.
	 */
	private void drawFrame( Canvas canvas, Paint paint )
	{
		updateHandles( frameRect, false );
		
		paint.setColor( frameColor );
		canvas.drawRect( frameRect, paint );

		// Handles use the shape's own colour rather than the frame colour.
		paint.setColor( color );
				
		if ( null != frameBitmap )
		{
			Rect bounds = new Rect( 0, 0, frameBitmap.getWidth(), frameBitmap.getHeight() );
			
			canvas.drawBitmap( frameBitmap, bounds, handles.rightRect, paint );
			canvas.drawBitmap( frameBitmap, bounds, handles.bottomRect, paint );
			canvas.drawBitmap( frameBitmap, bounds, handles.toolRect, paint );
			canvas.drawBitmap( frameBitmap, bounds, handles.contentRect, paint );
		}
	}
	
	
	/**
	 * Sends the point below the box's bottom-left corner through pointSerializer, using
	 * stretchRect during a resize. If the bottom plus offsetY would pass the screen height, the
	 * point moves to offsetY above the top instead.
	 */
	private void sendAnchorPoint()
    {
        Point displayPoint = new Point( 0, 0 );
        if ( stretching )
        {
            // Example: height 800, offsetY 60, bottom 760: 820 exceeds 800, so the point becomes
            // (left, top - 60).
            if ( ( stretchRect.bottom + this.offsetY ) > this.height )
            {
                displayPoint.set( stretchRect.left, stretchRect.top - this.offsetY );
            }
            else
            {
                displayPoint.set( stretchRect.left, stretchRect.bottom );
            }
        }
        else
        {
            if ( ( frameRect.bottom + this.offsetY ) > this.height )
            {
            	displayPoint.set( frameRect.left, frameRect.top - this.offsetY );
            }
            else
            {
            	displayPoint.set( frameRect.left, frameRect.bottom );
            }
        }
        
        pointSerializer.dispatch( new Object[] { displayPoint } );
    }
	
	
	/**
	 * Paints a soft orange disc at glowCenter to mark the corner being dragged.
	 */
	private void drawGlow( Canvas canvas, Paint paint )
	{
		glowShader = null;
		// With null positions the five colours are spread evenly from centre to rim, so opacity
		// rises from 10 to 50 towards the edge.
		glowShader = new RadialGradient( glowCenter.x, glowCenter.y, glowRadius,
				new int[] { Color.argb(10, 255, 165, 0), Color.argb(15, 255, 165, 0), 
				Color.argb(20, 255, 165, 0), Color.argb(30, 255, 165, 0), Color.argb(50, 255, 165, 0 ) }
				,null, Shader.TileMode.CLAMP);
		//rgb( 255, 165, 0 )
		paint.setShader( glowShader );
		paint.setStyle( Paint.Style.FILL );
		canvas.drawCircle( glowCenter.x, glowCenter.y, glowRadius, paint );
		// Restores stroke style and removes the shader so the caller's paint does not carry the
		// fill or gradient into later drawing.
		paint.setStyle( Paint.Style.STROKE );
		paint.setShader( null );
	}
	

	private static void getOpacity()
	{
	}

	
	/**
	 * Draws the box being resized: outline in frameColor, a translucent white fill inside it, then
	 * the four stretch-handle bitmaps.
	 */
	private void drawStretchFrame( Canvas canvas, Paint paint )
	{
		//draw rect boundary of shape
		paint.setColor( frameColor );
		canvas.drawRect( stretchRect, paint );
		
		paint.setColor( 0x45FFFFFF );
		paint.setStyle( Paint.Style.FILL );
		
		// The fill is inset by strokeWidth on each side so it does not cover the outline.
		Rect rcInner = new Rect( stretchRect.left + strokeWidth, stretchRect.top + strokeWidth,
				stretchRect.right - strokeWidth, stretchRect.bottom - strokeWidth );
		canvas.drawRect( rcInner, paint );

		//draw handles
		paint.setColor( color );
		paint.setStyle( Paint.Style.STROKE );
		
		updateHandles( stretchRect, true );
		
		if ( null != stretchBitmap )
		{
			Rect bounds = new Rect( 0, 0, stretchBitmap.getWidth(), stretchBitmap.getHeight() );
			
			canvas.drawBitmap( stretchBitmap, bounds, handles.rightRect, paint );
			canvas.drawBitmap( stretchBitmap, bounds, handles.bottomRect, paint );
			canvas.drawBitmap( stretchBitmap, bounds, handles.toolRect, paint );
			canvas.drawBitmap( stretchBitmap, bounds, handles.contentRect, paint );
		}
	}
	
	
	/**
	 * Commits a resize in progress to frameRect and recomputes textBounds from it.
	 */
	private void syncFrame()
	{
		if ( stretching )
		{
			frameRect.set( stretchRect );
		}
		
		updateTextBounds();
	}

	
	/**
	 * Runs on touch up. If any handle lies wholly on screen the frame stays put; otherwise nested
	 * tests on the handles pick a corner and an offset that brings it back to a screen edge,
	 * applied to frameRect only.
	 */
	private void keepFrameOnScreen()
	{
		int xOffset = 0;
		int yOffset = 0;
		
		Rect screen = new Rect( 0, 0, width, height );
		
		updateHandles( frameRect, false );

		int d = handles.bottomRect.width();
		
		Rect rcHandle = new Rect( 0, 0, 0, 0 );
		
		if ( screen.contains( handles.contentRect ) || screen.contains( handles.rightRect )
				|| screen.contains( handles.toolRect ) || screen.contains( handles.bottomRect ) )
		{
			// one of handles in window
		}
		else
		{
			rcHandle.set( handles.bottomRect );
			
			if ( ( rcHandle.right >= d && rcHandle.bottom >= d ) || handles.contentRect.right > 0
					|| handles.contentRect.bottom >= height )
			{
				// and bottom right coner in bottom right ?
				rcHandle.set( handles.rightRect );
				if ( ( rcHandle.right <= width && rcHandle.bottom >= d ) || handles.toolRect.bottom >= height
						|| handles.toolRect.left < width )
				{
					// right bot coner in bot right ?
					rcHandle.set( handles.toolRect );
					if ( ( rcHandle.right >= d && rcHandle.bottom <= height ) || handles.rightRect.right >= 0
							|| handles.rightRect.top <= 0 )
					{
						// right top coner in top right position ?
						rcHandle.set( handles.contentRect );
						// Example: width 1000 and a top-left handle spanning 1010 to 1050 give
						// xOffset -50, putting its right edge at 1000.
						if ( rcHandle.right > width || rcHandle.bottom > height )
						{
							if ( rcHandle.right > width )
							{
								xOffset = width - rcHandle.right;
								if ( rcHandle.bottom > height )
								{
									yOffset = height - rcHandle.bottom;
								}
							}
							else
							{
								yOffset = height - rcHandle.bottom;
								if ( rcHandle.right > width )
								{
									xOffset = width - rcHandle.right;
								}
							}
							
							frameRect.offset( xOffset, yOffset );
						}
					}
					else
					{
						// in top left position
						if ( rcHandle.right < d )
						{
							xOffset = Math.abs(0-rcHandle.left);
							if ( rcHandle.bottom > height )
							{
								yOffset = height - rcHandle.bottom;
							}
						}
						else
						{
							yOffset = height - rcHandle.bottom;
							if ( rcHandle.right < d )
							{
								xOffset = Math.abs(0-rcHandle.left);
							}
						}
						
						frameRect.offset( xOffset, yOffset );
					}
				}
				else
				{
					// bottom left position
					if ( rcHandle.right > width )
					{
						xOffset = width - rcHandle.right;
						if ( rcHandle.bottom > d )
						{
							yOffset = 0;
						}
						else
						{
							yOffset = Math.abs(0-rcHandle.top);
						}
					}
					else
					{
						yOffset = Math.abs(0-rcHandle.top);
						if ( rcHandle.right > width )
						{
							xOffset = width - rcHandle.right;
						}
					}
					
					frameRect.offset( xOffset, yOffset );
				}
			}
			else
			{
				// top right position
				if ( rcHandle.right < d )
				{
					xOffset = Math.abs(0-rcHandle.left);
					if ( rcHandle.bottom > d )
					{
						yOffset = 0;
					}
					else
					{
						yOffset = Math.abs(0-rcHandle.top);
					}
				}
				else
				{
					 if ( rcHandle.right > d )
					{
						xOffset = 0;
						yOffset = 0;
					}
					else
					{
						xOffset = Math.abs(0-rcHandle.left);
						yOffset = 0;
					}
				}
				
				frameRect.offset( xOffset, yOffset );
			}
		}
	}
	

	/**
	 * Insets textBounds from frameRect by half the frame bitmap height: a 40px bitmap and frame
	 * (100,100,300,200) give (120,120,280,180). Any change to frameRect needs this call to keep
	 * the text aligned.
	 */
	private void updateTextBounds()
	{
		float sizeOffset = 0;
		
		if (null != frameBitmap)
		{
			sizeOffset += frameBitmap.getHeight() / 2;
		}
		
		textBounds.set( frameRect.left + sizeOffset, frameRect.top + sizeOffset, 
				frameRect.right - sizeOffset, frameRect.bottom - sizeOffset ); 
	}
	
	
	/**
	 * Builds stretchRect from the fixed opposite side or corner of frameRect and dragPoint, puts
	 * glowCenter on the dragged edge or corner, and reports the new anchor. handleTouch carries
	 * the same steps inline.
	 */
	private void stretchFrame()
	{
		PointF topLeft = new PointF( frameRect.left, frameRect.top );
		PointF bottomRight = new PointF( frameRect.right, frameRect.bottom );
		
		switch ( stretchMode )
		{
		case STRETCH_LEFT:
			stretchRect.set( (int)dragPoint.x, (int)topLeft.y, (int)bottomRight.x, (int)bottomRight.y );
			glowCenter.set( stretchRect.left, stretchRect.top + stretchRect.height() / 2 );
			break;
			
		case STRETCH_RIGHT:
			stretchRect.set( (int)topLeft.x, (int)topLeft.y, (int)dragPoint.x, (int)bottomRight.y );
			glowCenter.set( stretchRect.right, stretchRect.top + stretchRect.height() / 2 );
			break;
			
		case STRETCH_TOP:
			stretchRect.set( (int)topLeft.x, (int)dragPoint.y, (int)bottomRight.x, (int)bottomRight.y );
			glowCenter.set( stretchRect.left + stretchRect.width() / 2, stretchRect.top );
			break;
			
		case STRETCH_DOWN:
			stretchRect.set( (int)topLeft.x, (int)topLeft.y, (int)bottomRight.x, (int)dragPoint.y );
			glowCenter.set( stretchRect.left + stretchRect.width() / 2, stretchRect.bottom );
			break;

		case STRETCH_LEFT_TOP:
			stretchRect.set( (int)dragPoint.x, (int)dragPoint.y, (int)bottomRight.x, (int)bottomRight.y );
			glowCenter.set( stretchRect.left, stretchRect.top );
			break;

		case STRETCH_LEFT_DOWN:
			stretchRect.set( (int)dragPoint.x, (int)topLeft.y, (int)bottomRight.x, (int)dragPoint.y );
			glowCenter.set( stretchRect.left, stretchRect.bottom );
			break;

		case STRETCH_RIGHT_TOP:
			stretchRect.set( (int)topLeft.x, (int)dragPoint.y, (int)dragPoint.x, (int)bottomRight.y );
			glowCenter.set( stretchRect.right, stretchRect.top );
			break;
			
		case STRETCH_RIGHT_DOWN:
			stretchRect.set( (int)topLeft.x, (int)topLeft.y, (int)dragPoint.x, (int)dragPoint.y );
			glowCenter.set( stretchRect.right, stretchRect.bottom );
			break;

		default:
			break;
		}
		
		// Sorting keeps the rectangle valid when the drag crosses the opposite edge, e.g. left 300
		// and right 250 become 250 and 300.
		stretchRect.sort();
		
		sendAnchorPoint();
	}
	
	
	/**
	 * Moves frameRect and textBounds by the drag since dragStart, then makes dragPoint the new
	 * dragStart so each move adds only its own step.
	 */
	private void moveFrame()
	{
		frameRect.offset( (int)( dragPoint.x - dragStart.x ), (int)( dragPoint.y - dragStart.y ) );
		textBounds.offset( (int)( dragPoint.x - dragStart.x ), (int)( dragPoint.y - dragStart.y ) );
		frameRect.sort();
		textBounds.sort();
		dragStart = dragPoint;
		
		createStart = new PointF( frameRect.left, frameRect.top );
		
		updateHandles( frameRect, false );
		
		sendAnchorPoint();
	}
	

	/**
	 * Ends a gesture: gives a just-created box its minimum size, reports a plain tap inside the
	 * frame, commits any resize, then keeps the frame on screen and realigns textBounds.
	 */
	private void touchUp()
	{
		if ( inHotArea )
	    {
			finished = true;
	    }

	    // A box smaller than 180 by 100 is replaced by one of that size starting at createStart,
	    // e.g. a tap at (50,60) yields (50,60,230,160).
	    if ( creatingFrame && null != frameBitmap && ( frameRect.width() < minWidth || frameRect.height() < minHeight ) )
	    {
	    	frameRect.set( (int)createStart.x, (int)createStart.y, 
	    			(int)createStart.x + minWidth, (int)createStart.y + minHeight );
	    	
	    	sendAnchorPoint();
	    }

	    // Only a tap that neither moved nor resized an existing box sends the label and text
	    // colour through stringIntSerializer.
	    if ( !moved && !stretching && !creatingFrame && frameRect.contains( (int)touchPoint.x, (int)touchPoint.y ) )
	    {
	    	stringIntSerializer.dispatch( label, textPaint.getColor() );
	    }

	    creatingFrame = false;

	    moved = false;

	    if ( stretching )
	    {
	        frameRect.set( stretchRect );
	    }

	    // keepFrameOnScreen must run before updateTextBounds because it shifts frameRect without
	    // touching textBounds.
	    keepFrameOnScreen();

	    updateTextBounds();

	    stretching = false;
	}
	
	
	/**
	 * Returns the area to redraw: everything dirtyRect has gathered, widened by glowRadius so the
	 * glow is covered, joined with the area returned last time so the old position is repainted
	 * too.
	 */
	@Override
	public Rect getBounds()
	{
		dirtyRect.union( frameRect );
		dirtyRect.union( stretchRect );
		
		// Example: dirtyRect (100,100,300,200) with radius 40 becomes (60,60,340,240).
		Rect foo = new Rect( dirtyRect.left - glowRadius, dirtyRect.top - glowRadius,
				dirtyRect.right + glowRadius, dirtyRect.bottom + glowRadius );
		
		foo.union( previousBounds );
		
		foo.sort();
		
		previousBounds = new Rect( dirtyRect.left - glowRadius, dirtyRect.top - glowRadius,
				dirtyRect.right + glowRadius, dirtyRect.bottom + glowRadius );
		
		return foo;
	}
	
	
	/**
	 * Draws the box while editing: the committed frame, plus the stretch frame and glow during a
	 * resize, then the text. textPaint takes the caller's colour so the text matches the chosen
	 * pen colour.
	 */
	@Override
	public void drawShape( Canvas canvas, Paint paint )
	{
		textPaint.setColor( paint.getColor() );
		
		if ( stretching )
		{
			updateHandles( frameRect, false );
			drawFrame( canvas, paint );
			
			updateHandles( stretchRect, true );
			drawStretchFrame( canvas, paint );
			drawGlow( canvas, paint );
		} 
		else
		{			
			updateHandles( frameRect, false );
			drawFrame( canvas, paint );
		}
		
		drawLines(canvas);
	}
	
	
	/**
	 * Draws the final text unless dirty, then resets the tool for a new box. textBounds, lines,
	 * textBaseline and lineHeight are left as they are, so buildGraph still sees the last layout.
	 */
	@Override
	public void drawFinished( Canvas canvas, Paint paint )
	{
		if (!dirty)
		{
			textPaint.setColor( paint.getColor() );
			drawLines(canvas);
		}
		
		creatingFrame = true;
		
		touchRect.set( 0, 0, 0, 0 );
		
		previousBounds.set( 0, 0, 0, 0 );
		
		frameRect.set( 0, 0, 0, 0 );
		stretchRect.set( 0, 0, 0, 0 );

		handles.contentRect.setEmpty();
		handles.screenRect.setEmpty();
		handles.toolRect.setEmpty();
		handles.handleRect.setEmpty();
		handles.leftRect.setEmpty();

		handles.rightRect.setEmpty();
		handles.topRect.setEmpty();
		handles.bottomRect.setEmpty();

		lastPoint.set( 0, 0 );
		moved = false;
	}
	
	
	/**
	 * Entry point for touch events. The action handler runs first, then its result is applied:
	 * while creating, the box follows the finger from createStart; while stretching, stretchRect
	 * follows dragPoint; after a confirmed drag, the frame moves.
	 */
	@Override
	public void handleTouch( PointF point, TouchAction action )
	{
		touchPoint = point;
		
		if ( touchRect.contains( (int)point.x, (int)point.y ) )
		{
			inHotArea = true;
		}
		else
		{
			inHotArea = false;
		}
		
		switch ( action )
		{
		case ACTION_DOWN:
			beginTouch( point );
			break;
			
		case ACTION_MOVE:
			dragMove( point );
			break;
			
		case ACTION_UP:
			touchUp();
			break;
			
		default:
			break;
		}
		
		// On ACTION_UP touchUp has already cleared creatingFrame, so this block is skipped and the
		// minimum-size box it set is kept.
		if (creatingFrame)
		{
			frameRect.set( (int)createStart.x, (int)createStart.y, (int)point.x, (int)point.y );
			frameRect.sort();
			lastPoint = point;
			
			updateTextBounds();
			sendAnchorPoint();
		}
		
		// On the down event that grabbed a handle, this builds stretchRect straight from the touch
		// point, so the stretch frame appears at once.
		if ( stretching )
		{
			PointF topLeft = new PointF( frameRect.left, frameRect.top );
			PointF bottomRight = new PointF( frameRect.right, frameRect.bottom );
			
			switch ( stretchMode )
			{
			case STRETCH_LEFT:
				stretchRect.set( (int)dragPoint.x, (int)topLeft.y, (int)bottomRight.x, (int)bottomRight.y );
				glowCenter.set( stretchRect.left, stretchRect.top + stretchRect.height() / 2 );
				break;
				
			case STRETCH_RIGHT:
				stretchRect.set( (int)topLeft.x, (int)topLeft.y, (int)dragPoint.x, (int)bottomRight.y );
				glowCenter.set( stretchRect.right, stretchRect.top + stretchRect.height() / 2 );
				break;
				
			case STRETCH_TOP:
				stretchRect.set( (int)topLeft.x, (int)dragPoint.y, (int)bottomRight.x, (int)bottomRight.y );
				glowCenter.set( stretchRect.left + stretchRect.width() / 2, stretchRect.top );
				break;
				
			case STRETCH_DOWN:
				stretchRect.set( (int)topLeft.x, (int)topLeft.y, (int)bottomRight.x, (int)dragPoint.y );
				glowCenter.set( stretchRect.left + stretchRect.width() / 2, stretchRect.bottom );
				break;

			case STRETCH_LEFT_TOP:
				stretchRect.set( (int)dragPoint.x, (int)dragPoint.y, (int)bottomRight.x, (int)bottomRight.y );
				glowCenter.set( stretchRect.left, stretchRect.top );
				break;

			case STRETCH_LEFT_DOWN:
				stretchRect.set( (int)dragPoint.x, (int)topLeft.y, (int)bottomRight.x, (int)dragPoint.y );
				glowCenter.set( stretchRect.left, stretchRect.bottom );
				break;

			case STRETCH_RIGHT_TOP:
				stretchRect.set( (int)topLeft.x, (int)dragPoint.y, (int)dragPoint.x, (int)bottomRight.y );
				glowCenter.set( stretchRect.right, stretchRect.top );
				break;
				
			case STRETCH_RIGHT_DOWN:
				stretchRect.set( (int)topLeft.x, (int)topLeft.y, (int)dragPoint.x, (int)dragPoint.y );
				glowCenter.set( stretchRect.right, stretchRect.bottom );
				break;

			default:
				break;
			}
			
			stretchRect.sort();
			
			sendAnchorPoint();
		}
		else
		{
			// Moves frameRect and textBounds by the step since dragStart, the same as moveFrame.
			if ( moved )
			{
				frameRect.offset( (int)( dragPoint.x - dragStart.x ), (int)( dragPoint.y - dragStart.y ) );
				textBounds.offset( (int)( dragPoint.x - dragStart.x ), (int)( dragPoint.y - dragStart.y ) );
				frameRect.sort();
				textBounds.sort();
				dragStart = dragPoint;
				
				createStart = new PointF( frameRect.left, frameRect.top );
				
				updateHandles( frameRect, false );
				
				sendAnchorPoint();
			}
		}
	}


	/**
	 * Converts the current text into a PenStroke of type DT_TEXT, or returns null when the label
	 * is empty or the shape is dirty.
	 */
	@Override
	public PenStroke buildGraph()
	{
		PenStroke foo = null;
		textBounds.sort();
		
		if (label.isEmpty())
		{
			return foo;
		}
		
		// The label is cleared before the dirty check, so a second call returns null and a dirty
		// shape loses its text.
		label = null;
		label = new String();
		
		if (dirty)
		{
			return foo;
		}
			
		// lines is copied and textPaint cloned, so later layouts or style changes on this tool do
		// not alter the stroke; bounds, baseline and line height are those left by the last
		// drawLines call.
		ArrayList<String> strings = new ArrayList<String>(lines);
		
		foo = new PenStroke((int)textPaint.getColor(), (int)textPaint.getStrokeWidth(), null);
		foo.type = DrawTool.DT_TEXT;
		foo.setTextData(strings, new Rect((int)textBounds.left, (int)textBounds.top, (int)textBounds.right, (int)textBounds.bottom), new Paint(textPaint), textBaseline, lineHeight);
		
		return foo;
	}
}
