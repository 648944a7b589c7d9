/*
 * Shows one client's status as an eleven-row list and lets the user tick rows 1 to 10, storing the
 * ticks as a bit mask in DensityUtil.DisplayFlags.reportViewShowInfoMask. The dialog is only built
 * in bind, which supplies the NetworkService whose cloudSettings provide the icons, so bind must
 * run before updateStatus, refreshOptions or dismiss. updateStatus copies a ClientStatus and an
 * optional Heartbeat into the row values. refreshOptions copies the mask bits into the ticks,
 * ReportItemClickListener edits them, and dismiss folds them back into the mask and asks the
 * owning page to refresh. Every method addresses rows by fixed index, so the order built in
 * initView must not change.
 */
package belrenor.teacher.form;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import belrenor.app.DensityUtil;
import belrenor.classroom.teacher.R;
import belrenor.network.ClientStatus;
import belrenor.network.Heartbeat;
import belrenor.network.NetworkService;

public final class ClientInfoDialog extends AlertDialog
{
  /**
   * The page that gets refreshMembers() when dismiss finds the mask changed.
   */
  private ClassModelMonitorPage settings;
  
  /**
   * Set by bind and cleared by unbind; initView and updateStatus read icons from its
   * cloudSettings, so both need it non-null.
   */
  private NetworkService networkService;
  
  private Resources resources;
  
  LayoutInflater inflater;
  
  private ViewGroup container;
  
  private ListView listView;
  
  /**
   * Eleven rows in fixed order, created in initView; index 0 has no checkbox, and indexes 1 to 10
   * map to mask bits 0 to 9.
   */
  ArrayList<ReportItem> items;
  
  ReportItemAdapter adapter;
  
  /**
   * The status last passed to updateStatus; isShowingConnection compares against it by reference.
   */
  private ClientStatus connection;
  
  public ClientInfoDialog(Context context, ClassModelMonitorPage paramBox)
  {
	super(context, AlertDialog.THEME_HOLO_LIGHT);
    this.settings = paramBox;
  }
  
  /**
   * Builds the whole dialog and can only run once the service is bound, since row icons come from
   * networkService.cloudSettings; all values start empty until updateStatus fills them.
   */
  private void initView(Context context)
  {
    setCancelable(true);
    setCanceledOnTouchOutside(true);
    
    this.resources = context.getResources();
    
    setTitle(this.resources.getString(R.string.frm_classmodel_report_item_format));
    
    this.inflater = LayoutInflater.from(context);
    this.container = ((ViewGroup)this.inflater.inflate(R.layout.dlg_report_view_item_info, null));
    setView(this.container);
    
    this.listView = ((ListView)this.container.findViewById(R.id.listView));
    
    this.items = new ArrayList();
    ReportItem item0 = new ReportItem();
    item0.icon = networkService.cloudSettings.studentIcon;
    item0.label = this.resources.getString(R.string.frm_classmodel_report_student_name);
    item0.value = "";
    // A null tick makes the adapter hide the checkbox and the click listener ignore the row, so
    // the device-name row can never be toggled.
    item0.checked = null;
    this.items.add(item0);
    
    ReportItem item = new ReportItem();
    item.icon = networkService.cloudSettings.studentIcon;
    item.label = this.resources.getString(R.string.frm_classmodel_report_ip_address);
    item.value = "";
    // Rows 1 to 10 start ticked; refreshOptions replaces these with the stored mask.
    item.checked = Boolean.valueOf(true);
    this.items.add(item);
    
    item = new ReportItem();
    item.icon = networkService.cloudSettings.studentIcon;
    item.label = this.resources.getString(R.string.frm_classmodel_report_mac_address);
    item.value = "";
    item.checked = Boolean.valueOf(true);
    this.items.add(item);
    
    item = new ReportItem();
    item.icon = networkService.cloudSettings.processIcon;
    item.label = this.resources.getString(R.string.frm_classmodel_report_process_count);
    item.value = "";
    item.checked = Boolean.valueOf(true);
    this.items.add(item);
    
    item = new ReportItem();
    item.icon = networkService.cloudSettings.diskIcon;
    item.label = this.resources.getString(R.string.frm_classmodel_report_disk_space);
    item.value = "";
    item.checked = Boolean.valueOf(true);
    this.items.add(item);
    
    item = new ReportItem();
    item.icon = networkService.cloudSettings.cpuIcon;
    item.label = this.resources.getString(R.string.frm_classmodel_report_cpu_usage);
    item.value = "";
    item.checked = Boolean.valueOf(true);
    this.items.add(item);
    
    item = new ReportItem();
    item.icon = networkService.cloudSettings.memoryIcon;
    item.label = this.resources.getString(R.string.frm_classmodel_report_memory_usage);
    item.value = "";
    item.checked = Boolean.valueOf(true);
    this.items.add(item);
    
    item = new ReportItem();
    item.icon = networkService.cloudSettings.networkIcon;
    item.label = this.resources.getString(R.string.frm_classmodel_report_network_usage);
    item.value = "";
    item.checked = Boolean.valueOf(true);
    this.items.add(item);
    
    item = new ReportItem();
    // Rows 8 and 9 start without an icon; updateStatus picks one from the status each time.
    item.icon = null;
    item.label = this.resources.getString(R.string.frm_classmodel_report_battery_usage);
    item.value = "";
    item.checked = Boolean.valueOf(true);
    this.items.add(item);
    
    item = new ReportItem();
    item.icon = null;
    item.label = this.resources.getString(R.string.frm_classmodel_report_system_type);
    item.value = "";
    item.checked = Boolean.valueOf(true);
    this.items.add(item);
    
    item = new ReportItem();
    item.icon = networkService.cloudSettings.versionIcon;
    item.label = this.resources.getString(R.string.frm_classmodel_report_software_version);
    item.value = "";
    item.checked = Boolean.valueOf(true);
    this.items.add(item);
     
    // The adapter holds this same list object, so later edits to items only need
    // notifyDataSetChanged to appear.
    this.adapter = new ReportItemAdapter(this);
    this.adapter.setItems(this.items);
    
    this.listView.setAdapter(this.adapter);
    this.listView.setOnItemClickListener(new ReportItemClickListener(this));
  }
  
 public final void unbind()
  {
      this.networkService = null;
  }

     /**
      * Calling bind again rebuilds the view and resets every row, dropping earlier values and
      * ticks.
      */
     public final void bind(final Service service)
  {
      this.networkService = (NetworkService) service;
      
      initView(getContext());
  }
  /**
   * Rows 0 to 2 always come from the status; rows 3 to 7 come from the heartbeat only when one is
   * given and status.primary is set, and rows 8 to 10 only when status.primary is set, otherwise
   * they are blanked and rows 8 and 9 get the default icons.
   */
  public final void updateStatus(ClientStatus status, Heartbeat heart)
  {
    this.connection = status;
    
    this.items.get(0).value = status.deviceName;
    this.items.get(1).value = status.statusText;
    this.items.get(2).value = status.macText;
    
    if ((heart != null) && (status.primary)) {
      // A negative heartbeat field means no value and shows as an empty string; for example
      // sequence 12 becomes "12" in row 3 and flags 45 becomes "45%" in row 5.
      this.items.get(3).value = (heart.sequence < 0 ? "" : String.format("%d", new Object[] { Integer.valueOf(heart.sequence) }));
      this.items.get(4).value = (heart.timestamp < 0L ? "" : ClassModelMonitorPage.formatSize(heart.timestamp));
      this.items.get(5).value = (heart.flags < 0 ? "" : String.format("%d%%", new Object[] { Integer.valueOf(heart.flags) }));
      this.items.get(6).value = (heart.deadline < 0L ? "" : ClassModelMonitorPage.formatSize(heart.deadline));
      this.items.get(7).value = (heart.retryCount < 0 ? "" : ClassModelMonitorPage.formatBandwidth(heart.retryCount, heart.maxRetries));
    } else {
      this.items.get(3).value = "";
      this.items.get(4).value = "";
      this.items.get(5).value = "";
      this.items.get(6).value = "";
      this.items.get(7).value = "";
    }
    if (status.primary) {
      this.items.get(8).icon = networkService.cloudSettings.getBatteryIcon(status);
      this.items.get(8).value = ClassModelMonitorPage.formatLoad(status);
      this.items.get(9).icon = networkService.cloudSettings.systemIcon(status);
      this.items.get(9).value = ClassModelMonitorPage.platformName(this.resources, status);
      this.items.get(10).value = ClassModelMonitorPage.formatVersion(status.port);
    } else {
      this.items.get(8).icon = networkService.cloudSettings.defaultBatteryIcon;
      this.items.get(8).value = "";
      this.items.get(9).icon = networkService.cloudSettings.defaultSystemIcon;
      this.items.get(9).value = "";
      this.items.get(10).value = "";
    }
    this.adapter.notifyDataSetChanged();
  }
  
  /**
   * Reference equality: an equal but different ClientStatus object does not count, and a hidden
   * dialog never matches.
   */
  public final boolean isShowingConnection(ClientStatus paramConnection)
  {
    return (isShowing()) && (this.connection == paramConnection);
  }
  
  /**
   * Row i is ticked when bit i-1 of the mask is set; for mask 5 (binary 101) rows 1 and 3 are
   * ticked and rows 2 and 4 to 10 cleared, while row 0 keeps its null tick.
   */
  public final void refreshOptions()
  {
    ((ReportItem)this.items.get(1)).checked = Boolean.valueOf((DensityUtil.DisplayFlags.reportViewShowInfoMask & 1L) != 0L);
    ((ReportItem)this.items.get(2)).checked = Boolean.valueOf((DensityUtil.DisplayFlags.reportViewShowInfoMask & 2L) != 0L);
    ((ReportItem)this.items.get(3)).checked = Boolean.valueOf((DensityUtil.DisplayFlags.reportViewShowInfoMask & 4L) != 0L);
    ((ReportItem)this.items.get(4)).checked = Boolean.valueOf((DensityUtil.DisplayFlags.reportViewShowInfoMask & 8L) != 0L);
    ((ReportItem)this.items.get(5)).checked = Boolean.valueOf((DensityUtil.DisplayFlags.reportViewShowInfoMask & 16L) != 0L);
    ((ReportItem)this.items.get(6)).checked = Boolean.valueOf((DensityUtil.DisplayFlags.reportViewShowInfoMask & 32L) != 0L);
    ((ReportItem)this.items.get(7)).checked = Boolean.valueOf((DensityUtil.DisplayFlags.reportViewShowInfoMask & 64L) != 0L);
    ((ReportItem)this.items.get(8)).checked = Boolean.valueOf((DensityUtil.DisplayFlags.reportViewShowInfoMask & 128L) != 0L);
    ((ReportItem)this.items.get(9)).checked = Boolean.valueOf((DensityUtil.DisplayFlags.reportViewShowInfoMask & 256L) != 0L);
    ((ReportItem)this.items.get(10)).checked = Boolean.valueOf((DensityUtil.DisplayFlags.reportViewShowInfoMask & 512L) != 0L);
    this.adapter.notifyDataSetChanged();
  }
  
  @Override
  public final void dismiss()
  {
    super.dismiss();
    
    // Inverse of refreshOptions: each ticked row i sets bit i-1, so rows 1, 3 and 4 ticked give 1
    // | 4 | 8 = 13. Rows 1 to 10 only ever hold non-null ticks, so booleanValue never meets null
    // here.
    long newFlags = 0L | (((ReportItem)this.items.get(1)).checked.booleanValue() ? 1L : 0L) | (((ReportItem)this.items.get(2)).checked.booleanValue() ? 2L : 0L) | (((ReportItem)this.items.get(3)).checked.booleanValue() ? 4L : 0L) | (((ReportItem)this.items.get(4)).checked.booleanValue() ? 8L : 0L) | (((ReportItem)this.items.get(5)).checked.booleanValue() ? 16L : 0L) | (((ReportItem)this.items.get(6)).checked.booleanValue() ? 32L : 0L) | (((ReportItem)this.items.get(7)).checked.booleanValue() ? 64L : 0L) | (((ReportItem)this.items.get(8)).checked.booleanValue() ? 128L : 0L) | (((ReportItem)this.items.get(9)).checked.booleanValue() ? 256L : 0L) | (((ReportItem)this.items.get(10)).checked.booleanValue() ? 512L : 0L);
    // Saving and the page refresh happen only when the mask actually changed, so closing without
    // edits writes nothing.
    if (newFlags != DensityUtil.DisplayFlags.reportViewShowInfoMask)
    {
      DensityUtil.DisplayFlags.reportViewShowInfoMask = newFlags;
      DensityUtil.DisplayFlags.save();
      
      this.settings.refreshMembers();
    }
  }
  
  @Override
  public final void onStart()
  {
    super.onStart();
  }
}
