/*
 * Breadcrumb bar for a file browser: a home item tagged with the root path, followed by one
 * clickable item per folder below it. setRoot must run before updatePath, because updatePath cuts
 * the root's length off the front of the given path. Every item carries its full path as its view
 * tag and shares one click listener. After a rebuild the scroll view moves to its right end, so
 * the deepest folder stays visible.
 */
package belrenor.cloud.ux.disk;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

public class TopClickPathLayout extends LinearLayout
{

    private String homeText;
    private String rootPath;
    PathListener pathListener;
    /**
     * Shared by the home item and every folder item, so all taps reach one handler.
     */
    private View.OnClickListener pathClickListener = new PathItemClickListener(this);

    public TopClickPathLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TopClickPathLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopClickPathLayout(Context context) {
        super(context);
    }

    /**
     * 创建目录条目
     * @param path 条目对应的路径，结尾必须有斜杠
     * @param folder 显示文字
     * @param need_click 是否需要点击响应
     * @param at_back 未使用
     * @return 返回一个ViewGroup
     */
    private ViewGroup createPathItem(String path, String folder, boolean need_click, boolean at_back)
    {
        ViewGroup group = (ViewGroup)LayoutInflater.from(getContext()).inflate(
                R.layout.cloud_folder_click_item, null);

        group.setTag(path);
        TextView text = (TextView)group.findViewById(R.id.text);
        text.setText(folder);

        if (need_click) {
            group.setOnClickListener(this.pathClickListener);
        }
        return group;
    }

    private void setRootPath(String str, PathListener pathListener2)
    {
        setRoot(str, null, pathListener2);
    }

    private void setPathListener(PathListener pathListener2)
    {
        this.pathListener = pathListener2;
    }

    /**
     * 设置主页条目
     * @param enabled 是否响应点击事件
     * @param tag 条目对应的路径，需要以斜杠结尾
     * @param text 显示的文字，为null时不修改
     */
    private void setHomeItem(boolean enabled, String tag, String text)
    {
        TextView textView = (TextView)findViewById(R.id.home_page);
        textView.setTag(tag);

        if (enabled) {
            textView.setOnClickListener(this.pathClickListener);
        }
        if (text != null) {
            textView.setText(text);
        }
    }

    /**
     * @param str rootPath 路径根目录，必须以斜杠结尾
     * @param str2 homeText 主节点显示文字
     * @param pathListener2 路径监听器
     */
    public void setRoot(String str, String str2, PathListener pathListener2)
    {
    	Log.v("cccc", "TopClickPathLayout setRoot:"+str);
        this.rootPath = str;
        this.homeText = str2;
        this.pathListener = pathListener2;
    }

    /**
     * 按当前路径重建路径条目，每个条目都会设置点击监听器
     * @param path 当前所在路径，以根目录路径开头，或null
     * @param updateList 未使用
     */
    public void updatePath(String path, boolean updateList)
    {
        String rootPath = this.rootPath;
        String homeText = this.homeText;

        //设置主节点
        TextView homepage = (TextView) findViewById(R.id.home_page);
        // The home item is reset on every call, tag and listener included, so it always points at
        // the current root.
        homepage.setTag(rootPath);
        homepage.setOnClickListener(pathClickListener);
        if (homeText != null) {
        	homepage.setText(homeText);
        }

        if (path != null) {
            // path must start with rootPath; a path shorter than the root throws
            // StringIndexOutOfBoundsException here.
            String rightPath = path.substring(this.rootPath.length());

            //分隔路径
            LinearLayout titleLayout = (LinearLayout)findViewById(R.id.title_content);
            // Old folder items are removed even when the path is the root itself, so going back up
            // clears them.
            titleLayout.removeAllViews();

	        if (path.length() > 0)
	        {
		        String pathShow = rightPath;
		        // Trims one leading and one trailing slash so split yields no empty first or last
		        // element.
		        if (!pathShow.isEmpty()) { if (pathShow.substring(0, 1).equals("/")) {pathShow = pathShow.substring(1, pathShow.length());} }//第一个是斜杠就删除
		        if (!pathShow.isEmpty()) { if (pathShow.substring(pathShow.length()-1).equals("/")) {pathShow = pathShow.substring(0, pathShow.length()-1);} }//最后一个是斜杠就删除

		        if (!pathShow.isEmpty()) {
			        String[] titleList = pathShow.split("/");
			        if (titleList.length != 0) {
				        // Example: root "/dl/" and path "/dl/a/b/" give "a/b", split into "a" and
				        // "b", with item tags "/dl/a/" and "/dl/a/b/".
				        String tempPath = rootPath;
				        for (int i = 0; i < titleList.length; i++)
				        {
					        tempPath  = tempPath + titleList[i] + "/" ;
					        ViewGroup group = createPathItem(tempPath, titleList[i], true, true);
					        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
					        titleLayout.addView(group, params);
				        }
			        }
		        }

                final HorizontalScrollView scroll = (HorizontalScrollView) findViewById(R.id.title_scroll);
                // Posted so the scroll runs after the new items are laid out, when the full width
                // is known.
                scroll.post(new Runnable() {
                    @Override
                    public void run() {
                        scroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                    }
                });
	        }
        }
    }
}
