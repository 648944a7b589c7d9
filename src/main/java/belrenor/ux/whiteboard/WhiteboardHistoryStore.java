package belrenor.ux.whiteboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.cloud.errors.EventDispatcher;
import belrenor.ux.whiteboard.element.IwbExporter;

public final class WhiteboardHistoryStore
{
	int formatVersion;
	/**
	 * Files magic number.
	 */
	int magicNumber;
    private Context context;
	/**
	 * Path of files storage.
	 */
	private String rootDir;
	/**
	 * Extension name of whiteboard files.
	 */
	private String wbfExtension;
    private String fileExtension;

    private String typeThreeExtension;
	/**
	 * A map used to contain all whiteboard files and their paths.
	 */
	private Map<Integer, String> pathsById;
	/**
	 * A list used to contain the order of all whiteboard files.
	 */
	private LinkedList<Integer> orderedIds;
	/**
	 * Next file's id.
	 */
	private int nextId;
	/**
	 * Notified when a page's thumbnail is updated.
	 */
	private PageUpdateListener listener;
	/**
	 * Thumbnail width.
	 */
	private int thumbnailWidth;
	/**
	 * All group information of files.
	 */
	private ArrayList<HistoryGroup> groups;
    /**
     * Contain all whiteboard files, include files under current path and its subdirectory.
     */
    private ArrayList<File> files;
	
	public final EventDispatcher dispatcher = new EventDispatcher();
	
	public WhiteboardHistoryStore(Context context1)
	{
		// 格式版本
		formatVersion = 3;
		// 文件头魔数
		magicNumber = 0x57425046;
		// 文件格式后缀名
		wbfExtension = new String("");
		// 文件格式后缀名
		fileExtension = new String("");

        typeThreeExtension = "";
		// Initialize map.
		pathsById = new HashMap<Integer, String>();
		orderedIds = new LinkedList<Integer>();
		// 文件id标号
		nextId = 0;
		// 回调
		listener = null;
		// 缩略图宽度
		thumbnailWidth = 0;
		groups = new ArrayList<HistoryGroup>();
        files = new ArrayList<File>();
		context = context1;
	}
	
	public final ArrayList<HistoryGroup> loadGroups()
	{
		rootDir = DensityUtil.getDirectory(DensityUtil.STORAGE_DIR);
		
		File rootDirectory = new File(rootDir);
		// Create directory if data storage dir is not exist.
		if (!rootDirectory.exists())
		{
			rootDirectory.mkdirs();
		}
		
		// Initialize some variables.
		nextId = 0;
		pathsById.clear();
		orderedIds.clear();
		files.clear();
		groups.clear();
		
		// Get all whiteboard files under rootDir and its
		// sub directory.
		File root = new File(rootDir);
		findFiles(root);
		// Sort all files.
		Collections.sort(files, new FileDateComparator());
		// Form group information.
		Log.e("wb-history", "formgroupinfobegin");
		formGroupInfo();
		Log.e("wb-history", "formgroupinfoend");
		dispatcher.dispatch();
		
		return groups;
	}

	public final Bitmap getThumbnail(int pageId, int thumbnailWidth) {
		Bitmap thumbnail = null;
		// get file path 
		String path = this.pathsById.get(Integer.valueOf(pageId));
        // set thumbnail width
		if (thumbnailWidth != -1)
		{
			this.thumbnailWidth = thumbnailWidth;
		}
		if (path != null)
        {
            WbfFile wbf = new WbfFile();
            // read image bytes from the file
            if (readFileInto(path, wbf) == 0)
            {
            	EncodedBitmaps bitsEncoded = wbf.entries.get(0).bitmaps;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bitsEncoded.secondBytes, 0, bitsEncoded.secondSize, options);
                int originalWidth = options.outWidth;
                int sampeSize = 1;
                if (thumbnailWidth > 0)
                {
                    sampeSize = originalWidth / thumbnailWidth;
                }
                options.inSampleSize = sampeSize <= 0 ? 1 : sampeSize;
                options.inJustDecodeBounds = false;
                Bitmap second = BitmapFactory.decodeByteArray(bitsEncoded.secondBytes, 0, bitsEncoded.secondSize, options);
                Bitmap primary = BitmapFactory.decodeByteArray(bitsEncoded.primaryBytes, 0, bitsEncoded.primarySize, options);
                thumbnail = overlayBitmaps(primary, second);
            }
        }
        return thumbnail;
	}
	
	/**
	 * Get the kind of a file from its extension.
	 * @param filepath File path.
	 * @return 1, 2 or 3 for the matching extension, 0 otherwise.
	 */
	private int getFileKind(String filepath)
	{
		int filetype;
		String extension = filepath.substring(filepath.lastIndexOf('.')+1);
		if (extension.equals(wbfExtension))
		{
			filetype = 1;
		}
		else if (extension.equals(fileExtension))
		{
			filetype = 2;
		}
        else if (extension.equals(typeThreeExtension))
        {
        	filetype = 3;
        }
		else
		{
			filetype = 0;
		}
		
		return filetype;
	}
	
	/**
	 * Read bytes into wbf object from input file.
	 * @param path File path.
	 * @param wbf wbf object. When function returns,it will be
	 * filled with bytes of the file.
	 * @return -1 If failed.
	 * 0 Otherwise.
	 */
	private static int readFileInto(String path, WbfFile wbf)
    {
        int result = -1;
        if (wbf != null)
        {
            try
            {
                File file = new File(path);
                FileInputStream streamIn = new FileInputStream(file);
                int length = 1024;
                if (file.exists())
                {
                    length = (int)file.length();
                }
                byte[] buffer = new byte[length];
                streamIn.read(buffer);
                
	            ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		        wbf.readFrom(byteBuffer);
                
                result = 0;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return result;
    }
	
	/**
     * Get default whiteboard type.
     * @param mainLayerType Main layer type.
     * @param surfaceLayerType Surface layer type.
     * @return Always 3.
     */
    private static int getDefaultType(short mainLayerType, short surfaceLayerType)
    {
        return 3;
    }
    
    public final void setListener(PageUpdateListener listener)
	{
    	this.listener = listener;
	}
    
    /**
     * Superimpose primary bitmap over second bitmap.
     * @param primary The primary bitmap.
     * @param second The second bitmap, drawn below the primary one.
     * @return Superimposed bitmap.
     */
    public static Bitmap overlayBitmaps(Bitmap primary, Bitmap second)
    {
        Bitmap bitmap = Bitmap.createBitmap(primary.getWidth(), primary.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect dest = new Rect(0, 0, primary.getWidth(), primary.getHeight());
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(second, dest, dest, paint);
        canvas.drawBitmap(primary, dest, dest, paint);
        return bitmap;
    }
    
    /**
     * Get date string for group titles.
     * @param fileTime File date.
     * @param nowTime Current time.
     * @return Date string.
     */
    private String getDateLabel(Calendar fileTime, Calendar nowTime)
    {
        String dateLabel;
        if (fileTime.get(Calendar.YEAR) == nowTime.get(Calendar.YEAR))
        {
            int fileMonth = fileTime.get(Calendar.MONTH);
            int nowMonth = nowTime.get(Calendar.MONTH);
            int fileDate = fileTime.get(Calendar.DATE);
            int nowDate = nowTime.get(Calendar.DATE);
            if (nowMonth == fileMonth) // 同一个月
            {
                if (nowDate == fileDate)
                {
                    dateLabel = context.getResources().getString(R.string.whiteboard_today);
                }
                else
                {
                	int fileDay = fileTime.get(Calendar.DAY_OF_WEEK);
                	if (nowTime.get(Calendar.DAY_OF_WEEK) > fileDay && nowDate - fileDate < 7)
                	{
                        switch (fileDay)
                        {
	                        case Calendar.SUNDAY:
	                        	dateLabel = context.getResources().getString(R.string.whiteboard_sunday);
	                            break;
	                        case Calendar.MONDAY:
	                        	dateLabel = context.getResources().getString(R.string.whiteboard_monday);
                                break;
	                        case Calendar.TUESDAY:
	                        	dateLabel = context.getResources().getString(R.string.whiteboard_tuesday);
                                break;
	                        case Calendar.WEDNESDAY:
	                        	dateLabel = context.getResources().getString(R.string.whiteboard_wednesday);
                                break;
	                        case Calendar.THURSDAY:
	                        	dateLabel = context.getResources().getString(R.string.whiteboard_thursday);
                                break;
	                        case Calendar.FRIDAY:
	                        	dateLabel = context.getResources().getString(R.string.whiteboard_friday);
                                break;
                            default:  
                            	dateLabel = context.getResources().getString(R.string.whiteboard_one_week_ago);
                        }  
                	}
                	else
                	{
                		int weeks = 7; // Days in a week
                        if (nowDate - fileDate <= weeks+nowTime.get(Calendar.DAY_OF_WEEK)) // Last week
                        {
                        	dateLabel = context.getResources().getString(R.string.whiteboard_one_week_ago);
                        }
                        else if (nowTime.get(Calendar.DATE) - fileTime.get(Calendar.DATE) <= weeks*2+nowTime.get(Calendar.DAY_OF_WEEK))// Before last week
                        {
                        	dateLabel = context.getResources().getString(R.string.whiteboard_two_week_ago);
                        }
                        else
                        {
                        	dateLabel = context.getResources().getString(R.string.whiteboard_three_week_ago);
                        }
                	}
                }
            }
            else // 不同月
            {
                if (fileTime.get(Calendar.MONTH) + 1 == nowTime.get(Calendar.MONTH)) // Last month.
                {
                	dateLabel = context.getResources().getString(R.string.whiteboard_last_mouth);
                }
                else // Two months or more.
                {
                	dateLabel = context.getResources().getString(R.string.whiteboard_earlier);
                }
            }
        }
        else // Not one year, more than one year
        {
        	dateLabel = context.getResources().getString(R.string.whiteboard_earlier);
        }
        return dateLabel;
    }
	
    /**
     * Form groups information.
     */
    private void formGroupInfo()
    {
        // Store all group labels and all file ids which belong to.
        LinkedHashMap<String, ArrayList<Integer>> map = new LinkedHashMap<String, ArrayList<Integer>>();
        Calendar fileTime = Calendar.getInstance(); // File date
        Calendar nowTime = Calendar.getInstance(); // Current date
        nowTime.setTimeInMillis(System.currentTimeMillis());
        ArrayList<Integer> currentFileIds;
        String dateLabel;
        for (int i = 0; i < files.size(); i++)
        {
        	File file = files.get(i);
        	Date fileDate = parseFileDate(file);
        	// A name that does not parse dates the page by the file's own time.
        	fileTime.setTime(fileDate != null ? fileDate : new Date(file.lastModified()));
        	Log.e("wb-history", "get groupname");
        	dateLabel = getDateLabel(fileTime, nowTime);
        	Log.e("wb-history", dateLabel);
            currentFileIds = map.get(dateLabel);
            if (currentFileIds == null)
            {
            	currentFileIds = new ArrayList<Integer>();
            	currentFileIds.add(Integer.valueOf(nextId));
            	map.put(dateLabel, currentFileIds);
            }
            else
            {
            	currentFileIds.add(Integer.valueOf(nextId));
            }
            pathsById.put(Integer.valueOf(nextId), file.getAbsolutePath());
            orderedIds.add(Integer.valueOf(nextId));
            nextId++;
        }
        
        // Form group information 
        HistoryGroup historyGroup;
        
        groups.clear();
        Set<Map.Entry<String, ArrayList<Integer>>> entrySet = map.entrySet();
        for (Map.Entry<String, ArrayList<Integer>> entry : entrySet)
        {
        	historyGroup = new HistoryGroup();
        	historyGroup.label = entry.getKey();
        	historyGroup.ids = entry.getValue();
        	groups.add(historyGroup);
        }
    }

    /**
     * Get file date.
     * @param file Input file.
     * @return File date, return null if fails.
     */
    public static Date parseFileDate(File file) 
    {  
        SimpleDateFormat sf = new SimpleDateFormat("");  
        Date date = null;  
        String[] dates = file.getName().split("-");
        if (dates.length < 6)
        {
            return null;
        }
        String df = String.format("", dates[0], dates[1], dates[2], dates[3], dates[4], dates[5]);
        try 
        {  
            date = sf.parse(df);  
        } 
        catch (ParseException e) 
        {  
            e.printStackTrace();  
        }
        
        return date;  
    } 
    
    /**
     * Remove deleted id from groups.
     * @param id Deleted file id.
     */
    private void removeFromGroup(int id)
    {
    	for (int i = 0; i < groups.size(); i++)
    	{
    		HistoryGroup g = groups.get(i);
    		for (int j = 0; j < g.ids.size(); j++)
    		{
    			if (id == g.ids.get(j))
    			{
    				g.ids.remove(j);
    				return ;
    			}
    		}
    	}
    }
    
    private static BitmapPair decodeBitmaps(EncodedBitmaps bitsEncoded) 
    {
        BitmapPair bitmaps = new BitmapPair();
        ByteArrayInputStream streamIn = new ByteArrayInputStream(bitsEncoded.primaryBytes);
        bitmaps.primary = BitmapFactory.decodeStream(streamIn);
        streamIn = new ByteArrayInputStream(bitsEncoded.secondBytes);
        bitmaps.secondary =  BitmapFactory.decodeStream(streamIn);
        
        return bitmaps;
    }

    private FileEntry buildEntry(BitmapPair bitmaps)
    {
    	EncodedBitmaps encodedBitmaps = new EncodedBitmaps();
        Bitmap primary = bitmaps.primary;
        Bitmap secondary = bitmaps.secondary;
        
        ByteArrayOutputStream primaryOutStream = new ByteArrayOutputStream();
        ByteArrayOutputStream secondOutStream = new ByteArrayOutputStream();
        if (primary != null)
        {
        	primary.compress(Bitmap.CompressFormat.PNG, 100, primaryOutStream);
        	encodedBitmaps.primarySize = primaryOutStream.size();
        }
        else
        {
        	encodedBitmaps.primarySize = 0;
        }
        if (secondary != null)
        {
        	secondary.compress(Bitmap.CompressFormat.PNG, 100, secondOutStream);
        	encodedBitmaps.secondSize = secondOutStream.size();
        }
        else
        {
        	encodedBitmaps.secondSize = 0;
        }
        encodedBitmaps.primaryBytes = primaryOutStream.toByteArray();
        encodedBitmaps.secondBytes = secondOutStream.toByteArray();
        encodedBitmaps.totalSize = encodedBitmaps.primarySize + 76 + encodedBitmaps.secondSize;
        
        FileEntry entry = new FileEntry();
        entry.size = encodedBitmaps.totalSize;
        entry.type = EntryType.FILE_WBF_TYPE.ordinal();
        entry.bitmaps = encodedBitmaps;
        
        return entry;
    }
    
    private static void writeHeaderShort(FileOutputStream outstream, int value) throws IOException
    {
        byte[] buffer = {
        		(byte) value, (byte) (value >> 8)
        };
        
        outstream.write(buffer);
    }
    
    private static void writeHeaderLong(FileOutputStream stream, long value) throws IOException
    {
        byte[] buffer = {
        		(byte) value, (byte) (value >> 8),
        		(byte) (value >> 16), (byte) (value >> 24)
        };
        
        stream.write(buffer);
    }
    
    private static void writePaddingLong(FileOutputStream stream, long value) throws IOException
    {
        byte[] buffer = {
        		(byte) value, (byte) (value >> 8),
        		(byte) (value >> 16), (byte) (value >> 24)
        };
        
        stream.write(buffer);
    }

    public static boolean saveAsPng(String filepath, Bitmap bitmap) 
    {
        boolean result = true;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        if (bitmap != null)
        {
        	bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
	        try 
	        {
	            FileOutputStream outstream = new FileOutputStream(filepath);
	            outstream.write(stream.toByteArray());
	            outstream.close();
	        } 
	        catch (Exception e) 
	        {
	            e.printStackTrace();
	            result = false;
	        }
        }
        return result;
    }

    public static boolean saveAsJpeg(String filepath, Bitmap bitmap)
    {
        boolean result = true;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        if (bitmap != null)
        {
        	bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
	        
	        try 
	        {
	            FileOutputStream outstream = new FileOutputStream(filepath);
	            outstream.write(stream.toByteArray());
	            outstream.close();
	        } 
	        catch (Exception e)
	        {
	            e.printStackTrace();
	            result = false;
	        }
        }
        return result;
    }
    
    public final void saveAsBmp(String filepath, Bitmap bitmap)
    {
    	if (bitmap != null)
    	{
    		// 每行4byte边界对齐  
		    int bytePerPixel = 3; // 必须为3 
		    int imageWidth = bitmap.getWidth();  
		    int imageHeight = bitmap.getHeight();
		    int dataLength = (imageWidth * bytePerPixel + (4 - imageWidth * bytePerPixel % 4) % 4) * imageHeight;  
		    try 
		    {  
		        File filePath = new File(filepath);  
		        if (!filePath.exists())
		        {  
		            filePath.createNewFile();  
		        } 
		        FileOutputStream outputStream = new FileOutputStream(filepath);
		        // 文件大小 54byte Header + 实际数据  
		        writeHeaderShort(outputStream, 0x4D42);  
		        writeHeaderLong(outputStream, dataLength + 54);  
		        // 保留字  
		        writeHeaderShort(outputStream, 0);  
		        writeHeaderShort(outputStream, 0);  	        
		        // 数据起始位
		        writeHeaderLong(outputStream, 54);  	        
		        // 信息头长度 
		        writeHeaderLong(outputStream, 40);  	        
		        // 宽  
		        writePaddingLong(outputStream, imageWidth);  	        
		        // 高  
		        writePaddingLong(outputStream, imageHeight);  	        
		        // 颜色层数 
		        writeHeaderShort(outputStream, 1);  	        
		        // 每象素颜色位数18/24/32，必须是一个字节的倍数
		        writeHeaderShort(outputStream, 24);  	        
		        // 压缩类型0:BI_RGB不压缩  
		        writeHeaderLong(outputStream, 0);  	        
		        // 数据大小  
		        writeHeaderLong(outputStream, 0);  	        
		        // 水平分辨率  
		        writePaddingLong(outputStream, 0);  	        
		        // 垂直分辨率  
		        writePaddingLong(outputStream, 0);  	        
		        // 调色板中的颜色索引数  
		        writeHeaderLong(outputStream, 0);  	        
		        // 重要颜色索引数  
		        writeHeaderLong(outputStream, 0);  	        
		        // 数据
		        byte[] datas = new byte[dataLength];              
		        int diff = (bytePerPixel * imageWidth + (4 - bytePerPixel * imageWidth % 4) % 4);  
		        for(int i = 0, r = imageHeight -1; i < imageHeight; ++i, --r)
		        {  
		            for(int j = 0; j < imageWidth; ++j)
		            {  
		                int color = bitmap.getPixel(j, i);  
		                datas[r * diff + j * bytePerPixel] = (byte)Color.blue(color);// b  
		                datas[r * diff + j * bytePerPixel + 1] = (byte)Color.green(color);// g
		                datas[r * diff + j * bytePerPixel + 2] = (byte)Color.red(color);// r  
		            }  
		        }  
		        outputStream.write(datas);              
		        outputStream.flush();  
		        outputStream.close();  
		    }
		    catch(FileNotFoundException e)
		    {  
		        e.printStackTrace();  
		    }
		    catch(IOException e)
		    {  
		        e.printStackTrace();  
		    }
    	}
    }
	
    private static boolean writeBuffer(String filepath, ByteBuffer buffer)
    {
        boolean success = true;
        try
        {
            FileOutputStream outStream = new FileOutputStream(filepath);
            outStream.write(buffer.array());
            outStream.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            success = false;
        }
        return success;
    }
    
    /**
     * Save bitmaps to file.
     * @param images The bitmaps.
     * @param filepath The file path.
     * @return If success.
     */
    private boolean saveRecords(ArrayList<BitmapPair> images, String filepath)
    {
        int length = 16;
        WbfFile wbf = new WbfFile();
        wbf.header.entryCount = images.size();
        wbf.entries.clear();
        for (int i = 0; i < images.size(); i++)
        {
            BitmapPair record = images.get(i);
            
            FileEntry entry = buildEntry(record);
            length += entry.getRecordLength();
            
            wbf.entries.add(entry);
        }
        
        ByteBuffer fileData = ByteBuffer.allocate(length);

        wbf.writeTo(fileData);

        return writeBuffer(filepath, fileData);
    }
    
    /**
     * Save a single pair of bitmaps to file.
     * @param filepath The file path.
     * @param primary The primary bitmap.
     * @param second The second bitmap.
     * @return If success.
     */
    private boolean saveSingleRecord(String filepath, Bitmap primary, Bitmap second)
    {
        BitmapPair record = new BitmapPair();
        record.secondary = second;
        record.primary = primary;
        ArrayList<BitmapPair> images = new ArrayList<BitmapPair>();
        images.add(record);
        return saveRecords(images, filepath);
    }
    
    /**
     * Save a pair of bitmaps to a new file and register it.
     * @param filepath where to save the BitmapPair.
     * @param primary The primary bitmap.
     * @param second The second bitmap.
     * @return Id of the new file, -1 on failure.
     */
    private int addBitmapPair(String filepath, Bitmap primary, Bitmap second)
    {
    	int id = -1;
    	if (primary != null && second != null)
    	{
            ArrayList<BitmapPair> images = new ArrayList<BitmapPair>();
            BitmapPair record = new BitmapPair();
            record.secondary = second;
            record.primary = primary;
	        images.add(record);
	        if (saveRecords(images, filepath))
	        {
	            pathsById.put(Integer.valueOf(nextId), filepath);
	            orderedIds.add(0, nextId);
	            nextId++;
	            dispatcher.dispatch();
	            id = nextId - 1;
	        }
    	}
        return id;
    }
    
    private boolean isValidHeader(FileHeader header)
    {
        return header.fields.magic == magicNumber && (header.fields.version == formatVersion);
    }
    
    private EncodedBitmaps buildRecord(BitmapPair bitmaps) 
    {
        EncodedBitmaps encodedBitmaps = new EncodedBitmaps();
        Bitmap primary = bitmaps.primary;
        Bitmap secondary = bitmaps.secondary;
        
        ByteArrayOutputStream primaryOutStream = new ByteArrayOutputStream();
        ByteArrayOutputStream secondOutStream = new ByteArrayOutputStream();
        if (primary != null)
        {
        	primary.compress(Bitmap.CompressFormat.PNG, 100, primaryOutStream);
        	encodedBitmaps.primarySize = primaryOutStream.size();
        }
        else
        {
        	encodedBitmaps.primarySize = 0;
        }
        if (secondary != null)
        {
        	secondary.compress(Bitmap.CompressFormat.PNG, 100, secondOutStream);
        	encodedBitmaps.secondSize = secondOutStream.size();
        }
        else
        {
        	encodedBitmaps.secondSize = 0;
        }
        encodedBitmaps.primaryBytes = primaryOutStream.toByteArray();
        encodedBitmaps.secondBytes = secondOutStream.toByteArray();
        encodedBitmaps.totalSize = encodedBitmaps.primarySize + 76 + encodedBitmaps.secondSize;
        
        return encodedBitmaps;
    }
    
    private String createFileName()
    {
        Calendar c = Calendar.getInstance();
        Random r = new Random();
        return rootDir + "/" + c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE) + "-" + c.get(Calendar.HOUR_OF_DAY) + "-" + c.get(Calendar.MINUTE) + "-" + c.get(Calendar.SECOND) + "-" + String.valueOf(r.nextInt()) + "." + fileExtension;
    }
    
    private boolean importPackage(String path, ArrayList<Integer> ids)
    {
    	boolean result = true;
    	IwbExporter exporter = new IwbExporter(context);
    	if (exporter.loadIwb(path))
        {
	        ArrayList<BitmapPair> bitmaps = exporter.renderPages();
        	for (int i = 0; i < bitmaps.size(); i++)
        	{
            	int index = addBitmapPair(createFileName(), bitmaps.get(i).primary, bitmaps.get(i).secondary);
            	if (index != -1)
            	{
            		ids.add(Integer.valueOf(index));
            	}
        	}
        }
	    else
	    {
	    	result = false;
	    }
    	return result;
    }
    
	/**
	 * Save all whiteboard files under rootDir and its subdirectory 
	 * to files. Can find sub directory.
	 * @param file root direcroty.
	 */
	private void findFiles(File file)
	{
		if (file.isDirectory())
		{
			File[] fileLists = file.listFiles();
						
			if (fileLists != null)
			{
				for (int i = 0; i < fileLists.length; i++)
				{
					findFiles(fileLists[i]);
				}
			}
		}
		else
		{
	    	String fileName = file.getAbsolutePath();
	    	if (fileName.contains(fileExtension))
			{
	    		files.add(file);
			}
		}
	}
	
	/**
	 * Create a wbf file with information of files whoses index in 
	 * indexes and path is path.
	 * @param path File path that to create.
	 * @param indexes File indexes of wbf files that to export.
	 * @return True if create file successfully.
	 * False otherwise.
	 */
	private boolean exportCombinedFile(String path, ArrayList<Integer> indexes)
	{
		boolean success = false;
		if (indexes != null && path != null && getFileKind(path) == 1)
        {
            ArrayList<WbfFile> wbfFiles = new ArrayList<WbfFile>();
            for (int i=0; i<indexes.size(); i++)
            {
                String oldFilePath = pathsById.get(indexes.get(i));
                if (oldFilePath != null)
                {
                    WbfFile wbfFile = new WbfFile();
                    if (readFileInto(oldFilePath, wbfFile) != -1)
                    {
                    	wbfFiles.add(wbfFile);
                    }
                }
            }
            
            WbfFile wbfFile = new WbfFile();
            wbfFile.header.entryCount = wbfFiles.size();
            wbfFile.entries.clear();
            int length = 16;
            for (int i = 0; i < wbfFiles.size(); i++)
            {
            	FileEntry entry = wbfFiles.get(i).entries.get(0);
                length += entry.getRecordLength();
                wbfFile.entries.add(entry);
            }
            
            ByteBuffer fileData = ByteBuffer.allocate(length);

            wbfFile.writeTo(fileData);

			success = writeBuffer(path, fileData);
        }
		return success;
	}
    
	/**
	 * Add bitmap to cache and save it to file.
	 * @param index File index, -1 to create a new file.
	 * @param giv_primary The primary bitmap.
	 * @param giv_second The second bitmap.
	 * @return True for success. 
	 * False otherwise.
	 */
	public final boolean saveBitmaps(int index, Bitmap giv_primary, Bitmap giv_second)
	{
        boolean success = false;
        if (index == -1)
        {
        	int id = addBitmapPair(createFileName(), giv_primary, giv_second);
        	if (id != -1)
			{
				String dateLabel = context.getResources().getString(R.string.whiteboard_today);
				if (groups.size() == 0)
				{
					HistoryGroup g = new HistoryGroup();
					g.label = dateLabel;
					groups.add(0, g);
				}
				HistoryGroup g = groups.get(0);
				if (!(g.label.equals(dateLabel)))
				{
					g = new HistoryGroup();
					g.label = dateLabel;
					groups.add(0, g);
				}
				g.ids.add(0, id);
				
				int w = giv_primary.getWidth();
				int h = giv_primary.getHeight();
				int width = thumbnailWidth;
				int height = h * width / w; 
				
				Bitmap secondary = Bitmap.createScaledBitmap(giv_second, width, height, false);
				Bitmap primary = Bitmap.createScaledBitmap(giv_primary, width, height, false);
				
				listener.onPageUpdated(id, overlayBitmaps(primary, secondary));
				dispatcher.dispatch();
				success = true;
			}
        }
        else
        {
            String path = pathsById.get(Integer.valueOf(index));
            if (path != null)
            {
                ArrayList<BitmapPair> images = new ArrayList<BitmapPair>();
                BitmapPair bitmaps = new BitmapPair();
                bitmaps.secondary = giv_second;
                bitmaps.primary = giv_primary;
                images.add(bitmaps);
                if (listener != null)
                {
					int w = giv_primary.getWidth();
					int h = giv_primary.getHeight();
					int width = thumbnailWidth;
	                int height = h * width / w;
	                
	                Bitmap secondary = Bitmap.createScaledBitmap(giv_second, width, height, false);
	                Bitmap primary = Bitmap.createScaledBitmap(giv_primary, width, height, false);
                	listener.onPageUpdated(index, overlayBitmaps(primary, secondary));
                	secondary.recycle();
                	primary.recycle();
				}
                success = saveRecords(images, path);
                giv_primary.recycle();
                giv_second.recycle();
                dispatcher.dispatch();
            }
        }
        return success;
	}
	
	/**
	 * Find the whiteboard file whose id is "id", and read bytes
	 * from it.
	 * @param id Whiteboard id.
	 * @return Bitmaps that read from file.
	 */
	public final BitmapPair getRecordBitmaps(int id)
	{
		BitmapPair bitmaps = null;
		
        String path = pathsById.get(Integer.valueOf(id));
        if (path != null)
        {
            WbfFile wbf = new WbfFile();
            if (readFileInto(path, wbf) == 0)
            {
                bitmaps = decodeBitmaps(wbf.entries.get(0).bitmaps);
            }
        }
		
        return bitmaps;
	}
	
	/**
	 * Export bitmaps to a file.
	 * @param filepath File path that to create.
	 * @param giv_second The second bitmap.
	 * @param giv_primary The primary bitmap.
	 * @return True if create file successfully.
	 * False otherwise.
	 */
	public final boolean exportBitmaps(String filepath, Bitmap giv_second, Bitmap giv_primary)
	{
		boolean success = true;
        ArrayList<BitmapPair> images = new ArrayList<BitmapPair>();
        BitmapPair bitmaps = new BitmapPair();
        bitmaps.secondary = giv_second;
        bitmaps.primary = giv_primary;
        images.add(bitmaps);
		IwbExporter exporter = new IwbExporter(context);
		success = exporter.saveIwb(filepath, images);
		return success;
	}

	/**
	 * Import the pages of the file at "filepath" and add their new ids to "ids".
	 * @param filepath File to import.
	 * @param ids Receives the ids of the imported pages.
	 */
	public final boolean exportRecords(String filepath, ArrayList<Integer> ids)
	{
		boolean success = false;
		if (ids != null && filepath != null)
        {
        	int filekind = getFileKind(filepath);
        	if (filekind != 0)
            {
	        	if (filekind == 3)
	            {
        			success = importPackage(filepath, ids);	
	            }
	        	else
	            {
			        WbfFile wbf = new WbfFile();
			        if (readFileInto(filepath, wbf) == 0)
			        {
			            if (!isValidHeader(wbf.header))
			            {
			            	return success;
			            }
		                for (int i = 0; i < wbf.entries.size(); i++)
		                {
		                    EncodedBitmaps record = wbf.entries.get(i).bitmaps;
		                    BitmapPair bitmapPair = decodeBitmaps(record);
		                    int index = addBitmapPair(createFileName(), bitmapPair.primary, bitmapPair.secondary);
		                    if (index != -1)
		        			{
		        				ids.add(Integer.valueOf(index));
		        			}
		                    if (bitmapPair.primary != null)
		                    {
		                    	bitmapPair.primary.recycle();
		                    }
		                    if (bitmapPair.secondary != null)
		                    {
		                    	bitmapPair.secondary.recycle();
		                    }
		                }
			        }
			        success = true;
	            }
            }
        }
		return success;
	}
	
	/**
	 * Delete file from database by its id.
	 * @param id Deleted file id.
	 */
	public final boolean deleteRecord(int id)
	{
		boolean success = false;
		String path = pathsById.get(Integer.valueOf(id));
        if (path != null)
        {
            File file = new File(path);
            success = file.delete();
            if (success)
            {
            	pathsById.remove(Integer.valueOf(id));
    			int index;
				for (int i = 0; i < orderedIds.size(); i++)
				{
					if (orderedIds.get(i) == id)
					{
						index = i;
						orderedIds.remove(index);
					}
				}
				dispatcher.dispatch();
            }
        }
		return success;
	}
	
	/**
	 * Export files whose index is in ids to png pictures.
	 * @param filepath File path that to create.
	 * @param ids Files indexes that export to png files.
	 * @return Always true.
	 */
	public final boolean exportPngs(String filepath, ArrayList<Integer> ids)
	{
		// Create file.
		boolean success = true;
	    String filename = new String(filepath);
	    int last2dotIndex = filename.lastIndexOf('.');
		String prefixFilename = filename.substring(0, last2dotIndex);
		Bitmap thumbnail;
		if (ids.size() == 1)
		{
			thumbnail = getThumbnail(ids.get(0), -1);
			if (thumbnail != null)
			{
				WhiteboardHistoryStore.saveAsPng(prefixFilename + ".png", thumbnail);
	        }
		}
		else
		{
			for (int i = 0; i < ids.size(); i++)
			{
				thumbnail = getThumbnail(ids.get(i), -1);
				if (thumbnail != null)
				{
					WhiteboardHistoryStore.saveAsPng(prefixFilename+"_"+String.valueOf(i+1)+".png", thumbnail);
				}
			}
			System.gc();
		}
		return success;
	}
	
	/**
	 * Export files whose index is in ids to bmp pictures.
	 * @param filepath File path that to create.
	 * @param ids Files indexes that export to bmp files.
	 * @return Always true.
	 */
	public final boolean exportBmps(String filepath, ArrayList<Integer> ids)
	{
		// Create file.
		boolean success = true;
	    String filename = new String(filepath);
	    int last2dotIndex = filename.lastIndexOf('.');
		String prefixFilename = filename.substring(0, last2dotIndex);
		Bitmap thumbnail;
		if (ids.size() == 1)
		{
			thumbnail = getThumbnail(ids.get(0), -1);
			if (thumbnail != null)
			{
				saveAsBmp(prefixFilename+".bmp", thumbnail);
			}
		}
		else
		{
			for (int i = 0; i < ids.size(); i++)
			{
				thumbnail = getThumbnail(ids.get(i), -1);
				if (thumbnail != null)
				{
					saveAsBmp(prefixFilename+"_"+String.valueOf(i+1)+".bmp", thumbnail);
				}
			}
			System.gc();
		}
		return success;
	}
	
	/**
	 * Export files whose index is in ids to jpeg pictures.
	 * @param filepath File path that to create.
	 * @param ids Files indexes that export to jpeg files.
	 * @return Always true.
	 */
	public final boolean exportJpegs(String filepath, ArrayList<Integer> ids)
	{
		// Create file.
		boolean success = true;
	    String filename = new String(filepath);
	    int last2dotIndex = filename.lastIndexOf('.');
		String prefixFilename = filename.substring(0, last2dotIndex);
		Bitmap thumbnail;
		if (ids.size() == 1)
		{
			thumbnail = getThumbnail(ids.get(0), -1);
			if (thumbnail != null)
			{
				WhiteboardHistoryStore.saveAsJpeg(prefixFilename+".jpeg", thumbnail);
			}
		}
		else
		{
			for (int i = 0; i < ids.size(); i++)
			{
				thumbnail = getThumbnail(ids.get(i), -1);
				if (thumbnail != null)
				{
					WhiteboardHistoryStore.saveAsJpeg(prefixFilename+"_"+String.valueOf(i+1)+".jpeg", thumbnail);
				}
			}
			System.gc();
		}
		return success;
	}
	
	/**
	 * Export files whose index is in ids to a single file.
	 * @param filepath File path that to create.
	 * @param ids Files indexes that to export.
	 * @return True if create file successfully.
	 * False otherwise.
	 */
	public final boolean exportWbfFile(String filepath, ArrayList<Integer> ids)
	{
		// Create file.
		boolean success = false;
		// Load wbf files from files index ids.
		ArrayList<WbfFile> wbfFiles = new ArrayList<WbfFile>();
		for (int i=0; i<ids.size(); i++)
        {
            String oldFilePath = pathsById.get(ids.get(i));
            if (oldFilePath != null)
            {
                WbfFile wbfFile = new WbfFile();
                if (readFileInto(oldFilePath, wbfFile) != -1)
                {
                	wbfFiles.add(wbfFile);
                }
            }
        }
		// Decode whiteboard bitmaps.
		ArrayList<BitmapPair> images = new ArrayList<BitmapPair>();
        for (int i = 0; i < wbfFiles.size(); i++)
        {
            EncodedBitmaps record = wbfFiles.get(i).entries.get(0).bitmaps;
            BitmapPair record2 = decodeBitmaps(record);
            
            images.add(record2);
        }
        // Export bitmaps to the file.
        IwbExporter exporter = new IwbExporter(context);
		success = exporter.saveIwb(filepath, images);
		return success;
	}

	/**
	 * Get next whiteboard page's index.
	 * @param index Current page's index.
	 * @return Next page's index. When return -1, it is mean that 
	 * the current page is the last page or index is
	 * invalid.
	 */
	public final int getNextId(int index)
	{
    	int id = -1, current_index = -1;
    	if (index == -1 && orderedIds.size() > 0)
    	{
    		id = orderedIds.get(0);
    	}
    	else
    	{
			for (int i = 0; i < orderedIds.size(); i++)
			{
				if (orderedIds.get(i) == index)
				{
					current_index = i;
				}
			}
			if (current_index != -1 && (current_index + 1) >= 0 && (current_index + 1) < orderedIds.size())
			{
	    		id = orderedIds.get(current_index + 1);
	    	}
    	}
		return id;
	}
	
	/**
	 * Get previous whiteboard page's index.
	 * @param index Current page's index.
	 * @return Previous page's index. When return -1, it is mean that 
	 * the current page is the first page or index is
	 * invalid.
	 */
	public final int getPreviousId(int index)
	{
    	int id = -1, current_index = -1;
    	for (int i = 0; i < orderedIds.size(); i++)
		{
			if (orderedIds.get(i) == index)
			{
				current_index = i;
			}
		}
    	if (current_index != -1 && (current_index - 1) >= 0 && (current_index - 1) < orderedIds.size())
		{
    		id = orderedIds.get(current_index - 1);
    	}
		return id;
	}
}
