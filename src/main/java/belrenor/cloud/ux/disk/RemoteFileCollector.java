/*
 * Recursively gathers SmbFile handles under a remote path into files so that their total size can
 * be summed. collectFiles adds the starting directory, each plain file and each empty
 * subdirectory, and recurses into non-empty subdirectories, which then add themselves.
 * getTotalSize counts only plain files.
 */
package belrenor.cloud.ux.disk;

import java.net.MalformedURLException;
import java.util.ArrayList;

import jcifs.smb.SmbException;
import jcifs.smb.SmbFile;

final public class RemoteFileCollector extends CloudFileEntry{
	private final ArrayList<SmbFile> files = new ArrayList<SmbFile>() ;
	private long getTotalSize() throws SmbException{
		long totalSize = 0;
		for (SmbFile element: files){
			if (element.isFile()){
				totalSize += element.length();
			}
		}
		return totalSize;
		
	}
	RemoteFileCollector(String name){
		super(name);
	}
    private static int countChar(String str,char c)
    {
        int count  = 0;
        for(int i = 0; i < str.length(); i++)
            if(str.charAt(i) == c)
                count++;
        return count;
    }
	private void collectFiles(final String remotePath)throws MalformedURLException, SmbException{
		SmbFile sFile = new SmbFile(remotePath);
		SmbFile[] list = sFile.listFiles(); 
		if(null != this.files){
			if (sFile.isDirectory()){
			  	this.files.add(sFile); 
			}
            if (null != list)
            {
            	for (SmbFile element:list)
                {
            		if (element.isDirectory()){
            			// Each non-empty subdirectory is listed twice: once here to test for
            			// emptiness, and again in the recursive call.
            			if (element.listFiles().length != 0){
            				collectFiles(element.getPath());	//获取子目录下所有的文件.
            			}else{
            				files.add(element);
            			}
            			
            		}else{
            			files.add(element); 
            		}
                }
            }
		}
		return ;
	}
}
