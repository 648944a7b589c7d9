/*
 * Draws one bitmap scaled to fit inside a bordered view, or a centred "no photo" message when
 * there is no bitmap. The three-argument constructor prepares the paints and measures the message.
 * onSizeChanged moves the measured text box to the view's centre. setImage swaps the bitmap and
 * asks for a redraw.
 */
package belrenor.ux.whiteboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;

public class ShowPictureView extends View 
{
	private Bitmap			image = null;			//picture
	private Paint			imagePaint = null;		//picture painting object
	private Paint			borderPaint = null;		//border painting object
	private Paint			textPaint = null;		//text painting object
	
	/**
	 * These cache the size of the last non-null bitmap set. textSize is in dp and becomes pixels
	 * in the constructor.
	 */
	private int			imageWidth = 0;
	private int			imageHeight = 0;
	private int			textSize = 20;
	private int			borderColor = Color.rgb(242, 151, 2);
	private int			textColor = Color.rgb(128, 128, 128);
	
	/**
	 * After the constructor, this holds the text's bounds relative to its baseline origin.
	 * onSizeChanged then rewrites it as a box of the same size centred in the view.
	 */
	private Rect		textBounds = null;
	private String		noPhotoText = null;
	
	public ShowPictureView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		borderPaint.setStrokeWidth(2);
		borderPaint.setColor(borderColor);
		borderPaint.setStyle(Paint.Style.STROKE);
		
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(textColor);
		textPaint.setFakeBoldText(true);
		textPaint.setTextSize(DensityUtil.dpToPx(context, textSize));
		
		textBounds = new Rect();
		noPhotoText = context.getResources().getString(R.string.shareboard_nophoto2show);
		textPaint.getTextBounds(noPhotoText, 0, noPhotoText.length(), textBounds);
	}
	
	private ShowPictureView(Context context) 
	{
		super(context);
	}
	
	/**
	 * Layout inflation uses this constructor. It delegates to the three-argument constructor,
	 * which creates the paints, text and textBounds that onDraw and onSizeChanged use.
	 */
	public ShowPictureView(Context context, AttributeSet attrs) 
	{
		this(context, attrs, 0);
	}
	
	/**
	 * Passing null clears the picture. The old width and height are kept, but onDraw ignores them
	 * when image is null and shows the text instead.
	 */
	public void setImage(Bitmap setimage)
	{
		image = setimage;
		if (image != null)
		{
			imageWidth = setimage.getWidth();
			imageHeight = setimage.getHeight();
		}
		
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		// The target rectangle starts 1 px inside each edge, inside the 2 px border drawn last.
		Rect dst = new Rect(1, 1, getWidth() - 1, getHeight() - 1);
		
		if (image != null)
		{
			Rect src = new Rect(0, 0, imageWidth, imageHeight);
			
			// Keep the picture proportion and draw it centered
			float widthRatio = (float)imageWidth / (float)dst.width();  
			float heightRatio = (float)imageHeight / (float)dst.height();  
			// The larger ratio picks the side that limits the fit. For a 400×300 target and an
			// 800×400 image, the ratios are 2.0 and 1.33, so 2.0 is used and the image is scaled
			// to 400×200.
			float ratio = Math.max(widthRatio, heightRatio);
			
			int dstWidth = (int)(imageWidth / ratio);
			int dstHeight = (int)(imageHeight / ratio);
			// A ratio of 1 or less means the image already fits, so it keeps its natural size and
			// is never scaled up.
			if (ratio <= 1.0f)
			{
				dstWidth = imageWidth;
				dstHeight = imageHeight;
			}
			
			// For a 402×302 view and a 400×200 image, left becomes 1+1=2, top 1+51=52, right
			// 401−1=400 and bottom 301−51=250.
			dst.left += (getWidth() - dstWidth) / 2;
			dst.top += (getHeight() - dstHeight) / 2;
			dst.right -= (getWidth() - dstWidth) / 2;
			dst.bottom -= (getHeight() - dstHeight) / 2;
			
			canvas.drawBitmap(image, src, dst, imagePaint);
		}
		else
		{
			// Uses the box's left edge as the x position and its bottom edge as the text baseline.
			canvas.drawText(noPhotoText, textBounds.left, textBounds.bottom, textPaint);
		}

		canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), borderPaint);
		
		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) 
	{
		super.onSizeChanged(w, h, oldw, oldh);
		
		if (w > 0 && h > 0)
		{
			// Example: in a 200×100 view, a 120×20 text box becomes left 40, top 40, right 160,
			// bottom 60.
			int x = w / 2;
			int y = h / 2;
			textBounds.set(x - textBounds.width() / 2, y - textBounds.height() / 2, x + textBounds.width() / 2, y + textBounds.height() / 2);
		}
	}
}
