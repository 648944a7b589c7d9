/*
 * Reads and writes one survey question as XML. saveSurvey builds a Questions root carrying a
 * version, then a question element with the type ordinal and the duration as attributes, a CDATA
 * title, and one item per option whose checked flag comes from one bit of answer. loadSurvey
 * checks the root name and version, then rebuilds a Quiz from the first question. The duration is
 * not part of the Quiz: loadSurvey leaves it in the static duration field, which the caller reads
 * right after loading.
 */
package belrenor.ux.teacher.survey;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import belrenor.qizfile.QuestionOption;
import belrenor.qizfile.QuestionType;
import belrenor.qizfile.Quiz;

public final class SurveyFileIO
{
    /**
     * Element and attribute names used by both methods, so saved files only load while these stay
     * the same.
     */
    private static String TAG_ROOT           = "Questions";
    private static String ATTR_VERSION           = "version";
    private static String ATTR_DURATION          = "duration";
    private static String TAG_QUESTION          = "question";
    private static String ATTR_TYPE              = "type";
    private static String TAG_TITLE             = "title";
    private static String TAG_ITEM              = "item";
    private static String ATTR_CHECKED           = "checked";
	
    /**
     * Written into every file and the highest version loadSurvey accepts, compared as floats.
     */
    private static String getVersion()
    {
    	return "1.0";
    }
	
	/**
	 * Side channel for the loaded answer time: set only when the question has a duration
	 * attribute, otherwise left from an earlier load or 0.
	 */
	public static int duration = 0;
	
	public static Quiz loadSurvey(String fileName)
	{
		// Stays null unless a question element is found, so any rejected file or caught error
		// returns null.
		Quiz targetSurvey = null;
		
		FileInputStream file = null;
		try
		{
			file = new FileInputStream(fileName);
            
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(file);
			Element root = doc.getDocumentElement();
			
			if (root == null)
            {
				file.close();
				return targetSurvey;
			}
			
			// The root name is compared ignoring case.
			if (root.getNodeName().compareToIgnoreCase(TAG_ROOT) != 0)
            {
                file.close();
				return targetSurvey;
			}
			
			float version = Float.parseFloat(getVersion());
            float fileVersion = Float.parseFloat(root.getAttribute(ATTR_VERSION));
            // A newer file, e.g. version 1.1 against 1.0, is rejected; equal or older versions
            // load.
            if(fileVersion > version)
            {
            	file.close();
            	return targetSurvey;
            }
			
			// Matches question elements at any depth; only the first is read.
			NodeList questionList = root.getElementsByTagName(TAG_QUESTION);
			
			if (questionList.getLength() > 0)
			{
				targetSurvey = new Quiz();
				
				Node questionNode = questionList.item(0);
				NamedNodeMap questionAttrs = questionNode.getAttributes();
				if (questionAttrs != null)
				{
					Node type = questionAttrs.getNamedItem(ATTR_TYPE);
					if (type != null)
					{
	                    String errorCodeStr = type.getNodeValue();
	                    // The attribute holds the enum ordinal written by saveSurvey.
	                    targetSurvey.type = QuestionType.values()[Integer.parseInt(errorCodeStr)];
					}
					
					Node durationSecond = questionAttrs.getNamedItem(ATTR_DURATION);
					if (durationSecond != null)
					{
	                    duration = Integer.parseInt(durationSecond.getNodeValue());
					}
				}
				
				NodeList questionChilds = questionNode.getChildNodes();
				
				// The first pass counts item children, ignoring case, to size options; the second
				// pass fills them.
				int choiceCount = 0;
				int questionLen = questionChilds.getLength();
				
				for (int i = 0; i < questionLen; i++)
				{
					Node item = questionChilds.item(i);
					
					String nodeName = item.getNodeName();
					if (nodeName.equalsIgnoreCase(TAG_ITEM))
					{
						choiceCount++;
					}
				}
				
				targetSurvey.count = (short)(choiceCount);
				targetSurvey.options = new QuestionOption[targetSurvey.count];
				
				choiceCount = 0;
				for (int i = 0; i < questionLen; i++)
				{
					Node item = questionChilds.item(i);
					
					String nodeName = item.getNodeName();
					// Title matches case-sensitively, unlike item, and takes text only from CDATA
					// children, with the last one winning.
					if (nodeName.equals(TAG_TITLE))
					{
						NodeList title = item.getChildNodes();
						int count = title.getLength();
						for (int j = 0; j < count; j++)
						{
							Node member = title.item(j);
							if (member.getNodeName().equalsIgnoreCase("#cdata-section"))
							{
								targetSurvey.title = member.getNodeValue();
							}
						}
						continue;
					}
					if (nodeName.equalsIgnoreCase(TAG_ITEM))
					{
						NamedNodeMap itemAttrs = item.getAttributes();
						if (itemAttrs != null)
						{
							Node checked = itemAttrs.getNamedItem(ATTR_CHECKED);
							// An option is created only when the item has a checked attribute;
							// checked "1" sets bit choiceCount, so the third item adds 1<<2 = 4.
							if (checked != null)
							{
								if (checked.getNodeValue().equalsIgnoreCase("1"))
								{
									targetSurvey.answer |= (1 << choiceCount);
								}
								
								QuestionOption qopt = new QuestionOption();
								qopt.text = "";
								
								targetSurvey.options[choiceCount] = qopt;
								
								choiceCount++;
							}
						}
						
						// CDATA text goes to options[choiceCount-1], the option created just
						// above.
						NodeList itemChilds = item.getChildNodes();
						int count = itemChilds.getLength();
						for (int j = 0; j < count; j++)
						{
							Node member = itemChilds.item(j);
							if (member.getNodeName().equalsIgnoreCase("#cdata-section"))
							{
								targetSurvey.options[choiceCount-1].text = member.getNodeValue();
							}
						}
						continue;
					}
				}
			}
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (ParserConfigurationException e)
		{
			e.printStackTrace();
		}
		catch (SAXException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
        // Closes the stream after caught errors; the early returns have already closed it.
        if (file != null)
        {
        	try
			{
                file.close();
			}
            catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		
		return targetSurvey;
	}
	
    public static void saveSurvey(Quiz survey, int second, String fileName)
    {
    	try
		{
    		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    		DocumentBuilder builder = factory.newDocumentBuilder();
    		Document doc = builder.newDocument();

    		Element rootNode = doc.createElement(TAG_ROOT);
    		rootNode.setAttribute(ATTR_VERSION, getVersion());            
    		doc.appendChild(rootNode);

            Element questionNode = doc.createElement(TAG_QUESTION);
            
            // Stored as an ordinal, so reordering QuestionType changes what saved files mean.
            questionNode.setAttribute(ATTR_TYPE, Integer.toString(survey.type.ordinal()));
            questionNode.setAttribute(ATTR_DURATION, Integer.toString(second));           
            rootNode.appendChild(questionNode);

            Element titleNode = doc.createElement(TAG_TITLE);
            // Title and option texts are CDATA, which is the only text loadSurvey reads back.
            CDATASection title = doc.createCDATASection(survey.title);
            titleNode.appendChild(title);
            questionNode.appendChild(titleNode);

            for (int i = 0; i < survey.count; i++)
            {
            	Element item = doc.createElement(TAG_ITEM);
            	
                // Bit i of answer marks item i; e.g. answer 5 writes checked 1, 0, 1 for three
                // items.
                if ((survey.answer & (1 << i)) != 0)
                {
                    item.setAttribute(ATTR_CHECKED, "1");
                }
                else
                {
                    item.setAttribute(ATTR_CHECKED, "0");
                }
                
                CDATASection choiceContent = doc.createCDATASection(survey.options[i].text);
                item.appendChild(choiceContent);
                
                questionNode.appendChild(item);
            }

            // 输出到文件
            DOMSource source = new DOMSource(doc);
            StreamResult targetFile = new StreamResult(new FileOutputStream(fileName));
            // An identity transform serializes the DOM into the file.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.transform(source, targetFile);
		}
		catch (ParserConfigurationException e)
		{
			e.printStackTrace();
		}
    	catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (TransformerException e)
		{
			e.printStackTrace();
		}
		catch (TransformerFactoryConfigurationError e)
		{
			e.printStackTrace();
		}
	}
}
