/*
 * One member's tile in the single view list, stacking a SingleViewCanvas over a row of right and
 * wrong grade buttons, with only one of them visible at a time. The constructor decodes the
 * bitmaps and builds the paints the canvas reads when drawing. setState stores the member and
 * refreshes. refresh picks which child shows from the owner's selected member, response phase and
 * question kind, and the grade buttons forward clicks to the owner's events.
 */
package belrenor.ux.response;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import belrenor.classroom.teacher.R;

public final class SingleViewItem extends FrameLayout
{
	private static int gradeCount;

	static
	{
		gradeCount = 6;
	}

	protected Paint groupTextPaint;
	final FrmSingleView owner;
    Bitmap starBitmap;
    Bitmap moonBitmap;
    Bitmap groupBitmap;
    Bitmap checkedBitmap;
    Bitmap uncheckedBitmap;

    protected Paint nameTextPaint;
    protected Paint statusTextPaint;

    private View gradeButtons;

    private SingleViewCanvas drawingArea;
    protected ResponseStatus state;

    public final ResponseStatus getState()
    {
        return state;
    }

    /**
     * Must be called before refresh, which reads state.response and would throw
     * NullPointerException on a null state.
     */
    public final void setState( ResponseStatus state )
    {
        this.state = state;

        refresh();
    }

    public final void refresh()
    {
        // Resets to the canvas first, so a tile that is no longer selected loses its buttons.
        drawingArea.setVisibility( View.VISIBLE );
        gradeButtons.setVisibility( View.GONE );
        TextView studentNameLabel = (TextView) gradeButtons.findViewById( R.id.text_name );
        studentNameLabel.setText( state.response.displayName );

        // Only the selected member shows the grade buttons instead of the drawing, and only while
        // the response is answering and the question is not enter-an-answer.
        if ( owner.selectedStudent == state )
            if ( owner.memberListener == ResponseState.RESP_ANSWERING && owner.pageIndex != ResponseQuestionType.RDQT_ENTER_AN_ANSWER.ordinal() )
            {
                drawingArea.setVisibility( View.GONE );
                gradeButtons.setVisibility( View.VISIBLE );
            }

        // Redraws the canvas so that changes to state or modes appear even when visibility did not
        // change.
        drawingArea.invalidate();
    }

    public SingleViewItem( final FrmSingleView owner, Context context )
    {
        super( context );

        this.owner = owner;
        // FrameLayout skips its own drawing by default; this turns drawing on.
        setWillNotDraw( false );
        // Uses AbsListView.LayoutParams because the tile is a child of an adapter view.
        setLayoutParams( new AbsListView.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT ) );
        starBitmap = BitmapFactory.decodeResource( getContext().getResources(), R.drawable.response_single_view_member_state );
        moonBitmap = BitmapFactory.decodeResource( getContext().getResources(), R.drawable.response_star_moon );
        groupBitmap = BitmapFactory.decodeResource( getContext().getResources(), R.drawable.response_group_member );
        checkedBitmap = BitmapFactory.decodeResource( getContext().getResources(), R.drawable.btn_check_on_holo_light );
        uncheckedBitmap = BitmapFactory.decodeResource( getContext().getResources(), R.drawable.btn_check_off_holo_light );
        nameTextPaint = new Paint();
        nameTextPaint.setTextSize( getResources().getDimensionPixelSize( R.dimen.textNormal ) );
        nameTextPaint.setColor( getResources().getColor( R.color.NormalText ) );
        nameTextPaint.setAntiAlias( true );
        // Centred so the name sits in the middle of the bottom quarter; statusTextPaint below is
        // left-aligned, which places the "*N" grade text after its moon icon.
        nameTextPaint.setTextAlign( Paint.Align.CENTER );
        statusTextPaint = new Paint();
        statusTextPaint.setTextSize( getResources().getDimensionPixelSize( R.dimen.textNormal ) );
        statusTextPaint.setColor( Color.BLACK );
        statusTextPaint.setAntiAlias( true );
        statusTextPaint.setTextAlign( Paint.Align.LEFT );
        groupTextPaint = new Paint();
        groupTextPaint.setTextSize( getResources().getDimensionPixelSize( R.dimen.textMedium ) );
        groupTextPaint.setColor( Color.WHITE );
        groupTextPaint.setTextAlign( Paint.Align.CENTER );
        drawingArea = new SingleViewCanvas( this, context );
        addView( drawingArea );
        drawingArea.setVisibility( View.VISIBLE );
        // owner.inflater must already be set, since the grade row is inflated while the tile is
        // built.
        gradeButtons = owner.inflater.inflate( R.layout.response_grade_button, null );
        addView( gradeButtons );
        gradeButtons.setVisibility( View.GONE );
        View rightButton = gradeButtons.findViewById( R.id.btn_right );
        rightButton.setOnClickListener( new RightGradeClickListener(this, owner) );
        View wrongButton = gradeButtons.findViewById( R.id.btn_wrong );
        wrongButton.setOnClickListener( new WrongGradeClickListener(this, owner) );
    }
}
