/*
 * Receiver for title, alert, warning and info text, and for an indexed website list.
 */
package belrenor.teacher.form;

import java.util.List;

public interface WebsiteInfoCallback{

    void onTitle(String title);

    void onAlert(String content);

    void onWarning(String content);

    void onInfo(String content);

	void onItems(List<IndexedWebItem> indexedItems);

}
