/*
 * Builds an image review screen with a horizontal row of thumbnail items and a large preview of
 * the selected file. The caller supplies files through setDataSource, and initView, which inflates
 * the layout with the inflater created in the constructor, copies them into files. onFragmentStart
 * sets up the title bar, adds one item per file and selects the first item. Each item is tagged
 * with its file path, and its ImageView is tagged with its index; selectItem and ThumbnailCallback
 * use these tags to find items. A FileInfo with no thumbnail has it loaded through BitmapLoader
 * and filled in later by ThumbnailCallback.
 */
package belrenor.cloud.ux.fragment;

import android.app.Activity;
import android.app.Service;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.entity.FileInfo;
import belrenor.app.DensityUtil;
import belrenor.cloud.ux.CloudActivity;
import belrenor.ui.BitmapLoader;
import belrenor.liba.BaseFragment;

/**
 * Shows the given images as a row of thumbnails together with a large preview
 * of the selected one.
 */
public final class ReviewFragment extends BaseFragment {
	public static String TAG = "ReviewFragment";
	private View.OnClickListener itemClickListener = new ReviewClickListener(
			this);
	LinearLayout imageList;
	private ImageView reviewImage;
	private List<FileInfo> files = new ArrayList<FileInfo>();
	private Point thumbSize;
	/**
	 * Index of the highlighted child of imageList; selectItem hides the marker on this child
	 * before moving on, so it must stay a valid child index.
	 */
	private int selectedIndex = 0;
	private static String IMAGE_LIST_KEY = "image_list";
	/**
	 * Null unless setDataSource was called, in which case initView replaces files with its list.
	 */
	private ReviewData dataSource;

	/**
	 * The inflater is created here, before onAttach, because initView inflates the root view with
	 * it rather than with the attached activity.
	 */
	public ReviewFragment() {
		inflater = LayoutInflater.from(CloudActivity.getInstance());
	}

	void selectItem(View view) {
		// On the first selection selectedIndex is 0, so the marker is hidden on the same item it
		// is about to show, which is harmless.
		View previousItem = imageList.getChildAt(selectedIndex);
		View previouView = previousItem.findViewById(R.id.select_image);
		previouView.setVisibility(View.GONE);
		ImageView itemView = (ImageView) view.findViewById(R.id.image);
		view.findViewById(R.id.select_image).setVisibility(View.VISIBLE);
		// The new index comes from the ImageView tag set in createItemView, and the path comes
		// from the item's own tag.
		selectedIndex = (Integer) itemView.getTag();
		String file = (String) view.getTag();
		File f = new File(file);
		((CloudActivity) activity).setTitleText(f.getName());
		showPreview(f.getPath());
	}

	/**
	 * Decodes the whole file at full size into the preview; a missing file is only logged, which
	 * leaves the earlier preview showing.
	 */
	private void showPreview(String path) {
		FileInputStream fis;
		try {
			fis = new FileInputStream(path);
			reviewImage.setImageBitmap(BitmapFactory.decodeStream(fis));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inflates one thumbnail item. If the FileInfo has no thumbnail, the loader's return value is
	 * shown right away, and ThumbnailCallback replaces it when the background load finishes,
	 * finding the item by the path tag set here.
	 */
	private ViewGroup createItemView(FileInfo file, int position) {
		ViewGroup item = (ViewGroup) LayoutInflater.from(activity).inflate(
				R.layout.cloud_gallery_review_item, null);
		item.setTag(file.Path);
		ImageView image = (ImageView) item.findViewById(R.id.image);
		image.setTag(position);
		if (file.thumbnails == null) {
			Log.v("ccc", "第:" + position + "张图的缩略图为null,起线程加载:");
			image.setImageBitmap(new BitmapLoader().loadBitmapAsync(
					file.Path, thumbSize, new ThumbnailCallback(this)));
		} else {
			Log.v("ccc", "设置第:" + position + "张图的缩略图");
			image.setImageBitmap(file.thumbnails);
		}
		item.setOnClickListener(itemClickListener);
		return item;
	}

	private void addThumbnails() {
		// Computed once as a 70.6 dp square and reused by later calls.
		if (thumbSize == null) {
			thumbSize = new Point((int) DensityUtil.dpToPx(activity, 70.6f),
					(int) DensityUtil.dpToPx(activity, 70.6f));
		}
		for (int i = 0; i < files.size(); i++) {
			LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
					thumbSize.x, thumbSize.y);
			// Every item after the first gets a 15 dp left margin, so n items are separated by n-1
			// gaps.
			if (i != 0) {
				itemLayoutParams.leftMargin = (int) DensityUtil.dpToPx(activity, 15f);
			}
			imageList.addView(createItemView(files.get(i), i),
					itemLayoutParams);
		}
		// With no files there are no children, so nothing gets selected.
		if (imageList.getChildCount() != 0) {
			Log.v("ccc", "点击第一张预览");
			selectedIndex = 0;
			selectItem(imageList.getChildAt(0));
		}
	}

	/**
	 * Reads files.get(0), so files must be non-empty when this runs.
	 */
	private void initTitleBar() {
		((CloudActivity) activity).setLeftButtonText(getString(R.string.back));
		((CloudActivity) activity).setLeftButtonVisibility(View.VISIBLE);
		((CloudActivity) activity).setTitleText(files.get(0).Name);
		((CloudActivity) activity).setRightButtonVisibility(View.INVISIBLE);
		((CloudActivity) activity).setTitleBarVisibility(View.VISIBLE);
	}

	public static ReviewFragment newInstance() {
		Log.v("ccc", "重新new 一个ReviewFragment");
		return new ReviewFragment();
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void initView() {
		// Inflated without a parent, using the inflater set in the constructor.
		rootView = inflater.inflate(R.layout.cloud_review_fragment, null, false);
		imageList = (LinearLayout) rootView.findViewById(R.id.image_list);
		reviewImage = (ImageView) rootView.findViewById(R.id.image_review);
		// Without a data source, files stays the empty list from its initializer.
		if (dataSource != null) {
			files = dataSource.getFiles();
		}
		Log.v("ccc", "传入的数据:" + files);
	}

	/**
	 * Like initTitleBar, this reads files.get(0), so at least one file is required.
	 */
	@Override
	public final void onFragmentStart() {
		((CloudActivity) activity).setLeftButtonText(getString(R.string.back));
		((CloudActivity) activity).setLeftButtonVisibility(View.VISIBLE);
		((CloudActivity) activity).setTitleText(files.get(0).Name);
		((CloudActivity) activity).setRightButtonVisibility(View.INVISIBLE);
		((CloudActivity) activity).setTitleBarVisibility(View.VISIBLE);

		if (thumbSize == null) {
			thumbSize = new Point((int) DensityUtil.dpToPx(activity, 70.6f),
					(int) DensityUtil.dpToPx(activity, 70.6f));
		}
		// Each call appends one child per file to whatever imageList already holds.
		for (int i = 0; i < files.size(); i++) {
			LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
					thumbSize.x, thumbSize.y);
			if (i != 0) {
				itemLayoutParams.leftMargin = (int) DensityUtil.dpToPx(activity, 15f);
			}
			imageList.addView(createItemView(files.get(i), i),
					itemLayoutParams);
		}
		// ///如果有图 则默认点击第一个缩略图
		if (imageList.getChildCount() != 0) {
			Log.v("ccc", "点击第一张预览");
			selectedIndex = 0;
			selectItem(imageList.getChildAt(0));
		}
	}

	@Override
	public final void onFragmentResume() {

	}

	@Override
	public final void onFragmentPause() {

	}

	@Override
	public final void onFragmentStop() {

	}

	@Override
	public final void onViewRelease() {

	}

	@Override
	public final void onDetach() {
		super.onDetach();
		// Drops the activity reference once the fragment is detached.
		activity = null;
	}

	public final void setDataSource(ReviewData data) {
		dataSource = data;
	}

	public final void goBack() {
		getFragmentManager().popBackStack();
	}

	@Override
	public final void onServiceConnected(Service service) {

	}
}
