/*
 * Builds the student picker used by the demo function. It inflates its layout, wires grid and root
 * click listeners, and sizes grid columns from dp values scaled by screen density. It fills the
 * grid through a StudentGridAdapter over the network service's member list. The adapter reads the
 * package-private sizing fields and the service while building cells, so those are set before the
 * adapter is attached.
 */
package belrenor.ux.minibar;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import belrenor.classroom.teacher.R;
import belrenor.network.NetworkService;

public class StudentDemoBar {
	/**
	 * Filled from the padding of the normal item background drawable and added to each cell's
	 * size.
	 */
	Rect cellPadding;// 条目间距
	/**
	 * Multiplied by density to get pixels, as is cellHeightDp.
	 */
	int cellWidthDp;// 条目宽度DPI
	int cellHeightDp;// 条目高度DPI
	float density;// 像素密度
	NetworkService networkService;// 网络服务类
	private ViewGroup rootView;// 父视图
	private TextView nameView;// 顶部标题栏
	private StudentGridAdapter studentAdapter;// 学生列表适配器
	Resources resources;// 资源
	private GridView studentGrid;// 学生网格
	private LayoutInflater inflater;// 布局器
	private int unusedIntH;
	private int unusedIntI;
	private int unusedIntJ;
	private int unusedIntK;
	private int unusedIntL;
	private int unusedIntM;
	private int unusedIntN;

	/**
	 * Leaves every field null or zero; only the service constructor builds the views.
	 */
	public StudentDemoBar() {
	}

	private static void resetState() {
	}

	/**
	 * Order matters: resources and inflater come from the service, views must exist before
	 * listeners and grid settings, and density and padding are read before the column width uses
	 * them.
	 */
	public StudentDemoBar(NetworkService networkService) {
		cellPadding = new Rect();
		cellWidthDp = 80;
		cellHeightDp = 60;
		// Replaced by the display density once the views exist. The column width uses it: at
		// density 2 with 4 px left and right padding, 80*2 + 8 + 6*2 = 180 px, the same width the
		// adapter gives each cell.
		density = 1;// 分辨率密度1.f
		// 1.Service
		this.networkService = networkService;
		// 2.Resource
		resources = networkService.getResources();
		// 3.LayoutInflater
		inflater = LayoutInflater.from(this.networkService);
		// 4.Root
		inflateRootView();
		// 5.View
		findViews();
		// 6.Listener
		bindListeners();
		// 7.密度
		density = resources.getDisplayMetrics().density;
		// 8.条目间距
		resources.getDrawable(R.drawable.item_bg_normal).getPadding(cellPadding);
		// 9.GridView
		// A.内间距
		studentGrid.setPadding(5, 5, 5, 5);
		// B.单元格选择框
		studentGrid.setSelector(R.drawable.list_selector);
		// E.填充模式0
		studentGrid.setStretchMode(0);
		// C.垂直间距
		studentGrid.setVerticalSpacing(5);
		// D.水平间距
		studentGrid.setHorizontalSpacing(5);
		// F.列数自适应值=-1
		studentGrid.setNumColumns(-1);
		// G.单元格宽度
		studentGrid.setColumnWidth((int) (cellWidthDp * density) + cellPadding.left
				+ cellPadding.right + (int) (6 * density));
		// H.选择模式=单选
		studentGrid.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
		// 10.适配器
		// A.新建适配器
		studentAdapter = new StudentGridAdapter(this);
		// B.设置列表
		studentAdapter.setStudents(this.networkService.mTeacherJNIBinder.members);
		// The adapter holds the service's member list itself, so the positions
		// StudentItemClickListener receives index that same list.
		studentGrid.setAdapter(studentAdapter);
	}

	// 填充根布局
	private void inflateRootView() {
		// Inflated with no parent; getContentView returns it for the caller to attach.
		rootView = (ViewGroup) inflater
				.inflate(R.layout.frm_minibar_student_demo, null);
	}

	// 8.findViews
	private void findViews() {
		// A.网格视图
		studentGrid = (GridView) rootView.findViewById(R.id.gridViewStudents);
		// B.标题栏TextView
		rootView.findViewById(R.id.tvTitle);
	}

	// 9.bindListeners() 绑定响应器
	private void bindListeners() {
		// A.绑定网格单击响应器
		studentGrid.setOnItemClickListener(new StudentItemClickListener(
				this));
		// B.绑定根布局单击响应器
		rootView.setOnClickListener(new StudentPanelClickListener(
				this));
	}

	public final ViewGroup getContentView() {
		return rootView;
	}
}
