/*
 * Row view for one ResponseStatus in the group detail list, which shows the member's display name
 * and a state icon. The icon depends on the item's flags and on the status and mode of the
 * FrmGroupDetailView passed in, so refreshState has to run again whenever either changes. setItem
 * only stores the item; nothing is drawn until refreshState is called.
 */
package belrenor.ux.response;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

public final class GroupDetailItemView extends FrameLayout {
	private ResponseStatus item;
	private TextView nameText;
	private ImageView stateImage;
	private ViewGroup itemLayout;
	private FrmGroupDetailView detailView;

	public GroupDetailItemView(FrmGroupDetailView view, Context context)
	{
		super(context);
		this.detailView = view;
		this.itemLayout = (ViewGroup)view.inflater.inflate(
				R.layout.response_group_detail_item_view, 
				null);
		this.addView(this.itemLayout);
		this.nameText = (TextView)this.itemLayout.findViewById(R.id.text_name);
		this.stateImage = (ImageView)this.itemLayout.findViewById(R.id.image_state);
	}

	private ResponseStatus getItem()
	{
		return this.item;
	}

	/**
	 * Checks in priority order: a response that is not primary shows offline, then an enabled item
	 * shows online, and only otherwise does the detail view's status choose the icon.
	 */
	public final void refreshState()
	{
		if(this.getItem() == null)
			return;
		
		this.nameText.setText(this.item.response.displayName);
		if(!this.item.response.primary)
			this.stateImage.setImageResource(R.drawable.response_state_offline);
		else if (this.item.enabled)
			this.stateImage.setImageResource(R.drawable.response_state_online);
		else
		{
			switch(this.detailView.status)
			{
			case RESP_ANSWERING:
				// This is a reference comparison, so only the exact instance held as memberInfo
				// shows answering; every other item shows thinking.
				if(this.item == this.detailView.memberInfo)
					this.stateImage.setImageResource(R.drawable.response_state_answering);
				else
					this.stateImage.setImageResource(R.drawable.response_state_thinking);
				break;
			case RESP_FINISHED:
				// A finished item shows right when paused is set and wrong otherwise; an
				// unfinished one gets the finish icon.
				if(this.item.finished)
					if(this.item.paused)
						this.stateImage.setImageResource(R.drawable.response_state_right);
					else
						this.stateImage.setImageResource(R.drawable.response_state_wrong);
				else
					this.stateImage.setImageResource(R.drawable.response_state_finish);
				break;
			case RESP_IDLE:
				this.stateImage.setImageResource(R.drawable.response_state_online);
				break;
			// The following case sets an image in both branches, so this thinking image is always
			// replaced and preparing looks the same as thinking or selecting.
			case RESP_PREPARING:
				this.stateImage.setImageResource(R.drawable.response_state_thinking);
				// falls through
			case RESP_THINKING:
			case RESP_SELECTING:
				// An early right or wrong icon appears only in RDQT_ENTER_AN_ANSWER mode; in other
				// modes the item stays on thinking.
				if(this.item.finished && this.detailView.mode == ResponseQuestionType.RDQT_ENTER_AN_ANSWER)
				{
					if(this.item.paused)
						this.stateImage.setImageResource(R.drawable.response_state_right);
					else
						this.stateImage.setImageResource(R.drawable.response_state_wrong);
				}
				else
					this.stateImage.setImageResource(R.drawable.response_state_thinking);
				break;
			default:
				break;
			}
		}
	}

	public final void setItem(ResponseStatus item)
	{
		this.item = item;
	}

	/**
	 * Places the inflated layout at 0,0 with this frame's width and height, because the arguments
	 * are in the parent's coordinates.
	 */
	@Override
	protected final void onLayout(boolean isChange, int left, int top, int right, int bottom)
	{
		this.itemLayout.layout(0, 0, 
				this.getWidth(), this.getHeight());
	}
}
