/*
 * Shows the teacher's class members as a grid of cells on a pager page and keeps the grid in step
 * with the network service. refresh builds the grid, the bottom bar and the sort controls.
 * bindListeners builds the confirm and notice dialogs. onServiceConnected shares the binder's
 * members list with the adapter and subscribes slotUpdateMemberList and slotUpdateMemberThumbnail
 * to binder events, which then redraw only cells already on screen. The listener classes read and
 * change checkedMap, selectedMembers and the grid's choice state directly, and every removal ends
 * in the binder's removeMember.
 */
package belrenor.teacher.form;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.network.ClientStatus;
import belrenor.network.NetworkService;
import belrenor.network.TeacherJNIBinder;
import belrenor.network.UserMessageType;
import belrenor.ui.StyleButton;

/**
 * Grid page of class members. The grid starts in single choice; a long press switches it to
 * multi-select and shows the bottom bar. checkedMap holds one check flag per member, and binder
 * events are connected from onServiceConnected until unbindService.
 */
public final class ClassModelMonitorView extends GroupPage {

    private int reservedInt1;
    private int reservedInt2;
    private int reservedInt3;
    private int reservedInt4;
    private int reservedInt5;
    private int reservedInt6;
    private int reservedInt7;
	boolean pinching = false;
	double pinchBaseDistance =0.0;
    
    /**
     * When true, every visible cell shows its battery icon; when false, the icon follows the
     * status rule used in slotUpdateMemberList.
     */
    boolean thumbnailMode = false;
    
    /**
     * Filled by refresh from the item background's padding and then added into the column width.
     */
    Rect padding = new Rect();
    Handler handler = new Handler();
    GridView gridView;
    ClassModelGridAdapter adapter;
    ViewGroup bottomBar;
    private StyleButton selectAllButton;
    private StyleButton deselectAllButton;
    private StyleButton deleteButton;
    private StyleButton cancelButton;

    private String promptText;
	String multiSelectToastText;    
    private String submitMessageFormat;
    
    boolean multiSelectMode;
    private AlertDialog confirmDialog;
    private AlertDialog noticeDialog;
    private Toast toast;
    
    /**
     * Null until onServiceConnected and null again after unbindService; the slot methods check it
     * before touching any cell.
     */
    NetworkService service;
    /**
     * Holds the binder's own members list, not a copy, so sortMembers reorders the binder's list
     * in place.
     */
    ArrayList<ClientStatus> members;
    /**
     * Holds one flag per member, keyed by the ClientStatus object. Member events add and remove
     * the entries; taps, select all, deselect all and long presses change the values.
     */
    HashMap<ClientStatus, Boolean> checkedMap = new HashMap<ClientStatus, Boolean>();
    /**
     * Rebuilt by getSelectedCount from checkedMap in hash order, not grid order. clearSelection
     * leaves it untouched, so the confirm dialog can still act on it after the grid is reset.
     */
    ArrayList<ClientStatus> selectedMembers = new ArrayList<ClientStatus>();
    
    Drawable checkboxOnDrawable;
	Drawable checkboxOffDrawable;
	Drawable itemBgNormalDrawable;
	Drawable itemBgDisabledDrawable;
	int textColorOff;
	int textColorDisabled;
	
    /**
     * Display density; dp sizes are multiplied by it, so 100 dp at density 2 gives 200 px.
     */
    float density = 1;
    int columnWidthDp = 100;
    int cellPaddingDp = 75;
	
    int downChoiceMode = -1;
    
    VisibleMemberUpdater adapterListener = new VisibleMemberUpdater(this);
    
    SortPopup sortMenu;
    /**
     * 0 sorts by name, 1 by status and 2 by IP, as applySortOrder reads it.
     */
    private int sortKey = 0;
    private AlertDialog sortDialog;
    private SortMenuPanel sortPanel;
    
    /**
     * When set, login, relogin and logout events sort the grid again by sortKey in the stored
     * direction.
     */
    private boolean autoSort = false;
    /**
     * Each of these flags keeps the last direction chosen for its key, so auto-sort repeats it.
     */
    private boolean sortByNameAscending = true;
    private boolean sortByStatusAscending = true;
    private boolean sortByIpAscending = true;
    
    private GroupTabForm callback;
    
    /**
     * Only stores the tab form and the display density; all views are built later by refresh.
     */
    public ClassModelMonitorView(Activity activity, GroupTabForm callback) {
		super(activity);
		
		this.callback = callback;
		this.density = activity.getResources().getDisplayMetrics().density;
	}
    
    @Override
    public final void onPageShown(int index) {
    	this.viewPager.setCurrentItem(index);
    }
    
	@Override
	public final void onPageChanged(int index) {
		callback.selectTabExcept(index, this);
	}
    
    /**
     *  Find the view at the specified position among the visible ones. 
     * @param position
     * @return null if the view at that position is not visible.
     */
    private View findViewForPosition(int position) {
        // A grid with no laid-out children reports first 0 and last -1, so no child is searched in
        // that case.
        boolean anyVisible = gridView.getFirstVisiblePosition() != 0
                || gridView.getLastVisiblePosition() != -1;
        if (anyVisible
                && gridView.getFirstVisiblePosition() <= position
                && position <= gridView.getLastVisiblePosition()) {
            // Child indices count from the first visible cell, not from adapter position 0, so
            // each child is asked for its position.
            for (int i = 0,size=gridView.getChildCount(); i < size; i++) {
                View child = gridView.getChildAt(i);
                if (gridView.getPositionForView(child) == position) {
                    return child;
                }
            }
        }
        return null;
    }
    
	/**
	 * Applies the same battery rule as the battery case of slotUpdateMemberList, but only to a
	 * cell that is on screen.
	 */
	private void updateThumbnailVisibility(int position, ClientStatus member) {
		if (service == null) {
			return;
		}
		
        View ret = findViewForPosition(position);
        if (ret == null) {
        	return;
        }
        MemberViewHolder holder = (MemberViewHolder) ret.getTag();
        
        int statusCode = getMemberStatusCode(member);
        
        if (this.thumbnailMode) {
        	holder.batteryView.setVisibility(View.VISIBLE);
	        holder.batteryView.setImageBitmap(this.service.cloudSettings.getBatteryIcon(member));
        }
        else {
        	// Example: bitDepth 0x00030002 gives status 3 and low half 2, so the icon shows when 3
        	// is below the threshold. A low half of 1, or a status of 0 or less, hides it.
        	if (0 < statusCode && statusCode < DensityUtil.DisplayFlags.batteryThresholdNum) {
                if ((member.bitDepth & 0xffff) != 1) {
                	holder.batteryView.setVisibility(View.VISIBLE);
                    holder.batteryView.setImageBitmap(this.service.cloudSettings.getBatteryIcon(member));
                }
                else {
                	holder.batteryView.setVisibility(View.INVISIBLE);
                }
        	}
        	else {
        		holder.batteryView.setVisibility(View.INVISIBLE);
        	}
        }
	}

	/**
	 * Sorts the shared list in place, then redraws so the cells follow the new order.
	 */
	private void sortMembers(Comparator<ClientStatus> cmp) {
        Collections.sort(members, cmp);
        this.adapter.notifyDataSetChanged();
    }
    
    /**
     * Ignores null; the binder performs the actual removal.
     */
    private void submitMember(ClientStatus member) {
        if (member != null) {                    
        	TeacherJNIBinder binder = this.service.mTeacherJNIBinder;
        	binder.removeMember(member);
        }
    }
    
    /**
     * @param member
     * @return the high 16 bits of bitDepth, or -1 when bitDepth is zero.
     */
    static int getMemberStatusCode(ClientStatus member) {
    	// The shift keeps the sign, so a negative bitDepth yields a negative code. Example:
    	// 0x00050000 yields 5.
    	return (member.bitDepth == 0) ? -1 : (member.bitDepth >> 16);
    }

    @Override
    final public void createView() {}
    
    /**
     * Needs the grid and all four bottom bar buttons, so refresh calls it only after finding them.
     */
    private void bindGridListeners() {
    	this.gridView.setOnItemLongClickListener(new MultiSelectLongClickListener(this));
        this.gridView.setOnItemClickListener(new MemberItemClickListener(this));
        this.selectAllButton.setOnClickListener(new SelectAllListener(this));
        this.deselectAllButton.setOnClickListener(new DeselectAllListener(this));
        this.deleteButton.setOnClickListener(new DeleteSelectedListener(this));
        this.cancelButton.setOnClickListener(new CancelListener(this));
    }
    
	/**
	 * Wraps sortPanel's view, so sortPanel must exist first, as it does at the end of refresh.
	 */
	private void createSortDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, AlertDialog.THEME_HOLO_LIGHT);
		
		this.sortDialog = builder.setView(this.sortPanel.getView()).create();
	}
	
	/**
	 * Repeats the last chosen sort only when auto-sort is on; any key other than 0, 1 or 2 does
	 * nothing.
	 */
	private void applySortOrder() {
        if (this.autoSort) {
            switch (this.sortKey) {
                case 0:
                    this.slotSortByName(this.sortByNameAscending);
                    break;
                    
                case 1:
                    this.slotSortByStatus(this.sortByStatusAscending);
                    break;
                    
                case 2:
                    this.slotSortByIp(this.sortByIpAscending);
                    break;
                    
                default:
                    break;
            }
        }	    
	}
    
	final public void slotShowSortMenu() {
        this.sortDialog.show();
    }
	    
	/**
	 * Only stores the flag; nothing is sorted until the next login, relogin or logout event.
	 */
	final public void slotSortAuto(boolean check) {
        this.sortDialog.dismiss();
        this.autoSort = check;
    }
    
	/**
	 * Each sort slot closes the dialog, sorts, and records its direction so applySortOrder can
	 * repeat it later.
	 */
	final public void slotSortByIp(boolean ascending) {
        this.sortDialog.dismiss();
        this.sortMembers(new IpAddressComparator(this, ascending));
        this.sortByIpAscending = ascending;
    }
    
	final public void slotSortByName(boolean ascending) {
        this.sortDialog.dismiss();
        this.sortMembers(new NameComparator(this, ascending));
        this.sortByNameAscending = ascending;
    }
    
	final public void slotSortByStatus(boolean ascending) {
        this.sortDialog.dismiss();
        this.sortMembers(new StatusComparator(this, ascending));
        this.sortByStatusAscending = ascending;
    }

	/**
	 * Stores the key without sorting; applySortOrder uses it.
	 */
	final public void slotSortOn(int sortKey) {
        this.sortKey = sortKey;
	}
    
    /**
     * Receives binder member events, connected by name in onServiceConnected.
     */
    final public void slotUpdateMemberList(UserMessageType msgType, ClientStatus member) {
    	switch (msgType) {
    		case UMTYPE_MEMBER_ADD: {
    			// New members start unchecked.
    			this.checkedMap.put(member, false);
    			this.adapter.notifyDataSetChanged();
    			break;
    		}
    		case UMTYPE_MEMBER_REMOVED: {
    			this.checkedMap.remove(member);
    			this.adapter.notifyDataSetChanged();
    			break;
    		}
    		// These three events redraw a member's whole cell, but only when that member is in the
    		// list and its cell is on screen.
    		case UMTYPE_MEMBER_LOGIN:
    		case UMTYPE_MEMBER_RELOGIN:
    		case UMTYPE_MEMBER_LOGOUT: {
    	        if (this.service == null) {
    	            break;
    	        }
    	        
    			int position = this.members.indexOf(member);
    	        if (position != -1) {            
    	            View ret = this.findViewForPosition(position);
    	            if (ret == null) {
    	                break;
    	            }
    	            
	                MemberViewHolder holder = (MemberViewHolder) ret.getTag();
	                // Primary members get the normal background and text colour; all other members
	                // get the disabled ones.
	                holder.backgroundLayout.setBackgroundDrawable(member.primary ? this.itemBgNormalDrawable : this.itemBgDisabledDrawable);
	                holder.nameView.setText(member.displayName);
                    holder.nameView.setTextColor(member.primary ? this.textColorOff : this.textColorDisabled);
                    holder.thumbnailView.setImageBitmap(this.service.cloudSettings.getThumbnail(member));
                    holder.functionView.setImageBitmap(this.service.cloudSettings.getFunctionIcon(member));
                    // Runs after the cell is redrawn and sorts only when auto-sort is on.
                    this.applySortOrder();
	            }    	        
    	        break;
    		}
    		case UMTYPE_MEMBER_NAMECHANGED: {
    	        if (this.service == null) {
    	            break;
    	        }
    	        
    			int position = this.members.indexOf(member);
    	        if (position != -1) {        
    	            View ret = this.findViewForPosition(position);
    	            if (ret == null) {
    	                break;
    	            }
    	            
    	            MemberViewHolder holder = (MemberViewHolder) ret.getTag();
    	            holder.nameView.setText(member.displayName);   	            
 	            }
    	        break;
    		}
    		case UMTYPE_MEMBER_STATECHANGED: {
    	        if (this.service == null) {
    	            break;
    	        }
    	        
    			int position = this.members.indexOf(member);
    	        if (position != -1) {        
    	            View ret = this.findViewForPosition(position);
    	            if (ret == null) {
    	                break;
    	            }
    	            
    	            MemberViewHolder holder = (MemberViewHolder) ret.getTag();
    	            holder.thumbnailView.setImageBitmap(this.service.cloudSettings.getThumbnail(member));
    	            holder.functionView.setImageBitmap(this.service.cloudSettings.getFunctionIcon(member));   	            
 	            }
    			break;
    		}
    		case UMTYPE_MEMBER_BATTERYCHANGED: {
    			int position = this.members.indexOf(member);
    	        if (position != -1) {
    	            // Unlike the other cases, a missing service here leaves the whole method with
    	            // return instead of break.
    	            if (service == null) {
    	    			return;
    	    		}
    	            
    	            View ret = this.findViewForPosition(position);
    	            if (ret == null) {
    	                break;
    	            }
    	            MemberViewHolder holder = (MemberViewHolder) ret.getTag();    	            
        	        int statusCode = getMemberStatusCode(member);

    	            /**
    	             *  When thumbnail mode is on, keep the battery info updating.
    	             */
    	        	if (this.thumbnailMode) {
    		        	holder.batteryView.setVisibility(View.VISIBLE);
        		        holder.batteryView.setImageBitmap(this.service.cloudSettings.getBatteryIcon(member));
    		        }
    		        else if (0 < statusCode && statusCode < DensityUtil.DisplayFlags.batteryThresholdNum) {
                        // A low 16-bit value of 1 hides the icon even when the status code lies
                        // inside the range.
                        if ((member.bitDepth & 0xffff) != 1) {
                        	holder.batteryView.setVisibility(View.VISIBLE);
                        	holder.batteryView.setImageBitmap(this.service.cloudSettings.getBatteryIcon(member));
                        }
                        else {
                        	holder.batteryView.setVisibility(View.INVISIBLE);
                        }
    	        	}
    	        	else {
    	        		holder.batteryView.setVisibility(View.INVISIBLE);
    	        	}
    	        }
    			break;
    		}
    		default: {
    			break;
    		}
    	}
    }
    
    /**
     * Receives thumbnail events and replaces only the image of a cell that is on screen.
     */
    final public void slotUpdateMemberThumbnail(int position, ClientStatus member) {
        if (this.service == null) {
            return;
        }
        View ret = this.findViewForPosition(position);
        if (ret == null) {
            return;
        }

        MemberViewHolder holder = (MemberViewHolder) ret.getTag();
        holder.thumbnailView.setImageBitmap(this.service.cloudSettings.getThumbnail(member));
    }

	@Override
	public final void onServiceConnected(Service service) {
        // Uses adapter, so refresh must already have run.
        this.service = (NetworkService) service;
        // Shares the binder's list rather than copying it, so binder changes appear after the next
        // notifyDataSetChanged.
        this.members = this.service.mTeacherJNIBinder.members;        
        this.adapter.setMembers(this.members);
        this.adapter.notifyDataSetChanged();
        this.service.mTeacherJNIBinder.memberEvent.connect(this, "slotUpdateMemberList");
        this.service.mTeacherJNIBinder.thumbnailEvent.connect(this, "slotUpdateMemberThumbnail");
    }
    
    /**
     * Reuses one Toast and updates its text, rather than creating a new one on each call.
     */
    final public void showToast(String text) {
        if (toast == null) {
            toast = Toast.makeText(this.activity, text, Toast.LENGTH_SHORT);
        }
        toast.setText(text);
        toast.show();
    }
	
    /**
     * Only opens the confirm dialog, and only for a non-empty list. The dialog's OK button runs
     * RemoveConfirmListener, which performs the removal.
     */
    final public void showRemoveNotice(ArrayList<ClientStatus> selectedMembers) {
        if (!selectedMembers.isEmpty()) {
        	confirmDialog.setMessage(promptText);
            confirmDialog.show();
        }
    }

	@Override
	public final void onVisibilityChanged(boolean visible) {}

	@Override
	public final void findViews() {
		// Loads the drawables and colours used for check marks and for primary and non-primary
		// cells.
		final Resources res = this.resources;
		this.checkboxOnDrawable = res.getDrawable(R.drawable.btn_multiselect_checkbox_on);
		this.checkboxOffDrawable = res.getDrawable(R.drawable.btn_multiselect_checkbox_off);
		this.itemBgNormalDrawable = res.getDrawable(R.drawable.item_bg_normal);
		this.itemBgDisabledDrawable = res.getDrawable(R.drawable.item_bg_disabled);
		this.textColorOff = res.getColor(R.color.classroomMenuTextOff);
		this.textColorDisabled = res.getColor(R.color.classroomMenuTextDisabled);

	}
	
	/**
	 * Changes the list it is given. Primary members with a file submission in progress are taken
	 * out and named in the notice, and every member left is removed through the binder. Example: A
	 * (primary, submitting) and B (not primary) give a notice naming A, and only B is removed.
	 */
	final public void submitSelectedMembers(ArrayList<ClientStatus> selectedMembers)	{
		/**
		 *  Filter out submitting file members from selectedMembers.
		 *  Will send the submitting file members to display
		 *      error dialog later.
		 */	    
		if (!selectedMembers.isEmpty()) {		    
			ArrayList<String> submittingNames = new ArrayList<String>();		    
		    submittingNames.clear();
		    Iterator<ClientStatus> it = selectedMembers.iterator();		    
		    while (it.hasNext()) {		    
		    	ClientStatus item = it.next();		    	
		    	// Only primary members are checked for an ongoing submission.
		    	if (item.primary) {		    	    
		    		if (service.mTeacherJNIBinder.mFileReceiveManageJNIBinder.isMemberSubmitting(item.macAddress)) {
						submittingNames.add(item.displayName);
		    	        Log.e("multiselect","item submitting:"+item.displayName);
						it.remove();
		    		}
				}
			}
		    
		    if (!submittingNames.isEmpty()) {		        
		    	// Each name is followed by one space, so A and B become "A B ".
		    	String sb = new String();
		    	for (int i=0;i < submittingNames.size();i++) {
					sb = sb + submittingNames.get(i) + " ";
				}
		    	
		    	// Closes the confirm dialog before the notice opens in its place.
		    	confirmDialog.dismiss();
		    	noticeDialog.setMessage(String.format(this.submitMessageFormat, sb));		    	
                noticeDialog.show();
			}
		    
			// Runs whether or not the notice was shown.
			for (ClientStatus clientStatus : selectedMembers) {			    
				submitMember(clientStatus);
			}
		}
		
	}
	
	/**
	 * Leaves multi-select only if the grid is in multiple choice, then unchecks every member,
	 * redraws and resets the sort popup counter. In single choice, the grid's own checked position
	 * is kept.
	 */
	final public void clearSelection(boolean ignoreEmptySelection) {
        if (this.gridView.getChoiceMode() == GridView.CHOICE_MODE_MULTIPLE) {
        	this.gridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        	this.gridView.clearChoices();
        	this.bottomBar.setVisibility(View.GONE);
            this.multiSelectMode = false;
        }	    
        for (Map.Entry<ClientStatus, Boolean> entry : this.checkedMap.entrySet()) {
            // Putting an existing key only replaces its value, so the iteration is not disturbed.
            this.checkedMap.put(entry.getKey(), false);
        }
        this.adapter.notifyDataSetChanged();
        this.sortMenu.resetCounter();
    }
	
	@Override
	public final void bindListeners() {		
		// Builds both dialogs once; later code only sets their messages and shows them.
		confirmDialog = new AlertDialog.Builder(this.activity, AlertDialog.THEME_HOLO_LIGHT)
			.setTitle(R.string.app_name)
			.setIcon(R.drawable.icon_small)
			.setPositiveButton(R.string.btn_ok, new RemoveConfirmListener(this))
			.setNegativeButton(R.string.btn_cancel, null)
			.create();
		
		noticeDialog = new AlertDialog.Builder(this.activity, AlertDialog.THEME_HOLO_LIGHT)
			.setTitle(R.string.app_name)
			.setIcon(R.drawable.icon_small)
			.setPositiveButton(R.string.btn_ok, null)
			.create();
	}
	
	/**
	 * Redraws every cell so the battery rule is applied again with the new mode.
	 */
	final public void setThumbnailMode(boolean show) {
		this.thumbnailMode = show;		
		this.adapter.notifyDataSetChanged();
	}
	
	@Override
	public final void initData() {
		// Loads the remove prompt, the notice format that receives the joined names, and the toast
		// shown when multi-select is refused.
		final Resources res = this.resources;
        this.promptText = res.getString(R.string.dlg_remove_member_prompt);
        this.submitMessageFormat = res.getString(R.string.dlg_remove_member_on_submit);
        this.multiSelectToastText = res.getString(R.string.toast_multi_select_on_function);
	}

	@Override
	public final void unbindService() {
		// Empties the grid and disconnects both events; after this, the slot methods stop at their
		// service check.
		this.members = null;
		this.adapter.setMembers(members);
		this.adapter.notifyDataSetChanged();
		this.service.mTeacherJNIBinder.memberEvent.disconnect(this);
        this.service.mTeacherJNIBinder.thumbnailEvent.disconnect(this);
		this.service = null;
    }

	final public void refreshGrid() {
		this.gridView.requestLayout();
	}
	
	/**
	 * In multi-select, a result comes only when the grid has exactly one checked item, and it is
	 * the first true entry of checkedMap. In single choice, the checked position indexes members.
	 * Otherwise the result is null.
	 */
	final public ClientStatus getSingleSelectedMember() {
		if (this.multiSelectMode) {
			if (this.gridView.getCheckedItemCount() != 1) {
				return null;
			}
			
			for (Map.Entry<ClientStatus, Boolean> pairs : this.checkedMap.entrySet()) {
		        if (pairs.getValue()) {
		        	return pairs.getKey();
		        }
			}
		}
		else {
			int position = this.gridView.getCheckedItemPosition();
			if (position != AdapterView.INVALID_POSITION) {
				return this.members.get(position);
			}
		}
		return null;
	}	
	
	/**
	 * Outside multi-select this returns 0 and leaves selectedMembers as it was. Inside
	 * multi-select it rebuilds selectedMembers, which is why the getters below call it first.
	 */
	final public int getSelectedCount()	{
	    int num = 0;
		if (this.multiSelectMode) {
			this.selectedMembers.clear();
			for (Map.Entry<ClientStatus, Boolean> pairs : this.checkedMap.entrySet()) {
			    if (pairs.getValue()) {
			        this.selectedMembers.add(pairs.getKey());
			    }
			}
			
			if (!this.selectedMembers.isEmpty()) {
			    num = this.selectedMembers.size();
			}
		}		
		return num;
	}

	@Override
	public final void refresh() {	    
        View layoutMonitorView = null;
        // Fills padding, which the column width below depends on.
        this.resources.getDrawable(R.drawable.item_bg_normal).getPadding(this.padding);
        // Each call builds a new grid and adapter and inserts another page.
        this.gridView = new GridView(this.activity);
        this.gridView.setPadding(5,5,5,5);
        this.adapter = new ClassModelGridAdapter(this);
        this.adapter.setMembers(this.members);
        this.adapter.setCheckedMembers(this.checkedMap);
        this.gridView.setAdapter(this.adapter);
        this.gridView.setStretchMode(GridView.NO_STRETCH);
        this.gridView.setVerticalSpacing(5);
        this.gridView.setHorizontalSpacing(5);
        // -1 is GridView.AUTO_FIT, so the number of columns follows the available width.
        this.gridView.setNumColumns(-1);
        this.gridView.setOnTouchListener(new PinchZoomTouchListener(this));
        this.gridView.setSelector(R.drawable.list_selector);
        // Example: at density 2 with padding 4 left and 4 right, the width is 200 + 8 + 12 = 220
        // px per column.
        this.gridView.setColumnWidth(((int)(this.columnWidthDp * this.density))
                + this.padding.left + this.padding.right + ((int)(6 * this.density)));
        this.gridView.setLongClickable(true);
        this.gridView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        layoutMonitorView = LayoutInflater.from(this.activity).inflate(R.layout.frm_classmodel_monitor_view,null);
        LinearLayout layoutMonitor = (LinearLayout) layoutMonitorView.findViewById(R.id.layoutCenter);
        // Both -1 values mean MATCH_PARENT, so the grid fills the centre layout.
        layoutMonitor.addView(this.gridView,-1,-1);
        
        this.bottomBar = (ViewGroup) layoutMonitorView.findViewById(R.id.layoutBottomBar);
        this.selectAllButton = (StyleButton) layoutMonitorView.findViewById(R.id.selectAll);
        this.deselectAllButton = (StyleButton) layoutMonitorView.findViewById(R.id.deselectAll);
        this.deleteButton = (StyleButton) layoutMonitorView.findViewById(R.id.deleteSelected);
        this.cancelButton = (StyleButton) layoutMonitorView.findViewById(R.id.cancel);
        
        this.bindGridListeners();
        
        // Inserts the grid page at index 0, ahead of the "+" page that addPage appends.
        this.pageViews.add(0, layoutMonitorView);
		this.pagerAdapter.notifyDataSetChanged();

		// The popup's event opens the sort dialog; the panel's events reach the slot methods by
		// name.
		this.sortMenu = new SortPopup(this.activity);
        this.sortMenu.event.connect(this, "slotShowSortMenu");
        
        this.sortPanel = new SortMenuPanel(this.activity);
        this.sortPanel.nameToggleEvent.connect(this, "slotSortByName");
        this.sortPanel.statusToggleEvent.connect(this, "slotSortByStatus");
        this.sortPanel.ipToggleEvent.connect(this, "slotSortByIp");
        this.sortPanel.sortOrderEvent.connect(this, "slotSortOn");
        this.sortPanel.autoSortEvent.connect(this, "slotSortAuto");
               
        this.createSortDialog();
	}

	@Override
	public final void addPage() {
		// Appends a "+" text view as the last pager page.
		TextView txtNewTab = new TextView(this.activity);
		txtNewTab.setText("+");
		this.pageViews.add(this.pageViews.size(), txtNewTab);
		this.pagerAdapter.notifyDataSetChanged();
	}

	/**
	 * Each entry is the member's statusCode field, not getMemberStatusCode, in selectedMembers
	 * order. Returns null when nothing is selected or multi-select is off.
	 */
	final public int[] getSelectedIndices() {
	    int[] memberIndices = null;
	    
		final int n = this.getSelectedCount();		
		if (n > 0) {
			memberIndices = new int[n];
			for (int i = 0; i < n; i++) {
				memberIndices[i] = this.selectedMembers.get(i).statusCode;
        	}
		}

		return memberIndices;
	}
	
	final public ArrayList<ClientStatus> getSelectedMembers() {
		// Returns the shared selectedMembers list itself, not a copy, or null when the count is 0.
		return (this.getSelectedCount() > 0) ? this.selectedMembers : null;
	}
	
	/**
	 *  Remove all members that are not primary.
	 */
	final public void dismissAbsentMembers() {	    	    
	    // Iterates over a copy, so the loop is unaffected if a removal changes members.
	    ArrayList<ClientStatus> clone = new ArrayList<ClientStatus>();
	    for (ClientStatus clientStatus : this.members) {
            clone.add(clientStatus);
        }
	    
	    for (ClientStatus clientStatus : clone) {
	        if (clientStatus != null) {
                if (!clientStatus.primary) {
                    this.submitMember(clientStatus);
                }
            }
        }
	    
	    // Once the list is empty, the grid also leaves multi-select and its flags are reset.
	    if (this.members.size() == 0) {
	        this.clearSelection(true);
	    }
	}
	
	@Override
	public final void onEnter() {}
	
	@Override
	public final void onLeave() {}
}
