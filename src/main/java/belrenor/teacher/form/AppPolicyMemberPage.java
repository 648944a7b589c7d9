package belrenor.teacher.form;

import android.app.Activity;
import android.app.Service;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;
import belrenor.network.NetworkService;

/**
 * 应用管理策略成员页面，处理全局开启、全局白名单、全局黑名单、高级选项和应用等按钮的点击事件
 * **/
public final class AppPolicyMemberPage extends BaseController {
    /*成员列表控制器*/
    public FrmAppPolicyMemberListView memberListView;
    private NetworkService networkService;
    /*全局开启按钮*/
    private Button openButton;

    /*全局白名单按钮*/
    private Button whiteButton;
    /*全局黑名单按钮*/
    private Button blackButton;
    /*高级选项按钮*/
    private Button advanceButton;
    /*应用按钮*/
    private Button applicationButton;
    /*事件控制器*/
    public final EventDispatcher advanceCommand = new EventDispatcher(new Class[0]);
    /**
     * All five dispatchers take no argument types, which matches the empty arrays the click
     * listeners pass.
     */
    public final EventDispatcher applicationCommand = new EventDispatcher(new Class[0]);
    public final EventDispatcher openCommand = new EventDispatcher(new Class[0]);
    public final EventDispatcher whiteCommand = new EventDispatcher(new Class[0]);
    public final EventDispatcher blackCommand = new EventDispatcher(new Class[0]);

    /*Toast控件，负责消息提示*/
    Toast toast;

    /**
     * 创建一个 AppPolicyMemberPage 实例
     * @param activity 该视图所属的活动
     * @param container 存放该视图的容器
     * **/
    public AppPolicyMemberPage(Activity activity, ViewGroup container) {
        // Views and the member list are created later in findViews, so these fields stay null
        // until then.
        super(activity, container);
    }

    @Override
    public final void createView() {
    }

    /*在成员列表中关联一个服务*/
    @Override
    public final void onServiceConnected(Service service) {
        // memberListView only exists after findViews, so calling this earlier throws
        // NullPointerException.
        memberListView.bindService(service);
    }

    @Override
    public final void onVisibilityChanged(boolean enabled) {
    }

    /*初始化各个控件*/
    @Override
    public final void findViews() {
        // The list controller must exist before its view is added into the list layout below.
        memberListView = new FrmAppPolicyMemberListView(activity);
        memberListView.refresh();
        memberListView.createDialog();
        ((LinearLayout) rootView.findViewById(R.id.frm_policy_app_member_view_layout_list)).addView(memberListView.getView());
        openButton = (Button) rootView.findViewById(R.id.frm_policy_app_member_view_btn_open);
        whiteButton = (Button) rootView.findViewById(R.id.frm_policy_app_member_view_btn_white);
        blackButton = (Button) rootView.findViewById(R.id.frm_policy_app_member_view_btn_black);
        advanceButton = (Button) rootView.findViewById(R.id.frm_policy_app_member_view_btn_advance);
        applicationButton = (Button) rootView.findViewById(R.id.frm_policy_app_member_view_btn_application);
        // One toast is shared by the button listeners, which swap its text with setText instead of
        // making a new toast per click.
        toast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
    }

    /*绑定全局开启、全局白名单、全局黑名单、高级选项和应用等几个按钮的事件监听器*/
    @Override
    public final void bindListeners() {
        // Needs findViews first. Each listener keeps this page to reach its command and the shared
        // toast.
        openButton.setOnClickListener(new AppPolicyOpenListener(this));
        whiteButton.setOnClickListener(new AppPolicyWhiteListener(this));
        blackButton.setOnClickListener(new AppPolicyBlackListener(this));
        advanceButton.setOnClickListener(new AppPolicyAdvanceListener(this));
        applicationButton.setOnClickListener(new AppPolicyApplicationListener(this));
    }

    @Override
    public final void onDestroy() {
    }

    /*解绑服务*/
    @Override
    public final void unbindService() {
        // Same ordering rule as onServiceConnected: findViews must have run.
        memberListView.unbindService();
    }

}
