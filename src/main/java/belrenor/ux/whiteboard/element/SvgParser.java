/*
 * Reads a whiteboard XML file whose root must be "iwb" and turns it into a list of Page objects.
 * Each page is built from svg:* nodes. parseFile builds a DOM and runs parseSvg on every svg:svg
 * node. Only after that does it run parseIwbElement on the iwb:element (or element) nodes, because
 * those look up already-built elements by ref and add extra properties to them. parseSvg sends
 * size and view box to the listener, so setSizeListener must come before parseFile when those
 * attributes exist. It then either hands the node to parsePageSet or makes one Page per child, and
 * parseNode dispatches each node by name. The recursive parsers share mutable state that decides
 * where each new element, tspan, text run and line break is attached: currentPage, currentGroup
 * with groupStack, and the open text containers with tspanStack.
 */
package belrenor.ux.whiteboard.element;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.util.Log;

import java.io.FileInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class SvgParser {
	/**
	 * Name the document element must have; parseFile returns false for any other root.
	 */
	private static String rootTag = "iwb";
	
	/**
	 * Pages in creation order. parseSvg and parsePageSet append to it, and parseIwbElement
	 * searches it for ref targets.
	 */
	private ArrayList<Page> pages = null;
	/**
	 * Page that the element parsers add to; it must be set before parseNode runs on page content.
	 */
	private Page currentPage = null;
	/**
	 * Innermost open svg:g, or null. Every successfully parsed shape or text element is also added
	 * to it.
	 */
	private Group currentGroup = null;
	/**
	 * Open svg:text, set on entry and cleared on normal exit. Text nodes go here when no tspan is
	 * open, and while it is set parseTBreak fails.
	 */
	private TextElement currentText = null;
	/**
	 * Open svg:textarea; it takes text, tspans and line breaks when nothing more specific is open.
	 */
	private TextareaElement currentTextarea = null;
	/**
	 * Tspan that text nodes and line breaks currently go to; it takes priority over currentText
	 * and currentTextarea.
	 */
	private TspanElement currentTspan = null;
	/**
	 * Open groups, innermost last, mirroring svg:g nesting so currentGroup can be restored when a
	 * group closes.
	 */
	private ArrayList<Group> groupStack = new ArrayList<Group>();
	/**
	 * Tspans with children that are still being parsed, innermost last; the top becomes the parent
	 * of any nested tspan.
	 */
	private ArrayList<TspanElement> tspanStack = new ArrayList<TspanElement>();
	private PageSizeListener sizeListener = null;
	/**
	 * View box from the most recent svg node; parseIwbElement gives it to images that get a
	 * background-posture.
	 */
	private Rect viewBox = null;
	
	private static String textNodePending = null;
	
	static
	{
		// The returned path is not used.
		Environment.getExternalStorageDirectory().getPath();
	}
	
	/**
	 * Reads width, height and viewbox into the size listener, then parses the children. Returns
	 * false on any attribute error, including non-integer values, or when the node has no children
	 * at all.
	 */
	private boolean parseSvg(Node svgNode)
	{
		NodeList snodes = svgNode.getChildNodes();
		if(svgNode.hasAttributes())
		{
			NamedNodeMap attr = svgNode.getAttributes();

			try
			{
				// Any exception in this loop, such as a NumberFormatException, is caught below and
				// makes the whole svg node fail.
				for(int i=0; i<attr.getLength(); i++)
				{
					String name = attr.item(i).getNodeName();
					String strValue = attr.item(i).getNodeValue();
					if(name.equals("width"))
					{
						sizeListener.setWidth(Integer.parseInt(strValue));
					}
					else if(name.equals("height"))
					{
						sizeListener.setHeight(Integer.parseInt(strValue));
					}
					else if(name.equals("viewbox"))
					{
						// The viewbox is x y width height, converted to edges: "0 0 800 600" gives
						// left 0, top 0, right 800, bottom 600. Two spaces in a row yield an empty
						// part, which fails the count or parseInt.
						String[] subStr = strValue.split(" ");
						if(subStr.length != 4)
						{
							return false;
						}
						
						Rect valRect = new Rect();
						valRect.left = Integer.parseInt(subStr[0].trim());
						valRect.top = Integer.parseInt(subStr[1].trim());
						valRect.right = valRect.left + Integer.parseInt(subStr[2].trim());
						valRect.bottom = valRect.top + Integer.parseInt(subStr[3].trim());
						sizeListener.setViewBox(valRect);
						viewBox = valRect;
					}
					Log.d("IWBPARSE", "svgattr:" + attr.item(i).getNodeName() + "=" + attr.item(i).getNodeValue());
				}
			}
			catch(Exception ex)
			{
				return false;
			}
		}
		
		if(snodes.getLength() > 0)
		{
			
			for(int i=0; i<snodes.getLength(); i++)
			{
				Log.d("<<LCR>>", snodes.item(i).getNodeName());
				// Whitespace between child elements shows up as #text nodes and is skipped.
				if(snodes.item(i).getNodeName().equals("#text"))
					continue;
				
				// A pageset takes over: its result is returned at once and siblings after it are
				// never read.
				if(snodes.item(i).getNodeName().equals("svg:pageset"))
				{
					return parsePageSet(snodes.item(i));
				}
				
				Node tmpNode = snodes.item(i);
				// Without a pageset, each non-text child gets a page of its own, so two svg:g
				// children make two pages.
				currentPage = new Page();
				pages.add(currentPage);
				
				parseNode(tmpNode);
			}
			
			return true;
		}

		return false;
	}
	
	public SvgParser()
	{
		pages = new ArrayList<Page>();
	}
	
	/**
	 * Returns the field itself, which parseFile keeps filling.
	 */
	public final ArrayList<Page> getPages()
	{
		return pages;
	}
	
	public final void setSizeListener(PageSizeListener listener)
	{
		sizeListener = listener;
	}
	
	/**
	 * Adds a line break to the open tspan, or else to the open textarea. It returns false while an
	 * svg:text is open, even inside one of its tspans. With nothing open it adds nothing and still
	 * returns true.
	 */
	private boolean parseTBreak()
	{
		Log.d("IWBPARSE  ", "<<svg:TBreak");
		LineBreak lbBreak = new LineBreak();

		if(null != currentText)
		{
			return false;
		}
		else
		{
			if(null != currentTspan)
			{
				currentTspan.addLineBreak(lbBreak);
			}
			else if(null != currentTextarea)
			{
				currentTextarea.addLineBreak(lbBreak);
			}
			
			Log.d("IWBPARSE  ", "svg:TBreak>>");
			
			return true;
		}
	}
	
	/**
	 * Dispatches one node by its qualified name and returns that parser's result. Names with no
	 * matching parser, including iwb:tspan, leave ret false. svg:switch is accepted without its
	 * children being read.
	 */
	private boolean parseNode(Node node)
	{
		boolean ret = false;
		String nodeName = node.getNodeName();

		if(nodeName.equals("svg:circle"))
		{
			Log.d("IWBPARSE  ", "<<svg:circle");
			
			// Attributes are parsed first; only on success is the circle added to the page and the
			// open group. A circle with no attributes is dropped but still counts as success.
			CircleElement circle = new CircleElement();
			
			if(node.hasAttributes())
			{
				NamedNodeMap attr = node.getAttributes();
				if(!circle.parseAttributes(attr))
				{
					return false;
				}
				else
				{
					currentPage.addElement(circle);
					if(null != currentGroup)
						currentGroup.addElement(circle);
				}
				
				for(int i=0; i<attr.getLength(); i++)
				{
					Log.d("IWBPARSE", "CircleAttr:" + attr.item(i).getNodeName() + "=" + attr.item(i).getNodeValue());
				}
			}
			
			ret = true;
			Log.d("IWBPARSE  ", "svg:circle>>");
		}
		else if(nodeName.equals("svg:ellipse"))
		{
			ret = parseEllipse(node);
		}
		else if(nodeName.equals("svg:g"))
		{
			ret = parseGroup(node);
		}
		else if(nodeName.equals("svg:image"))
		{
			ret = parseImage(node);
		}
		else if(nodeName.equals("svg:line"))
		{
			ret = parseLine(node);
		}
		else if(nodeName.equals("svg:polygon"))
		{
			ret = parsePolygon(node);
		}
		else if(nodeName.equals("svg:polyline"))
		{
			ret = parsePolyline(node);
		}
		else if(nodeName.equals("svg:rect"))
		{
			ret = parseRect(node);
		}
		else if(nodeName.equals("svg:switch"))
		{
			ret = true;
		}
		else if(nodeName.equals("svg:tbreak"))
		{
			ret = parseTBreak();
		}
		else if(nodeName.equals("svg:text"))
		{
			ret = parseTextElement(node);
		}
		else if(nodeName.equals("svg:textarea"))
		{
			ret = parseTextarea(node);
		}
		else if(nodeName.equals("svg:tspan"))
		{
			ret = parseTspan(node);
		}
		else if(nodeName.equals("svg:a"))
		{
			ret = parseLink(node);
		}
		else if(nodeName.equals("#text"))
		{
			// Text between elements is appended to an open text container; with none open it is
			// dropped.
			ret = parseTextNode(node);
		}
		else if(nodeName.equals("iwb:element"))
		{
			ret = parseIwbElement(node);
		}
		else if(nodeName.equals("iwb:tspan"))
		{
			// iwb:tspan nodes are ignored
		}
		else if(nodeName.equals("iwb:element"))
		{
			ret = parseIwbElement(node);
		}
		return ret;
	}
	private static boolean alwaysTrue()
	{
		return true;
	}
	/**
	 * Adds whiteboard-only properties to an element built earlier from svg. The first pass finds
	 * the ref target; the second applies background, image posture and flip, line end markers and
	 * textarea list settings. Returns false when no ref matches, when the background is neither an
	 * image nor a rect, or when a list fill color does not parse. A node with no attributes
	 * returns true.
	 */
	private boolean parseIwbElement(Node node)
	{
		if(node.hasAttributes())
		{
			Page page = null;
			NamedNodeMap attr = node.getAttributes();
			BaseElement base = null;
			String strType = null, styleListType = null;
			int styleListFill = 0;
			for(int i=0; i<attr.getLength(); i++)
			{
				String name = attr.item(i).getNodeName();
				String value = attr.item(i).getNodeValue();
				if(name.equals("ref"))
				{
					// Pages are searched in order and the first match wins; page then holds that
					// match and is the one whose background may be set.
					for(int j = 0; j<pages.size(); j++)
					{
						page = pages.get(j);
						base = page.findElement(value);
						if(base != null)
							break;
					}
				}
			}
			if(base == null)
			{
				return false;
			}
			for(int i=0; i<attr.getLength(); i++)
			{
				String name = attr.item(i).getNodeName();
				String value = attr.item(i).getNodeValue();
				if(name.equals("background"))
				{
					// Only an image or a rect can become a page background.
					if(base != null && (ImageElement.class.isInstance(base) || RectElement.class.isInstance(base)))
					{
						page.setBackground(base);
					}
					else
					{
						return false;
					}
				}
				else if(name.equals("background-posture"))
				{
					if(base != null && ImageElement.class.isInstance(base))
					{
						((ImageElement)base).setPosture(value);
						((ImageElement)base).setViewBox(viewBox);
					}
				}
				else if(name.equals("flip"))
				{
					if(base != null && ImageElement.class.isInstance(base))
					{
						((ImageElement)base).setFlip(value);
					}
				}
				else if(name.equals("stroke-lineshape-start"))
				{
					if(base==null)
						continue;
					// Stays -1 when the value is not line, circle or arrow, and -1 is still passed
					// on.
					int lineType = -1;
					if(value.equals("line"))
					{
						lineType = MarkerType.LINE_START_LINE.ordinal();
					}
					else if(value.equals("circle"))
					{
						lineType = MarkerType.LINE_START_CIRCLE.ordinal();
					}
					else if(value.equals("arrow"))
					{
						lineType = MarkerType.LINE_START_ARROW.ordinal();
					}
					
					// Lines take the value as a cap and polylines as a marker; other element types
					// ignore it.
					if(LineElement.class.isInstance(base))
					{
						((LineElement)base).setStartCap(lineType);
					}
					else if(PolylineElement.class.isInstance(base))
					{
						((PolylineElement)base).setStartMarker(lineType);
					}
				}
				else if(name.equals("stroke-lineshape-end"))
				{
					if(base==null)
						continue;
					int lineType = -1;
					if(value.equals("line"))
					{
						lineType = MarkerType.LINE_END_LINE.ordinal();
					}
					else if(value.equals("circle"))
					{
						lineType = MarkerType.LINE_END_CIRCLE.ordinal();
					}
					else if(value.equals("arrow"))
					{
						lineType = MarkerType.LINE_END_ARROW.ordinal();
					}
					
					if(LineElement.class.isInstance(base))
					{
						((LineElement)base).setEndCap(lineType);
					}
					else if(PolylineElement.class.isInstance(base))
					{
						((PolylineElement)base).setEndMarker(lineType);
					}
				}
				else if(name.equals("type"))
				{
					// The list settings are only collected here, because their attributes can come
					// in any order; they are applied after the loop.
					if(TextareaElement.class.isInstance(base))
					{
						strType = value;
					}
				}
				else if(name.equals("list-style-type"))
				{
					if(TextareaElement.class.isInstance(base))
					{
						styleListType = value;
					}
				}
				else if(name.equals("list-style-type-fill"))
				{
					if(TextareaElement.class.isInstance(base))
					{
						try
						{
							// Color.parseColor accepts forms such as "#RRGGBB" and throws
							// IllegalArgumentException for text it does not know, which ends the
							// node with false.
							styleListFill = Color.parseColor(value);
						}
						catch(Exception ex)
						{
							return false;
						}
					}
				}
				Log.d("IWBPARSE", "iwbelement:" + attr.item(i).getNodeName() + "=" + attr.item(i).getNodeValue());
			}
			// List mode needs type="list" and a list-style-type to be present; only the presence
			// of the style type is checked. Without a fill attribute the color stays 0.
			if(strType != null && strType.equals("list") && styleListType != null)
			{
				TextareaElement textareaElement = (TextareaElement)base;
				textareaElement.enableList();
				textareaElement.setListFillColor(styleListFill);
			}
		}
		return true;
	}
	/**
	 * Appends the text to the innermost open container, checking tspan, then text, then textarea;
	 * with none open the text is dropped. Always returns true.
	 */
	private boolean parseTextNode(Node node)
	{
		String text = node.getTextContent();
		if(null != text)
		{
			if(null != currentTspan)
				currentTspan.addText(text);
			else if(null != currentText)
				currentText.addText(text);
			else if(null != currentTextarea)
				currentTextarea.addText(text);
		}
		
		return true;
	}

	/**
	 * An svg:a adds nothing of its own: its children are parsed into the current page and group,
	 * and their results are ignored, so it always succeeds.
	 */
	private boolean parseLink(Node node)
	{
		Log.d("IWBPARSE  ", "<<svg:a");
		if(node.hasAttributes())
		{
			NamedNodeMap attr = node.getAttributes();
			for(int i=0; i<attr.getLength(); i++)
			{
				Log.d("IWBPARSE", "LinkAttr:" + attr.item(i).getNodeName() + "=" + attr.item(i).getNodeValue());
			}
		}
		
		NodeList childs = node.getChildNodes();
		for(int i=0; i<childs.getLength(); i++)
		{
			Node child = childs.item(i);
			parseNode(child);
		}
		
		Log.d("IWBPARSE  ", "svg:a>>");
		return true;
	}
	
	/**
	 * Same steps as the svg:circle branch of parseNode.
	 */
	private boolean parseCircle(Node node)
	{
		Log.d("IWBPARSE  ", "<<svg:circle");
		
		CircleElement circle = new CircleElement();
		
		if(node.hasAttributes())
		{
			NamedNodeMap attr = node.getAttributes();
			if(!circle.parseAttributes(attr))
				return false;
			else
			{
				currentPage.addElement(circle);
				if(null != currentGroup)
					currentGroup.addElement(circle);
			}
			
			for(int i=0; i<attr.getLength(); i++)
			{
				Log.d("IWBPARSE", "CircleAttr:" + attr.item(i).getNodeName() + "=" + attr.item(i).getNodeValue());
			}
		}
		
		Log.d("IWBPARSE  ", "svg:circle>>");
		return true;
	}
	
	/**
	 * The ellipse is added to the page and group only after its attributes parse; on failure
	 * nothing is added and false is returned.
	 */
	private boolean parseEllipse(Node node)
	{
		Log.d("IWBPARSE  ", "<<svg:Ellipse");
		
		EllipseElement elps = new EllipseElement();
		
		if(node.hasAttributes())
		{
			NamedNodeMap attr = node.getAttributes();

			if(!elps.parseAttributes(attr))
			{
				return false;
			}
			else
			{
				currentPage.addElement(elps);
				if(null!=currentGroup)
					currentGroup.addElement(elps);
			}
				
			for(int i=0; i<attr.getLength(); i++)
			{
				Log.d("IWBPARSE", "EllipseAttr:" + attr.item(i).getNodeName() + "=" + attr.item(i).getNodeValue());
			}
		}
		
		Log.d("IWBPARSE  ", "svg:Ellipse>>");
		
		return true;
	}
	
	/**
	 * Opens a group, parses its children into it, then finishes and pops it. On a failed attribute
	 * or child it returns at once with the group still on groupStack; parsePageSet clears the
	 * stack in that case.
	 */
	private boolean parseGroup(Node node)
	{
		Log.d("IWBPARSE  ", "<<svg:g");
		
		// The group becomes current before its attributes are read, so every child parsed below is
		// added to it.
		currentGroup = new Group();
		groupStack.add(currentGroup);
		
		if(node.hasAttributes())
		{
			NamedNodeMap attr = node.getAttributes();
			if(!currentGroup.parseAttributes(attr))
			{
				return false;
			}
				
			for(int i=0; i<attr.getLength(); i++)
			{
				Log.d("IWBPARSE", "GroupAttr:" + attr.item(i).getNodeName() + "=" + attr.item(i).getNodeValue());
			}
		}
		
		NodeList children = node.getChildNodes();
		for(int i=0; i<children.getLength(); i++)
		{
			Node child = children.item(i);
			if(!parseNode(child))
				return false;
		}
		
		// Finishes and pops the group opened above. currentGroup returns to the enclosing group,
		// and is cleared only once the outermost group closes.
		groupStack.get(groupStack.size()-1).finish();
		groupStack.remove(groupStack.size()-1);
		
		if(groupStack.size() == 0)
			currentGroup = null;
		else
			currentGroup = groupStack.get(groupStack.size()-1);
		
		Log.d("IWBPARSE  ", "svg:g>>");
		
		return true;
	}

	/**
	 * The image is added to the page and group only after its attributes parse.
	 */
	private boolean parseImage(Node node)
	{
		Log.d("IWBPARSE  ", "<<svg:Image");
		
		ImageElement img = new ImageElement();
		
		if(node.hasAttributes())
		{
			NamedNodeMap attr = node.getAttributes();
			if(!img.parseAttributes(attr))
				return false;
			else
			{
				currentPage.addElement(img);
				if(null != currentGroup)
					currentGroup.addElement(img);
			}
				
			for(int i=0; i<attr.getLength(); i++)
			{
				Log.d("IWBPARSE", "ImageAttr:" + attr.item(i).getNodeName() + "=" + attr.item(i).getNodeValue());
			}
		}
		
		Log.d("IWBPARSE  ", "svg:Image>>");
		return true;
	}
	
	/**
	 * The line is added to the page and group only after its attributes parse.
	 */
	private boolean parseLine(Node node)
	{
		Log.d("IWBPARSE  ", "<<svg:Line");
		
		LineElement line = new LineElement();
		
		if(node.hasAttributes())
		{
			NamedNodeMap attr = node.getAttributes();
			if(!line.parseAttributes(attr))
				return false;
			else
			{
				currentPage.addElement(line);
				if(null != currentGroup)
					currentGroup.addElement(line);
			}
				
			for(int i=0; i<attr.getLength(); i++)
			{
				Log.d("IWBPARSE", "LineAttr:" + attr.item(i).getNodeName() + "=" + attr.item(i).getNodeValue());
			}
		}
		
		Log.d("IWBPARSE  ", "svg:Line>>");
		return true;
	}
	
	/**
	 * Parses one svg:page's children into currentPage and stops at the first failure. It does not
	 * create the Page, so the caller must set currentPage first.
	 */
	private boolean parsePage(Node node)
	{
		NodeList children = node.getChildNodes();
		
		Log.d("IWBPARSE  ", "<<svg:page");
		if(node.hasAttributes())
		{
			NamedNodeMap attr = node.getAttributes();
			for(int i=0; i<attr.getLength(); i++)
			{
				Log.d("IWBPARSE", "Pageattr:" + attr.item(i).getNodeName() + "=" + attr.item(i).getNodeValue());
			}
		}
		
		for(int i=0; i<children.getLength(); i++)
		{
			Node child = children.item(i);
			if(!parseNode(child))
				return false;
		}
		
		Log.d("IWBPARSE  ", "svg:page>>");
		
		return true;
	}
	
	/**
	 * Creates one Page per svg:page child and parses that page's children into it. A failing child
	 * ends only its own page: the elements added so far stay, the shared state is reset, and the
	 * next page starts clean. Returns true whatever happens to the pages.
	 */
	private boolean parsePageSet(Node node)
	{
		NodeList children = node.getChildNodes();

		Log.d("IWBPARSE  ", "<<svg:pageset");

		for(int i=0; i<children.getLength(); i++)
		{
			Node child = children.item(i);
			
			// Whitespace and any other non-page children of the pageset are skipped.
			if(!child.getNodeName().equals("svg:page"))
				continue;
			
			currentPage = new Page();
			pages.add(currentPage);
			
			NodeList cchildren = child.getChildNodes();
			
			Log.d("IWBPARSE  ", "<<svg:page");
			if(child.hasAttributes())
			{
				NamedNodeMap attr = child.getAttributes();
				for(int j=0; j<attr.getLength(); j++)
				{
					Log.d("IWBPARSE", "Pageattr:" + attr.item(j).getNodeName() + "=" + attr.item(j).getNodeValue());
				}
			}
			
			// j is declared outside the loop so the code below can tell whether the page finished
			// or broke off.
			int j;
			for(j=0; j<cchildren.getLength(); j++)
			{
				Node cchild = cchildren.item(j);
				if(!parseNode(cchild))
				{
					// Drops the groups, text, textarea and tspans left open by the failed child.
					groupStack.clear();
					currentGroup = null;
					currentText = null;
					currentTextarea = null;
					tspanStack.clear();
					currentTspan = null;
					break;
				}
			}
			
			// Only a fully parsed page is logged as closed
			if(j >= cchildren.getLength())
			{
				Log.d("IWBPARSE  ", "svg:page>>");
			}
		}
		
		Log.d("IWBPARSE  ", "svg:pageset>>");
		
		return true;
	}
	
	/**
	 * The polygon is added to the page and group only after its attributes parse.
	 */
	private boolean parsePolygon(Node node)
	{
		Log.d("IWBPARSE  ", "<<svg:Polygon");
		
		PolygonElement polygon = new PolygonElement();
		
		if(node.hasAttributes())
		{
			NamedNodeMap attr = node.getAttributes();
			if(!polygon.parseAttributes(attr))
				return false;
			else
			{
				currentPage.addElement(polygon);
				if(null != currentGroup)
					currentGroup.addElement(polygon);
			}
				
			for(int i=0; i<attr.getLength(); i++)
			{
				Log.d("IWBPARSE", "PolygonAttr:" + attr.item(i).getNodeName() + "=" + attr.item(i).getNodeValue());
			}
		}
		
		Log.d("IWBPARSE  ", "svg:Polygon>>");
		return true;
	}
	
	/**
	 * The polyline is added to the page and group only after its attributes parse.
	 */
	private boolean parsePolyline(Node node)
	{
		Log.d("IWBPARSE  ", "<<svg:Polyline");
		
		PolylineElement polyline = new PolylineElement();
		
		if(node.hasAttributes())
		{
			NamedNodeMap attr = node.getAttributes();
			if(!polyline.parseAttributes(attr))
				return false;
			else
			{
				currentPage.addElement(polyline);
				if(null != currentGroup)
					currentGroup.addElement(polyline);
			}
				
			for(int i=0; i<attr.getLength(); i++)
			{
				Log.d("IWBPARSE", "PolylineAttr:" + attr.item(i).getNodeName() + "=" + attr.item(i).getNodeValue());
			}
		}
		
		Log.d("IWBPARSE  ", "svg:Polyline>>");
		return true;
	}
	
	/**
	 * The rect is added to the page and group only after its attributes parse.
	 */
	private boolean parseRect(Node node)
	{
		Log.d("IWBPARSE  ", "<<svg:Rect");
		
		RectElement rect = new RectElement();
		
		if(node.hasAttributes())
		{
			NamedNodeMap attr = node.getAttributes();
			if(!rect.parseAttributes(attr))
				return false;
			else
			{
				currentPage.addElement(rect);
				if(null != currentGroup)
					currentGroup.addElement(rect);
			}
				
			for(int i=0; i<attr.getLength(); i++)
			{
				Log.d("IWBPARSE", "RectAttr:" + attr.item(i).getNodeName() + "=" + attr.item(i).getNodeValue());
			}
		}
		
		Log.d("IWBPARSE  ", "svg:Rect>>");
		return true;
	}
	
	/**
	 * Parses svg:text. Only tspan, text and CDATA children are allowed; any other child fails the
	 * whole element. On an early return currentText is left set until parsePageSet resets it.
	 */
	private boolean parseTextElement(Node node)
	{
		Log.d("IWBPARSE  ", "<<svg:Text");
		
		TextElement text = new TextElement();
		
		// Set before the children are read, so nested tspans copy its style and attach to it.
		currentText = text;
		
		// First, get the text node of current element (if have)
		text.acceptText(node.getTextContent());

		if(node.hasAttributes())
		{ // Process <svg:text> node. 
			NamedNodeMap attr = node.getAttributes();
			if(!text.parseAttributes(attr))
			{ // Process attributes.
				return false;
			}
			else
			{
				currentPage.addElement(text);
				if(null != currentGroup)
					currentGroup.addElement(text);
			}
			
			for(int i=0; i<attr.getLength(); i++)
			{
				Log.d("IWBPARSE", "textAttr:" + attr.item(i).getNodeName() + "=" + attr.item(i).getNodeValue());
			}
		}
		
		Log.d("IWBPARSE ", "Text: " + node.getTextContent());
		
		NodeList children = node.getChildNodes();
		for(int i=0; i<children.getLength(); i++)
		{
			Node child = children.item(i);
			String nodeName = child.getNodeName();
			if(nodeName.equals("svg:tspan"))
			{
				if(!parseTspan(child))
				{
					return false;
				}
			}
			else if(nodeName.equals("#text") || nodeName.equals("#cdata-section"))
			{
				parseTextNode(child);
			}
			else
			{
				return false;
			}
		}
		currentText = null;
		
		Log.d("IWBPARSE  ", "svg:Text>>");
		
		return true;
	}
	
	/**
	 * Parses svg:textarea. Children may be tspans, text, CDATA or tbreaks; anything else returns
	 * false. Tspans here attach directly without copying style.
	 */
	private boolean parseTextarea(Node node)
	{
		Log.d("IWBPARSE  ", "<<svg:Textarea");
		
		TextareaElement textarea = new TextareaElement();
		
		// Set before the children so tbreaks and tspans know which textarea to join.
		currentTextarea = textarea;
		
		if(node.hasAttributes())
		{
			NamedNodeMap attr = node.getAttributes();
			if(!textarea.parseAttributes(attr))
				return false;
			else
			{
				currentPage.addElement(textarea);
				if(null != currentGroup)
					currentGroup.addElement(textarea);
			}
			
			for(int i=0; i<attr.getLength(); i++)
			{
				Log.d("IWBPARSE", "textareaAttr:" + attr.item(i).getNodeName() + "=" + attr.item(i).getNodeValue());
			}
		}
		
		Log.d("IWBPARSE ", "Text: " + node.getTextContent());
		
		NodeList children = node.getChildNodes();
		for(int i=0; i<children.getLength(); i++)
		{
			Node child = children.item(i);
			String nodeName = child.getNodeName();
			if(nodeName.equals("svg:tspan"))
			{
				if(!parseTspan(child))
				{
					return false;
				}
			}
			else if(nodeName.equals("#text") || nodeName.equals("#cdata-section"))
			{
				parseTextNode(child);
			}
			else if(nodeName.equals("svg:tbreak"))
			{
				if(!parseTBreak())
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		currentTextarea = null;
		
		Log.d("IWBPARSE  ", "svg:Textarea>>");
		
		return true;
	}
	
	/**
	 * Builds a tspan and attaches it to its parent: the top of tspanStack, else the open svg:text,
	 * else the open textarea. If none is open it returns false.
	 */
	private boolean parseTspan(Node node)
	{
		Log.d("IWBPARSE  ", "<<svg:Tspan");
		
		TspanElement tspan = new TspanElement();
		tspan.acceptText(node.getTextContent());
		// Made current before the children are read, so text nodes and tbreaks inside go to this
		// tspan.
		currentTspan = tspan;
		
		
		// The style is copied from the parent before parseAttributes runs. A tspan under a textarea
		// gets no copied style.
		if(!tspanStack.isEmpty())
		{
			TspanElement parent = tspanStack.get(tspanStack.size()-1);
			TextElement.copyStyle(parent, tspan);
			parent.addTspan(tspan);
		}
		else if(null != currentText)
		{
			TextElement.copyStyle(currentText, tspan);
			currentText.addTspan(tspan);
		}
		else if(null != currentTextarea)
			currentTextarea.addTspan(tspan);
		else
			return false;
		
		if(node.hasAttributes())
		{
			NamedNodeMap attr = node.getAttributes();
			if(!tspan.parseAttributes(attr))
				return false;
			else
			{
				// The tspan is added to the open group but not to currentPage here; it is attached
				// only through its parent.
				if(null != currentGroup)
					currentGroup.addElement(tspan);
			}
				
			for(int i=0; i<attr.getLength(); i++)
			{
				Log.d("IWBPARSE", "TspanAttr:" + attr.item(i).getNodeName() + "=" + attr.item(i).getNodeValue());
			}
		}
		
		Log.d("IWBPARSE ", "Text: " + node.getTextContent());
		
		NodeList children = node.getChildNodes();
		
		// Pushed only when it has children, so a childless tspan never becomes a parent. The push
		// comes after the attachment above, so the top of the stack was the parent there.
		if(children.getLength() > 0)
		{
			tspanStack.add(tspan);
		}
		
		for(int i=0; i<children.getLength(); i++)
		{
			Node child = children.item(i);
			String nodeName = child.getNodeName();
			if(nodeName.equals("svg:tspan"))
			{
				if(!parseTspan(child))
				{
					return false;
				}
			}
			else if(nodeName.equals("#text") || nodeName.equals("#cdata-section"))
			{
				parseTextNode(child);
			}
			else if(nodeName.equals("svg:tbreak"))
			{
				if(!parseTBreak())
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		
		if(children.getLength() > 0)
		{
			// Popped after the children; an early return above leaves it on the stack.
			tspanStack.remove(tspan);
		}
		
		// Falls back to the enclosing tspan, so text that follows a nested tspan goes to the outer
		// one.
		if(tspanStack.size() > 0)
		{
			currentTspan = tspanStack.get(tspanStack.size()-1);
		}
		else
		{
			currentTspan = null;
		}
		
		Log.d("IWBPARSE  ", "svg:Tspan>>");
		
		return true;
	}
	/**
	 * Parses the file at filepath into pages. Returns false when the root is not "iwb", when any
	 * svg or iwb element node fails, or on any exception such as an I/O or XML error, which is
	 * logged.
	 */
	public final boolean parseFile(String filepath)
	{
		boolean ret = false;
		try
		{
			FileInputStream input = new FileInputStream(filepath);

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			try
			{
				// Stops the DOM parser from loading external general and parameter entities.
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch(ParserConfigurationException unsupported)
			{
				// The platform parser does not support these features; keep its defaults.
			}
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document document = db.parse(input);
			
			Element root = document.getDocumentElement();
			if(!root.getNodeName().equals(rootTag))
			{
				return false;
			}
			
			// getElementsByTagName matches qualified names among all descendants, in document
			// order.
			NodeList svgNodes = root.getElementsByTagName("svg:svg");
			NodeList iwbElementNodes = root.getElementsByTagName("iwb:element");
			// The unprefixed "element" name is tried only when the file has no iwb:element at all.
			if(iwbElementNodes != null && iwbElementNodes.getLength() == 0)
			{
				iwbElementNodes = root.getElementsByTagName("element");
			}
			int len = svgNodes.getLength();
			for(int i=0; i<len; i++)
			{
				if(!parseSvg(svgNodes.item(i)))
				{
					ret = false;
					return ret;
				}
			}
			// Runs after every svg node is parsed, so a ref can point to an element on any page.
			if(iwbElementNodes !=null)
			{
				len = iwbElementNodes.getLength();
				for(int i=0; i<len; i++)
				{
					if(!parseIwbElement(iwbElementNodes.item(i)))
					{
						ret = false;
						return ret;
					}
				}
			}
			ret = true;
		}
		catch(Exception ex)
		{
			Log.d("parse iwb error:", ex.toString());
			return false;
		}
		return ret;
	}
}
