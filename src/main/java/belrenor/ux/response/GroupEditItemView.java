/*
 * One cell of the group edit grid, showing either a group (its number, member count and close
 * button) or an add button, as chosen by setItemType. The constructor inflates the cell, starts it
 * as a normal group cell and wires the add, close and container listeners, each of which holds
 * this cell. setGroup and refresh redraw it. The selected look comes from comparing the owner's
 * currentGroup by reference, so other cells need refresh when the selection changes.
 */
package belrenor.ux.response;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

public final class GroupEditItemView extends FrameLayout {
	/**
	 * The item listeners in this package read owner and group directly.
	 */
	final FrmGroupEditView owner;
	protected ResponseSettings group;

	private ViewGroup container;
	private ImageButton addButton;
	private TextView idText;
	private TextView countText;
	private ImageButton closeButton;
	private GroupItemType itemType;

	public GroupEditItemView(FrmGroupEditView view, Context context)
	{
		super(context);
		
		this.owner = view;
		// AbsListView layout params are the type a list or grid adapter view expects for its
		// children.
		this.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.WRAP_CONTENT, 
				AbsListView.LayoutParams.WRAP_CONTENT));
		this.container = (ViewGroup)view.inflater.inflate(
				R.layout.response_group_edit_item, 
				null);
		this.addView(this.container);
		this.addButton = (ImageButton)this.container.findViewById(R.id.btn_add_group);
		this.idText = (TextView)this.container.findViewById(R.id.text_group_id);
		this.countText = (TextView)this.container.findViewById(R.id.text_student_number);
		this.closeButton = (ImageButton)this.container.findViewById(R.id.button_close);
		this.setItemType(GroupItemType.GROUP_ITEM_NORMAL);
		
		this.addButton.setOnClickListener(new GroupEditItemAddListener(this, view));
		this.closeButton.setOnClickListener(new GroupEditItemCloseListener(this, view));
		this.container.setOnClickListener(new GroupEditItemClickListener(this, view));
		
		this.refresh();
	}

	private ResponseSettings getGroup()
	{
		return this.group;
	}

	public final void refresh()
	{
		// Color.alpha(0) is 0, a fully transparent colour, so an earlier background is cleared;
		// the button branch leaves it that way.
		container.setBackgroundColor(Color.alpha(0));
		if(this.itemType == GroupItemType.GROUP_ITEM_NORMAL && this.group != null)
		{
			// idText shows the group's groupNumber field, and countText shows the number of members.
			this.idText.setText(String.valueOf(this.group.groupNumber));
			this.countText.setText(String.valueOf(this.group.members.size()));
			if(this.owner.currentGroup == this.group)
			{
				// A selected cell gets larger black text and the selected background; otherwise it
				// reverts to gray text at the normal size.
				this.idText.getPaint().setTextSize(this.getContext().getResources().getDimension(R.dimen.textBigLarge));
				this.idText.setTextColor(Color.BLACK);
				this.container.setBackgroundResource(R.drawable.response_group_selected);
			}
			else
			{
				this.container.setBackgroundResource(R.drawable.response_group_normal);
				this.idText.setTextColor(Color.GRAY);
				this.idText.getPaint().setTextSize(this.getContext().getResources().getDimension(R.dimen.textLarge));
			}
		}
		else
		{
			this.addButton.setEnabled(true);
			// This also runs for a normal cell with no group yet. The add button is disabled once
			// the owner holds 99 or more groups; for example, 98 groups still allow one more.
			if(this.owner.groups.size() >= 99)
				this.addButton.setEnabled(false);
		}
	}

	/**
	 * Makes all four controls visible, then hides the ones this type does not use, and only the
	 * button type keeps the add button focusable. It does not call refresh.
	 */
	public final void setItemType(GroupItemType value)
	{
		this.itemType = value;
		idText.setVisibility(View.VISIBLE);
		countText.setVisibility(View.VISIBLE);
		closeButton.setVisibility(View.VISIBLE);
		addButton.setVisibility(View.VISIBLE);
		if(this.itemType == GroupItemType.GROUP_ITEM_NORMAL)
		{
			addButton.setVisibility(View.GONE);
			addButton.setFocusable(false);
		}
		else
		{
			idText.setVisibility(View.GONE);
			countText.setVisibility(View.GONE);
			closeButton.setVisibility(View.GONE);
			addButton.setFocusable(true);
		}
	}

	public final void setGroup(ResponseSettings value)
	{
		this.group = value;
		this.refresh();
	}
}
