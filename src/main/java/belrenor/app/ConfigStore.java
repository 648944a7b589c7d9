/*
 * Holds the application's settings as public fields and stores them in an XML file under a
 * directory given to the constructor. The constructor fixes the file path and creates the
 * directory. load parses the file and copies attribute values into the fields. save rebuilds the
 * whole document from the fields and overwrites the file. Both methods use the same element and
 * attribute names, so a name changed in one must change in the other, and callers read and change
 * the fields directly between calls.
 */
package belrenor.app;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class ConfigStore {
	/**
	 * Single-bit masks that make up the default of reportViewShowInfoMask. Each shift pair gives 1
	 * << (n - 1) in int arithmetic before widening to long: for flagBit4, 1 << 3 is 8 and 8 >> 1
	 * is 4.
	 */
	private static long flagBit1 = 1;
	private static long flagBit2 = (1 << 2 >> 1);
	private static long flagBit4 = (1 << 3 >> 1);
	private static long flagBit8 = (1 << 4 >> 1);
	private static long flagBit16 = (1 << 5 >> 1);
	private static long flagBit32 = (1 << 6 >> 1);
	private static long flagBit64 = (1 << 7 >> 1);
	private static long flagBit128 = (1 << 8 >> 1);
	private static long flagBit256 = (1 << 9 >> 1);
	private static long flagBit512 = (1 << 10 >> 1);
	
	/**
	 * These are the values before load succeeds. load overwrites most of them, and for an optional
	 * element it cannot find it restores the same value.
	 */
	public int autoConnect = 0;
	public int showDefaultSilent = 1;
	public String silentText = new String();
	public int silentTextColor = 0xFFFFFFFF;
	public int silentBackgroundColor = 0xFF000000;
	public int autoCleanHandUp = 1;
	public int notifyHandUp = 1;
	public int notifyReceiveMsg = 1;
	public int notifyExit = 1;
	public int batteryShowAlways = 1;
	public int batteryThresholdNum = 30;
	public int bindInterface = 0;
	public int networkType = 0;
	public int maxTransRate = 2048;
	public int maxPacketSize = 2;
	public int transReliability = 1;
	public int initiateVoice = 0;
	public int windowMode = 0;
	public int screenBroadcastQuality = 2;
	public int tcpComMode = 1;
	public int fileCastDuplicate = 1;
	public int fileCastError = 1;
	public int saveInClassFolder = 1;
	public int notifyFileReceived = 1;
	public int isLimitFileSize = 0;
	public int limitFileSize = 10;
	public int isLimitFileCount = 0;
	public int limitFileCount = 100;
	/**
	 * The default is 1 | 64 | 128 | 256 | 512, which is 961; load uses the same expression when
	 * ReportViewShowInfoMask is absent.
	 */
	public long reportViewShowInfoMask = flagBit1 | flagBit64 | flagBit128 | flagBit256 | flagBit512;
	public int miniBarShowRight = 0;
	
	/**
	 * These have no initializer, so the force flags start at 0 and the messages start as null,
	 * like the other String fields here without one; load sets them to 0, null and 15 when their
	 * group element is missing.
	 */
	public int shutdownForce;
	public int rebootForce;
	public int closeAppForce;
	public String shutdownMessage;
	public String rebootMessage;
	public String closeAppMessage;
	public int shutdownSeconds = 15;
	public int rebootSeconds = 15;
	public int closeAppSeconds = 15;
	public int brightness = 100;
	public int brightnessMode = 0;
	public String wallpaperPath;
	public int sleepOffTime = 2*60*1000;//2 minutes
	public int volumeWave = 50;
	public int volumeMic = 50;
	public String languageCountryCode;
	public String languageCode;
	public String languageVariantCode;
	public String wifiSsid;
	public int lockedStudentName = 0;
	public int vibrateOnTouch = 0;
	public int appPolicy = 0;
	public int webPolicy = 0;
	
	/**
	 * Stays null until load finds a MiniBarSettingItems element; save writes that element only
	 * when the list is non-null.
	 */
	public ArrayList<Integer> miniBarItemIds;
	
	/**
	 * Full path of config.xml, fixed by the constructor and shared by load and save.
	 */
	private String configFilePath = new String();
	
	private static String configDirName = "config";
	private static String configFileName = "config.xml";
	
	public ConfigStore(String path) {
		// Example: path "/data/app" gives the directory "/data/app/config" and then the file
		// "/data/app/config/config.xml".
		configFilePath = path + "/" + configDirName;
		File file = new File(configFilePath);
		// Only the directory is created here, together with any missing parents. The mkdirs result
		// is ignored, so a failure shows up later as load returning false or save failing to open
		// the file.
		if (!file.exists()) {
			file.mkdirs();
		}
		configFilePath += "/" + configFileName;
	}
	
	/** The attribute's text, or null where save wrote a null string as the text "null". */
	private static String readText(Element item, String name) {
		String text = item.getAttribute(name);
		return "null".equals(text) ? null : text;
	}
	
	/**
	 * Returns false without touching any field when the file does not exist. It also returns
	 * false, after printing the stack trace, when parsing or a DOM call throws one of the caught
	 * exceptions. Fields are assigned one by one, so an exception part way through leaves the
	 * earlier ones updated. NumberFormatException from a non-numeric value, and
	 * NullPointerException when a required element is absent, are not caught and reach the caller.
	 */
	public final boolean load(){
		try {
			File file = new File(configFilePath);
			if (!file.exists()) {
				return false;
			}
			// The whole file is parsed into a DOM before any field changes, so a malformed file
			// returns false with every field untouched.
			Document doc = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().parse(file);
			Element classConfigItem = doc.getDocumentElement();
			// Required elements: each is looked up among all descendants of the root, the first
			// match is used, and its value attribute is parsed with Integer.valueOf.
			Element item = (Element)classConfigItem.getElementsByTagName("AutoConnect").item(0);
			autoConnect = Integer.valueOf(item.getAttribute("value"));
			item = (Element)classConfigItem.getElementsByTagName("ShowDefaultSlient").item(0);
			showDefaultSilent = Integer.valueOf(item.getAttribute("value"));
			item = (Element)classConfigItem.getElementsByTagName("SlientText").item(0);
			// Read verbatim, not through readText, matching save, which writes silentText without
			// String.valueOf.
			silentText = item.getAttribute("value");
			item = (Element)classConfigItem.getElementsByTagName("SilentTextColor").item(0);
			silentTextColor = Integer.valueOf(item.getAttribute("value"));
			item = (Element)classConfigItem.getElementsByTagName("SilentBackgndColor").item(0);
			silentBackgroundColor = Integer.valueOf(item.getAttribute("value"));
			item = (Element)classConfigItem.getElementsByTagName("AutoCleanHandUp").item(0);
			autoCleanHandUp = Integer.valueOf(item.getAttribute("value"));
			item = (Element)classConfigItem.getElementsByTagName("NotifyHandUp").item(0);
			notifyHandUp = Integer.valueOf(item.getAttribute("value"));
			item = (Element)classConfigItem.getElementsByTagName("NotifyReceiveMsg").item(0);
			notifyReceiveMsg = Integer.valueOf(item.getAttribute("value"));
			item = (Element)classConfigItem.getElementsByTagName("NotifyExit").item(0);
			notifyExit = Integer.valueOf(item.getAttribute("value"));
			
			// Optional element: when there is no match, item(0) is null and the field is reset to
			// the same default as its initializer rather than keeping its current value.
			NodeList nodeList = classConfigItem.getElementsByTagName("BatteryShowAlways");
			if (nodeList != null && (Element)nodeList.item(0) != null) {
				item = (Element)nodeList.item(0);
				batteryShowAlways = Integer.valueOf(item.getAttribute("value"));				
			}
			else {
				batteryShowAlways = 1;
			}
			nodeList = classConfigItem.getElementsByTagName("BatteryThresholdNum");
			if (nodeList != null && (Element)nodeList.item(0) != null) {
				item = (Element)nodeList.item(0);
				batteryThresholdNum = Integer.valueOf(item.getAttribute("value"));
			}
			else {
				batteryThresholdNum = 30;
			}
			item = (Element)classConfigItem.getElementsByTagName("BindInterface").item(0);
			bindInterface = Integer.valueOf(item.getAttribute("value"));
			item = (Element)classConfigItem.getElementsByTagName("NetworkType").item(0);
			networkType = Integer.valueOf(item.getAttribute("value"));
			item = (Element)classConfigItem.getElementsByTagName("MaxTransRate").item(0);
			maxTransRate = Integer.valueOf(item.getAttribute("value"));
			item = (Element)classConfigItem.getElementsByTagName("MaxPacketSize").item(0);
			maxPacketSize = Integer.valueOf(item.getAttribute("value"));
			item = (Element)classConfigItem.getElementsByTagName("TransReliability").item(0);
			transReliability = Integer.valueOf(item.getAttribute("value"));
			item = (Element)classConfigItem.getElementsByTagName("InitateVoice").item(0);
			initiateVoice = Integer.valueOf(item.getAttribute("value"));
			item = (Element)classConfigItem.getElementsByTagName("WindowMode").item(0);
			windowMode = Integer.valueOf(item.getAttribute("value"));
			item = (Element)classConfigItem.getElementsByTagName("ScreenBroadcastQuality").item(0);
			screenBroadcastQuality = Integer.valueOf(item.getAttribute("value"));
			
			nodeList = classConfigItem.getElementsByTagName("TcpComMode");
			if (nodeList != null && (Element)nodeList.item(0) != null) {
				item = (Element)nodeList.item(0);
				tcpComMode = Integer.valueOf(item.getAttribute("value"));
			}
			else {
				tcpComMode = 1;
			}
			
			item = (Element)classConfigItem.getElementsByTagName("FileCastDuplicate").item(0);
			fileCastDuplicate = Integer.valueOf(item.getAttribute("value"));
			item = (Element)classConfigItem.getElementsByTagName("FileCastError").item(0);
			fileCastError = Integer.valueOf(item.getAttribute("value"));
			item = (Element)classConfigItem.getElementsByTagName("SaveInClassFolder").item(0);
			saveInClassFolder = Integer.valueOf(item.getAttribute("value"));
			item = (Element)classConfigItem.getElementsByTagName("NotifyFileReceived").item(0);
			notifyFileReceived = Integer.valueOf(item.getAttribute("value"));
			item = (Element)classConfigItem.getElementsByTagName("IsLimitFileSize").item(0);
			isLimitFileSize = Integer.valueOf(item.getAttribute("value"));
			item = (Element)classConfigItem.getElementsByTagName("LimitFileSize").item(0);
			limitFileSize = Integer.valueOf(item.getAttribute("value"));
			item = (Element)classConfigItem.getElementsByTagName("IsLimitFileCount").item(0);
			isLimitFileCount = Integer.valueOf(item.getAttribute("value"));
			item = (Element)classConfigItem.getElementsByTagName("LimitFileCount").item(0);
			limitFileCount = Integer.valueOf(item.getAttribute("value"));
			
			nodeList = classConfigItem.getElementsByTagName("ReportViewShowInfoMask");
			if (nodeList != null && (Element)nodeList.item(0) != null) {
				item = (Element)nodeList.item(0);
				// Parsed with Long.valueOf because the mask is held in a long field.
				reportViewShowInfoMask = Long.valueOf(item.getAttribute("value"));
			}
			else {
				reportViewShowInfoMask = flagBit1 | flagBit64 | flagBit128 | flagBit256 | flagBit512;
			}
			
			// Unlike the other optional elements, a missing MiniBarSettingItems group only logs;
			// miniBarShowRight and miniBarItemIds keep whatever they held.
			nodeList = classConfigItem.getElementsByTagName("MiniBarSettingItems");
			Element miniBarItems = (Element)nodeList.item(0);
			// Both branches log at error level under the tag "test".
			if (nodeList == null || miniBarItems == null) {
				Log.e("test", "load error");
			}
			else {
				Log.e("test", "load ok");
				miniBarShowRight = Integer.valueOf(miniBarItems.getAttribute("MinibarShowRight"));
				// ItemCounts must not exceed the number of MiniBarSettingItem elements under the
				// group, since item(i) past the end returns null. A negative count skips the block
				// and keeps the old list, and 0 gives an empty list.
				int itemCount = Integer.valueOf(miniBarItems.getAttribute("ItemCounts"));
				if (itemCount >= 0) {
					NodeList nodeList2 = miniBarItems.getElementsByTagName("MiniBarSettingItem");	            
					// A fresh list replaces the old one, so loading twice does not append
					// duplicates. Entries keep document order: functionId 3 then 7 gives [3, 7].
					miniBarItemIds = new ArrayList<Integer>();
					for (int i = 0; i < itemCount; ++i) {
						Element setting = (Element)nodeList2.item(i);
						int id = Integer.valueOf(setting.getAttribute("functionId"));
						miniBarItemIds.add(id);
					}
				}
			}
			
			
			/********RemoteComandForShutDown************/
			nodeList = classConfigItem.getElementsByTagName("RemoteComandForShutDown");
			// Each group below follows one pattern. When the group is present every attribute is
			// read; when it is absent, all of the group's fields return to their defaults, so a
			// file lacking the group still loads.
			if (nodeList != null && (Element)nodeList.item(0) != null) {
				item = (Element)nodeList.item(0);		
				shutdownForce = Integer.valueOf(item.getAttribute("Force"));
				// Message is read verbatim, except the text "null": save stores a null message as
				// that text by String.valueOf, so it comes back as null. The same holds for the other
				// string attributes in these groups.
				shutdownMessage = readText(item, "Message");
				shutdownSeconds = Integer.valueOf(item.getAttribute("Seconds"));								
			}
			else {
				shutdownForce = 0;
				shutdownMessage = null;
				shutdownSeconds = 15;
			}
			
			/********RemoteComandForReboot************/
			nodeList = classConfigItem.getElementsByTagName("RemoteComandForReboot");
			if (nodeList != null && (Element)nodeList.item(0) != null) {
				item = (Element)nodeList.item(0);			
				rebootForce = Integer.valueOf(item.getAttribute("Force"));
				rebootMessage = readText(item, "Message");
				rebootSeconds = Integer.valueOf(item.getAttribute("Seconds"));				
			}
			else {
				rebootForce = 0;
				rebootMessage = null;
				rebootSeconds = 15;
			}
			
			/********RemoteComandForCloseApplication************/
			nodeList = classConfigItem.getElementsByTagName("RemoteComandForCloseApplication");
			if (nodeList != null && (Element)nodeList.item(0) != null) {
				item = (Element)nodeList.item(0);			
				closeAppForce = Integer.valueOf(item.getAttribute("Force"));
				closeAppMessage = readText(item, "Message");
				closeAppSeconds = Integer.valueOf(item.getAttribute("Seconds"));				
			}
			else {
				closeAppForce = 0;
				closeAppMessage = null;
				closeAppSeconds = 15;
			}
			
			/********RemoteSettingDisplay************/
			nodeList = classConfigItem.getElementsByTagName("RemoteSettingDisplay");
			if (nodeList != null && (Element)nodeList.item(0) != null) {
				item = (Element)nodeList.item(0);
				brightness = Integer.valueOf(item.getAttribute("Brightness"));
				brightnessMode = Integer.valueOf(item.getAttribute("BrightnessMode"));
				wallpaperPath = readText(item, "Wallpaper");
				sleepOffTime = Integer.valueOf(item.getAttribute("SleepOffTime"));
			}
			else {
				brightness = 100;
				brightnessMode = 0;
				wallpaperPath = null;
				// 120000 ms, equal to the field initializer.
				sleepOffTime = 2*60*1000;
			}
			
			/********RemoteSettingSound************/
			nodeList = classConfigItem.getElementsByTagName("RemoteSettingSound");
			if (nodeList != null && (Element)nodeList.item(0) != null) {
				item = (Element)nodeList.item(0);
				volumeWave = Integer.valueOf(item.getAttribute("VolumeWave"));	
				volumeMic = Integer.valueOf(item.getAttribute("VolumeMic"));		
			}
			else {
				volumeWave = 50;
				volumeMic = 50;
			}
			
			/********RemoteSettingLanguage************/
			nodeList = classConfigItem.getElementsByTagName("RemoteSettingLanguage");
			// All three language strings go through readText, so each can come back null on its
			// own.
			if (nodeList != null && (Element)nodeList.item(0) != null) {
				item = (Element)nodeList.item(0);			
				languageCountryCode = readText(item, "LanguageCountryCode");
				languageCode = readText(item, "LanguageLanguageCode");
				languageVariantCode = readText(item, "LanguageVariantCode");
			}
			else {
				languageCountryCode = null;
				languageCode = null;
				languageVariantCode = null;
			}
			
			/********RemoteSettingWifi************/
			nodeList = classConfigItem.getElementsByTagName("RemoteSettingWifi");
			if (nodeList != null && (Element)nodeList.item(0) != null) {
				item = (Element)nodeList.item(0);
				wifiSsid = readText(item, "WifiSsid");
			}
			else {
				wifiSsid = null;
			}
			
			/********RemoteSettingAdvanced************/
			nodeList = classConfigItem.getElementsByTagName("RemoteSettingAdvanced");
			if (nodeList != null && (Element)nodeList.item(0) != null) {
				item = (Element)nodeList.item(0);
				lockedStudentName = Integer.valueOf(item.getAttribute("LockedStudentName"));
				vibrateOnTouch = Integer.valueOf(item.getAttribute("VibrateOnTouch"));							
			}
			else {
				lockedStudentName = 0;
				vibrateOnTouch = 0;
			}
			
			/********GlobalPolicySetting************/
			nodeList = classConfigItem.getElementsByTagName("GlobalPolicySetting");
			if (nodeList != null && (Element)nodeList.item(0) != null) {
				item = (Element)nodeList.item(0);
				appPolicy = Integer.valueOf(item.getAttribute("AppPolicy"));
				webPolicy = Integer.valueOf(item.getAttribute("WebPolicy"));	
			}
			else {
				appPolicy = 0;
				webPolicy = 0;
			}
			
			// Reached only after every field has been assigned.
			return true;
		}
		catch (DOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Returns true only after the whole document has been written to the file and the stream
	 * closed; any caught exception is printed and gives false. The file is rebuilt from scratch on
	 * each call, using only this object's fields.
	 */
	public final boolean save(){
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			
			// load does not check the root name; it takes getDocumentElement whatever that element
			// is called.
			Element root = doc.createElement("preferences");
			root.setAttribute("value", "1.0");
			doc.appendChild(root);
			
			Element element = doc.createElement("AutoConnect");
			// Numbers are written in decimal by String.valueOf, which Integer.valueOf and
			// Long.valueOf in load parse back. A negative color such as 0xFFFFFFFF is stored as
			// "-1", and 0xFF000000 as "-16777216".
			element.setAttribute("value", String.valueOf(autoConnect));
			root.appendChild(element);
			element = doc.createElement("ShowDefaultSlient");
			element.setAttribute("value", String.valueOf(showDefaultSilent));
			root.appendChild(element);
			Element slientText = doc.createElement("SlientText");
			slientText.setAttribute("value", silentText);
			root.appendChild(slientText);
			element = doc.createElement("SilentTextColor");
			element.setAttribute("value", String.valueOf(silentTextColor));
			root.appendChild(element);
			element = doc.createElement("SilentBackgndColor");
			element.setAttribute("value", String.valueOf(silentBackgroundColor));
			root.appendChild(element);
			element = doc.createElement("AutoCleanHandUp");
			element.setAttribute("value", String.valueOf(autoCleanHandUp));
			root.appendChild(element);
			element = doc.createElement("NotifyHandUp");
			element.setAttribute("value", String.valueOf(notifyHandUp));
			root.appendChild(element);
			element = doc.createElement("NotifyReceiveMsg");
			element.setAttribute("value", String.valueOf(notifyReceiveMsg));
			root.appendChild(element);
			element = doc.createElement("NotifyExit");
			element.setAttribute("value", String.valueOf(notifyExit));
			root.appendChild(element);
			element = doc.createElement("BatteryShowAlways");
			element.setAttribute("value", String.valueOf(batteryShowAlways));
			root.appendChild(element);
			element = doc.createElement("BatteryThresholdNum");
			element.setAttribute("value", String.valueOf(batteryThresholdNum));
			root.appendChild(element);
			element = doc.createElement("BindInterface");
			element.setAttribute("value", String.valueOf(bindInterface));
			root.appendChild(element);
			element = doc.createElement("NetworkType");
			element.setAttribute("value", String.valueOf(networkType));
			root.appendChild(element);
			element = doc.createElement("MaxTransRate");
			element.setAttribute("value", String.valueOf(maxTransRate));
			root.appendChild(element);
			element = doc.createElement("MaxPacketSize");
			element.setAttribute("value", String.valueOf(maxPacketSize));
			root.appendChild(element);
			element = doc.createElement("TransReliability");
			element.setAttribute("value", String.valueOf(transReliability));
			root.appendChild(element);
			element = doc.createElement("InitateVoice");
			element.setAttribute("value", String.valueOf(initiateVoice));
			root.appendChild(element);
			element = doc.createElement("WindowMode");
			element.setAttribute("value", String.valueOf(windowMode));
			root.appendChild(element);
			element = doc.createElement("ScreenBroadcastQuality");
			element.setAttribute("value", String.valueOf(screenBroadcastQuality));
			root.appendChild(element);
			element = doc.createElement("TcpComMode");
			element.setAttribute("value", String.valueOf(tcpComMode));
			root.appendChild(element);
			element = doc.createElement("FileCastDuplicate");
			element.setAttribute("value", String.valueOf(fileCastDuplicate));
			root.appendChild(element);
			element = doc.createElement("FileCastError");
			element.setAttribute("value", String.valueOf(fileCastError));
			root.appendChild(element);
			element = doc.createElement("SaveInClassFolder");
			element.setAttribute("value", String.valueOf(saveInClassFolder));
			root.appendChild(element);
			element = doc.createElement("NotifyFileReceived");
			element.setAttribute("value", String.valueOf(notifyFileReceived));
			root.appendChild(element);
			element = doc.createElement("IsLimitFileSize");
			element.setAttribute("value", String.valueOf(isLimitFileSize));
			root.appendChild(element);
			element = doc.createElement("LimitFileSize");
			element.setAttribute("value", String.valueOf(limitFileSize));
			root.appendChild(element);
			element = doc.createElement("IsLimitFileCount");
			element.setAttribute("value", String.valueOf(isLimitFileCount));
			root.appendChild(element);
			element = doc.createElement("LimitFileCount");
			element.setAttribute("value", String.valueOf(limitFileCount));
			root.appendChild(element);
			element = doc.createElement("ReportViewShowInfoMask");
			element.setAttribute("value", String.valueOf(reportViewShowInfoMask));
			root.appendChild(element);
			
			/********MiniBarSettingItems************/
			if (miniBarItemIds != null) {
				Element miniBarItems = doc.createElement("MiniBarSettingItems");
				// ItemCounts is taken from the list size, which keeps load's loop count equal to
				// the number of child elements written below.
				miniBarItems.setAttribute("ItemCounts", String.valueOf(miniBarItemIds.size()));
				miniBarItems.setAttribute("MinibarShowRight", String.valueOf(miniBarShowRight));
				Iterator<Integer> miniBarItemsIt = miniBarItemIds.iterator();
				while (miniBarItemsIt.hasNext()) {
					Integer id = miniBarItemsIt.next();
					Element miniBarSettingItems = doc.createElement("MiniBarSettingItem");
					miniBarSettingItems.setAttribute("functionId", String.valueOf(id.intValue()));
					miniBarItems.appendChild(miniBarSettingItems);
				}
				root.appendChild(miniBarItems);
			}
			
			/********RemoteComandForShutDown************/
			element = doc.createElement("RemoteComandForShutDown");
			element.setAttribute("Force", String.valueOf(shutdownForce));
			// String.valueOf turns a null message into the text "null", which load's readText
			// turns back into null.
			element.setAttribute("Message", String.valueOf(shutdownMessage));
			element.setAttribute("Seconds", String.valueOf(shutdownSeconds));
			root.appendChild(element);
			
			/********RemoteComandForReboot************/
			element = doc.createElement("RemoteComandForReboot");
			element.setAttribute("Force", String.valueOf(rebootForce));
			element.setAttribute("Message", String.valueOf(rebootMessage));
			element.setAttribute("Seconds", String.valueOf(rebootSeconds));
			root.appendChild(element);
			
			/********RemoteComandForCloseApplication************/
			element = doc.createElement("RemoteComandForCloseApplication");
			element.setAttribute("Force", String.valueOf(closeAppForce));
			element.setAttribute("Message", String.valueOf(closeAppMessage));
			element.setAttribute("Seconds", String.valueOf(closeAppSeconds));
			root.appendChild(element);
			
			/********RemoteSettingDisplay************/
			element = doc.createElement("RemoteSettingDisplay");
			element.setAttribute("Brightness", String.valueOf(brightness));
			element.setAttribute("BrightnessMode", String.valueOf(brightnessMode));
			element.setAttribute("Wallpaper", String.valueOf(wallpaperPath));
			element.setAttribute("SleepOffTime", String.valueOf(sleepOffTime));
			root.appendChild(element);
			
			/********RemoteSettingSound************/
			element = doc.createElement("RemoteSettingSound");
			element.setAttribute("VolumeWave", String.valueOf(volumeWave));
			element.setAttribute("VolumeMic", String.valueOf(volumeMic));
			root.appendChild(element);
			
			/********RemoteSettingLanguage************/
			element = doc.createElement("RemoteSettingLanguage");
			element.setAttribute("LanguageCountryCode", String.valueOf(languageCountryCode));
			element.setAttribute("LanguageLanguageCode", String.valueOf(languageCode));
			element.setAttribute("LanguageVariantCode", String.valueOf(languageVariantCode));
			root.appendChild(element);
			
			/********RemoteSettingWifi************/
			element = doc.createElement("RemoteSettingWifi");
			element.setAttribute("WifiSsid", String.valueOf(wifiSsid));
			root.appendChild(element);
			
			/********RemoteSettingAdvanced************/
			element = doc.createElement("RemoteSettingAdvanced");
			element.setAttribute("LockedStudentName", String.valueOf(lockedStudentName));
			element.setAttribute("VibrateOnTouch", String.valueOf(vibrateOnTouch));
			root.appendChild(element);
			
			/********GlobalPolicySetting************/
			element = doc.createElement("GlobalPolicySetting");
			element.setAttribute("AppPolicy", String.valueOf(appPolicy));
			element.setAttribute("WebPolicy", String.valueOf(webPolicy));
			root.appendChild(element);
			
			// A transformer with default settings; only the version and encoding properties are
			// set below.
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			File file = new File(configFilePath);
			if (!file.exists()) {
				// Creates an empty file when it is missing; the config directory must already
				// exist, which the constructor arranges.
				file.createNewFile();
			}
			DOMSource source = new DOMSource(doc);
			// Opening the stream truncates an existing file, so the old settings are gone from
			// disk before the new document is written. The finally block closes the stream whether
			// or not transform throws.
			FileOutputStream out = new FileOutputStream(file);
			try {
				StreamResult result = new StreamResult(out);
				// Declares XML 1.0 and utf-8 in the output declaration, and uses that encoding for
				// the bytes written to the stream.
				transformer.setOutputProperty(OutputKeys.VERSION, "1.0");
				transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8");
				transformer.transform(source, result);
			} finally {
				out.close();
			}
			// Reached only after the transform finished and the stream closed without an
			// exception.
			return true;
		}catch (TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (TransformerException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
}
