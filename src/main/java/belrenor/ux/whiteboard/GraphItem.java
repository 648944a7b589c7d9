/*
 * Rebuilds one whiteboard shape from a stream of network draw packets and tracks which canvas area
 * needs repainting. addPacket takes each DataPacket2, sends background commands to bgPacket, and
 * queues the rest in pendingItems sorted by sequence number (packet.width). It then applies queued
 * packets in order while the head matches packetSeq. Each applied DrawCommand is switched on its
 * DataType: a begin packet creates the GraphShape subclass for the DrawType, and later packets
 * feed it touch points, colour, width, text or bitmap data. Every change unions the shape's bounds
 * into dirtyRect, which the caller reads with getDirtyRect and resets with clearDirty.
 */
package belrenor.ux.whiteboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import belrenor.network.ClearColor;
import belrenor.network.DataPacket2;
import belrenor.network.DrawCommand;
import belrenor.network.InsertPicture;
import belrenor.network.IntValue;
import belrenor.network.PacketHeader;
import belrenor.network.PointListMessage;
import belrenor.network.RectMessage;
import belrenor.network.StepValue;
import belrenor.network.TextData;
import belrenor.network.WidthData;
import belrenor.ux.whiteboard.graphlib.ArrowShape;
import belrenor.ux.whiteboard.graphlib.ArrowShape2;
import belrenor.ux.whiteboard.graphlib.ArrowShape3;
import belrenor.ux.whiteboard.graphlib.ArrowShape4;
import belrenor.ux.whiteboard.graphlib.BezierShape;
import belrenor.ux.whiteboard.graphlib.BlankShape;
import belrenor.ux.whiteboard.graphlib.BlobShape;
import belrenor.ux.whiteboard.graphlib.BrushShape;
import belrenor.ux.whiteboard.graphlib.BurstShape;
import belrenor.ux.whiteboard.graphlib.CheckMarkShape;
import belrenor.ux.whiteboard.graphlib.CompassShape;
import belrenor.ux.whiteboard.graphlib.CrossShape;
import belrenor.ux.whiteboard.graphlib.DiamondShape;
import belrenor.ux.whiteboard.graphlib.EraserShape;
import belrenor.ux.whiteboard.graphlib.EraserTool;
import belrenor.ux.whiteboard.graphlib.FloodFillBitmap;
import belrenor.ux.whiteboard.graphlib.GearShape;
import belrenor.ux.whiteboard.graphlib.GraphShape;
import belrenor.ux.whiteboard.graphlib.HexagonShape;
import belrenor.ux.whiteboard.graphlib.IdleShape;
import belrenor.ux.whiteboard.graphlib.ImageShape;
import belrenor.ux.whiteboard.graphlib.LineTool;
import belrenor.ux.whiteboard.graphlib.OvalShape;
import belrenor.ux.whiteboard.graphlib.PaintBrushShape;
import belrenor.ux.whiteboard.graphlib.PenShape;
import belrenor.ux.whiteboard.graphlib.PencilShape;
import belrenor.ux.whiteboard.graphlib.PentagonShape;
import belrenor.ux.whiteboard.graphlib.PointerShape;
import belrenor.ux.whiteboard.graphlib.PolygonShape;
import belrenor.ux.whiteboard.graphlib.RectSelectShape;
import belrenor.ux.whiteboard.graphlib.RibbonShape;
import belrenor.ux.whiteboard.graphlib.RightTriangleShape;
import belrenor.ux.whiteboard.graphlib.RoundedRectShape;
import belrenor.ux.whiteboard.graphlib.ShFloodFill;
import belrenor.ux.whiteboard.graphlib.SprayShape;
import belrenor.ux.whiteboard.graphlib.StarShape;
import belrenor.ux.whiteboard.graphlib.TextShape;
import belrenor.ux.whiteboard.graphlib.TranslucentPen;
import belrenor.ux.whiteboard.graphlib.TrashBinShape;
import belrenor.ux.whiteboard.graphlib.TriangleShape;
import belrenor.ux.whiteboard.graphlib.TriangleShape2;
import belrenor.ux.whiteboard.graphlib.TwinOvalShape;

public final class GraphItem {
	private int graphId;
	private String ownerName;
	/**
	 * Set from the begin packet's header, or to DT_INSERT_PICTURE when a picture packet replaces
	 * the shape; the text and flood-fill handlers check it.
	 */
	public DrawType graphType = DrawType.DT_NONE;
	/**
	 * Set by a DATA_DELETE command, or in addPacket when a delete arrives on the size == pageId
	 * path while a shape exists.
	 */
	public boolean deleted = false;
	/**
	 * Taken from packet.zOrder by addPacket, but only for packets whose visible flag is set.
	 */
	public int bgType = 0;
	private int pageId = 0;
	public int boardId = 0;
	/**
	 * Stays null until a begin or picture packet is applied; most handlers do nothing or only log
	 * while it is null.
	 */
	public GraphShape graph = null;
	/**
	 * Packets not yet applied, kept in ascending packet.width order; addPacket drains them from
	 * the front once the head's width equals packetSeq.
	 */
	public final ArrayList<GraphEntry> pendingItems = new ArrayList<GraphEntry>();
	/**
	 * Every entry that has been applied is added here, in the order it was applied.
	 */
	public final ArrayList<GraphEntry> doneItems = new ArrayList<GraphEntry>();
	/**
	 * Holds the latest set-background packet; a newer one replaces it, and it is never queued or
	 * drawn by this class.
	 */
	public GraphEntry bgPacket = null;
	/**
	 * Sequence number of the next packet to apply; it starts at 0 and goes up by one for each
	 * packet drained from pendingItems.
	 */
	private int packetSeq;
	/** Sequence number EntryFilter.filterByCode matches against. */
	int code;
	/**
	 * Overwritten from packet.height on every addPacket call, and returned by getKey.
	 */
	private int layer;
	/**
	 * Accumulated repaint area; Rect.union ignores empty sources and adopts the source when this
	 * rect is empty, so it grows from nothing to cover every change.
	 */
	private Rect dirtyRect = new Rect();
	/**
	 * Size passed to each shape constructor; apply must run before the begin packet, or the shape
	 * is built with whatever size is stored at that time.
	 */
	private Point2 canvasSize = new Point2();
	private Context context = null;
	private boolean finished = false;

	/**
	 * Stores identity only; no shape exists until a begin or picture packet is applied.
	 */
	public GraphItem(Context main, String owner, int graph, int page, int board) {
		context = main;
		ownerName = owner;
		graphId = graph;
		pageId = page;
		boardId = board;
	}

	/**
	 * Creates the shape for a begin packet; it does nothing if a shape already exists. In the
	 * header, sessionId indexes DrawType, flags is the stroke width, dataLength is the colour and
	 * sequence is the MouseAction of the first touch.
	 */
	private void beginGraph(PacketHeader info) {
		if (graph != null) {
			Log.e("shareboard", "graphitem addBeginGraphPacket erro");
		} else {
			// The index must be checked before values()[...], or a bad sessionId would throw
			// ArrayIndexOutOfBoundsException.
			DrawType[] drawTypes = DrawType.values();
			if (!inRange(info.sessionId, drawTypes.length)) {
				Log.e("shareboard", "graphitem addBeginGraphPacket erro");
				Log.e("shareboard", "pData.mnGraphType = " + info.sessionId);
				return;
			}
			graphType = drawTypes[info.sessionId];
			switch (graphType) {
			case DT_BRUSH:
				graph = new PaintBrushShape(context, canvasSize.x, canvasSize.y);
				break;
			case DT_FLOODFILL:
				// A flags value of -1 picks the bitmap-overlay fill shape; any other value picks
				// ShFloodFill. In both cases flags is still passed on below as the stroke width.
				if (-1 == info.flags) {
					graph = new FloodFillBitmap(context, canvasSize.x, canvasSize.y);
				} else {
					graph = new ShFloodFill(context, canvasSize.x, canvasSize.y);
				}
				break;
			case DT_FLOODFILLEX:
				graph = new FloodFillBitmap(context, canvasSize.x, canvasSize.y);
				break;
			// Several DrawTypes share one shape class here, so graphType keeps the exact type
			// while graph only holds the shared implementation.
			case DT_CIRCLE:
			case DT_ETRIANGLE:
			case DT_NTRIANGLE:
			case DT_TRAPEZOID:
			case DT_LOVE:
			case DT_BALLON:
				graph = new TriangleShape2(context, canvasSize.x, canvasSize.y);
				break;
			case DT_1ARROWBEZIER:
			case DT_2ARROWBEZIER:
				graph = new IdleShape(context, canvasSize.x, canvasSize.y);
				break;
			case DT_ARROW:
			case DT_1ARROWLINE:
			case DT_2ARROWLINE:
				graph = new BlankShape(context, canvasSize.x, canvasSize.y);
				break;
			case DT_SPRAYGUN:
				graph = new SprayShape(context, canvasSize.x, canvasSize.y);
				break;
			case DT_COLORBRUSH:
				graph = new PenShape(context, canvasSize.x, canvasSize.y);
				break;
			case DT_NORMALPEN:
				graph = new PencilShape(context, canvasSize.x, canvasSize.y);
				break;
			case DT_HIGHLIGHTPEN:
				graph = new TranslucentPen(context, canvasSize.x, canvasSize.y);
				break;
			case DT_CRAYON:
			case DT_WATERCOLORPEN:
			case DT_FLATBRUSHPEN:
			case DT_FLATBRUSHPEN1:
			case DT_FLATBRUSHPEN2:
			case DT_ARTISTPEN:
				graph = new BrushShape(context, canvasSize.x, canvasSize.y);
				break;
			case DT_ERASER:
				graph = new EraserTool(context, canvasSize.x, canvasSize.y);
				break;
			case DT_LINE:
				graph = new LineTool(context, canvasSize.x, canvasSize.y);
				break;
			case DT_ELLIPSE:
				graph = new OvalShape(context, canvasSize.x, canvasSize.y);
				break;
			case DT_RECTANGLE:
				graph = new RectSelectShape(context, canvasSize.x, canvasSize.y);
				break;
			case DT_ROUNDRECT:
				graph = new RoundedRectShape(context, canvasSize.x, canvasSize.y);
				break;
			case DT_POLYGON:
				graph = new PolygonShape(context, canvasSize.x, canvasSize.y);
				break;
			case DT_DIAMOND:
				graph = new DiamondShape(context, canvasSize.x, canvasSize.y);
				break;
			case DT_5SIDES:
				graph = new PentagonShape(context, canvasSize.x, canvasSize.y);
				break;
			case DT_6SIDES:
				graph = new HexagonShape(context, canvasSize.x, canvasSize.y);
				break;
			case DT_UPARROW:
				graph = new ArrowShape3(context, canvasSize.x, canvasSize.y);
				break;
			case DT_DOWNARROW:
				graph = new ArrowShape4(context, canvasSize.x, canvasSize.y);
				break;
			case DT_LEFTARROW:
				graph = new ArrowShape(context, canvasSize.x, canvasSize.y);
				break;
			case DT_RIGHTARROW:
				graph = new ArrowShape2(context, canvasSize.x, canvasSize.y);
				break;
			case DT_5STARS:
				graph = new StarShape(context, canvasSize.x, canvasSize.y);
				break;
			case DT_4STARS:
				graph = new CompassShape(context, canvasSize.x, canvasSize.y);
				break;
			case DT_6STARS:
				graph = new GearShape(context, canvasSize.x, canvasSize.y);
				break;
			case DT_LIGHTING:
				graph = new PointerShape(context, canvasSize.x, canvasSize.y);
				break;
			case DT_CLOUDLABEL:
				graph = new TwinOvalShape(context, canvasSize.x, canvasSize.y);
				break;
			case DT_ITRIANGLE:
				graph = new TriangleShape(context, canvasSize.x, canvasSize.y);
				break;
			case DT_LTRIANGLE:
				graph = new RightTriangleShape(context, canvasSize.x, canvasSize.y);
				break;
			case DT_TEXT:
				graph = new TextShape(context, canvasSize.x, canvasSize.y);
				break;
			case DT_ROUNDRECTLABEL:
				graph = new TrashBinShape(context, canvasSize.x, canvasSize.y);
				break;
			case DT_ELLIPSELABEL:
				graph = new RibbonShape(context, canvasSize.x, canvasSize.y);
				break;
			case DT_RGNSELECT:
				graph = new EraserShape(context, canvasSize.x, canvasSize.y);
				break;
			case DT_BOOM1:
				graph = new BurstShape(context, canvasSize.x, canvasSize.y);
				break;
			case DT_BOOM2:
				graph = new BlobShape(context, canvasSize.x, canvasSize.y);
				break;
			case DT_RIGHTSYMBOL:
				graph = new CheckMarkShape(context, canvasSize.x, canvasSize.y);
				break;
			case DT_ERROSYMBOL:
				graph = new CrossShape(context, canvasSize.x, canvasSize.y);
				break;
			case DT_BEZIER:
				graph = new BezierShape(context, canvasSize.x, canvasSize.y);
				break;
			default:
				break;
			}

			// Types with no case, such as DT_NONE, fall to default and leave graph null; later
			// packets for this item are then ignored or only logged.
			if (graph == null) {
				Log.e("shareboard", "graphitem addBeginGraphPacket erro");
				Log.e("shareboard", "pData.mnGraphType = " + info.sessionId);
			} else {
				graph.setStrokeWidth2(info.flags);
				// Incoming colours are BGR-ordered
				int r = Color.red(info.dataLength);
				int g = Color.green(info.dataLength);
				int b = Color.blue(info.dataLength);
				// Example: dataLength 0x000000FF gives red 0 and blue 0xFF, and swapping them
				// yields Color.argb(255, 255, 0, 0), which is opaque red. Alpha is always forced
				// to 255.
				graph.setStrokeColor(Color.argb(255, b, g, r));
				graph.setState(boardId);
				graph.setTargetState(pageId);
				graph.setNote(ownerName);
				graph.setLabel(info.name);
				// The header's origin becomes the first touch, sent through the same path as a
				// single DATA_MIDDLE point.
				StepValue point = new StepValue();
				point.position.posX = info.origin.posX;
				point.position.posY = info.origin.posY;
				point.value = info.sequence;
				addFirstPoint(point);
			}
		}
	}

	/**
	 * Replays a batch of points that all share one MouseAction, taken from info.count. The batch
	 * is skipped whole if there is no shape, the point array is null or the action index is out of
	 * range.
	 */
	private void addPoints(PointListMessage info) {
		MouseAction[] actions = MouseAction.values();
		if (graph == null || info.points == null
				|| !inRange(info.count, actions.length)) {
			Log.e("shareboard", "graphitem addPoints erro");
			return;
		}
		// One Rect is reused for every point; each onTouchEvent call fills it, and it is merged
		// into dirtyRect straight after.
		Rect dirty = new Rect(0, 0, 0, 0);
		Point pos = new Point(0, 0);
		// At most the first 100 points are used; any beyond that are dropped, and null entries are
		// skipped without counting against the cap.
		int total = Math.min(100, info.points.length);
		for (int i = 0; i < total; ++i) {
			if (info.points[i] == null) {
				continue;
			}
			pos.x = info.points[i].posX;
			pos.y = info.points[i].posY;
			graph.onTouchEvent(actions[info.count], pos, dirty, false);
			dirtyRect.union(dirty);
		}
	}

	/**
	 * True for 0 <= index < length; used to guard every enum lookup by a wire value.
	 */
	private static boolean inRange(int index, int length) {
		return index >= 0 && index < length;
	}

	/**
	 * Sets the text box bounds; it only acts when the shape is a DT_TEXT TextShape and logs a
	 * mismatch otherwise.
	 */
	private void expandText(RectMessage info) {
		if ((graph != null) && (DrawType.DT_TEXT == graphType)) {
			if (graph instanceof TextShape) {
				TextShape info1 = (TextShape) graph;
				info1.setBounds(info.rect);
				Rect bounds = graph.getBoundingRect();
				dirtyRect.union(bounds);
			} else {
				Log.e("shareboard", "graphitem expandTextRect erro");
			}
		}
	}

	/**
	 * Installs the rendered text image on a TextShape, decoded from the packet's bytes.
	 */
	private void fillText(TextData info) {
		if ((graph != null) && (DrawType.DT_TEXT == graphType)) {
			if (graph instanceof TextShape) {
				TextShape info1 = (TextShape) graph;
				Bitmap bitmap = null;
				// If data is null, setBitmap receives null; a decode failure also yields null from
				// BitmapFactory.
				if (null != info.data) {
					ByteArrayInputStream baiss = new ByteArrayInputStream(
							info.data);
					bitmap = BitmapFactory.decodeStream(baiss);
				}
				info1.setBitmap(bitmap);
				Rect bounds = graph.getBoundingRect();
				dirtyRect.union(bounds);
			} else {
				Log.e("shareboard", "graphitem filltextinfo erro");
			}
		}
	}

	/**
	 * Sets or clears the overlay on a flood-fill shape; compressedSize > 0 means the packet
	 * carries an encoded bitmap.
	 */
	private void fillFloodBmp(belrenor.network.FloodFillBitmap info) {
		Bitmap bitmap = null;
		if (graph != null) {
			if (info.compressedSize > 0) {
				ByteArrayInputStream baiss = new ByteArrayInputStream(
						info.bitmap);
				bitmap = BitmapFactory.decodeStream(baiss);
				FloodFillBitmap info1 = (FloodFillBitmap) graph;
				info1.setOverlay(bitmap);
				Rect bounds = graph.getBoundingRect();
				dirtyRect.union(bounds);
			} else {
				// Clearing the overlay does not touch dirtyRect, so the caller has to repaint that
				// area by some other means.
				FloodFillBitmap info1 = (FloodFillBitmap) graph;
				info1.setOverlay((Bitmap) null);
			}
		}
	}

	/**
	 * Replaces any current shape with an image placed at the packet position; the bitmap is
	 * decoded from info.data.
	 */
	private void insertPicture(InsertPicture info) {
		ByteArrayInputStream baiss = new ByteArrayInputStream(info.data);
		Bitmap bitmap = BitmapFactory.decodeStream(baiss);
		PointF pos = new PointF(info.position.posX, info.position.posY);
		graph = new ImageShape(context, bitmap, pos, canvasSize.x, canvasSize.y);
		if (graph != null) {
			graphType = DrawType.DT_INSERT_PICTURE;
			graph.setTargetState(pageId);
			graph.setState(boardId);
			graph.setNote(ownerName);
			graph.setLabel(info.name);
			Rect bounds = graph.getBoundingRect();
			dirtyRect.union(bounds);
		}
	}

	/**
	 * Feeds a single touch: info.value indexes MouseAction, and the point is dropped when there is
	 * no shape or the index is out of range.
	 */
	private void addFirstPoint(StepValue info) {
		Rect dirty = new Rect(0, 0, 0, 0);
		MouseAction[] actions = MouseAction.values();
		if (graph != null && inRange(info.value, actions.length)) {
			Point pos = new Point(info.position.posX, info.position.posY);
			graph.onTouchEvent(actions[info.value], pos, dirty,
					false);
			dirtyRect.union(dirty);
		}
	}

	/**
	 * The packet value uses the same BGR order as the begin header, so red and blue are swapped
	 * before the colour is set.
	 */
	private void setColor(ClearColor info) {
		if (graph != null) {
			int r = Color.red(info.value);
			int g = Color.green(info.value);
			int b = Color.blue(info.value);
			graph.setStrokeColor(Color.argb(255, b, g, r));
			Rect bounds = graph.getBoundingRect();
			dirtyRect.union(bounds);
		}
	}

	/**
	 * The whole bounding rect is marked dirty, because a new stroke width can change how every
	 * part of the shape is drawn.
	 */
	private void setWidth(WidthData info) {
		if (graph != null) {
			graph.setStrokeWidth2(info.value);
			Rect bounds = graph.getBoundingRect();
			dirtyRect.union(bounds);
		}
	}

	// Keeps the pending packets ordered by sequence number
	private void insertPending(GraphEntry newItem) {
		int count = 0;
		DataPacket2 entryPacket = newItem.packet;
		int totalPackets = pendingItems.size();
		// With an empty queue, only a packet at or beyond packetSeq is kept; older ones were
		// already applied.
		if (totalPackets == 0) {
			if (entryPacket.width >= packetSeq) {
				pendingItems.add(newItem);
			}
		} else if (entryPacket.width < pendingItems.get(0).packet.width) {
			pendingItems.add(0, newItem);
		} else if (entryPacket.width > pendingItems.get(totalPackets - 1).packet.width) {
			pendingItems.add(totalPackets, newItem);
		} else {
			// Looks for a gap strictly between two neighbours; a packet whose width equals one
			// already queued finds no gap and is not inserted.
			while (count < (totalPackets - 1)) {
				if ((entryPacket.width > pendingItems.get(count).packet.width)
						&& (entryPacket.width < pendingItems
								.get(count + 1).packet.width)) {
					pendingItems.add(count + 1, newItem);
					return;
				}

				++count;
			}
		}
	}

	/**
	 * Closes the shape by calling isValid, then marks its final bounds dirty; the return value is
	 * not used here.
	 */
	private void finishGraph() {
		if (graph != null) {
			graph.isValid();
			Rect bounds = graph.getBoundingRect();
			dirtyRect.union(bounds);
		}
	}

	private void setBgType(int info) {
		bgType = info;
	}

	/**
	 * Builds the image shape the same way as insertPicture, replacing any current shape.
	 */
	private void insertPicture2(InsertPicture info) {
		ByteArrayInputStream baiss = new ByteArrayInputStream(info.data);
		Bitmap bitmap = BitmapFactory.decodeStream(baiss);
		PointF pos = new PointF(info.position.posX, info.position.posY);
		graph = new ImageShape(context, bitmap, pos, canvasSize.x, canvasSize.y);
		if (graph != null) {
			graphType = DrawType.DT_INSERT_PICTURE;
			graph.setTargetState(pageId);
			graph.setState(boardId);
			graph.setNote(ownerName);
			graph.setLabel(info.name);
			Rect bounds = graph.getBoundingRect();
			dirtyRect.union(bounds);
		}
	}

	/**
	 * Applies one command at once, with no sequence check and no change to packetSeq or the
	 * queues.
	 */
	private void processPacket(DataPacket2 packet) {
		DrawCommand data = packet.graph;
		Bitmap bitmap = null;

		// Rejects any type outside DataType before it is used as an index.
		if (!inRange(data.type, DataType.values().length)) {
			Log.e("shareboard", "GraphItem processPacket erro");
			return;
		}

		switch (DataType.values()[data.type]) {
		case DATA_BEGIN:
			PacketHeader beginInfo = data.begin;
			beginGraph(beginInfo);
			break;
		case DATA_MIDDLE:
			StepValue pointInfo = data.middle;
			addFirstPoint(pointInfo);
			break;
		case DATA_FINISH:
			IntValue number = data.finish;
			finishGraph();
			break;
		// A delete keeps the shape, marks it deleted and puts it in editing mode; its bounds
		// become dirty so the area is repainted.
		case DATA_DELETE:
			if (graph == null) {
				Log.e("shareboard", "GraphItem processPacket erro");
			} else {
				deleted = true;
				graph.setEditing(true);
				Rect bounds = graph.getBoundingRect();
				dirtyRect.union(bounds);
			}
			break;
		case DATA_SETWIDTH:
			WidthData width = data.width;
			setWidth(width);
			break;
		case DATA_SETCLR:
			ClearColor col = data.color;
			setColor(col);
			break;
		case DATA_INSERTPIC:
			InsertPicture pic1 = data.picture;
			ByteArrayInputStream baiss = new ByteArrayInputStream(pic1.data);
			bitmap = BitmapFactory.decodeStream(baiss);
			PointF pos = new PointF(pic1.position.posX, pic1.position.posY);
			graph = new ImageShape(context, bitmap, pos, canvasSize.x,
					canvasSize.y);
			if (graph != null) {
				graphType = DrawType.DT_INSERT_PICTURE;
				graph.setTargetState(pageId);
				graph.setState(boardId);
				graph.setNote(ownerName);
				graph.setLabel(pic1.name);
				Rect bounds1 = graph.getBoundingRect();
				dirtyRect.union(bounds1);
			}
			break;
		case DATA_INSERTCAPTURE:
			InsertPicture pic2 = data.picture;
			ByteArrayInputStream baiss1 = new ByteArrayInputStream(pic2.data);
			Bitmap bitmap1 = BitmapFactory.decodeStream(baiss1);
			PointF pos1 = new PointF(pic2.position.posX, pic2.position.posY);
			graph = new ImageShape(context, bitmap1, pos1, canvasSize.x,
					canvasSize.y);
			if (graph != null) {
				graphType = DrawType.DT_INSERT_PICTURE;
				graph.setTargetState(pageId);
				graph.setState(boardId);
				graph.setNote(ownerName);
				graph.setLabel(pic2.name);
				Rect bounds2 = graph.getBoundingRect();
				dirtyRect.union(bounds2);
			}
			break;
		case DATA_FILLTEXT:
			TextData text = data.text;
			if ((graph != null) && (DrawType.DT_TEXT == graphType)) {
				if (graph instanceof TextShape) {
					TextShape info3 = (TextShape) graph;
					bitmap = null;
					if (null != text.data) {
						ByteArrayInputStream baiss2 = new ByteArrayInputStream(
								text.data);
						bitmap = BitmapFactory.decodeStream(baiss2);
					}
					info3.setBitmap(bitmap);
					Rect bounds3 = graph.getBoundingRect();
					dirtyRect.union(bounds3);
				} else {
					Log.e("shareboard", "graphitem filltextinfo erro");
				}
			}
			break;
		case DATA_EXPANDRECT:
			RectMessage rctData = data.expandRect;
			if ((graph != null) && (DrawType.DT_TEXT == graphType)) {
				if (graph instanceof TextShape) {
					TextShape info5 = (TextShape) graph;
					info5.setBounds(rctData.rect);
					Rect bounds4 = graph.getBoundingRect();
					dirtyRect.union(bounds4);
				} else {
					Log.e("shareboard", "graphitem expandTextRect erro");
				}
			}
			break;
		// Background commands are no-ops here, because addPacket stores them in bgPacket.
		case DATA_SETBKPIC:
			break;
		case DATA_SETBKCLR:
			break;
		case DATA_FLOODFILL_BMP:
			belrenor.network.FloodFillBitmap info9 = data.floodFill;
			bitmap = null;
			if (graph != null) {
				if (info9.compressedSize > 0) {
					ByteArrayInputStream baiss2 = new ByteArrayInputStream(
							info9.bitmap);
					bitmap = BitmapFactory.decodeStream(baiss2);
					FloodFillBitmap info10 = (FloodFillBitmap) graph;
					info10.setOverlay(bitmap);
					Rect bounds5 = graph.getBoundingRect();
					dirtyRect.union(bounds5);
				} else {
					FloodFillBitmap info11 = (FloodFillBitmap) graph;
					info11.setOverlay((Bitmap) null);
				}
			}
			break;
		case DATA_COMPRESS_MIDDLE:
			PointListMessage info12 = data.compress;
			addPoints(info12);
			break;
		}
	}

	private int getBoardId() {
		return boardId;
	}

	private int getBgType() {
		return bgType;
	}

	/**
	 * Returns the live field rather than a copy, so changes the caller makes show up in this item.
	 */
	public final Rect getDirtyRect() {
		return dirtyRect;
	}

	public final void setLayer(int z) {
		layer = z;
	}

	/**
	 * Applies the leading run of queued packets whose widths run on from packetSeq, dispatching
	 * each command as processPacket does.
	 */
	private void flushPending() {
		int totalPackets = pendingItems.size();
		int count = 0;
		if (totalPackets > 0) {
			while (count < totalPackets) {
				DataPacket2 packet = pendingItems.get(count).packet;
				// Stops at the first gap. Example: with packetSeq 5 and queued widths [5, 6, 8],
				// it applies 5 and 6, leaves packetSeq at 7 and keeps 8 queued.
				if (packet.width != packetSeq) {
					break;
				}

				DrawCommand data = packet.graph;

				switch (DataType.values()[data.type]) {
				case DATA_BEGIN:
					PacketHeader beginInfo = data.begin;
					beginGraph(beginInfo);
					break;
				case DATA_MIDDLE:
					StepValue pointInfo = data.middle;
					addFirstPoint(pointInfo);
					break;
				case DATA_FINISH:
					IntValue number = data.finish;
					finishGraph();
					break;
				case DATA_DELETE:
					if (graph == null) {
						Log.e("shareboard", "GraphItem processPacket erro");
					} else {
						deleted = true;
						graph.setEditing(true);
						Rect isBlank = graph.getBoundingRect();
						dirtyRect.union(isBlank);
					}
					break;
				case DATA_SETWIDTH:
					WidthData width = data.width;
					setWidth(width);
					break;
				case DATA_SETCLR:
					ClearColor col = data.color;
					setColor(col);
					break;
				case DATA_INSERTPIC:
					InsertPicture pic1 = data.picture;
					Bitmap bitmap = null;
					ByteArrayInputStream baiss = new ByteArrayInputStream(
							pic1.data);
					bitmap = BitmapFactory.decodeStream(baiss);
					PointF pos = new PointF(pic1.position.posX, pic1.position.posY);
					graph = new ImageShape(context, bitmap, pos, canvasSize.x,
							canvasSize.y);
					if (graph != null) {
						graphType = DrawType.DT_INSERT_PICTURE;
						graph.setTargetState(pageId);
						graph.setState(boardId);
						graph.setNote(ownerName);
						graph.setLabel(pic1.name);
						Rect bounds2 = graph.getBoundingRect();
						dirtyRect.union(bounds2);
					}
					break;
				case DATA_INSERTCAPTURE:
					InsertPicture pic2 = data.picture;
					bitmap = null;
					ByteArrayInputStream baiss1 = new ByteArrayInputStream(
							pic2.data);
					bitmap = BitmapFactory.decodeStream(baiss1);
					PointF pos1 = new PointF(pic2.position.posX, pic2.position.posY);
					graph = new ImageShape(context, bitmap, pos1, canvasSize.x,
							canvasSize.y);
					if (graph != null) {
						graphType = DrawType.DT_INSERT_PICTURE;
						graph.setTargetState(pageId);
						graph.setState(boardId);
						graph.setNote(ownerName);
						graph.setLabel(pic2.name);
						Rect bounds3 = graph.getBoundingRect();
						dirtyRect.union(bounds3);
					}
					break;
				case DATA_FILLTEXT:
					TextData text = data.text;
					if ((graph != null) && (DrawType.DT_TEXT == graphType)) {
						if (graph instanceof TextShape) {
							TextShape info = (TextShape) graph;
							bitmap = null;
							if (null != text.data) {
								ByteArrayInputStream baiss2 = new ByteArrayInputStream(
										text.data);
								bitmap = BitmapFactory.decodeStream(baiss2);
							}
							info.setBitmap(bitmap);
							Rect bounds4 = graph.getBoundingRect();
							dirtyRect.union(bounds4);
						} else {
							Log.e("shareboard", "graphitem filltextinfo erro");
						}
					}
					break;
				case DATA_EXPANDRECT:
					RectMessage rctData = data.expandRect;
					if ((graph != null) && (DrawType.DT_TEXT == graphType)) {
						if (graph instanceof TextShape) {
							TextShape info1 = (TextShape) graph;
							info1.setBounds(rctData.rect);
							Rect bounds5 = graph.getBoundingRect();
							dirtyRect.union(bounds5);
						} else {
							Log.e("shareboard",
									"graphitem expandTextRect erro");
						}
					}
					break;
				case DATA_SETBKPIC:
					break;
				case DATA_SETBKCLR:
					break;
				case DATA_FLOODFILL_BMP:
					belrenor.network.FloodFillBitmap info6 = data.floodFill;
					bitmap = null;
					if (graph != null) {
						if (info6.compressedSize > 0) {
							ByteArrayInputStream baiss2 = new ByteArrayInputStream(
									info6.bitmap);
							bitmap = BitmapFactory.decodeStream(baiss2);
							FloodFillBitmap info7 = (FloodFillBitmap) graph;
							info7.setOverlay(bitmap);
							Rect bounds6 = graph.getBoundingRect();
							dirtyRect.union(bounds6);
						} else {
							FloodFillBitmap info8 = (FloodFillBitmap) graph;
							info8.setOverlay((Bitmap) null);
						}
					}
					break;
				case DATA_COMPRESS_MIDDLE:
					PointListMessage info9 = data.compress;
					addPoints(info9);
					break;
				}

				// Advances only after the command is applied, so the next queued entry is compared
				// with the new expected number.
				++packetSeq;
				doneItems.add(pendingItems.get(count));
				++count;
			}

			// The applied entries are always the first count items, so removing index 0 count
			// times deletes exactly those; removing inside the loop would shift the indices the
			// loop reads.
			if (count > 0) {
				for (int i = 0; i < count; ++i) {
					pendingItems.remove(0);
				}
			}

		}
	}

	/**
	 * Main entry point for incoming packets. It updates identity fields, handles the size ==
	 * pageId case at once, stores background commands, and otherwise queues the packet and applies
	 * any packets that are now in sequence.
	 */
	public final void addPacket(DataPacket2 packet) {
		// The id, layer and (for visible packets) bgType come from whichever packet arrived last,
		// not only from the begin packet.
		graphId = packet.x;
		layer = packet.height;
		if (packet.visible) {
			bgType = packet.zOrder;
		}

		// A packet with no command is allowed past this check; only a present command with an
		// unknown type is rejected.
		if (null != packet.graph
				&& !inRange(packet.graph.type, DataType.values().length)) {
			Log.e("shareboard", "GraphItem addPacket erro");
			return;
		}
		
		// A packet whose size field equals this item's page id is not queued or sequenced; it only
		// marks the shape for editing and flags a repaint.
		if (packet.size == pageId) {
			if (graph != null) {
				graph.setEditing(true);
				Rect isBlank = graph.getBoundingRect();
				dirtyRect.union(isBlank);
				if (null != packet.graph) {
					DrawCommand data = packet.graph;
					if (DataType.DATA_DELETE == DataType.values()[data.type]) {
						deleted = true;
					}
				}
			} else {
				// With no shape yet, a background command is still kept, and the whole canvas is
				// marked dirty.
				DrawCommand data = packet.graph;
				if (null != data && (DataType.DATA_SETBKPIC == DataType.values()[data.type]
						|| DataType.DATA_SETBKCLR == DataType.values()[data.type])) {
					bgPacket = new GraphEntry(packet, packet.length);
				}
				// Marks the full canvas dirty because there are no shape bounds to limit the
				// repaint.
				dirtyRect.set(0, 0, canvasSize.x, canvasSize.y);
			}
			return;
		} else {
			GraphEntry newItem = new GraphEntry(packet, packet.length);
			DrawCommand tmpNext = packet.graph;
			if (null == tmpNext) {
				Log.e("shareboard", "GraphItem addPacket erro");
			} else if (DataType.DATA_SETBKPIC == DataType.values()[tmpNext.type]
					|| DataType.DATA_SETBKCLR == DataType.values()[tmpNext.type]) {
				// Background packets skip sequencing entirely and never advance packetSeq.
				bgPacket = newItem;
			} else {
				// This insertion follows the same rules as insertPending, except that a packet
				// placed at the front must also be at or beyond packetSeq.
				DataPacket2 entryPacket = newItem.packet;
				int totalPackets = pendingItems.size();
				int count = 0;
				if (totalPackets == 0) {
					if (entryPacket.width >= packetSeq) {
						pendingItems.add(newItem);
					}
				} else if (entryPacket.width < pendingItems.get(0).packet.width) {
					// Example: with packetSeq 3 and queue [5, 7], width 4 goes to the front,
					// giving [4, 5, 7]; width 2 is dropped as already applied.
					if (entryPacket.width >= packetSeq) {
						pendingItems.add(0, newItem);
					}
				} else if (entryPacket.width > pendingItems.get(totalPackets - 1).packet.width) {
					// Appends without a packetSeq check; the head already holds a width at or
					// beyond packetSeq, so anything larger is also ahead.
					pendingItems.add(totalPackets, newItem);
				} else {
					// A width equal to a queued one finds no strict gap and is dropped, so a
					// resent packet is not applied twice.
					while (count < (totalPackets - 1)) {
						if ((entryPacket.width > pendingItems.get(count).packet.width)
								&& (entryPacket.width < pendingItems
										.get(count + 1).packet.width)) {
							pendingItems.add(count + 1, newItem);
							break;
						}

						++count;
					}
				}

				// Draining starts here. Example: with packetSeq 3 and queue [3, 4, 5, 7], packets
				// 3, 4 and 5 are applied, packetSeq ends at 6, and [7] stays queued.
				totalPackets = pendingItems.size();
				count = 0;
				if (totalPackets > 0) {
					while (count < totalPackets) {
						DataPacket2 packet1 = pendingItems.get(count).packet;
						// The head must match exactly; a queue whose head is ahead of packetSeq
						// waits for the missing packet.
						if (packet1.width != packetSeq) {
							break;
						}

						DrawCommand data = packet1.graph;

						switch (DataType.values()[data.type]) {
						case DATA_BEGIN:
							PacketHeader beginInfo = data.begin;
							beginGraph(beginInfo);
							break;
						case DATA_MIDDLE:
							StepValue pointInfo = data.middle;
							addFirstPoint(pointInfo);
							break;
						case DATA_FINISH:
							IntValue number = data.finish;
							finishGraph();
							break;
						case DATA_DELETE:
							if (graph == null) {
								Log.e("shareboard",
										"GraphItem processPacket erro");
							} else {
								deleted = true;
								graph.setEditing(true);
								Rect isBlank = graph.getBoundingRect();
								dirtyRect.union(isBlank);
							}
							break;
						case DATA_SETWIDTH:
							WidthData width = data.width;
							setWidth(width);
							break;
						case DATA_SETCLR:
							ClearColor col = data.color;
							setColor(col);
							break;
						case DATA_INSERTPIC:
							InsertPicture pic1 = data.picture;
							Bitmap bitmap = null;
							ByteArrayInputStream baiss = new ByteArrayInputStream(
									pic1.data);
							bitmap = BitmapFactory.decodeStream(baiss);
							PointF pos = new PointF(pic1.position.posX,
									pic1.position.posY);
							graph = new ImageShape(context, bitmap, pos,
									canvasSize.x, canvasSize.y);
							if (graph != null) {
								graphType = DrawType.DT_INSERT_PICTURE;
								graph.setTargetState(pageId);
								graph.setState(boardId);
								graph.setNote(ownerName);
								graph.setLabel(pic1.name);
								Rect bounds2 = graph.getBoundingRect();
								dirtyRect.union(bounds2);
							}
							break;
						case DATA_INSERTCAPTURE:
							InsertPicture pic2 = data.picture;
							bitmap = null;
							ByteArrayInputStream baiss1 = new ByteArrayInputStream(
									pic2.data);
							bitmap = BitmapFactory.decodeStream(baiss1);
							PointF pos1 = new PointF(pic2.position.posX,
									pic2.position.posY);
							graph = new ImageShape(context, bitmap, pos1,
									canvasSize.x, canvasSize.y);
							if (graph != null) {
								graphType = DrawType.DT_INSERT_PICTURE;
								graph.setTargetState(pageId);
								graph.setState(boardId);
								graph.setNote(ownerName);
								graph.setLabel(pic2.name);
								Rect bounds3 = graph.getBoundingRect();
								dirtyRect.union(bounds3);
							}
							break;
						case DATA_FILLTEXT:
							TextData text = data.text;
							if ((graph != null)
									&& (DrawType.DT_TEXT == graphType)) {
								if (graph instanceof TextShape) {
									TextShape info = (TextShape) graph;
									bitmap = null;
									if (null != text.data) {
										ByteArrayInputStream baiss2 = new ByteArrayInputStream(
												text.data);
										bitmap = BitmapFactory
												.decodeStream(baiss2);
									}
									info.setBitmap(bitmap);
									Rect bounds4 = graph.getBoundingRect();
									dirtyRect.union(bounds4);
								} else {
									Log.e("shareboard",
											"graphitem filltextinfo erro");
								}
							}
							break;
						case DATA_EXPANDRECT:
							RectMessage rctData = data.expandRect;
							if ((graph != null)
									&& (DrawType.DT_TEXT == graphType)) {
								if (graph instanceof TextShape) {
									TextShape info1 = (TextShape) graph;
									info1.setBounds(rctData.rect);
									Rect bounds5 = graph.getBoundingRect();
									dirtyRect.union(bounds5);
								} else {
									Log.e("shareboard",
											"graphitem expandTextRect erro");
								}
							}
							break;
						case DATA_SETBKPIC:
							break;
						case DATA_SETBKCLR:
							break;
						case DATA_FLOODFILL_BMP:
							belrenor.network.FloodFillBitmap info6 = data.floodFill;
							bitmap = null;
							// The overlay is applied only when the shape really is a
							// FloodFillBitmap; for any other shape the command is skipped, but it
							// still counts toward packetSeq.
							if (graph instanceof FloodFillBitmap) {
								if (info6.compressedSize > 0) {
									ByteArrayInputStream baiss2 = new ByteArrayInputStream(
											info6.bitmap);
									bitmap = BitmapFactory.decodeStream(baiss2);
									FloodFillBitmap info7 = (FloodFillBitmap) graph;
									info7.setOverlay(bitmap);
									Rect bounds6 = graph.getBoundingRect();
									dirtyRect.union(bounds6);
								} else {
									FloodFillBitmap info8 = (FloodFillBitmap) graph;
									info8.setOverlay((Bitmap) null);
								}
							}
							break;
						case DATA_COMPRESS_MIDDLE:
							PointListMessage info9 = data.compress;
							addPoints(info9);
							break;
						}

						// Every drained packet advances the sequence, including those whose
						// handler did nothing because there was no shape.
						++packetSeq;
						doneItems.add(pendingItems.get(count));
						++count;
					}

					// Removes the applied prefix only after the loop, so the indices read during
					// the loop stay valid.
					if (count > 0) {
						for (int i = 0; i < count; ++i) {
							pendingItems.remove(0);
						}
					}

				}
			}
		}

		// A visible packet that leaves no shape forces a full-canvas repaint, since no bounds are
		// available.
		if (graph == null && packet.visible) {
			dirtyRect.set(0, 0, canvasSize.x, canvasSize.y);
		}
	}

	/**
	 * Passes the new canvas size to an existing shape, and stores it for shapes built by later
	 * begin or picture packets.
	 */
	public final void apply(Point2 value) {
		if (graph != null) {
			graph.setMaxSize(value);
		}

		canvasSize.x = value.x;
		canvasSize.y = value.y;
	}

	/**
	 * Selection only toggles whether the shape shows its label; it is a no-op before the shape
	 * exists.
	 */
	public final void setSelected(boolean value) {
		if (graph != null) {
			graph.setShowLabel(value);
		}

	}

	public final void clearDirty() {
		dirtyRect.setEmpty();
	}

	/**
	 * Locking only toggles the shape's icon display; it has no effect on packet handling.
	 */
	public final void setLocked(boolean value) {
		if (graph != null) {
			graph.setShowIcon(value);
		}
	}

	/**
	 * Equals the number of packets applied through the queue so far, since it starts at 0 and
	 * rises by one for each.
	 */
	public final int getPacketSeq() {
		return packetSeq;
	}

	/**
	 * Sets the finished flag to true; this class never sets it back to false.
	 */
	public final void markFinished(boolean value) {
		finished = true;
	}

	public final int getId() {
		return graphId;
	}

	/**
	 * Returns the layer value taken from the latest packet's height field.
	 */
	public final int getKey() {
		return layer;
	}

	public final boolean isFinished() {
		return finished;
	}

	public final boolean isDeleted() {
		return deleted;
	}
}
