/*
 * Draws one member's tile. The top three quarters hold a state image, a row of grade icons sits
 * just above that line, a check box or group badge appears depending on the list mode, and the
 * member's name fills the bottom quarter. All bitmaps and paints come from the owning
 * SingleViewItem, and the state and modes come from its FrmSingleView, so each redraw reflects
 * whatever those hold at that moment.
 */
package belrenor.ux.response;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;


final class SingleViewCanvas extends View
{
    private SingleViewItem owner;

    public SingleViewCanvas(SingleViewItem owner, Context context)
    {
        super(context);

        this.owner = owner;
    }

    @Override
    protected final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        Rect rect = new Rect( 0, 0, getWidth(), getHeight() );
        // nameRect ends up as a strip 20 dp high ending at three quarters of the height and inset
        // 8 dp on each side; it holds the grade row, not the name.
        Rect nameRect = new Rect( 0, 0, getWidth(), getHeight() );
        // groupNumberRect becomes the bottom quarter, where the display name is drawn.
        Rect groupNumberRect = new Rect( 0, 0, getWidth(), getHeight() );
        // check is the group badge's own size at the top-left corner; checkSource is the check
        // box's size at the top-right corner.
        Rect check = new Rect( 0, 0, owner.groupBitmap.getWidth(), owner.groupBitmap.getHeight() );
        Rect checkSource = new Rect( getWidth() - owner.checkedBitmap.getWidth(), 0, getWidth(), owner.checkedBitmap.getHeight() );

        rect.bottom = getHeight() * 3 / 4;

        groupNumberRect.top = rect.bottom;
        // Compound assignment narrows the float result back to int, dropping any fraction.
        nameRect.left += 8.0f * owner.owner.density;
        nameRect.right -= 8.0f * owner.owner.density;
        nameRect.top = (int) ( rect.bottom - 20.0f * owner.owner.density );
        nameRect.bottom = rect.bottom;

        // Cell of the six-cell strip by state: 0 offline, 1 out of the response, 2 in progress, 3
        // finished and paused, 4 finished, 5 unfinished at the end.
        if ( !owner.state.response.primary ) // 未答题
            BitmapDrawUtil.drawGridCellInRect( canvas, owner.starBitmap, 0, 6, false, rect, null );
        else if ( owner.state.enabled )
            BitmapDrawUtil.drawGridCellInRect( canvas, owner.starBitmap, 1, 6, false, rect, null );
        else
        {
            // Members still in the response pick their cell from the panel-wide response phase.
            switch ( owner.owner.memberListener )
            {
                case RESP_IDLE:
                    BitmapDrawUtil.drawGridCellInRect( canvas, owner.starBitmap, 1, 6, false, rect, null );

                    break;

                case RESP_PREPARING:
                    BitmapDrawUtil.drawGridCellInRect( canvas, owner.starBitmap, 2, 6, false, rect, null );

                    break;

                case RESP_SELECTING:
                case RESP_THINKING:
                {
                    // Only enter-an-answer questions show per-member progress while thinking and
                    // selecting; other kinds show the in-progress cell.
                    if ( owner.owner.pageIndex == ResponseQuestionType.RDQT_ENTER_AN_ANSWER.ordinal() )
                    {
                        if ( !owner.state.finished ) // 尚未完成
                            BitmapDrawUtil.drawGridCellInRect( canvas, owner.starBitmap, 2, 6, false, rect, null );
                        else if ( owner.state.paused )
                            BitmapDrawUtil.drawGridCellInRect( canvas, owner.starBitmap, 3, 6, false, rect, null );
                        else
                            BitmapDrawUtil.drawGridCellInRect( canvas, owner.starBitmap, 4, 6, false, rect, null );
                    }
                    else
                        BitmapDrawUtil.drawGridCellInRect( canvas, owner.starBitmap, 2, 6, false, rect, null );

                    break;
                }

                case RESP_ANSWERING:
                    BitmapDrawUtil.drawGridCellInRect( canvas, owner.starBitmap, 2, 6, false, rect, null );
                    break;

                case RESP_FINISHED:
                    if ( owner.state.finished )
                    {
                        if ( owner.state.paused )
                            BitmapDrawUtil.drawGridCellInRect( canvas, owner.starBitmap, 3, 6, false, rect, null );
                        else
                            BitmapDrawUtil.drawGridCellInRect( canvas, owner.starBitmap, 4, 6, false, rect, null );
                    }
                    else
                        BitmapDrawUtil.drawGridCellInRect( canvas, owner.starBitmap, 5, 6, false, rect, null );

                    break;

                default:
                    break;
            }
        }

        int gradeWidth = (int) ( 16.0f * owner.owner.density );
        int grade = owner.state.count; // 获取成绩
        // width is how many 16 dp icon slots fit, and maxGrade is the highest grade whose full and
        // fifth stars fit in them. With density 2 and a 400-pixel tile, the strip is 368 pixels
        // wide, giving 11 slots and a maxGrade of 43, drawn as 8 full and 3 fifth stars.
        int width = nameRect.width() / gradeWidth;
        int maxGrade = 3 + ( width - 3 > 0 ? width - 3 : 0 ) * 5;
        // Each full star counts 5 and each fifth star 1: grade 12 is 2 full stars, 2 fifth stars
        // and 7 empty slots on that 11-slot row.
        int stars = grade / 5; // 获取五角星个数
        int smallStars = grade % 5; // 获取1/5角星个数
        Point pos = new Point( nameRect.left, nameRect.top );

        if ( grade > maxGrade ) // 成绩过高，绘制月牙带数字
        {
            // Above maxGrade, one moon cell is placed just left of the centre and the "*N" text
            // follows it, since statusTextPaint draws left-aligned from the rect's centre.
            pos.x += nameRect.width() / 2 - gradeWidth - (int) owner.statusTextPaint.measureText( "*" ) / 2;
            BitmapDrawUtil.drawGridCellAtPoint( canvas, owner.moonBitmap, 1, 3, false, pos, null );
            BitmapDrawUtil.drawFittedText( canvas, String.format( "*%d", grade ), nameRect, owner.statusTextPaint );
        }
        else if ( stars + smallStars == 0 ) // 没有成绩，绘制空月牙
            for ( int i = 0; i < width; i++ )
            {
                BitmapDrawUtil.drawGridCellAtPoint( canvas, owner.moonBitmap, 0, 3, false, pos, null );
                pos.x += gradeWidth;
            }
        else // 有成绩，绘制月牙与五角星
        {
            for ( int i = 0; i < stars; i++ )
            {
                BitmapDrawUtil.drawGridCellAtPoint( canvas, owner.moonBitmap, 2, 3, false, pos, null );
                pos.x += gradeWidth;
            }

            for ( int i = 0; i < smallStars; i++ )
            {
                BitmapDrawUtil.drawGridCellAtPoint( canvas, owner.moonBitmap, 1, 3, false, pos, null );
                pos.x += gradeWidth;
            }

            for ( int i = 0; i < width - ( stars + smallStars ); i++ )
            {
                BitmapDrawUtil.drawGridCellAtPoint( canvas, owner.moonBitmap, 0, 3, false, pos, null );
                pos.x += gradeWidth;
            }
        }

        switch ( owner.owner.mode )
        {
            case SINGLE_VIEW_CHECK:
                // containsKey is checked first so that a member with no entry reads as unchecked
                // instead of unboxing null.
                if ( owner.owner.checkedStates.containsKey( owner.state ) && owner.owner.checkedStates.get( owner.state ) )
                    BitmapDrawUtil.drawGridCellInRect( canvas, owner.checkedBitmap, 0, 1, false, checkSource, null );
                else
                    BitmapDrawUtil.drawGridCellInRect( canvas, owner.uncheckedBitmap, 0, 1, false, checkSource, null );

                break;

            case SINGLE_VIEW_GROUP:
                // An index of -1 means no group, so no badge is drawn; otherwise the group number
                // is centred on the badge.
                if ( owner.state.index != -1 )
                {
                    BitmapDrawUtil.drawGridCellInRect( canvas, owner.groupBitmap, 0, 1, false, check, null );
                    BitmapDrawUtil.drawFittedText( canvas, String.valueOf( owner.state.index ), check, owner.groupTextPaint );
                }

                break;

            default:
                break;
        }

        BitmapDrawUtil.drawFittedText( canvas, owner.state.response.displayName, groupNumberRect, owner.nameTextPaint );
    }
}
