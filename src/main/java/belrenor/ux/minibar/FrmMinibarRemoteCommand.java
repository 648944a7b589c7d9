/*
 * Builds a remote-command panel from a layout and switches it between three views: a command list,
 * an applications/URL list and a hint view. The constructor inflates the layout, looks up its
 * views, attaches listeners, loads localized strings and fills the command list with six entries.
 * showHintForAction and showApplicationList each make one view visible and hide the others, and
 * they set the title to match. fillRemoteCommand writes a shutdown, reboot or close-apps request
 * into a LocalFileInfo, using the settings in DensityUtil.DisplayFlags. Static helpers scale, pad
 * and overlay bitmaps and save them as JPEG files at quality 50.
 */
package belrenor.ux.minibar;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import belrenor.classroom.teacher.R;
import belrenor.app.DensityUtil;
import belrenor.app.RemoteCommandType;
import belrenor.network.LocalFileInfo;
import belrenor.network.NetworkService;
import belrenor.teacher.form.AppInfo;
import belrenor.ux.teacher.answersheet.AnswerSheetUtils;

public class FrmMinibarRemoteCommand {
	private View rootLayout;
	View hintView, hintContent;
	View leftButton, rightButton;
	TextView titleView;
	private ViewGroup contentView;
	ListView commandListView;
	ListView applicationsListView;
	/**
	 * Supplies both the Resources used by loadStrings and the context for the inflater, so it must
	 * be set before either is used.
	 */
	NetworkService networkService;
	private Resources resources;
	LayoutInflater inflater;

	/**
	 * Draws src at the origin and overlay centred on it, into a new ARGB_8888 bitmap the size of
	 * src. If either input is null, src is returned as passed, which may itself be null. Example:
	 * a 200x100 src with a 50x50 overlay puts the overlay at (75,25).
	 */
	private static Bitmap overlayBitmap(Bitmap src, Bitmap overlay) {
		if (src == null || overlay == null) {
			Log.d("<HH>", "src is null");
			return src;
		}
		int width = src.getWidth();
		int height = src.getHeight();
		int overlayWidth = overlay.getWidth();
		int overlayHeight = overlay.getHeight();
		// A zero-sized src cannot back a new bitmap, so null is returned before any allocation.
		if (width == 0 || height == 0) {
			return null;
		}
		Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Bitmap overlayBitmap = null;
		boolean scaled = false;
		// An overlay as wide or as tall as src is shrunk to fit. Example: a 300x100 overlay on a
		// 200x100 src gives ratios 0.67 and 1, so it is scaled by 0.67 to about 200x67 and drawn
		// at x 0 and y of about 16.
		if (overlayWidth >= width || overlayHeight >= height) {
			overlayBitmap = scaleBitmap(overlay, width, height);
			scaled = true;
			overlayWidth = overlayBitmap.getWidth();
			overlayHeight = overlayBitmap.getHeight();
		} else
			overlayBitmap = overlay;
		try {
			Canvas cv = new Canvas(newBitmap);
			cv.drawBitmap(src, 0, 0, null);
			cv.drawBitmap(overlayBitmap, (width - overlayWidth) / 2, (height - overlayHeight) / 2, null);
			cv.save(Canvas.ALL_SAVE_FLAG);
			cv.restore();
		} catch (Exception e) {
			e.getStackTrace();
			// On any drawing failure the method returns null rather than a partly drawn bitmap.
			newBitmap = null;
		}
		// Only the copy made by scaleBitmap is recycled here; the bitmap the caller passed in is
		// not.
		if (scaled)
			overlayBitmap.recycle();
		return newBitmap;
	}

	/**
	 * Saves bm as a JPEG in AnswerSheetUtils.imageDir and creates the directory first if needed.
	 * The name has one-second resolution, so two saves within the same second write to the same
	 * file.
	 */
	private static String saveScreenshot(Bitmap bm) {
		// the timestamp for file name
		Date now = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss"); 
		String timestamp = df.format(now)+".jpg";
		File picDirectory = new File(AnswerSheetUtils.imageDir);
		if (!picDirectory.exists()) {
			picDirectory.mkdirs();
		}
		File picture = new File(picDirectory, timestamp);
		try {
			FileOutputStream out = new FileOutputStream(picture);
			bm.compress(Bitmap.CompressFormat.JPEG, 50, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The path is returned even when the write failed, because both catch blocks only print
		// the stack trace.
		return picDirectory+ "//" + timestamp;
	}

	/**
	 * Scales by the smaller of the two ratios so the result fits inside desWidth x desHeight and
	 * keeps its aspect ratio. It can also enlarge. Example: 400x200 into 100x100 gives ratios 0.25
	 * and 0.5, so it uses 0.25 and returns 100x50.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int desWidth, int desHeight) {
		if (bitmap == null)
			return null;
		Bitmap resizeBmp = null;
		int srcWidth = bitmap.getWidth();
		int srcHeight = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float wRatio = (float) desWidth / srcWidth;
		float hRatio = (float) desHeight / srcHeight;
		if (wRatio < hRatio) {
			matrix.postScale(wRatio, wRatio);
		} else {
			matrix.postScale(hRatio, hRatio);
		}
		resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight,
				matrix, true);
		return resizeBmp;
	}

	
	private ArrayList<String> commandNames;
	private RemoteCommandAdapter commandAdapter;
	RemoteCommandApplicationsAdapter applicationsAdapter;
	int selectedIndex;
	boolean inApplicationsView;
	
	String remoteCommandTitle;
	String applicationsTabTitle;
	String openUrlTabTitle;
	String shutdownTabTitle;
	String rebootTabTitle;
	String closeAppTabTitle;
	private String manageApplicationTitle;
	String closeAppDialogText;
	String shutdownDialogText;
	String rebootDialogText;
	String launchCommandToast;
	String launchWebsiteToast;
	String rebootMessage;
	String shutdownMessage;
	String closeAppMessage;

	/**
	 * Index 0 is shutdown, 1 is reboot and 2 is close apps, the same numbering fillRemoteCommand
	 * uses. In commandNames, shutdown sits at position 2. For any other index the title and text
	 * stay as they were, but the hint view is still shown.
	 */
	void showHintForAction(int selectedIndex)
	{
		if (selectedIndex==0) {
			titleView.setText(shutdownTabTitle);
			((TextView)hintContent).setText(shutdownDialogText);
		} else if (selectedIndex==1) {
			titleView.setText(rebootTabTitle);
			((TextView)hintContent).setText(rebootDialogText);
		}else if (selectedIndex==2) {
			titleView.setText(closeAppTabTitle);
			((TextView)hintContent).setText(closeAppDialogText);
		}
		commandListView.setVisibility(View.GONE);
		applicationsListView.setVisibility(View.GONE);
		hintView.setVisibility(View.VISIBLE);
	}


	/**
	 * Fills a width x height canvas with white and centres the bitmap on it. Example: an 80x60
	 * bitmap in a 100x100 canvas is drawn at (10,20). A larger bitmap gets negative offsets and is
	 * cropped evenly on each side. The bitmap must not be null.
	 */
	public static Bitmap padBitmapCentered(Bitmap bitmap, int width, int height)
	{
		Bitmap scaleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Canvas canvas = new Canvas(scaleBitmap);
		Rect r = new Rect();
		r.left = 0;
		r.top = 0;
		r.right =width;
		r.bottom = height;
		Paint p = new Paint();
		p.setColor(Color.WHITE);
		canvas.drawRect(r, p);
		canvas.drawBitmap(bitmap, (width-w)/2, (height-h)/2, null);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return scaleBitmap;
	}

	/**
	 * Returns false only when opening or writing the file throws. The results of createNewFile and
	 * compress are not checked, and an existing file is overwritten.
	 */
	public static boolean saveBitmap(Bitmap bitmap, String fileName) {
		File file = new File(fileName);
		try {
			file.createNewFile();
			FileOutputStream fOut = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fOut);
			fOut.flush();
			fOut.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Applications and URLs share one list view. inApplicationsView records which of the two is
	 * showing. The adapter keeps a reference to items, not a copy.
	 */
	void showApplicationList(ArrayList<AppInfo> items, boolean showApplications)
	{
		
		inApplicationsView = showApplications;
		if (showApplications) {
			titleView.setText(applicationsTabTitle);
		} else {
			titleView.setText(openUrlTabTitle);
		}
		commandListView.setVisibility(View.GONE);
		hintView.setVisibility(View.GONE);
		applicationsListView.setVisibility(View.VISIBLE);
		applicationsAdapter.setData(items);
		applicationsAdapter.notifyDataSetChanged();
	}
	
	public final ViewGroup getContentView()
	{
		return contentView;
	}
	
	/**
	 * Creates no views, adapters or strings, so any method that touches views needs the other
	 * constructor.
	 */
	public FrmMinibarRemoteCommand() {

	}
	/**
	 * The order matters: findViews needs the inflated contentView, bindListeners needs the found
	 * views, and the command names can only be added after loadStrings has set them.
	 */
	public FrmMinibarRemoteCommand(NetworkService networkService) {
		commandNames = new ArrayList<>();
		commandAdapter = new RemoteCommandAdapter(this);
		applicationsAdapter = new RemoteCommandApplicationsAdapter(this);
		// Starts at -1, which matches no list position.
		selectedIndex = -1;
		this.networkService = networkService;
		resources = networkService.getResources();
		inflater = LayoutInflater.from(networkService);
		inflateView();
		findViews();
		bindListeners();
		loadStrings();
		// The order of these adds fixes the list positions 0 to 5: applications, URL, shutdown,
		// reboot, close apps, manage applications.
		commandNames.add(applicationsTabTitle);
		commandNames.add(openUrlTabTitle);
		commandNames.add(shutdownTabTitle);
		commandNames.add(rebootTabTitle);
		commandNames.add(closeAppTabTitle);
		commandNames.add(manageApplicationTitle);
		commandAdapter.setData(commandNames);
		commandListView.setAdapter(commandAdapter);
		applicationsListView.setAdapter(applicationsAdapter);
	}

	private void inflateView() {
		contentView = (ViewGroup)inflater.inflate(R.layout.frm_minibar_remote_comand,null);
	}

	/**
	 * Reuses the root's existing params, which must be RelativeLayout.LayoutParams for the cast to
	 * work. If there are none, match-parent params are created, and the root is always vertically
	 * centred.
	 */
	public final void setAlignLeft(boolean isLeft) {
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
		if (p==null) {
			p = new RelativeLayout.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.MATCH_PARENT);
		}
		p.addRule(RelativeLayout.CENTER_VERTICAL);
		if (isLeft) {
			p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		} else {
			p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		rootLayout.setLayoutParams(p);

	}
	public final void setLayoutSize(boolean isHeightMatchParent, boolean isWidthMatchParent) {
		ViewGroup.LayoutParams lp=rootLayout.getLayoutParams();
		if (lp==null) {
			lp = new ViewGroup.LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.MATCH_PARENT);
		}
		lp.height = isHeightMatchParent? ViewGroup.LayoutParams.MATCH_PARENT: ViewGroup.LayoutParams.WRAP_CONTENT;
		// A non-matching width is 400 dp converted to pixels. Example: a density of 2 gives 800
		// px.
		lp.width = isWidthMatchParent? ViewGroup.LayoutParams.MATCH_PARENT: (int)(400*DensityUtil.ScreenMetrics.density);
		rootLayout.setLayoutParams(lp);
	}
	
	private void findViews() {
		rootLayout = contentView.findViewById(R.id.rootLayout);
		commandListView = (ListView)contentView.findViewById(R.id.listViewRemoteCommand);
		applicationsListView = (ListView)contentView.findViewById(R.id.listViewRemoteCommandApplications);
		hintView = contentView.findViewById(R.id.viewDlgHint);
		hintContent = contentView.findViewById(R.id.tvDlgHintContent);
		leftButton = contentView.findViewById(R.id.btnLeft);
		rightButton = contentView.findViewById(R.id.btnRight);
		titleView = (TextView)contentView.findViewById(R.id.tvTitle);
	}
	
	/**
	 * Enabling puts a left arrow on the title and makes it clickable. Disabling removes both the
	 * arrow and the listener.
	 */
	void setBackArrowEnabled(boolean enable) {
		if (enable) {
			titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_left, 0, 0, 0);
			titleView.setOnClickListener(new RemoteCommandCancelClickListener(this));
		} else {
			titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			titleView.setOnClickListener(null);
		}
	}
	
	private void bindListeners() {
		// The same listener instance is shared by both buttons, so it has to tell them apart
		// itself.
		rootLayout.setOnClickListener(new RemoteCommandClickListener(this));
		commandListView.setOnItemClickListener(new RemoteCommandItemClickListener(this));
		applicationsListView.setOnItemClickListener(new WebsiteItemClickListener(this));
		RemoteCommandButtonClickListener buttonListener = new RemoteCommandButtonClickListener(this);
		leftButton.setOnClickListener(buttonListener);
		rightButton.setOnClickListener(buttonListener);
	}

	private void loadStrings() {
		remoteCommandTitle = resources.getString(R.string.frm_function_remotecommand);
		applicationsTabTitle = resources.getString(R.string.frm_remote_command_item_controlapplication_tab);
		openUrlTabTitle = resources.getString(R.string.frm_remote_command_item_open_url_tab);
		shutdownTabTitle = resources.getString(R.string.frm_remote_command_item_shutdown_tab);
		rebootTabTitle = resources.getString(R.string.frm_remote_command_item_reboot_tab);
		closeAppTabTitle = resources.getString(R.string.frm_remote_command_item_closeapplication_tab);
		manageApplicationTitle = resources.getString(R.string.frm_remote_command_item_manage_application);
		closeAppDialogText = resources.getString(R.string.dlg_close_student_application_PC_text);
		shutdownDialogText = resources.getString(R.string.dlg_shutdown_student_PC_text);
		rebootDialogText = resources.getString(R.string.dlg_reboot_student_PC_text);
		launchCommandToast = resources.getString(R.string.toast_launch_remote_command);
		launchWebsiteToast = resources.getString(R.string.toast_launch_remote_website);
		rebootMessage = resources.getString(R.string.frm_remote_command_item_reboot_msg);
		shutdownMessage = resources.getString(R.string.frm_remote_command_item_shutdown_msg);
		closeAppMessage = resources.getString(R.string.frm_remote_command_item_closeapplication_msg);
	}

	/**
	 * Only selections 0 to 2 fill in the command. For any other value, only size is set. Per
	 * command, a force flag of 1 sets the high bit, a delay of 0 and an empty message. A flag of 0
	 * sends the configured seconds and the custom message, or the localized default when the
	 * custom message is null. A flag with any other value gets no bit, a delay of 0 and an empty
	 * name.
	 */
	void fillRemoteCommand(LocalFileInfo localFileInfo, int selectedItem)
	{
		// bit 0x10000000 is added to the command type when the matching flag is 1
		localFileInfo.size = 1;
		if (selectedItem == 0)
		{
			// Example: with shutdownForce 0, shutdownSeconds 30 and a null shutdownMessage, the
			// result is index = RCT_HALT.ordinal(), fileType = 30 and fileName = the loaded
			// shutdownMessage string.
			localFileInfo.index = RemoteCommandType.RCT_HALT.ordinal() | (DensityUtil.DisplayFlags.shutdownForce == 1 ? 268435456 : 0);
			localFileInfo.fileType = (DensityUtil.DisplayFlags.shutdownForce == 0 ? DensityUtil.DisplayFlags.shutdownSeconds : 0);
			localFileInfo.fileName = (DensityUtil.DisplayFlags.shutdownForce == 0 ? (DensityUtil.DisplayFlags.shutdownMessage == null ? shutdownMessage : DensityUtil.DisplayFlags.shutdownMessage) :"");

		} else if (selectedItem ==1) {
			localFileInfo.index = RemoteCommandType.RCT_REBOOT.ordinal() | (DensityUtil.DisplayFlags.rebootForce == 1 ? 268435456 : 0);
			localFileInfo.fileType = (DensityUtil.DisplayFlags.rebootForce == 0 ? DensityUtil.DisplayFlags.rebootSeconds : 0);
			localFileInfo.fileName = (DensityUtil.DisplayFlags.rebootForce == 0 ? (DensityUtil.DisplayFlags.rebootMessage == null ? rebootMessage : DensityUtil.DisplayFlags.rebootMessage) : "");

		} else if (selectedItem ==2) {
			localFileInfo.index = RemoteCommandType.RCT_CLOSE_APPS.ordinal() | (DensityUtil.DisplayFlags.closeAppForce == 1 ? 268435456 : 0);
			localFileInfo.fileType = (DensityUtil.DisplayFlags.closeAppForce == 0 ? DensityUtil.DisplayFlags.closeAppSeconds : 0);
			localFileInfo.fileName = (DensityUtil.DisplayFlags.closeAppForce == 0 ? (DensityUtil.DisplayFlags.closeAppMessage == null ? closeAppMessage : DensityUtil.DisplayFlags.closeAppMessage) : "");
	
		}
	}

	/**
	 * Shows each command name as a single-text row. A null list gives zero rows, and getView
	 * returns null.
	 */
	public static class RemoteCommandAdapter extends BaseAdapter {
		FrmMinibarRemoteCommand owner;
		RemoteCommandAdapter(FrmMinibarRemoteCommand owner) {
			super();
			this.owner = owner;
		}

		@Override
		public int getCount() {
			return _items == null ? 0 : _items.size();
		}

		@Override
		public Object getItem(int position) {
			return _items == null ? null : _items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return _items == null ? 0 : position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (_items == null) {
				return null;
			}

			CommandItemHolder holder;
			// New rows are inflated only when no recycled view is given; recycled rows reuse the
			// holder stored in their tag.
			if (convertView == null) {
				convertView = owner.inflater.inflate(R.layout.list_frm_minibar_remote_command_item, null);
				holder = new CommandItemHolder(owner, (byte) 0);
				holder.titleView = (TextView) convertView.findViewById(R.id.tvCommandName);
				convertView.setTag(holder);
			} else {
				holder = (CommandItemHolder) convertView.getTag();
			}
			String s = _items.get(position);
			// A null entry keeps whatever text the recycled row last showed.
			if (s != null) {
				holder.titleView.setText(s);
			}
			return convertView;
		}

		/**
		 * Stores the list reference without copying it, so the caller must call
		 * notifyDataSetChanged for the list view to update.
		 */
		public void setData(ArrayList<String> items) {
			_items = items;
		}

		private ArrayList<String> _items;
	}

	/**
	 * Adapter for AppInfo rows shown in the shared applications/URL list.
	 */
	public static class RemoteCommandApplicationsAdapter extends BaseAdapter {
		FrmMinibarRemoteCommand owner;
		RemoteCommandApplicationsAdapter(FrmMinibarRemoteCommand owner) {
			super();
			this.owner = owner;
		}

		@Override
		public int getCount() {
			return _items == null ? 0 : _items.size();
		}
		/**
		 * Returns the same list passed to setData, so changes made through it affect the rows
		 * shown.
		 */
		public ArrayList< AppInfo> getData() {
			return _items;
		}

		@Override
		public Object getItem(int position) {
			return _items == null ? null : _items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return _items == null ? 0 : position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (_items == null) {
				return null;
			}

			CommandItemHolder holder;
			if (convertView == null) {
				// Each row has a name view and a path view, both held in the holder for reuse.
				convertView = owner.inflater.inflate(R.layout.list_frm_minibar_remote_command_application_item, null);
				holder = new CommandItemHolder(owner, (byte) 0);
				holder.titleView = (TextView) convertView.findViewById(R.id.tvCommandName);
				holder.detailView = (TextView) convertView.findViewById(R.id.tvCommandPath);
				convertView.setTag(holder);
			} else {
				holder = (CommandItemHolder) convertView.getTag();
			}
			AppInfo m = _items.get(position);
			// A null AppInfo leaves the recycled row's previous name and path on screen.
			if (m != null) {
				holder.titleView.setText(m.name);
				holder.detailView.setText(m.path);
			}
			return convertView;
		}

		/**
		 * Like the command adapter, it keeps a reference to items, and showApplicationList calls
		 * notifyDataSetChanged after it.
		 */
		public void setData(ArrayList<AppInfo> items) {
			_items = items;
		}

		private ArrayList<AppInfo> _items;
	}
}
