package belrenor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Grid thumbnail that reports its size, so pictures are decoded no larger than shown.
 */
public class ThumbnailImageView extends ImageView
{
    private OnPairChangedListener sizeListener;

    public ThumbnailImageView(Context context)
    {
        super(context);
    }

    public ThumbnailImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ThumbnailImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public final void setOnSizeListener(OnPairChangedListener listener)
    {
        sizeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeListener != null)
        {
            // Sends the size after each change, so the listener can decode to fit, for example 200
            // by 150 pixels.
            sizeListener.onChanged(w, h);
        }
    }
}
