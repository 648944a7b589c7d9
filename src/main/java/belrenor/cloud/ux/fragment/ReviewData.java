/*
 * Holds the file list for ReviewFragment, which reads it through getFiles in initView once it has
 * been handed in with setDataSource.
 */
package belrenor.cloud.ux.fragment;

import java.util.List;

import belrenor.cloud.http.entity.FileInfo;

public class ReviewData {
	List files;
	UploadButtonClickListener session;

	ReviewData(UploadButtonClickListener session,
			List files) {
		this.files = files;
	}
	public ReviewData(){}
	public List<FileInfo> getFiles() {
		return files;
	}
}
