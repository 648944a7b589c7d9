/*
 * Spaces the function menu's entries so that whole 64 dp items plus half an item fill a new
 * height.
 */
package belrenor.teacher.form;

import android.util.Log;

import belrenor.ui.SizeChangedListener;

final class MenuSizeListener implements SizeChangedListener
{
	private FunctionMenu form;
	
	MenuSizeListener(FunctionMenu m)
	{   
		form = m;
	}
	
	@Override
	public void onSizeChanged(int h, int oldh)
	{
		Log.d("belrenor", "FrmFunctionMenu onSizeChanged h:" + h + " oldh:" + oldh);
		if (h != oldh)
		{
	        final float density = form.activity.getResources().getDisplayMetrics().density;
	        final int menuItemHeight = (int)(64.0f * density + 0.5f);
	        final int maxItems = h / menuItemHeight;
	        if (maxItems != 0)
	        {
	            // A remainder of at least half an item counts as one more item. With density 2,
	            // items are 128 px; a height of 600 leaves 88, so count is 4 and the divider is
	            // (600 - 64 - 512) / 4 = 6.
	            int count = h % menuItemHeight < menuItemHeight / 2 ? maxItems - 1 : maxItems;
	            if (count != 0)
	            {
	                final int divHeight = (h - (menuItemHeight / 2 + count * menuItemHeight)) / count;
	    
	                form.menuList.setDividerHeight(divHeight);
	            }
	        }
		}
	}
}
