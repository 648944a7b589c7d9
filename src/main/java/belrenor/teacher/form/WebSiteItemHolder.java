/*
 * Holds the title, URL, edit button and delete button views of one website row. The public fields
 * are assigned from outside this class.
 */
package belrenor.teacher.form;

import android.widget.TextView;

import belrenor.ui.NoTextImageBtn;

final class WebSiteItemHolder {
    public NoTextImageBtn deleteButton;
    public NoTextImageBtn editButton;
    public TextView titleView;
    public TextView urlView;
    private FrmRemoteCommandWebSiteView owner;

    private WebSiteItemHolder(FrmRemoteCommandWebSiteView websiteView) {
    }

    /**
     * Package-visible constructor that delegates to the private one.
     */
    WebSiteItemHolder(FrmRemoteCommandWebSiteView websiteView, byte b) {
        this(websiteView);
    }
}
