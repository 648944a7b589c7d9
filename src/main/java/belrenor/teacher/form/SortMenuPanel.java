/*
 * A sort menu controller holding an auto-sort checkbox and three radio buttons for name, status
 * and IP. bindListeners wires five small listener classes that publish through the panel's public
 * dispatchers: the checkbox state, the chosen sort key, and one direction flag per key. The shared
 * ascending array is indexed 0 for name, 1 for status and 2 for IP, and the listeners both read
 * and write it.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.Service;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.liba.BaseController;

public final class SortMenuPanel extends BaseController
{
    public final EventDispatcher autoSortEvent;
    public final EventDispatcher sortOrderEvent;
    public final EventDispatcher nameToggleEvent;
    public final EventDispatcher statusToggleEvent;
    public final EventDispatcher ipToggleEvent;
    private CheckBox autoSortBox;
    private RadioGroup sortGroup;
    private RadioButton nameRadio;
    private  RadioButton statusRadio;
    private RadioButton ipRadio;
    /**
     * The values 0, 1 and 2 match the codes SortOrderListener dispatches and the indexes into
     * ascending.
     */
    private static int sortNone=0;
    private static int sortStatus=1;
    private static int sortIp=2;
    boolean[] ascending;


    public SortMenuPanel(Activity activity) {
        super(activity);
        autoSortEvent = new EventDispatcher(Boolean.TYPE);
        sortOrderEvent = new EventDispatcher(Integer.TYPE);
        nameToggleEvent = new EventDispatcher(Boolean.TYPE);
        statusToggleEvent = new EventDispatcher(Boolean.TYPE);
        ipToggleEvent = new EventDispatcher(Boolean.TYPE);
        // Every key starts ascending, so the first tap on any button dispatches true.
        ascending = (new boolean[] {
                                    true, true, true
                                });
    }

    @Override
    public final void createView() {
        rootView = (ViewGroup)inflater.inflate(R.layout.frm_classmodel_monitor_sort_menu,  null);
    }

    @Override
    public final void onServiceConnected(Service service) {

    }

    @Override
    public final void onVisibilityChanged(boolean flag) {

    }

    @Override
    public final void findViews() {
        autoSortBox=(CheckBox)rootView.findViewById(R.id.sort_auto);
        sortGroup=(RadioGroup)rootView.findViewById(R.id.sort_group);
        nameRadio=(RadioButton)rootView.findViewById(R.id.sort_by_name);
        statusRadio=(RadioButton)rootView.findViewById(R.id.sort_by_status);
        ipRadio=(RadioButton)rootView.findViewById(R.id.sort_by_ip);
    }

    @Override
    public final void bindListeners() {
        // Requires findViews to have run first, since every listener attaches to a view found
        // there.
        autoSortBox.setOnCheckedChangeListener(new AutoSortChangedListener(this));
        sortGroup.setOnCheckedChangeListener(new SortOrderListener(this));
        nameRadio.setOnClickListener(new SortByNameClickListener(this));
        statusRadio.setOnClickListener(new SortByStatusClickListener(this));
        ipRadio.setOnClickListener(new SortByIpClickListener(this));
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void onDestroy() {

    }

}
