/*
 * Draws a cross (X) polygon: the constructor lays out twelve outline vertices on a 70 by 70
 * template plus two drag-corner slots, and buildCurve stretches the template onto the box spanned
 * by those two corners.
 */
package belrenor.ux.whiteboard.graphlib;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

public final class CrossShape extends PolyShape
{
	public CrossShape( Context context, int maxW, int maxH )
    {
        super( context, maxW, maxH );
        
        // Only the twelve outline vertices are scaled by buildCurve; the two corner slots after
        // them stay as given.
        pointCount = 12;

		points.add(new PointF(4f, 0f));
		points.add(new PointF(35f, 31f));
		points.add(new PointF(66f, 0f));
		points.add(new PointF(70f, 4f));
		
		points.add(new PointF(39f, 35f));
		points.add(new PointF(70f, 66f));
		points.add(new PointF(66f, 70f));
		points.add(new PointF(35f, 39f));
		
		points.add(new PointF(4f, 70f));
		points.add(new PointF(0f, 66f));
		points.add(new PointF(31f, 35f));
		points.add(new PointF(0f, 4f));
		
		// the last two points hold the drag corners of the bounding box
		points.add( new PointF( 0f, 0f ) );
		points.add( new PointF( 0f, 0f ) );
    }
	
    @Override
    protected void buildCurve( ArrayList<PointF> _points )
    {            
    	float PolygonLeft = Math.min( _points.get(12).x, _points.get(13).x );
    	float PolygonTop = Math.min( _points.get(12).y, _points.get(13).y );   
    	
        // Template extent is point 3 x (70) minus point 11 x (0), and point 8 y (70) minus point 0
        // y (0), so both are 70; they are read before the loop overwrites the points.
        float PolygonW = ( _points.get(3).x - _points.get(11).x );
        float PolygonH = ( _points.get(8).y - _points.get(0).y );
        float PolygonW2 = Math.abs( _points.get(12).x - _points.get(13).x );
        float PolygonH2 = Math.abs( _points.get(12).y - _points.get(13).y );     
        // Example: corners (100,50) and (240,190) give scale 2, so template point (35,31) becomes
        // (170,112); equal corners give scale 0 and collapse every vertex onto one point.
        float PolygonScaleX = PolygonW2 / PolygonW;
        float PolygonScaleY = PolygonH2 / PolygonH;
			
		for ( int i = 0; i< pointCount ; i++ )
		{ 
			_points.set( i , new PointF( PolygonLeft+_points.get(i).x*PolygonScaleX, 
					PolygonTop+_points.get(i).y*PolygonScaleY ) );
		}
    }
}
