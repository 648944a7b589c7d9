package belrenor.cloud.ux.disk;

import java.net.MalformedURLException;
import java.util.ArrayList;

import jcifs.e.bj;
import jcifs.e.bk;

/**
 * Gathers entries under a remote path into files, recursing into children that have entries of
 * their own.
 */
final public class RemoteFileCollector extends CloudFileEntry{
	private final ArrayList<bk> files = new ArrayList<bk>() ;
	private long getTotalSize() throws bj{
		long totalSize = 0;
		for (bk element: files){
			if (element.o()){
				totalSize += element.t();
			}
		}
		return totalSize;
		
	}
	RemoteFileCollector(String name){
		super(name);
	}
    /**
     * For example, counting '/' in "a/b/c" gives 2.
     */
    private static int countChar(String str,char c)
    {
        int count  = 0;
        for(int i = 0; i < str.length(); i++)
            if(str.charAt(i) == c)
                count++;
        return count;
    }
	private void collectFiles(final String remotePath)throws MalformedURLException, bj{
		bk sFile = new bk(remotePath);
		bk[] list = sFile.r(); 
		if(null != this.files){
			if (sFile.n()){
			  	this.files.add(sFile); 
			}
            if (null != list)
            {
            	for (bk element:list)
                {
            		if (element.n()){
            			// A child with an empty r() list is kept as its own entry rather than
            			// being dropped.
            			if (element.r().length != 0){
            				collectFiles(element.g());	//获取子目录下所有的文件.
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
