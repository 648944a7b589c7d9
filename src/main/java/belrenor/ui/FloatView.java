package belrenor.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Floating control column shown over other apps while the teacher's screen is broadcast: fold
 * back to the floating button, fullscreen / windowed broadcast, back to the teacher app, pen over
 * the screen, and the advanced action. viewWidth and viewHeight give the window size it needs.
 */
public class FloatView extends LinearLayout
{
    private static final int BUTTON_DP = 56;
    public final int viewWidth;
    public final int viewHeight;
    private final ImageButton foldButton;
    private final ImageButton fullscreenButton;
    private final ImageButton resumeButton;
    private final ImageButton penButton;
    private final ImageButton advancedButton;
    private ResumeAppListener resumeAppListener;
    private FullscreenToggleListener fullscreenToggleListener;
    private PrepareActivityListener prepareActivityListener;
    private AdvancedActionListener advancedActionListener;
    private RefreshFloatViewListener refreshListener;
    private boolean fullscreen;

    public FloatView(Context context)
    {
        super(context);
        setOrientation(VERTICAL);
        // Buttons are 56 dp square, e.g. 112 px each at density 2. The window is one button wide
        // and five buttons high.
        int size = (int) (BUTTON_DP * context.getResources().getDisplayMetrics().density);
        viewWidth = size;
        viewHeight = size * 5;
        // One listener serves all five buttons and tells them apart by identity.
        ControlClickListener listener = new ControlClickListener();
        foldButton = addButton(context, android.R.drawable.ic_menu_close_clear_cancel, size, listener);
        fullscreenButton = addButton(context, android.R.drawable.ic_menu_zoom, size, listener);
        resumeButton = addButton(context, android.R.drawable.ic_menu_revert, size, listener);
        penButton = addButton(context, android.R.drawable.ic_menu_edit, size, listener);
        advancedButton = addButton(context, android.R.drawable.ic_menu_more, size, listener);
    }

    private ImageButton addButton(Context context, int icon, int size, OnClickListener listener)
    {
        ImageButton button = new ImageButton(context);
        button.setImageResource(icon);
        button.setOnClickListener(listener);
        // Fixed size px square, so the column exactly fills viewWidth by viewHeight.
        addView(button, new LayoutParams(size, size));
        return button;
    }

    public final void setResumeAppListener(ResumeAppListener listener)
    {
        resumeAppListener = listener;
    }

    public final void setFullscreenToggleListener(FullscreenToggleListener listener)
    {
        fullscreenToggleListener = listener;
    }

    public final void setPrepareActivityListener(PrepareActivityListener listener)
    {
        prepareActivityListener = listener;
    }

    public final void setAdvancedActionListener(AdvancedActionListener listener)
    {
        advancedActionListener = listener;
    }

    public final void setRefreshListener(RefreshFloatViewListener listener)
    {
        refreshListener = listener;
    }

    /**
     * The fullscreen button offers the other mode: windowed while fullscreen, and back.
     */
    public final void setFullscreen(boolean fullscreen)
    {
        this.fullscreen = fullscreen;
        fullscreenButton.setImageResource(fullscreen ? android.R.drawable.ic_menu_crop : android.R.drawable.ic_menu_zoom);
    }

    /**
     * Shows the controls once the broadcast runs.
     */
    public final void activate()
    {
        // VISIBLE. hide() uses GONE, so a hidden view takes no space.
        setVisibility(View.VISIBLE);
    }

    public final void hide()
    {
        setVisibility(View.GONE);
    }

    /**
     * Drops any pressed state before the view is folded away.
     */
    public final void reset()
    {
        for (int i = 0; i < getChildCount(); ++i)
        {
            getChildAt(i).setPressed(false);
        }
    }

    private final class ControlClickListener implements OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            Context context = getContext();
            // A button whose listener is not set does nothing.
            if (v == foldButton && refreshListener != null)
            {
                refreshListener.refreshFloatView();
            }
            else if (v == fullscreenButton && fullscreenToggleListener != null)
            {
                // The icon does not change here; it changes only through setFullscreen.
                fullscreenToggleListener.toggleFullscreen(context);
            }
            else if (v == resumeButton && resumeAppListener != null)
            {
                resumeAppListener.resumeApp(context);
            }
            else if (v == penButton && prepareActivityListener != null)
            {
                prepareActivityListener.prepareActivity(context);
            }
            else if (v == advancedButton && advancedActionListener != null)
            {
                // This action is the only one not given a context.
                advancedActionListener.advancedAction();
            }
        }
    }
}
