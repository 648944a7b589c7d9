/*
 * Local file browser for the download folder: it lists files with FileUtils, keeps them sorted,
 * and supports open, sort, create folder, rename and delete. Each change is followed by
 * openPath(null) to reload. The constructor passes the download directory to setRootPath, creates
 * that directory if it is missing, then loads it. openPath also moves rootPath to the opened
 * folder, so later refreshes reload that folder, while createFolder always builds under the fixed
 * download root field.
 */
package belrenor.cloud.ux.disk;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import belrenor.classroom.teacher.R;
import belrenor.cloud.http.CloudHttpClient;
import belrenor.cloud.util.DeviceSelectState;
import belrenor.cloud.util.FileUtils;
import belrenor.cloud.util.SortOrder;
import belrenor.cloud.util.SortType2;
import belrenor.cloud.util.ToastUtil;
import belrenor.cloud.http.entity.FileInfo;

public class NewFileBrowserDownload extends FileBrowser<FileInfo>{
	
	private SortOrder mSorter = null;
	/**
	 * Set in the constructor; createFolder builds every new folder path from it.
	 */
	private String DOWNLOAD_ROOT_PATH;

	public NewFileBrowserDownload(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.v("ccc", "NewFileBrowserDownload :"+CloudHttpClient.downloadDir+File.separator);
		
		
		setRootPath(CloudHttpClient.downloadDir+File.separator, getResources().getString(R.string.my_download));//设置rootpath
		
		// The field has no initializer, so this branch runs on every construction and checks or
		// creates the directory each time.
		if(null==DOWNLOAD_ROOT_PATH||DOWNLOAD_ROOT_PATH.isEmpty()){
			DOWNLOAD_ROOT_PATH=CloudHttpClient.downloadDir+File.separator;
			Log.v("ccc", "初始化 DOWNLOAD_ROOT_PATH:"+DOWNLOAD_ROOT_PATH);
			File nRootFile=new File(DOWNLOAD_ROOT_PATH);
			boolean bIsExist = nRootFile.exists();
			if(!bIsExist){
				Log.v("ccc", "创建下载根文件夹:"+nRootFile.getPath());
				nRootFile.mkdirs();		
			}
			
		}
		
		// Null selects the root path set just above.
		openPath(null);//打开路径
		
	}

	//初始化下载根目录，不存在则创建
	private void initDownloadRootPath() {
		if(null==DOWNLOAD_ROOT_PATH||DOWNLOAD_ROOT_PATH.isEmpty()){
			DOWNLOAD_ROOT_PATH=CloudHttpClient.downloadDir+File.separator;
			Log.v("ccc", "初始化 DOWNLOAD_ROOT_PATH:"+DOWNLOAD_ROOT_PATH);
			File nRootFile=new File(DOWNLOAD_ROOT_PATH);
			if(!nRootFile.exists()){
				Log.v("ccc", "创建下载根文件夹:"+nRootFile.getPath());
				nRootFile.mkdirs();
			}
		}
	}

	@Override
	protected final void onItemSelected(int position) {
		// Every tapped entry, folder or file, goes to FileUtils.openFile by its path.
		String nPath=adapter.getItem(position).Path;
		FileUtils.openFile(context, nPath);
	}
	
	/**
     * 排序按钮
     *
     * @param v
     */
    public final void onSortClick(View v) {

        // Created here only if a sort click comes before openPath, which normally creates it first
        // with date descending.
        if (mSorter == null) {
            mSorter = new SortOrder();
        }

        //按照点击控件的id 修改排序顺序
        switch (v.getId()) {
            case R.id.sort_by_name:
            	mSorter.setAscending(mSorter.getSortType() != SortType2.NAME ? true : !mSorter.isAscending()); //如果与上次点击的控件不同，重置为升序，否则为反转排序
            	mSorter.setSortType(SortType2.NAME);
                break;
            case R.id.sort_by_time:
            	mSorter.setAscending(mSorter.getSortType() != SortType2.DATE ? false : !mSorter.isAscending()); //如果与上次点击的控件不同，重置为降序，否则为反转排序
            	mSorter.setSortType(SortType2.DATE);
                break;
            case R.id.sort_by_size:
            	// Size follows the name rule: switching to it starts ascending, and tapping it
            	// again flips the direction.
            	mSorter.setAscending(mSorter.getSortType() != SortType2.SIZE ? true : !mSorter.isAscending());
            	mSorter.setSortType(SortType2.SIZE);
                break;
            default:
                break;
        }
        
        Collections.sort(adapter.getDataShowList(),mSorter.getComparator());
        if(!mSorter.isAscending()){ Collections.reverse(adapter.getDataShowList()); } //如果是降序，反转list
        
        // Selection is kept as positions, which no longer match rows after reordering, so it is
        // cleared.
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
    }
    
    /**
     * 打开路径
     *
     * @param path 要打开的路径，为null时使用当前路径
     */
    @Override
    public final void openPath(String path) {
        if (path == null) {
            path = rootPath;
        }
        
        List<FileInfo> nList=FileUtils.listFiles(context,path);
        
        if (mSorter == null) { //初始化排序方式
        	mSorter = new SortOrder();
        	mSorter.setAscending(false);//默认降序
        	mSorter.setSortType(SortType2.DATE);
        }

        Collections.sort(nList,mSorter.getComparator());
        if(!mSorter.isAscending()){ Collections.reverse(nList); } //如果是降序，反转list

        adapter.setShowDataList(nList);

        // Saved after listing, so the next openPath(null) reloads this folder.
        rootPath = path;
        topPathBar.updatePath(rootPath, true);
        
        setSelectMode(DeviceSelectState.Normal);
        
        notifySelectionChanged();
        
        listView.setSelection(0); //滚动到顶部
        listView.setEmptyView(emptyView);
    }
    
    /**
     * A name already present in the download root shows a toast and keeps the dialog open.
     * Otherwise mkdir runs, the list reloads and the dialog closes whatever mkdir returns.
     */
    public final void createFolder(String nName,Dialog nDialog){
		String nNewFolderPath=DOWNLOAD_ROOT_PATH+nName;
		File nNewFolderFile=new File(nNewFolderPath);
		
		if(nNewFolderFile.exists()){
			ToastUtil.show(context, context.getString(R.string.frm_cloud_name_already_in_use)+","+context.getString(R.string.frm_cloud_pls_input_other_name));
		}else{
			nNewFolderFile.mkdir();//创建下载文件夹
			openPath(null);//刷新列表
			nDialog.dismiss();//关闭弹窗
		}
	}
    
    /**
	 * 文件重命名
	 */
    public final void renameFile(String nNewName,Dialog nDialog){
		// Renames the first selected entry, so at least one entry must be selected or get(0)
		// throws.
		FileInfo nFileEntry=adapter.getSelectedDatas().get(0);
		
		File nFile=new File(nFileEntry.Path);
		
		if(nFile.exists()){
			//源文件存在	
			
			if(nFileEntry.IsDirectory){
				//如果是文件夹
				
				String nSrcFileName=nFileEntry.Name;//原文件名 -- 带斜杠
				nSrcFileName=nSrcFileName.substring(0,nSrcFileName.length()-1);//原文件名 -- 去除斜杠
				
				if(nNewName.equals(nSrcFileName)){
					nDialog.dismiss();//关闭重命名弹窗
					
					
					adapter.clearSelection();//清空选择列表
					adapter.notifyDataSetChanged();
					setSelectMode(DeviceSelectState.Normal);//初始化显示模式
					selectionListener.onSelectionChanged(0, false);//复原原始状态图标
					
					return;//新旧文件夹名相同，不处理
				}
				
			}else{
				String nSrcFileName=nFileEntry.Name;//原文件名
				
				if(nNewName.equals(nSrcFileName)){
					nDialog.dismiss();//关闭重命名弹窗
					
					
					adapter.clearSelection();//清空选择列表
					adapter.notifyDataSetChanged();
					setSelectMode(DeviceSelectState.Normal);//初始化显示模式
					selectionListener.onSelectionChanged(0, false);//复原原始状态图标
					
					return;//新旧文件名相同，不处理
				}
				
			}
			
			
			File nNewFile=new File(nFile.getParent() + File.separator + nNewName);
			
			// Example: renaming "Report.txt" to "report.txt" takes this branch and passes through
			// "Report.txt.belrenor.temporary"; any file already at that temporary path is deleted
			// first.
			if(nFile.getName().equalsIgnoreCase(nNewName)){
				File nThirdFile=new File(nFile.getPath() + ".belrenor.temporary");// 忽略大小写重命名，需创建中间文件 - 就是要先某个中间文件名，再改到目的文件名
				boolean nIsFileExist=nThirdFile.exists();//检测中间文件是否存在
				if(nIsFileExist){
					//检测文件是否存在，存在则删除
					Log.v("ccc", "thirdFile已存在!");
					
					nThirdFile.delete();
				}
				
				nFile.renameTo(nThirdFile);
				nThirdFile.renameTo(nNewFile);
				
			}else if(!nNewFile.exists()){
				//新名称不仅是大小写不同，且目标文件不存在
				nFile.renameTo(nNewFile);
			}else{
				//目标文件已存在
				ToastUtil.show(context, context.getString(R.string.frm_cloud_name_already_in_use)+","+context.getString(R.string.frm_cloud_pls_input_other_name));
				
				//需要提示，不要关闭重命名面板
				return;
			}
			
			//处理完成后
			openPath(null);//刷新列表
			
		}
		
		// Also reached when the source no longer exists, closing the dialog with no rename or
		// refresh.
		nDialog.dismiss();//关闭重命名弹窗
	}
    
    //全选
	@Override
	protected final void selectAll() {
		List<Integer> list=new ArrayList<Integer>();
		for(int i=0;i<adapter.getCount();i++){
			if(!adapter.getItem(i).IsDirectory){
				list.add(i); //只有文件可以全选
			}
		}
		// Replaces any previous selection with file positions only.
		adapter.setSelectedList(list);
	}

	//	删除选中多个文件
	public final void deleteSelected() {
		// File.delete removes files and only empty folders; a failed delete is not reported, and
		// the refresh shows what remains.
		List<FileInfo> list=adapter.getSelectedDatas();
		for(int i=0;i<list.size();i++){
			File nFile=new File(list.get(i).Path);
			if(nFile.exists()){
				nFile.delete();
			}
		}
		
		openPath(null);
	}
	
	public final void deleteAllShown(){//清空当前显示的全部本地文件
		// Deletes every shown entry, whether selected or not, under the same rules as
		// deleteSelected.
		List<FileInfo> list=adapter.getDataShowList();
		for(int i=0;i<list.size();i++){
			File nFile=new File(list.get(i).Path);
			if(nFile.exists()){
				nFile.delete();
			}
		}
		
		openPath(null);
	}
    
}
