/*
 * Shows the teacher help manual from the app's bundled assets in a WebView that fills an alert
 * dialog. Construction resolves a locale-specific manual URL, sizes the content layout to the
 * screen and creates the WebView. Each onStart clears the view and loads the stored URL. Instances
 * come from create(), which picks the theme by platform level.
 */
package belrenor.teacher.form;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.io.IOException;

import belrenor.classroom.teacher.R;

public final class ManualDialog extends AlertDialog
{
    private WebView  manualView;
    private String   manualUrl;
    private LinearLayout contentLayout;
    /**
     * After construction screenWidth always holds the longer display side and screenHeight the
     * shorter.
     */
    private int screenWidth, screenHeight;
    private Resources resources;
    
    private String GetManualPath()
    {
        String strCountry = resources.getConfiguration().locale.getCountry();
        String strLanguage = resources.getConfiguration().locale.getLanguage();
        Log.d("belrenor", "DlgManual, GetManualPath() strCountry:"+strCountry+" strLanguage:"+strLanguage);
        
        String path = String.format("manual-%s/teacher.htm", strLanguage);
        if (strLanguage.compareToIgnoreCase("zh") == 0)
            path = String.format("manual-%s-r%s/teacher.htm", strLanguage, strCountry);
        AssetManager am = resources.getAssets();
        // Fall back to the default manual when no localized one is bundled
        try                          {am.open(path).close();}
        catch (IOException e)        {path = "manual/teacher.htm"; e.printStackTrace();}
        
        return "file:///android_asset/" + path;
    }
    
    private ManualDialog(Context context, int theme)
    {
        super(context, theme);
        initDialog(context);
    }
    private ManualDialog(Context context)
    {
        super(context);
        initDialog(context);
    }
    
    /**
     * The Holo light theme needs Honeycomb (API 11) or later; older devices get the default dialog
     * theme.
     */
    public static ManualDialog create(Context context)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            return new ManualDialog(context);
        else
            return new ManualDialog(context, AlertDialog.THEME_HOLO_LIGHT);
    }
    
    private void resetWebView()
    {
        if(manualView != null)
        {
            contentLayout.removeView(manualView);
            manualView = null;
        }
        
        manualView = new WebView(getContext());
        contentLayout.addView(manualView);
        
        WebSettings webSettings = manualView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
    }
    
    private void initDialog(Context context)
    {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display  = wm.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // Swaps the sides so width is the longer one: an 800x1280 portrait display becomes
        // 1280x800. The minimum size set below is then the same in either orientation.
        if (screenWidth < screenHeight)
        {
            int temp = screenWidth;
            screenWidth = screenHeight;
            screenHeight = temp;
        }
        resources = context.getResources();
        setIcon(R.drawable.icon_small);
        setTitle(resources.getString(R.string.app_name));
        contentLayout = new LinearLayout(context);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        contentLayout.setMinimumWidth(screenWidth);
        contentLayout.setMinimumHeight(screenHeight);
        setView(contentLayout);
        
        // Resolved once here, so a locale change while this dialog object exists does not change
        // which manual is loaded.
        manualUrl = GetManualPath();
        
        if(manualView != null)
        {
            contentLayout.removeView(manualView);
            manualView = null;
        }
        manualView = new WebView(getContext());
        contentLayout.addView(manualView);
        WebSettings webSettings = manualView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
    }
    @Override
    public final void onStart()
    {
        // Clears the previous page so each time the dialog is shown it loads the manual again from
        // the start.
        manualView.clearView();
        manualView.loadUrl(manualUrl);
        super.onStart();
    }
}
